/*
 * Static, so both fields outlive any single screen; AppTestBase resets them before every test.
 */
package vpn;

import java.util.ArrayList;

import model.ServerItem;

/**
 * The server list shared by the screens; serversLoaded is true once it was built and stored.
 */
public class VpnState {
    public static boolean serversLoaded = false;
    public static ArrayList<ServerItem> servers = new ArrayList<>();
}
