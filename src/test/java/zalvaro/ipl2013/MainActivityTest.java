/*
 * Starts MainActivity under Robolectric to check its navigation tiles and the ad settings it
 * fetches on start. The start helper writes ads/settings.json into a temporary folder, serves that
 * folder through the standIn rule and launches the screen. The tests then poll
 * SharedPreferenceManager until the answer has been stored, and read the posted notifications from
 * the shadow NotificationManager.
 */
package zalvaro.ipl2013;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;


import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zalvaro.ipl2013.business.SharedPreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Rule
    public final Screens.StandIn standIn = new Screens.StandIn();
    /**
     * The same application context the activity uses, so the preferences read here are the ones
     * the screen writes.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferenceManager preferences = new SharedPreferenceManager(context);


    @Test
    public void homeShowsItsTilesAndEachTapOpensItsScreen() throws Exception {
        standIn.serve(new File("stubs/data"));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("v3.0.21", ((TextView) home.findViewById(R.id.tvVersionName)).getText().toString());

        // The series tile is listed twice, which makes six navigating taps and takes the count
        // past the fourth.
        int[] tiles = {R.id.layoutSelectSeries, R.id.layoutCricketScore, R.id.layoutRanking, R.id.layoutOurApps,
                R.id.tvPrivacyPolicy, R.id.layoutSelectSeries};
        Class<?>[] screens = {SeriesActivity.class, CricketScoreActivity.class, RankingActivity.class,
                OurAppsActivity.class, PrivacyPolicy.class, SeriesActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            // Each tap must start the matching activity; that intent is then launched to check the
            // new screen opens without finishing.
            home.findViewById(tiles[i]).performClick();
            Intent next = Screens.nextStarted(home);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The 4th navigating tap offers an interstitial; the stand-in never fills, so it navigates too.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup().get();
            assertTrue(!screen.isFinishing());
        }

        home.findViewById(R.id.layoutRateUs).performClick();
        Intent rate = Screens.nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=zalvaro.ipl2013", rate.getDataString());

        home.findViewById(R.id.layoutFeedback).performClick();
        Intent mail = Screens.nextStarted(home);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:support@app.example?subject=Feedback"));
    }

    @Test
    public void adSettingsAreStoredAndANewerCodePostsTheUpdateNotice() throws Exception {
        // recent is typed default, so it takes the default entry's type and content; upcoming is
        // native and comes with no content.
        start("{\"responseCode\":\"CR01\",\"default\":{\"type\":\"json\",\"content\":\"[]\"},"
                + "\"live\":{\"type\":\"web\",\"content\":\"<p>ad</p>\"},\"recent\":{\"type\":\"default\"},"
                + "\"upcoming\":{\"type\":\"native\"},\"msg\":\"_success__\",\"ad\":\"admob\",\"code\":293}");
        // Waits on both the global ad network and a per-list type, so the whole answer has been
        // stored before the other checks run.
        Screens.waitUntil(() -> preferences.getAdsType().equals("admob")
                && preferences.getadsTypefrWise(context, "live").equals("web"));

        assertEquals("<p>ad</p>", preferences.getadsContentfewise(context, "live"));
        // recent took over the default entry: type json with content [].
        assertEquals("json", preferences.getadsTypefrWise(context, "recent"));
        assertEquals("[]", preferences.getadsContentfewise(context, "recent"));
        assertEquals("native", preferences.getadsTypefrWise(context, "upcoming"));
        // Code 293 leads to exactly one update notice, while code 292 in the next test posts none.
        List<Notification> posted = notifications();
        assertEquals(1, posted.size());
        assertEquals("New Version Available", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void code292PostsNothingAndAnotherResponseCodeStoresNativeAds() throws Exception {
        // A stored web ad that the next answer must overwrite.
        preferences.setListAdsType(context, "live", "web", "<p>old</p>");
        start("{\"responseCode\":\"CR02\",\"msg\":\"_success__\",\"ad\":\"admob\",\"code\":292}");
        Screens.waitUntil(() -> preferences.getAdsType().equals("admob")
                && preferences.getadsTypefrWise(context, "live").equals("native"));

        // Without per-list entries in the answer, live becomes native and its content is emptied.
        assertEquals("", preferences.getadsContentfewise(context, "live"));
        assertEquals(0, notifications().size());
    }

    @Test
    public void withTheServerDownTheAdNetworkFallsBackToFacebook() {
        // serve is never called in this test, so the settings request gets no answer, yet the
        // stored admob value must still be replaced.
        preferences.setAdsType("admob");
        Robolectric.buildActivity(MainActivity.class).setup();
        Screens.waitUntil(() -> preferences.getAdsType().equals("facebook"));
    }

    /**
     * Writes the body where the settings request will find it, then starts the screen, which makes
     * that request during setup.
     */
    private void start(String adSettings) throws Exception {
        File settings = new File(data.getRoot(), "ads/settings.json");
        settings.getParentFile().mkdirs();
        Files.write(settings.toPath(), adSettings.getBytes(StandardCharsets.UTF_8));
        standIn.serve(data.getRoot());
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }
}
