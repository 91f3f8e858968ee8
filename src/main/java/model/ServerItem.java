/*
 * Gson writes and restores these fields by name, so a renamed field reads back as its default.
 */
package model;

/**
 * One VPN server of the list; load runs from 0 to 4.
 */
public class ServerItem {
    public String name;
    public String code;
    public String region;
    public int flagResId;
    public int load;
}
