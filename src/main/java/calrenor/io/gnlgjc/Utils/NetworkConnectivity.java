package calrenor.io.gnlgjc.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a usable network connection. Needs the ACCESS_NETWORK_STATE
 * permission.
 */
public class NetworkConnectivity {

    /**
     * True when the active network is connected or connecting; false when there is none.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null; that case is reported as not connected.
        if (cm == null) {
            return false;
        }
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network means the device has no default network at all.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
