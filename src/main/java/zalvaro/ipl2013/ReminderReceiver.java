/*
 * When a broadcast arrives, it builds an auto-cancelling notification from the "title", "message"
 * and "alarm_id" extras, plays the default notification sound and posts the notification. For
 * alarm id 100, a tap opens the app's store page; for other ids, the tap intent is an empty
 * Intent. The alarm id also serves as the notification id, so a second alarm with the same id
 * replaces the shown notification.
 */
package zalvaro.ipl2013;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

public class ReminderReceiver extends BroadcastReceiver {

	public Vibrator vibrator;
	long pattern[] = {0, 250, 200, 250, 200, 250, 200, 250, 200, 250, 200, 250, 200, 250, 200};

	Uri ringT;
	Ringtone ringTone;

	@Override
	public void onReceive(Context context, Intent intent) {

		String strTitle = intent.getStringExtra("title");
		String strMessage = intent.getStringExtra("message");
		// A missing alarm_id extra defaults to 0, which takes the else branch.
		long alarmId = intent.getLongExtra("alarm_id", 0);

		NotificationCompat.Builder builder;

		// alarm id 100 opens the app's store page
		if(alarmId == 100) {
			Intent notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+context.getPackageName()));
			PendingIntent pendingIntentDownloadApp = PendingIntent.getActivity(context, 0, notificationIntent, 0);

			builder = new NotificationCompat.Builder(context)
					.setAutoCancel(true)
					.setSmallIcon(getNotificationIcon())
					.setContentTitle(strTitle)
					.setContentText(strMessage)
					.setContentIntent(pendingIntentDownloadApp);
		} else {
			builder = new NotificationCompat.Builder(context)
					.setAutoCancel(true)
					.setSmallIcon(getNotificationIcon())
					.setContentTitle(strTitle)
					.setContentText(strMessage)
					.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(), 0));
		}

		// Sound failures are only logged, so the notification is still posted without sound.
		try {
			ringT = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			ringTone = RingtoneManager.getRingtone(context, ringT);
			ringTone.play();
		}catch(Exception e) {
			e.printStackTrace();
		}

		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The long id is cast to int; values beyond the int range lose their high bits.
		nm.notify((int) alarmId, builder.build());
	}

	private int getNotificationIcon() {
		return R.mipmap.ic_launcher;

	}
}
