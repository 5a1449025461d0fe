/*
 * A started service that does no work on each start and refuses binding by returning null from
 * onBind.
 */
package zalvaro.ipl2013.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started (not bound) by the live score screens; it only asks to be restarted if killed.
 */
public class StickyService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, passing a null
        // intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
