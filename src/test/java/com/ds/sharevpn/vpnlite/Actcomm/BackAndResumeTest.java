/*
 * Drives Ad_StartActivity's back, resume and connectivity paths. A back press must end on the exit
 * splash in every ad mode without leaving a callback waiting. The splash must finish on its own, a
 * resume must pick up a changed interstitial unit, and the network receiver must warn when offline
 * and be gone after pause.
 */
package com.ds.sharevpn.vpnlite.Actcomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import ads.InterstitialAdManager;

public class BackAndResumeTest extends AppTestBase {
    @Test
    public void backWithAdsEndsOnTheExitSplashInEveryMode() {
        config().putString("app_backAdEnabled", "1").putString("app_adPlatformSequenceInterstitial", "Admob,Facebook")
                .putString("app_alernateAdShowInterstitial", "Facebook,Admob").commit();
        // Pairs of app_adEnabled and app_howShowAdInterstitial: ads off, then ads on with modes 0,
        // 1 and 7; every pair must end the same way.
        Object[][] cases = {{0, 0}, {1, 0}, {1, 1}, {1, 7}};
        for (Object[] adEnabledAndMode : cases) {
            config().putInt("app_adEnabled", (int) adEnabledAndMode[0]).putInt("app_howShowAdInterstitial", (int) adEnabledAndMode[1]).commit();
            Ad_StartActivity activity = start();
            activity.onBackPressed();
            assertEquals(Ad_ExitSplashActivity.class.getName(), next(activity).getComponent().getClassName());
            // Null means any callback handed to the interstitial manager was run and cleared
            // rather than left pending.
            assertNull(InterstitialAdManager.pendingCallback);
        }
    }

    @Test
    public void exitSplashClosesTheApp() {
        Ad_ExitSplashActivity splash = Robolectric.buildActivity(Ad_ExitSplashActivity.class).setup().get();
        assertFalse(splash.isFinishing());
        // Two seconds passes the 1500 ms delay posted in onCreate, so finishAffinity has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void resumeSwitchesTheInterstitialUnitWhenItChanges() {
        // app_AdmobIFirst is the key getPlatformId builds from "Admob", "I" and "First"; with auto
        // switch on and order 2 the activity must switch to the unit stored there.
        config().putInt("app_adEnabled", 1).putInt("app_admobAutoSwitch", 1).putInt("app_admobOrder", 2)
                .putString("app_AdmobIFirst", "unit-1").commit();
        ActivityController<Ad_StartActivity> controller = Robolectric.buildActivity(Ad_StartActivity.class).setup();
        assertEquals("unit-1", InterstitialAdManager.getInstance(app).currentAdmobId);
        config().putString("app_AdmobIFirst", "unit-2").commit();
        // Changing the unit and then pausing and resuming shows that the unit is read again on
        // resume, not only in onCreate.
        controller.pause().resume();
        assertEquals("unit-2", InterstitialAdManager.getInstance(app).currentAdmobId);
    }

    @Test
    public void networkReceiverWarnsOfflineUntilPaused() {
        ActivityController<Ad_StartActivity> controller = Robolectric.buildActivity(Ad_StartActivity.class).setup();
        // Clearing the active network leaves the device offline for the receiver's check.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is delivered on the main looper, so the toast only exists after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
        controller.pause();
        // No receiver left for the action shows the activity unregistered it in onPause.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty());
    }
}
