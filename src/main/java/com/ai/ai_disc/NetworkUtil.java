/*
 * Returns not_connected when there is no active network or it is not connected. Otherwise every
 * type except Wi-Fi, Ethernet included, is reported as mobile.
 */
package com.ai.ai_disc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Names the current connection: "wifi", "mobile" or "not_connected". */
public class NetworkUtil {

    public static String getConnectivityStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return "not_connected";
        }
        return network.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
