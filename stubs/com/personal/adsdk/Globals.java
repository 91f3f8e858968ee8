// Stand-in for the maker's ad SDK (not served by any registry): the helpers that the app's screens call.
package com.personal.adsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class Globals {
    public static Uri shareUri;

    public static void setClicked(Context context, String link, boolean clicked) {
        context.getSharedPreferences("adsdk_clicked", Context.MODE_PRIVATE).edit().putBoolean(link, clicked).apply();
    }

    public static boolean isClicked(Context context, String link) {
        return context.getSharedPreferences("adsdk_clicked", Context.MODE_PRIVATE).getBoolean(link, false);
    }

    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static String playStoreUrl(String packageName) {
        return "https://play.google.com/store/apps/details?id=" + packageName;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void setupHeader(Activity activity, View header, int visibility) {
        header.setVisibility(visibility);
    }

    public static void startAnimations(Activity activity, View... layouts) {
        for (View layout : layouts) {
            Animation pulse = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            pulse.setDuration(1000);
            pulse.setRepeatMode(Animation.REVERSE);
            pulse.setRepeatCount(Animation.INFINITE);
            layout.startAnimation(pulse);
        }
    }
}
