/*
 * Reports whether the device has a connected active network by reading the system
 * ConnectivityManager through the Context held since construction. Any exception on the way is
 * printed and reported as no network, so callers always get a plain true or false.
 */
package zalvaro.ipl2013.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Asks the ConnectivityManager whether a connected network exists. No request is made, so both
 * methods may run on the UI thread.
 */
public class ConnectionDetector {

    private Context moContext;

    public ConnectionDetector(Context context) {
        this.moContext = context;
    }

    public boolean isNetworkAvailable() {
        try {
            // The service is looked up on the application context. A null manager is treated the
            // same as having no active network.
            ConnectivityManager cm = (ConnectivityManager) moContext.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            // A network that exists but is still connecting counts as unavailable, and a null
            // NetworkInfo (no active network) also gives false.
            return info != null && info.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Another name for isNetworkAvailable().
     */
    public boolean networkConnectivity() {
        return isNetworkAvailable();
    }
}
