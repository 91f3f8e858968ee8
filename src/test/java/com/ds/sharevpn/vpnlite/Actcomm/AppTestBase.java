/*
 * Resets static state that survives from one test to the next in the same JVM. Its helpers write
 * the "adsdk" ad configuration, launch Ad_StartActivity through create, start and resume, and read
 * what it starts.
 */
package com.ds.sharevpn.vpnlite.Actcomm;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import ads.InterstitialAdManager;
import vpn.VpnState;

/** Starts Ad_StartActivity as the launcher does, with the ad configuration the ad stand-in reads. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public Application app;

    @Before
    public void resetStatics() {
        app = RuntimeEnvironment.getApplication();
        VpnState.serversLoaded = false;
        VpnState.servers = new ArrayList<>();
        InterstitialAdManager.pendingCallback = null;
        // Cleared so a test that checks the switched unit cannot pass on a value an earlier test
        // left.
        InterstitialAdManager.getInstance(app).currentAdmobId = "";
    }

    public SharedPreferences.Editor config() {
        return app.getSharedPreferences("adsdk", 0).edit();
    }

    public Ad_StartActivity start() {
        // noAppsShowsShareAndAsksForStorage builds the activity without this grant so that it can
        // see the permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(Ad_StartActivity.class).setup().get();
    }

    public Intent next(Activity activity) {
        // Robolectric removes the intent it returns, so each call gives the following intent, and
        // null once none is left.
        return shadowOf(activity).getNextStartedActivity();
    }
}
