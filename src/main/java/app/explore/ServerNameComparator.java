/*
 * String.compareTo is case-sensitive and works by UTF-16 code unit, so "Zurich" sorts before
 * "austria".
 */
package app.explore;

import android.content.Context;

import java.util.Comparator;

import model.ServerItem;

/**
 * Orders servers by name, A to Z.
 */
public class ServerNameComparator implements Comparator<ServerItem> {
    public ServerNameComparator(Context context) {
    }

    @Override
    public int compare(ServerItem a, ServerItem b) {
        return a.name.compareTo(b.name);
    }
}
