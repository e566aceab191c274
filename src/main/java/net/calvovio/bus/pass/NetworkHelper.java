/*
 * Classifies the device's connection as either Wi-Fi or disconnected, and maps that state to a
 * display string. getNetworkStatusText calls getNetworkState and picks one string resource for
 * each state.
 */
package net.calvovio.bus.pass;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelper {
    public static class NetworkState {
        public static int stateWifi = 1;
        public static int stateDisconnected = 0;

        public static int getNetworkState(Context context)
        {
            int netState = stateWifi;

            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo ni = cm.getActiveNetworkInfo();

            // Having no active network counts as disconnected, and so does any active network that
            // is not Wi-Fi, such as mobile data.
            if (ni == null || ni.getType() != ConnectivityManager.TYPE_WIFI) {
                netState = stateDisconnected;
            }

            return netState;
        }

        public static String getNetworkStatusText(Context context) {
            // Stays null only if the state matches neither constant.
            String statusText = null;

            int networkState = getNetworkState(context);

            if (networkState == stateWifi) {
                statusText = context.getResources().getString(R.string.str_wifi_conn);
            } else if (networkState == stateDisconnected) {
                statusText = context.getResources().getString(R.string.str_net_disconn);
            }

            return statusText;
        }
    }
}
