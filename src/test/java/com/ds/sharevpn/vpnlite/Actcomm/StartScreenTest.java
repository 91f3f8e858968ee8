/*
 * Checks how the start screen lays itself out from the ad configuration. With promoted apps it
 * shows More and the list, and hides Share and the animated header. With none it shows Share,
 * hides the list and asks for both storage permissions.
 */
package com.ds.sharevpn.vpnlite.Actcomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.ds.sharevpn.vpnlite.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartScreenTest extends AppTestBase {
    /**
     * Two entries are few enough that every row gets laid out.
     */
    public static final String TWO_APPS = "[{title:'Weather/Visit',link:'https://weather.example'},"
            + "{title:'Notes,market://details?id=x',link:'com.notes'}]";

    @Test
    public void appListShowsMoreAndTheRow() {
        config().putString("app_appList", TWO_APPS).commit();
        Ad_StartActivity activity = start();
        assertEquals(View.VISIBLE, activity.moreButton.getVisibility());
        assertEquals(View.GONE, activity.shareButton.getVisibility());
        assertEquals(View.VISIBLE, activity.listLayout.getVisibility());
        assertEquals(2, activity.appRecycler.getAdapter().getItemCount());
        // A child count of 2 proves both rows were laid out, not only counted by the adapter.
        assertEquals(2, activity.appRecycler.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_anim_header).getVisibility());
    }

    @Test
    public void noAppsShowsShareAndAsksForStorage() {
        // Built directly rather than through start(), so no permission is granted and the request
        // stays visible.
        Ad_StartActivity activity = Robolectric.buildActivity(Ad_StartActivity.class).setup().get();
        assertEquals(View.GONE, activity.moreButton.getVisibility());
        assertEquals(View.VISIBLE, activity.shareButton.getVisibility());
        assertEquals(View.GONE, activity.listLayout.getVisibility());
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
