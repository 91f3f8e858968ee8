/*
 * Reads the "country" default preference, or "[]" when nothing is stored. It parses that text with
 * a TypeToken so Gson builds ServerItem elements rather than maps.
 */
package storage;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import model.ServerItem;

/**
 * Reads back the server list that ServerListSerializer stored under "country".
 */
public class ServerStore {
    public static ArrayList<ServerItem> load(Context context) {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString("country", "[]");
        ArrayList<ServerItem> servers = new Gson().fromJson(json, new TypeToken<ArrayList<ServerItem>>() {}.getType());
        // Gson gives null for the JSON literal null, so callers always receive a list.
        return servers == null ? new ArrayList<>() : servers;
    }
}
