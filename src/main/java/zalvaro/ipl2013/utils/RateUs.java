/*
 * Tracks the launch count and first-launch time in private SharedPreferences. Once both thresholds
 * pass, it shows an AlertDialog whose buttons write back to the same preferences. Rate and No
 * thanks set the stop flag that app_launched checks first; Later resets the count and the start
 * time. Counting happens for any Context, but the prompt appears only when the caller's Context is
 * a live Activity.
 */
package zalvaro.ipl2013.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import zalvaro.ipl2013.R;

/**
 * Rate prompt. Every call counts one launch in the "rateus" preferences; once there have been at
 * least LAUNCHES_UNTIL_PROMPT launches and DAYS_UNTIL_PROMPT days since the first one, a dialog
 * offers Rate (opens the store page), Later (starts counting again) or No thanks. Rate and No
 * thanks are remembered, and the dialog never shows again.
 */
public class RateUs {

    private static final String PREFS = "rateus";
    private static final String KEY_DONT_SHOW = "dont_show_again";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_FIRST_LAUNCH = "date_first_launch";

    private static final int LAUNCHES_UNTIL_PROMPT = 10;
    private static final int DAYS_UNTIL_PROMPT = 3;

    public static void app_launched(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Once the flag is set, launches stop being counted, so the stored count stays where it
        // was.
        if (prefs.getBoolean(KEY_DONT_SHOW, false)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        long launchCount = prefs.getLong(KEY_LAUNCH_COUNT, 0) + 1;
        editor.putLong(KEY_LAUNCH_COUNT, launchCount);
        // A value of 0 marks no recorded first launch. The current time is stored on the first
        // counted call and kept after that.
        long firstLaunch = prefs.getLong(KEY_FIRST_LAUNCH, 0);
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
            editor.putLong(KEY_FIRST_LAUNCH, firstLaunch);
        }
        // apply writes asynchronously. The values needed below are already held in locals, so the
        // check does not depend on the write finishing.
        editor.apply();

        // Both conditions must hold. The tenth launch on day one does not prompt, but the next
        // launch once three days have passed does, because the count keeps growing past 10.
        if (launchCount >= LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
            // A dialog needs an Activity window. An application Context or a finishing Activity
            // gets no prompt, but the count has already risen, so a later call can still prompt.
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                showRateDialog(context, prefs);
            }
        }
    }

    private static void showRateDialog(final Context context, final SharedPreferences prefs) {
        String appName = context.getString(R.string.app_name);
        new AlertDialog.Builder(context)
                .setTitle("Rate " + appName)
                .setMessage("If you enjoy using " + appName + ", please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is saved before the store is opened, so a failed startActivity
                        // still stops further prompts.
                        prefs.edit().putBoolean(KEY_DONT_SHOW, true).apply();
                        // If nothing can handle the store URI, the exception is printed and the
                        // dialog simply closes.
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Restarts both thresholds: ten more launches and three more days from
                        // now.
                        prefs.edit().putLong(KEY_LAUNCH_COUNT, 0)
                                .putLong(KEY_FIRST_LAUNCH, System.currentTimeMillis()).apply();
                    }
                })
                .setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(KEY_DONT_SHOW, true).apply();
                    }
                })
                .show();
    }
}
