/*
 * A new Gson writes each ServerItem field by field; an empty list becomes "[]", the same text as
 * ServerStore's default.
 */
package data;

import com.google.gson.Gson;

import java.util.ArrayList;

import model.ServerItem;

/**
 * Writes the server list as JSON, the text stored under "country" and read by ServerStore.
 */
public class ServerListSerializer {
    public String serialize(ArrayList<ServerItem> servers) {
        return new Gson().toJson(servers);
    }
}
