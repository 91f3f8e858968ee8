/*
 * Runs the connectivity check on every broadcast it gets, whatever the intent holds, and toasts
 * only when that check reports no network. The held activity is the context for both the check and
 * the toast. The tests expect Ad_StartActivity to register it for CONNECTIVITY_ACTION and to
 * remove it in onPause.
 */
package app.explore;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.personal.adsdk.Globals;

/**
 * Tells the user when a connectivity change leaves the device offline.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    public final Activity activity;

    public NetworkChangeReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Globals.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
