/*
 * Static helpers used across the app: decoding of character-code arrays and digit-shifted ids,
 * JSON reading, files under the app's files directory, schedule dates, share text, over badges,
 * list sizing, flag and icon images, and dialogs. Two static fields carry state between calls: a
 * flag bitmap cache that lives for the process and a weak reference to the last connection-error
 * dialog. Schedule dates and getCurrentDate text use separate formats, and getDateDifference reads
 * only the second. Dialog helpers either post to the UI thread themselves or must be called on it.
 */
package zalvaro.ipl2013.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import zalvaro.ipl2013.R;
import zalvaro.ipl2013.business.SharedPreferenceManager;
import zalvaro.ipl2013.model.MiniScoreCardResponse;

/**
 * Static helpers shared by the screens, adapters and managers. None of them throws a checked
 * exception except getDateDifference.
 */
public final class Common {

    /** Raw schedule date (field 6), in the device's default time zone. */
    private static final String SCHEDULE_FORMAT = "yyyy-MM-dd HH:mm";
    /** Format of getCurrentDate(), read back by getDateDifference(). */
    private static final String CURRENT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /** A progress dialog still showing after this long is closed by progressTimeout. */
    private static final long PROGRESS_TIMEOUT_MILLIS = 20000;

    /**
     * Maps an asset path to its decoded flag, or to null for a missing asset so the lookup is not
     * retried; access is guarded by synchronizing on the map itself.
     */
    private static final HashMap<String, Bitmap> flagCache = new HashMap<>();
    /**
     * Weak, so a closed dialog and its activity can still be collected; networkError reads it to
     * avoid stacking dialogs.
     */
    private static WeakReference<AlertDialog> networkErrorDialog;

    private Common() {
    }

    /**
     * Joins character codes to text, one char per element, as MainActivity's own loops do.
     */
    public static String cds(Integer[] codes) {
        StringBuilder sb = new StringBuilder();
        if (codes != null) {
            for (Integer code : codes) {
                if (code != null) {
                    // The char cast keeps only the low 16 bits of each code; null entries are
                    // skipped and a null array gives "".
                    sb.append(Character.toString((char) code.intValue()));
                }
            }
        }
        return sb.toString();
    }

