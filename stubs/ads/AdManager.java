// Stand-in for the maker's ad SDK (not served by any registry). The ad back end's answer is kept in the
// "adsdk" SharedPreferences under the app_ keys that the README lists; this stand-in only reads it. No ad
// network is reached: no ad is shown and every ad callback completes at once.
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;

public class AdManager {
    public static SharedPreferences prefs;
    public static String appDialogFlag = "0", backAdEnabled = "0", startTarget = "0", webUrl, adUnitId = "";
    public static int adEnabled, admobOrder, facebookOrder, admobAutoSwitch, facebookAutoSwitch;
    public static String[] adPlatforms = new String[6], nativeSizes = new String[3];
    private static AdManager instance;

    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        instance.init(context, "", "");
        return instance;
    }

    public void init(Context context, String id, String extra) {
        prefs = context.getSharedPreferences("adsdk", Context.MODE_PRIVATE);
        appDialogFlag = prefs.getString("app_appDialogFlag", "0");
        backAdEnabled = prefs.getString("app_backAdEnabled", "0");
        startTarget = prefs.getString("app_startTarget", "0");
        webUrl = prefs.getString("app_webUrl", null);
        adUnitId = prefs.getString("app_adUnitId", "");
        adEnabled = prefs.getInt("app_adEnabled", 0);
        admobOrder = prefs.getInt("app_admobOrder", 0);
        facebookOrder = prefs.getInt("app_facebookOrder", 0);
        admobAutoSwitch = prefs.getInt("app_admobAutoSwitch", 0);
        facebookAutoSwitch = prefs.getInt("app_facebookAutoSwitch", 0);
        adPlatforms = list("app_adPlatforms", 6);
        nativeSizes = list("app_nativeSizes", 3);
    }

    /** A comma-separated value as an array of at least min entries, "" for the missing ones. */
    private static String[] list(String key, int min) {
        ArrayList<String> values = new ArrayList<>(Arrays.asList(prefs.getString(key, "").split(",")));
        while (values.size() < min) {
            values.add("");
        }
        return values.toArray(new String[0]);
    }

    public ArrayList<AppItem> getAppList() {
        ArrayList<AppItem> apps = new Gson().fromJson(prefs.getString("app_appList", "[]"), new TypeToken<ArrayList<AppItem>>() {}.getType());
        return apps == null ? new ArrayList<>() : apps;
    }

    public void showAd(int icon, Activity activity, AdCallback callback, String extra, String unitId) {
        // No ad network here: the ad is closed before it is shown.
        callback.onComplete();
    }

    public void showNativeAd(ViewGroup container, String color, String type, String size, String extra) {
        // No ad network here: no native ad fills, so the container stays empty.
    }
}
