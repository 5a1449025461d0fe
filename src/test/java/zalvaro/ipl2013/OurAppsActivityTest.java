/*
 * Tests the our-apps list end to end: the activity fetches the list from the folder given to
 * standIn.serve, caches the body in our_apps.txt, records a fetched date, and lists the apps. A
 * stored date under 24 hours old keeps the cached list; an older or missing date triggers a new
 * fetch. Row clicks and the view-all link start ACTION_VIEW intents. The adapter test checks that
 * a recycled row keeps the icon of the app it now shows, even while a download for its earlier app
 * is still running.
 */
package zalvaro.ipl2013;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zalvaro.ipl2013.adapter.OurAppsAdapter;
import zalvaro.ipl2013.business.SharedPreferenceManager;
import zalvaro.ipl2013.model.OurAppsResponse;
import zalvaro.ipl2013.utils.Common;

@RunWith(RobolectricTestRunner.class)
public class OurAppsActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Rule
    public final Screens.StandIn standIn = new Screens.StandIn();


    /**
     * Builds a fresh row with no convert view, so rows that were never laid out on screen can
     * still be read.
     */
    private static String title(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.txtTitle)).getText().toString();
    }

    @Test
    public void fetchesCachesAndListsTheAppsSavesIconsAndOpensLinks() throws Exception {
        standIn.serve(new File("stubs/data"));
        Context context = RuntimeEnvironment.getApplication();
        OurAppsActivity screen = Robolectric.buildActivity(OurAppsActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lvOurApps);
        // The fetch completes asynchronously, so the adapter is only set some time after setup
        // returns.
        Screens.waitUntil(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Fictional Tennis Live", title(list, 1));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Scores and fixtures of made-up leagues", ((TextView) row.findViewById(R.id.txtDesc)).getText().toString());
        assertTrue(Common.readFromFile(context, "our_apps.txt").contains("Fictional Hockey Live"));
        assertNotNull(new SharedPreferenceManager(context).getOurAppsFetchedDate());

        // Each icon shown is saved under its title, and a later row reads it back at once.
        Screens.waitUntil(() -> Common.loadImageFromStorage(context, "Fictional Football Live") != null);
        // A newly built row for position 0 finds the saved icon and shows it straight away.
        ImageView icon = list.getAdapter().getView(0, null, list).findViewById(R.id.ivIcon);
        assertNotNull(icon.getDrawable());

        // Position 1 with id 1 selects the tennis row; the started intent carries that row's
        // redirect URL as its data.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.org/apps/tennis", open.getDataString());
        // The view-all link opens the developer page on the store rather than a single app's page.
        screen.findViewById(R.id.tvViewAll).performClick();
        assertEquals("https://play.google.com/store/apps/dev?id=1234567890123456789",
                shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void aCachedListIsShownAndRefetchedOnlyWhenADayOld() throws Exception {
        File data = folder.newFolder("data");
        File body = new File(data, "our_apps.json");
        // Two apps, the second of which points at this app's own store page; the count of 1
        // checked later shows that entry is dropped from the list.
        Files.write(body.toPath(), ("{\"responseCode\":1,\"arrlstOurApps\":["
                + "{\"title\":\"New App\",\"desc\":\"d\",\"img_url\":\"http://127.0.0.1:18080/none.png\",\"redirect_url\":\"https://example.org/new\"},"
                + "{\"title\":\"This App\",\"desc\":\"d\",\"img_url\":\"http://127.0.0.1:18080/none.png\","
                + "\"redirect_url\":\"https://play.google.com/store/apps/details?id=zalvaro.ipl2013\"}]}").getBytes());
        standIn.serve(data);
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferenceManager preferences = new SharedPreferenceManager(context);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        String cached = "{\"responseCode\":1,\"arrlstOurApps\":[{\"title\":\"Old App\",\"desc\":\"d\","
                + "\"img_url\":\"http://127.0.0.1:18080/none.png\",\"redirect_url\":\"https://example.org/old\"}]}";

        // 22 hours: the cache only; 26 hours and 30 days (a month and 0 days): fetched again.
        long[] hoursAgo = {22, 26, 30 * 24};
        // Each round resets the cache to one "Old App" entry and backdates the fetched date, so
        // the rounds do not affect one another.
        for (long hours : hoursAgo) {
            Common.writeToFile(context, "our_apps.txt", cached);
            // Formatted with the same fixed-width pattern the stored date uses; for 26 hours that
            // is 26 × 3,600,000 = 93,600,000 ms earlier.
            String fetched = format.format(new Date(System.currentTimeMillis() - hours * 3600000));
            preferences.setOurAppsFetchedDate(fetched);
            ListView list = Robolectric.buildActivity(OurAppsActivity.class).setup().get().findViewById(R.id.lvOurApps);
            if (hours < 24) {
                // A negative case cannot be waited on, so the test allows 1.5 s for any fetch,
                // then checks that neither the date nor the list changed.
                long end = System.currentTimeMillis() + 1500;
                Screens.waitUntil(() -> System.currentTimeMillis() > end);
                assertEquals(fetched, preferences.getOurAppsFetchedDate());
                assertEquals("Old App", title(list, 0));
            } else {
                Screens.waitUntil(() -> "New App".equals(title(list, 0)));
                assertEquals(1, list.getAdapter().getCount());
                assertTrue(Common.readFromFile(context, "our_apps.txt").contains("New App"));
                // The fixed-width "yyyy-MM-dd HH:mm:ss" strings sort lexically in time order, so a
                // positive compareTo means a later fetched date was saved.
                assertTrue(preferences.getOurAppsFetchedDate().compareTo(fetched) > 0);
            }
        }

        Files.write(body.toPath(), "{\"responseCode\":3}".getBytes());
        // Clearing the date forces a fetch; a body whose responseCode is 3 makes the screen show
        // its message in place of a list.
        preferences.setOurAppsFetchedDate(null);
        OurAppsActivity screen = Robolectric.buildActivity(OurAppsActivity.class).setup().get();
        TextView message = screen.findViewById(R.id.tvDisplayMessage);
        Screens.waitUntil(() -> message.isShown());
        assertEquals("no record found", message.getText().toString());
    }

    @Test
    public void aRowRecycledWhileItsIconDownloadsKeepsTheStoredIconOfItsNewApp() throws Exception {
        standIn.serve(new File("stubs/data"));
        // A bare Activity is enough here, since the adapter only needs a context for inflating
        // rows and accessing storage.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap stored = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        stored.eraseColor(Color.RED);
        Common.saveImageToInternalStorage(activity, stored, "Stored App");
        OurAppsAdapter adapter = new OurAppsAdapter(activity, new Gson().fromJson("{\"arrlstOurApps\":["
                + "{\"title\":\"Pending App\",\"desc\":\"d\",\"img_url\":\"http://127.0.0.1:18080/img/football.png\"},"
                + "{\"title\":\"Stored App\",\"desc\":\"d\",\"img_url\":\"http://127.0.0.1:18080/img/tennis.png\"}]}",
                OurAppsResponse.class).getArrlstOurApps());

        // Building row 0 starts the download for "Pending App"; the same view is then recycled for
        // "Stored App", whose red icon is already saved.
        View row = adapter.getView(0, null, null);
        adapter.getView(1, row, null);
        // the same download for a row that keeps the pending app: once that icon is saved, it is done
        View other = adapter.getView(0, null, null);
        Screens.waitUntil(() -> {
            // Each poll advances the main looper by 100 ms so that download results posted to it
            // are delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return Common.loadImageFromStorage(activity, "Pending App") != null;
        });

        assertNotNull(other.<ImageView>findViewById(R.id.ivIcon).getDrawable());
        ImageView icon = row.findViewById(R.id.ivIcon);
        // The recycled row still shows the red stored bitmap, so the finished pending download did
        // not overwrite it.
        assertTrue(((BitmapDrawable) icon.getDrawable()).getBitmap().sameAs(stored));
        // Neither download replaced the file saved under "Stored App".
        assertTrue(Common.loadImageFromStorage(activity, "Stored App").sameAs(stored));
    }
}
