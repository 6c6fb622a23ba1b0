package app.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Receiver to check whether the device is online or not
 */
public class NetworkReceiver extends BroadcastReceiver {

    /**
     * Checks whether network is connected
     *
     * @param context
     * @return
     */
    public boolean checkOnline(Context context) {
        return new ConnectionChecker(context).isOnline();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public static class ConnectionChecker extends ContextWrapper {

        public ConnectionChecker(Context base) {
            super(base);
        }

        /**
         * Check network availability
         *
         * @return true if the network is online
         */
        public boolean isOnline() {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo info = connectivityManager.getActiveNetworkInfo();

            return info != null && info.isConnected();
        }
    }
}
