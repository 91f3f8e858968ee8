/*
 * Handles the Allow tap by setting the boolean "ispermission" in the default SharedPreferences,
 * dismissing the dialog it was given, and then calling prepareServerList on the activity.
 * allowLeadsToTheFirstScreen expects that sequence to end in VMAS_FirstActivity being started.
 */
package app.explore;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;

import com.ds.sharevpn.vpnlite.Actcomm.Ad_StartActivity;

/**
 * Allow of the permission dialog: remembers the permission, closes the dialog and goes on with the
 * server list.
 */
public class AllowClickListener implements View.OnClickListener {
    public final Ad_StartActivity activity;
    public final Dialog dialog;

    public AllowClickListener(Ad_StartActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("ispermission", true).apply();
        dialog.dismiss();
        activity.prepareServerList();
    }
}
