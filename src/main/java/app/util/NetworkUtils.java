/*
 * Checks whether Wi-Fi or mobile data is connected.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkUtils {

    /**
     * True if either network reports connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isWifi = false;
        boolean isMobile = false;
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            isWifi = connMgr.getNetworkInfo(connMgr.TYPE_WIFI).isConnected();
            isMobile = connMgr.getNetworkInfo(connMgr.TYPE_MOBILE).isConnected();
        } catch (Exception e) {
            // If a lookup fails, for example when a device has no mobile network info, the Wi-Fi
            // result found so far is returned.
            return isWifi;
        }
        if (!isWifi && !isMobile) {
            return false;
        } else {
            return true;
        }
    }



}
