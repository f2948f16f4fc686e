/*
 * Answers connectivity questions from the active network that ConnectivityManager reports, and
 * creates HttpConnection objects. getNetworkType reports any connected non-mobile network as Wi-Fi
 * and sorts mobile networks by radio subtype.
 */
package com.windo.common.http.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.windo.common.http.HttpConnection;

/**
 * Connection state and HTTP connections. getNetworkType answers TYPE_NONE, TYPE_WIFI, TYPE_2G,
 * TYPE_3G or TYPE_4G.
 */
public class NetworkUtil {

    public static final int TYPE_NONE = -1;
    public static final int TYPE_WIFI = 0;
    public static final int TYPE_2G = 4;
    public static final int TYPE_3G = 5;
    public static final int TYPE_4G = 6;

    public static HttpConnection createConnection(String url, String method) {
        return new HttpConnection(url, method);
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // No active network, or one that is not connected, counts as TYPE_NONE.
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        // Any connected type other than mobile, for example Ethernet, is reported as TYPE_WIFI
        // too.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return TYPE_WIFI;
        }
        // Only the listed 2G subtypes and LTE are matched. Every other subtype, including unknown
        // ones, falls to TYPE_3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return TYPE_4G;
            default:
                return TYPE_3G;
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service gives null, which both callers treat as not connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
