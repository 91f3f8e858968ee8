/*
 * Integer.compare gives loads 3 and 1 as a positive result, so the load-1 server comes first;
 * equal loads compare as 0.
 */
package app.explore;

import android.content.Context;

import java.util.Comparator;

import model.ServerItem;

/**
 * Orders servers by load, lowest first.
 */
public class ServerRankComparator implements Comparator<ServerItem> {
    public ServerRankComparator(Context context) {
    }

    @Override
    public int compare(ServerItem a, ServerItem b) {
        return Integer.compare(a.load, b.load);
    }
}
