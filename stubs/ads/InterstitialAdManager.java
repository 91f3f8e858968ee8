// Stand-in for the maker's ad SDK (not served by any registry). No ad network is reached, so no
// interstitial ever fills: each platform of the queue fails in turn, then the pending callback runs.
package ads;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

public class InterstitialAdManager {
    public static AdCallback pendingCallback;
    public ArrayList<String> platformQueue = new ArrayList<>();
    public String currentAdmobId = "", currentFacebookId = "";
    private static InterstitialAdManager instance;

    public static InterstitialAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    /** The ad unit id kept for that platform, type ("I" interstitial) and order, "" when none. */
    public String getPlatformId(String platform, String type, String order) {
        return AdManager.prefs.getString("app_" + platform + type + order, "");
    }

    public void switchAdmob(Context context, String id) {
        currentAdmobId = id;
    }

    public void switchFacebook(Context context, String id) {
        currentFacebookId = id;
    }

    public void showInterstitial(int icon, String platform, Activity activity) {
        platformQueue.remove(platform);
        if (!platformQueue.isEmpty()) {
            showInterstitial(icon, platformQueue.get(0), activity);
        } else if (pendingCallback != null) {
            AdCallback callback = pendingCallback;
            pendingCallback = null;
            callback.onComplete();
        }
    }
}
