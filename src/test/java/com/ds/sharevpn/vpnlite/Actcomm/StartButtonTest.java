/*
 * Follows the start button through the permission dialog and its Allow and Deny buttons, and
 * through the startTarget "1" detour via Ad_ContinueActivity. It also checks that the server list
 * is built, stored and then read back, and that a storage permission result either builds the list
 * or finishes the activity.
 */
package com.ds.sharevpn.vpnlite.Actcomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.ds.sharevpn.vpnlite.R;
import com.ds.sharevpn.vpnlite.activity.VMAS_FirstActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Random;

import model.ServerItem;
import storage.ServerStore;
import vpn.VpnState;

public class StartButtonTest extends AppTestBase {
    /**
     * Returns the latest dialog Robolectric recorded, which is the permission dialog when Start
     * shows one.
     */
    public Dialog pressStart(Ad_StartActivity activity) {
        activity.startButton.performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void allowLeadsToTheFirstScreen() {
        Ad_StartActivity activity = start();
        Dialog dialog = pressStart(activity);
        // The dialog window is 90% of the screen width with integer division: a width of 1080 px
        // gives 972.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels * 90 / 100, dialog.getWindow().getAttributes().width);
        dialog.findViewById(R.id.iv_dialog_allow).performClick();
        assertFalse(dialog.isShowing());
        // Allow writes to the default preferences, separate from the "adsdk" ad configuration.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("ispermission", false));
        assertEquals(VMAS_FirstActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void startTargetOneGoesThroughContinue() {
        config().putString("app_startTarget", "1").commit();
        // With ispermission already true, Start moves on without an Allow tap and, with
        // startTarget "1", goes to Ad_ContinueActivity.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ispermission", true).commit();
        Ad_StartActivity activity = start();
        activity.startButton.performClick();
        Ad_ContinueActivity next = Robolectric.buildActivity(Ad_ContinueActivity.class, next(activity)).setup().get();
        ((ViewGroup) next.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // next(next) reads the intent started by the Continue activity after its only child, the
        // button, is tapped.
        assertEquals(VMAS_FirstActivity.class.getName(), next(next).getComponent().getClassName());
    }

    @Test
    public void denyOnlyClosesTheDialog() {
        Ad_StartActivity activity = start();
        Dialog dialog = pressStart(activity);
        dialog.findViewById(R.id.iv_dialog_deny).performClick();
        assertFalse(dialog.isShowing());
        assertNull(next(activity));
    }

    @Test
    public void firstStartSavesTheServersAndLaterStartsReadThemBack() {
        Ad_StartActivity activity = start();
        // Seeding the activity's random makes the stored list the same on every run.
        activity.random = new Random(7);
        pressStart(activity);
        ArrayList<ServerItem> saved = ServerStore.load(app);
        // A first Start stores 20 entries with "Auto Select" first.
        assertEquals(20, saved.size());
        assertEquals("Auto Select", saved.get(0).name);
        // Each country in the activity's parallel arrays must appear with its own code, region and
        // flag, at any position, so the check does not depend on order.
        for (int i = 0; i < activity.countryNames.length; i++) {
            boolean found = false;
            for (ServerItem server : saved) {
                found |= server.name.equals(activity.countryNames[i]) && server.code.equals(activity.countryCodes[i])
                        && server.region.equals(activity.countryRegions[i]) && server.flagResId == activity.flagResIds[i];
            }
            assertTrue(activity.countryNames[i] + " " + activity.countryRegions[i], found);
        }
        // Kept to show that the second Start replaces VpnState.servers with a new list.
        ArrayList<ServerItem> first = VpnState.servers;
        pressStart(activity);
        assertNotSame(first, VpnState.servers);
        // Matching Gson text shows the new list equals the stored one field by field.
        assertEquals(new Gson().toJson(saved), new Gson().toJson(VpnState.servers));
    }

    @Test
    public void permissionResultBuildsTheListOrFinishes() {
        Ad_StartActivity activity = start();
        String[] storage = {"w", "r"};
        // Request code 1 with both permissions granted must build and store the 20-entry list and
        // keep the activity open.
        activity.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(20, ServerStore.load(app).size());
        assertFalse(activity.isFinishing());
        // A single denial among the results is enough to finish the activity.
        activity.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }
}
