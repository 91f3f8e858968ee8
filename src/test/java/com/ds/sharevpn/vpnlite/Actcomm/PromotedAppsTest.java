/*
 * Checks the promoted-app rows on the start screen and in Ad_MoreActivity, including the
 * confirmation dialog that app_appDialogFlag turns on. It also covers the start screen's share,
 * privacy and double-back rating flows. Each case writes the app list into the configuration
 * before start, clicks real views, then reads the started intent or Robolectric's latest toast and
 * dialog.
 */
package com.ds.sharevpn.vpnlite.Actcomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ds.sharevpn.vpnlite.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.explore.ExploreAppAdapter;

public class PromotedAppsTest extends AppTestBase {
    /**
     * Each entry covers one link form. "Name/Label" uses its web link as given, "Name,URI" takes
     * its target from the title, and a plain title has a package as its link. Gson's lenient
     * reading accepts the single quotes and the bare keys.
     */
    public static final String THREE_APPS = "[{title:'Weather/Visit',link:'https://weather.example'},"
            + "{title:'Notes,market://details?id=x',link:'com.notes'},{title:'Plain',link:'com.plain'}]";

    /**
     * Returns null for a row that is not laid out; setup() lays out the list, so these three rows
     * have holders.
     */
    public ExploreAppAdapter.AppViewHolder row(RecyclerView list, int position) {
        return (ExploreAppAdapter.AppViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Flag "1" makes a tap open the confirmation dialog first; "0" redirects at once.
     */
    public Ad_StartActivity startWithApps(String dialogFlag) {
        config().putString("app_appList", THREE_APPS).putString("app_appDialogFlag", dialogFlag).commit();
        return start();
    }

    @Test
    public void rowShowsNamesLabelsAndNewBadgeUntilClicked() {
        Ad_StartActivity activity = startWithApps("0");
        // A title with '/' splits into the name and the button label, "Weather" and "Visit".
        assertEquals("Weather", row(activity.appRecycler, 0).appName.getText().toString());
        assertEquals("Visit", row(activity.appRecycler, 0).install.getText().toString());
        assertEquals("Notes", row(activity.appRecycler, 1).appName.getText().toString());
        // A title with ',' keeps the part before the comma as the name, and the button falls back
        // to "Install".
        assertEquals("Install", row(activity.appRecycler, 1).install.getText().toString());
        // Every row starts with the new badge shown.
        assertEquals(View.VISIBLE, row(activity.appRecycler, 1).newGif.getVisibility());
        row(activity.appRecycler, 1).mainLayout.performClick();
        // The click alone does not hide the badge; binding the row again does, and only for the
        // clicked row, since row 0 keeps its badge.
        activity.appAdapter.onBindViewHolder(row(activity.appRecycler, 1), 1);
        assertEquals(View.GONE, row(activity.appRecycler, 1).newGif.getVisibility());
        assertEquals(View.VISIBLE, row(activity.appRecycler, 0).newGif.getVisibility());
    }

    @Test
    public void tapRedirectsByLinkAndTitle() {
        Ad_StartActivity activity = startWithApps("0");
        row(activity.appRecycler, 0).mainLayout.performClick();
        // A link that is already a URL is opened as given, here from a tap on the row body.
        assertEquals(Uri.parse("https://weather.example"), next(activity).getData());
        row(activity.appRecycler, 1).install.performClick();
        // The install button redirects like the row body, and row 1 goes to the URI after the
        // comma in its title, not to its link.
        assertEquals(Uri.parse("market://details?id=x"), next(activity).getData());
        row(activity.appRecycler, 2).mainLayout.performClick();
        // A bare package link becomes the Play Store details URL for that id.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.plain"), next(activity).getData());
    }

    @Test
    public void noAppForTheLinkToasts() {
        Ad_StartActivity activity = startWithApps("0");
        // With checkActivities on, startActivity throws when nothing resolves the intent, and the
        // row must turn that into a toast.
        shadowOf(app).checkActivities(true);
        row(activity.appRecycler, 1).mainLayout.performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dialogFlagAsksBeforeRedirecting() {
        Ad_StartActivity activity = startWithApps("1");
        // With the flag on, a tap opens the dialog and starts nothing until the user confirms.
        row(activity.appRecycler, 0).install.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Row 0's web link gets the browser note, and the dialog repeats the row's "Visit" label.
        assertEquals("Note : We Will redirect you to Web Browser.", ((TextView) dialog.findViewById(R.id.noteText)).getText().toString());
        assertEquals("Visit", ((TextView) dialog.findViewById(R.id.tvInstall)).getText().toString());
        assertNull(next(activity));
        // ivCancle closes the dialog without redirecting.
        dialog.findViewById(R.id.ivCancle).performClick();
        assertFalse(dialog.isShowing());
        row(activity.appRecycler, 2).mainLayout.performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("Install", ((TextView) dialog.findViewById(R.id.tvInstall)).getText().toString());
        // Confirming redirects exactly as a direct tap would, then closes the dialog.
        dialog.findViewById(R.id.tvInstall).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.plain"), next(activity).getData());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dialogWithNoAppForTheLinkToastsAndCloses() {
        Ad_StartActivity activity = startWithApps("1");
        activity.moreButton.performClick();
        Ad_MoreActivity moreActivity = Robolectric.buildActivity(Ad_MoreActivity.class, next(activity)).setup().get();
        // Ad_MoreActivity's only content view is its RecyclerView, so it is the first child of
        // android.R.id.content.
        RecyclerView moreList = (RecyclerView) ((ViewGroup) moreActivity.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(app).checkActivities(true);
        // Both views of a start-screen row and the install button of a More row must handle a
        // failed redirect the same way.
        View[] buttons = {row(activity.appRecycler, 1).install, row(activity.appRecycler, 1).mainLayout, row(moreList, 1).install};
        for (View button : buttons) {
            // Resetting makes each loop check its own toast, not one left by the button before.
            ShadowToast.reset();
            button.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.tvInstall).performClick();
            assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
            // The dialog must close even though the redirect failed.
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void moreListsTheAppsWhoseButtonsRedirect() {
        Ad_StartActivity activity = startWithApps("0");
        activity.moreButton.performClick();
        Intent more = next(activity);
        assertEquals(Ad_MoreActivity.class.getName(), more.getComponent().getClassName());
        Ad_MoreActivity moreActivity = Robolectric.buildActivity(Ad_MoreActivity.class, more).setup().get();
        RecyclerView list = (RecyclerView) ((ViewGroup) moreActivity.findViewById(android.R.id.content)).getChildAt(0);
        // Rows in More redirect like start-screen rows; row 1 again opens its title's market URI.
        row(list, 1).install.performClick();
        assertEquals(Uri.parse("market://details?id=x"), next(moreActivity).getData());
    }

    @Test
    public void moreWithNoAppsToasts() {
        // Without app_appList the list is empty, so More only toasts and starts nothing.
        start().moreButton.performClick();
        assertEquals("No more apps found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheBannerThroughTheFileProvider() {
        Ad_StartActivity activity = start();
        activity.shareButton.performClick();
        // Share starts a chooser, and the ACTION_SEND intent travels inside it as EXTRA_INTENT.
        Intent send = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI under the app's provider authority, not a file path.
        assertTrue(uri.toString().startsWith("content://com.ds.sharevpn.vpnlite.provider/"));
        // The banner must already be written to image.png in the external cache when Share fires.
        assertTrue(new File(activity.getExternalCacheDir(), "image.png").length() > 0);
    }

    @Test
    public void privacyOpensTheWebPageOnlyOnline() {
        config().putString("app_webUrl", "https://privacy.example").commit();
        Ad_StartActivity activity = start();
        activity.privacyButton.performClick();
        assertEquals(Ad_WebActivity.class.getName(), next(activity).getComponent().getClassName());
        // Once the device is offline, the privacy button must toast and start nothing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.privacyButton.performClick();
        assertNull(next(activity));
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doubleBackOpensTheRateDialog() {
        Ad_StartActivity activity = start();
        // The first back press only toasts; the second opens the rating dialog.
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // star_1 is animating as soon as the dialog opens.
        assertNotNull(dialog.findViewById(R.id.star_1).getAnimation());
        dialog.findViewById(R.id.tv_submit).performClick();
        // Submit with no star chosen animates ratingBar and redirects nowhere.
        assertNotNull(activity.ratingBar.getAnimation());
        assertNull(next(activity));
        // Tapping star 3 must fill stars 1 to 3 and empty stars 4 and 5.
        dialog.findViewById(R.id.star_3).performClick();
        for (int i = 0; i < 5; i++) {
            // The drawable's source resource id shows which image each star holds, filled when i
            // is 0 to 2 and unfilled for 3 and 4.
            int expected = i < 3 ? R.drawable.ad_starfill : R.drawable.ad_starunfill;
            assertEquals(expected, shadowOf(activity.starViews[i].getDrawable()).getCreatedFromResId());
        }
        dialog.findViewById(R.id.tv_submit).performClick();
        // With three stars chosen, Submit opens the market details page for the app's own package.
        assertEquals(Uri.parse("market://details?id=com.ds.sharevpn.vpnlite"), next(activity).getData());
        dialog.findViewById(R.id.tv_later).performClick();
        // "Later" closes the rating dialog.
        assertFalse(dialog.isShowing());
        activity.onBackPressed();
        // The next back press shows a dialog whose tvExitYes finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvExitYes).performClick();
        assertTrue(activity.isFinishing());
    }
}
