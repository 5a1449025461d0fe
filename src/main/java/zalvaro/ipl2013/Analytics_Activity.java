/*
 * Keeps the running Application object in a static field so screens can reach it for screen
 * tracking, which only writes the screen name to the log under the Analytics tag.
 */
package zalvaro.ipl2013;

import android.app.Application;
import android.util.Log;

/**
 * The application class. It keeps the process-wide instance that the screens use for screen
 * tracking; getInstance() is null until onCreate has run, and every caller checks for that.
 * There is no analytics backend: a screen view is only written to the log.
 */
public class Analytics_Activity extends Application {

    public static final String TAG = "Analytics";

    private static Analytics_Activity mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set here and never cleared in this class, so once onCreate has run it stays non-null for
        // the rest of the process.
        mInstance = this;
    }

    public static synchronized Analytics_Activity getInstance() {
        return mInstance;
    }

    public void trackScreenView(String screenName) {
        Log.d(TAG, "screen view: " + screenName);
    }
}
