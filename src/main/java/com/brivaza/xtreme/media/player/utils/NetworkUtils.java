/*
 * Reads the active network from ConnectivityManager and reduces it either to a connected flag or
 * to one of three status codes. When the service or the active network is unavailable, both
 * methods treat it as not connected.
 */
package com.brivaza.xtreme.media.player.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static final int NETWORK_NOT_CONNECTED = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 0: not connected, 1: wifi or any other non-mobile connection, 2: mobile data.
     */
    public static int getNetworkStatus(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected())
            return NETWORK_NOT_CONNECTED;
        // Only TYPE_MOBILE maps to mobile, so a connected ethernet or VPN network reports
        // NETWORK_WIFI.
        if (info.getType() == ConnectivityManager.TYPE_MOBILE)
            return NETWORK_MOBILE;
        return NETWORK_WIFI;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
