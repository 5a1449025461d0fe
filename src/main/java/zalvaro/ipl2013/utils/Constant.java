/*
 * Holds shared constants for the utils package: the decrypt keys grouped in DK, and a static
 * shortcut for the network check that builds a fresh ConnectionDetector on each call.
 */
package zalvaro.ipl2013.utils;

import android.content.Context;

public class Constant {

    /**
     * Keys for Common.decrypt: series ids are encoded with SI, match ids with MI.
     */
    public static class DK {
        public static final String SI = "4821";
        public static final String MI = "7305";
    }

    /**
     * Same answer as ConnectionDetector.isNetworkAvailable(); no network I/O, safe on the UI thread.
     */
    public static boolean isNetworkAvailable(Context context) {
        return new ConnectionDetector(context).isNetworkAvailable();
    }
}