    /**
     * Reverses the id encoding: every digit was shifted up by the key digit at the same position
     * (key repeated), modulo 10, so plain = (encoded - key + 10) % 10 per digit. For example with
     * key "4821" the encoded "583" gives "101". Other characters pass unchanged; null gives "".
     */
    public static String decrypt(String value, String key) {
        if (value == null) {
            return "";
        }
        // With no key digits there is nothing to subtract, so the value comes back unchanged.
        if (TextUtils.isEmpty(key)) {
            return value;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c >= '0' && c <= '9') {
                // The key position advances on every character, digits or not, so with key "4821"
                // the value "5-83" uses key digit 2 for the '8' at index 2.
                int k = key.charAt(i % key.length()) - '0';
                // Adding 10 keeps the difference non-negative before %, e.g. encoded 3 with key
                // digit 8 gives (3 - 8 + 10) % 10 = 5.
                sb.append((char) ('0' + (c - '0' - k + 10) % 10));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * The value of key as text; "" when the object or key is missing or the value is JSON null.
     */
    public static String setStringValue(JSONObject json, String key) {
        // isNull is true both for a missing key and for JSON null, so neither comes back as the
        // text "null".
        if (json == null || key == null || json.isNull(key)) {
            return "";
        }
        // Non-string values come back in their JSON text form, e.g. the number 12 gives "12".
        return json.optString(key, "");
    }

    /**
     * Reads a file written by writeToFile (relative to the app's files directory); "" when it is
     * missing or unreadable.
     */
    public static String readFromFile(Context context, String fileName) {
        try {
            File file = new File(context.getFilesDir(), fileName);
            if (!file.exists()) {
                // A missing file is treated like an empty cache, not as an error.
                return "";
            }
            return readStream(new FileInputStream(file));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Reads a stream to its end as UTF-8 text and closes it. */
    static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        // Bytes are decoded all at once at the end, so a multi-byte UTF-8 character split across
        // two reads still decodes correctly.
        return out.toString("UTF-8");
    }

    /**
     * Overwrites a file under the app's files directory, creating sub-folders such as
     * "<seriesId>/". Null data (a failed request) leaves an existing cache untouched.
     */
    public static void writeToFile(Context context, String fileName, String data) {
        if (data == null) {
            return;
        }
        try {
            File file = new File(context.getFilesDir(), fileName);
            File parent = file.getParentFile();
            // Creates missing folders first; otherwise opening the stream below fails for a new
            // series folder.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // false means replace the whole file rather than appending to the old cache.
            FileOutputStream out = new FileOutputStream(file, false);
            out.write(data.getBytes("UTF-8"));
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the "<folderName>/" cache folder of a series, with everything in it.
     */
    public static void removeFolder(Context context, String folderName) {
        // Refuses an empty name, which would select the files directory itself, and names
        // containing ".." or "/", which could reach outside one series folder.
        if (TextUtils.isEmpty(folderName) || folderName.contains("..") || folderName.contains("/")) {
            return;
        }
        try {
            deleteRecursive(new File(context.getFilesDir(), folderName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Depth-first, because File.delete fails on a non-empty folder; for a plain file listFiles
     * returns null and only the file is deleted. Failed deletes are ignored.
     */
    private static void deleteRecursive(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }

    /**
     * Returns null rather than throwing for empty or badly formed text; each schedule helper below
     * maps null to its own empty value.
     */
    private static Date parseScheduleDate(String fullDate) {
        if (TextUtils.isEmpty(fullDate)) {
            return null;
        }
        try {
            // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
            SimpleDateFormat format = new SimpleDateFormat(SCHEDULE_FORMAT, Locale.US);
            // Non-lenient, so a 30th of February is rejected instead of rolling over into March.
            format.setLenient(false);
            // parse reads from the start and ignores trailing text, so text that adds seconds
            // after the minutes still parses, the seconds dropped.
            return format.parse(fullDate.trim());
        } catch (Exception e) {
            return null;
        }
    }

    private static String formatScheduleDate(String fullDate, String pattern) {
        Date date = parseScheduleDate(fullDate);
        // The output uses English month and day names whatever the device language.
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    /** "2025-04-12 19:30" gives "12 Apr 2025"; "" when unparsable. */
    public static String convertStringToDate(String fullDate) {
        return formatScheduleDate(fullDate, "dd MMM yyyy");
    }

    /** "2025-04-12 19:30" gives "Saturday"; "" when unparsable. */
    public static String convertStringToDay(String fullDate) {
        return formatScheduleDate(fullDate, "EEEE");
    }

    /** "2025-04-12 19:30" gives "07:30 PM"; "" when unparsable. */
    public static String convertStringToTime(String fullDate) {
        return formatScheduleDate(fullDate, "hh:mm a");
    }

    /** Epoch milliseconds of the schedule date; 0 when unparsable. */
    public static long convertToMillis(String fullDate) {
        Date date = parseScheduleDate(fullDate);
        // 0 is also the epoch itself, so callers cannot tell an unparsable date from that instant.
        return date == null ? 0 : date.getTime();
    }

    /** True when the schedule date is still in the future; false when unparsable. */
    public static boolean isScheduleUpcoming(String fullDate) {
        Date date = parseScheduleDate(fullDate);
        // Compared with the device clock to the millisecond, so a match counts as upcoming until
        // its exact start time passes.
        return date != null && date.getTime() > System.currentTimeMillis();
    }

    /** Now as "yyyy-MM-dd HH:mm:ss", the form getDateDifference reads. */
    public static String getCurrentDate() {
        // Uses the default time zone, as getDateDifference does, so both sides of a difference
        // agree.
        return new SimpleDateFormat(CURRENT_DATE_FORMAT, Locale.US).format(new Date());
    }

    /**
     * Time from one getCurrentDate() text to another as {months, days, hours, minutes}, a month
     * counted as 30 days and each unit after the first the remainder of the larger one (e.g. 31
     * days and 2 hours give {1, 1, 2, 0}). Throws when either text cannot be parsed.
     */
    public static int[] getDateDifference(String from, String to) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat(CURRENT_DATE_FORMAT, Locale.US);
        // Whole minutes, truncated, so 59 seconds count as 0; when to is earlier than from every
        // part comes out zero or negative, since Java division truncates toward zero.
        long minutes = (format.parse(to).getTime() - format.parse(from).getTime()) / 60000;
        long days = minutes / 1440;
        // Trace for 4,000 minutes: days 4000 / 1440 = 2, months 2 / 30 = 0, days 2 % 30 = 2, hours
        // 4000 % 1440 = 1120 then 1120 / 60 = 18, minutes 4000 % 60 = 40, giving {0, 2, 18, 40}.
        return new int[]{(int) (days / 30), (int) (days % 30), (int) (minutes % 1440 / 60), (int) (minutes % 60)};
    }

    /**
     * Plain-text share message: one line per batted innings ("Team 138/3 (16.0 ov)"), then the
     * description and the result line when present. "" before any score has arrived.
     */
    public static String getScoreMessage(MiniScoreCardResponse response) {
        if (response == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (response.getIn() != null) {
            for (MiniScoreCardResponse.Inning inning : response.getIn()) {
                // Skips null innings, innings whose batted value is "0" and innings without a
                // batting team, so only those that pass add a line.
                if (inning == null || "0".equals(inning.getBatted()) || TextUtils.isEmpty(inning.getBat_team())) {
                    continue;
                }
                // Missing runs or wickets print as empty, e.g. "Team /" rather than "Team
                // null/null".
                sb.append(inning.getBat_team()).append(" ").append(nonNull(inning.getRuns()))
                        .append("/").append(nonNull(inning.getWkt()));
                if (!TextUtils.isEmpty(inning.getOvs())) {
                    sb.append(" (").append(inning.getOvs()).append(" ov)");
                }
                sb.append("\n");
            }
        }
        if (!TextUtils.isEmpty(response.getDesc())) {
            sb.append(response.getDesc()).append("\n");
        }
        if (!TextUtils.isEmpty(response.getM_r())) {
            sb.append(response.getM_r()).append("\n");
        }
        // trim drops the final newline; a response that adds no lines gives "".
        return sb.toString().trim();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * Fills the "This over" strip with one round badge per ball, after clearing it. Colours as in
     * MiniScoreComAdapter: 4/5/6 green, wickets red, dots gray, extras sky, others white.
     */
    public static void createThisOverLayout(Context context, LinearLayout container, ArrayList<MiniScoreCardResponse.Overs> overs) {
        if (context == null || container == null) {
            return;
        }
        // Cleared first, so repeated calls replace the badges instead of adding to them.
        container.removeAllViews();
        if (overs == null) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are in dp: at density 2.0 a badge is 68 px square with 6 px margins.
        int size = (int) (34 * density);
        int margin = (int) (3 * density);
        for (MiniScoreCardResponse.Overs over : overs) {
            if (over == null) {
                continue;
            }
            String ball = nonNull(over.getBall()).trim();
            String extras = nonNull(over.getExtras()).trim();

            TextView tv = new TextView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            tv.setLayoutParams(params);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(context.getResources().getColor(R.color.white));
            // Extras go on a second line in a smaller font: ball "1" with extras "x" shows "1"
            // over "x" at 10 sp instead of 14.
            tv.setText(extras.isEmpty() ? ball : ball + "\n" + extras);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, extras.isEmpty() ? 14 : 10);

            // Order matters: "4" is green even with extras, and any ball ending in W is red before
            // the dot and extras checks, so "1W" is red.
            if (ball.equals("4") || ball.equals("5") || ball.equals("6")) {
                tv.setBackgroundResource(R.drawable.bg_green_circle);
            } else if (ball.toUpperCase(Locale.US).endsWith("W")) {
                tv.setBackgroundResource(R.drawable.bg_red_circle);
            } else if (ball.equals("0")) {
                tv.setBackgroundResource(R.drawable.bg_gray_circle);
            } else if (!extras.isEmpty()) {
                tv.setBackgroundResource(R.drawable.bg_sky_circle);
            } else {
                // Only the plain white badge switches to black text; the others keep the white
                // text set above.
                tv.setBackgroundResource(R.drawable.bg_white_border_circle);
                tv.setTextColor(context.getResources().getColor(R.color.black));
            }
            container.addView(tv);
        }
    }

    /**
     * Sets the ListView's height to the sum of its rows and dividers, so a list inside a
     * ScrollView shows every row. Does nothing without an adapter.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        if (listView == null || listView.getAdapter() == null) {
            return;
        }
        ListAdapter adapter = listView.getAdapter();
        // Before the first layout the width is 0, so rows are then measured without a width limit
        // and long text may wrap differently than on screen.
        int widthSpec = listView.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built afresh with no convertView, so the cost of this call grows with
            // the row count.
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            return;
        }
        // Example: three rows of 100 px, a 2 px divider and 8 px padding top and bottom give 300 +
        // 4 + 16 = 320 px.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1)
                + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Shows assets "flags/<name>.png" (name lower-cased and trimmed), or "flags/default.png" when
     * there is no such flag. Decoded flags are kept in memory. url is not used: no caller fills it.
     */
    public static void loadFlagImageFromAssets(Context context, String name, ImageView imageView, String url) {
        if (context == null || imageView == null) {
            return;
        }
        Bitmap bitmap = null;
        if (name != null && !name.trim().isEmpty()) {
            // Lower-cased with Locale.US so "Team" and "team" map to the same asset whatever the
            // device language.
            bitmap = loadAssetBitmap(context, "flags/" + name.trim().toLowerCase(Locale.US) + ".png");
        }
        if (bitmap == null) {
            // Fallback flag; if it is missing too, the view is cleared below.
            bitmap = loadAssetBitmap(context, "flags/default.png");
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageDrawable(null);
        }
    }

    private static Bitmap loadAssetBitmap(Context context, String path) {
        synchronized (flagCache) {
            if (flagCache.containsKey(path)) {
                return flagCache.get(path);
            }
            Bitmap bitmap = null;
            try {
                InputStream in = context.getAssets().open(path);
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                // no such flag
            }
            // Also stores null for a missing asset, so a missing flag is looked up once and every
            // later call goes straight to the default.
            flagCache.put(path, bitmap);
            return bitmap;
        }
    }

    private static File iconFile(Context context, String name) {
        // Any character other than letters, digits, '.', '_' and '-' becomes '_', so "My App/1" is
        // stored as "My_App_1.png" and different names can end up sharing one file.
        String safeName = (name == null ? "" : name).replaceAll("[^A-Za-z0-9._-]", "_");
        return new File(new File(context.getFilesDir(), "app_icons"), safeName + ".png");
    }

    /** The icon saved by saveImageToInternalStorage under name, or null. */
    public static Bitmap loadImageFromStorage(Context context, String name) {
        try {
            File file = iconFile(context, name);
            // decodeFile returns null for a file it cannot decode, so null covers both a missing
            // and an undecodable icon.
            return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Saves a downloaded icon as PNG in app-private storage ("app_icons/<name>.png"). */
    public static void saveImageToInternalStorage(Context context, Bitmap bitmap, String name) {
        if (bitmap == null) {
            return;
        }
        try {
            File file = iconFile(context, name);
            // Creates app_icons on the first save; the quality of 100 has no effect for the
            // lossless PNG format.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Sets the drawable on the ImageView, tinted with color. */
    public static void setImageDrawableColor(ImageView imageView, int drawableRes, int color) {
        if (imageView == null) {
            return;
        }
        // mutate() gives this view its own drawable state, so the tint does not recolour other
        // users of the same resource.
        Drawable drawable = imageView.getContext().getResources().getDrawable(drawableRes).mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        imageView.setImageDrawable(drawable);
    }

    /** Dismisses the dialog if it is showing; safe with null or an already closed dialog. */
    public static void hideProgressDialog(CustomProgressBarHandler progress) {
        try {
            // Checking isShowing first means a second call, such as progressTimeout after a
            // response has already closed the dialog, does nothing.
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Closes the dialog after PROGRESS_TIMEOUT_MILLIS if no response path has closed it. */
    public static void progressTimeout(final CustomProgressBarHandler progress) {
        if (progress == null) {
            return;
        }
        // Posted on the main looper, so it may be called from any thread; the dialog reference is
        // held for the full 20 seconds even if it closed earlier.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                hideProgressDialog(progress);
            }
        }, PROGRESS_TIMEOUT_MILLIS);
    }

    /** Short toast for a server answer that could not be parsed (response code 2). */
    public static void invalidResponseError(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Posted to the UI thread, so background threads may call it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "Invalid response from server. Please try again later.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Connection error dialog with a Close button. Only one is shown at a time per activity; the
     * activity keeps running.
     */
    public static void networkError(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AlertDialog last = networkErrorDialog != null ? networkErrorDialog.get() : null;
                    // Only the last dialog is remembered, and a dialog owned by another activity
                    // does not stop this one from showing its own.
                    if (last != null && last.isShowing() && last.getOwnerActivity() == activity) {
                        return;
                    }
                    AlertDialog dialog = new AlertDialog.Builder(activity)
                            .setMessage(activity.getString(R.string.CONNECTION_ERROR_MSG))
                            .setPositiveButton(activity.getString(R.string.close), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).create();
                    dialog.setOwnerActivity(activity);
                    dialog.show();
                    // Stored after show, replacing any earlier reference; once dismissed, it fails
                    // the isShowing check on the next call.
                    networkErrorDialog = new WeakReference<>(dialog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Settings dialog with three check boxes (animation, sound, keep screen on). Each change is
     * saved at once through SharedPreferenceManager; open screens read it when next created.
     */
    public static void openSettingDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final SharedPreferenceManager preferences = new SharedPreferenceManager(activity);
        String[] items = {"Animation", "Sound", "Keep screen on"};
        // The initial ticks come from the stored preferences in the same order as items, so
        // indexes 0, 1 and 2 mean animation, sound and screen.
        boolean[] checked = {preferences.getSettingAnimation(), preferences.getSettingSound(),
                preferences.getSettingScreen()};
        new AlertDialog.Builder(activity)
                .setTitle("Settings")
                .setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
                        if (which == 0) {
                            preferences.setSettingAnimation(isChecked);
                        } else if (which == 1) {
                            preferences.setSettingSound(isChecked);
                        } else {
                            preferences.setSettingScreen(isChecked);
                        }
                    }
                })
                .setPositiveButton(activity.getString(R.string.close), null)
                .show();
    }
}
