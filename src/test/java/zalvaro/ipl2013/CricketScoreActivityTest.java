/*
 * Drives CricketScoreActivity and CricketScoreVersion2Activity under Robolectric against the
 * standIn rule's HTTP server. Each test points that server at a data folder or swaps in its own
 * handler. The helpers at the end do the waiting: select switches a tab and waits for the progress
 * dialog to close, row waits until a RecyclerView has bound the holder at a position, and texts
 * flattens a row into its visible strings. The tall h2000dp screen lets the lists bind enough rows
 * for row to find them.
 */
package zalvaro.ipl2013;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import zalvaro.ipl2013.business.SharedPreferenceManager;
import zalvaro.ipl2013.utils.StickyService;

/** All matches: the tabbed screen on the stand-in's example data, its ads, and the three-pager screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CricketScoreActivityTest {

    /**
     * A per-test folder for the matches.json files the tests write; it is deleted after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Rule
    public final Screens.StandIn standIn = new Screens.StandIn();


    @Test
    public void tabsShowTheMatchCardsAndLiveAndRecentRowsOpenTheMatch() throws Exception {
        // Requests are answered from files under this folder by request path, as the handler in
        // the pause test does by hand with stubs/data.
        standIn.serve(new File("stubs/data"));
        CricketScoreActivity screen = Robolectric.buildActivity(CricketScoreActivity.class).setup().get();
        // Setting up the screen must first start StickyService, and that service's onStartCommand
        // asks to be restarted if it is killed.
        assertEquals(StickyService.class.getName(), shadowOf(screen).getNextStartedService().getComponent().getClassName());
        assertEquals(Service.START_STICKY, Robolectric.setupService(StickyService.class).onStartCommand(null, 0, 1));

        // The flattened live row in view order: date, match label, each side's code with its score
        // and overs, the status line, then the ground.
        View live = row(screen, R.id.lvLive, 0);
        assertEquals("18 Mar 2026|T20 - Match 4|CCR|171/6|20.0 ovs|HHK|122/3|15.2 ovs|Harbor Hawks need 50 runs in 28 balls|Greenfield Oval",
                texts(live));
        // The first team's flag must have an image set, not only the texts around it.
        assertNotNull(((ImageView) live.findViewById(R.id.ivFlag1)).getDrawable());
        assertEquals("15 Mar 2026|Sunday 03:30 PM|T20 - Match 2|SST|CCR|Coastal Cranes won by 5 wickets|Riverside Park",
                texts(row(screen, R.id.lvRecent, 0)));
        assertEquals("05 Jun 2030|Wednesday 10:00 AM|Test - 1st Test|HHK|CCR|Match starts at 10:00 AM|Greenfield Oval",
                texts(row(screen, R.id.lvUpcoming, 2)));
        // No ad settings stored: native ads are asked for, the stand-in never fills, the list keeps its 2 matches.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.lvLive)).getAdapter().getItemCount());

        // Tapping a live row opens FullScoreActivity on innings 0 of that match, with the series
        // and match ids passed as string extras.
        live.findViewById(R.id.llMainRecent).performClick();
        Intent liveMatch = Screens.nextStarted(screen);
        assertEquals(FullScoreActivity.class.getName(), liveMatch.getComponent().getClassName());
        assertEquals(0, liveMatch.getIntExtra("innno", -1));
        assertEquals("101/9003", liveMatch.getStringExtra("SeriesId") + "/" + liveMatch.getStringExtra("matchId"));

        // Tab 1 is the recent list; its rows open the match as finished through the isPastMatch
        // flag.
        select(screen, 1);
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.pager)).getCurrentItem());
        row(screen, R.id.lvRecent, 0).findViewById(R.id.llMainRecent).performClick();
        Intent pastMatch = Screens.nextStarted(screen);
        assertTrue(pastMatch.getBooleanExtra("isPastMatch", false));
        assertEquals("101/9002", pastMatch.getStringExtra("SeriesId") + "/" + pastMatch.getStringExtra("matchId"));
    }

    @Test
    public void anEmptyTabSaysNoRecordFoundAndFailuresAreRetriedThenOfferReload() throws Exception {
        // A matches.json with no live and no upcoming entries and a single past match.
        File data = folder.newFolder("data");
        new File(data, "api").mkdirs();
        Files.write(new File(data, "api/matches.json").toPath(), ("{\"live\":[],\"past\":[{\"match_id\":\"6307\","
                + "\"s_id\":\"583\",\"team1_sname\":\"sst\",\"team2_sname\":\"ccr\",\"result\":\"Cranes won\"}]}").getBytes());
        standIn.serve(data);
        CricketScoreActivity screen = Robolectric.buildActivity(CricketScoreActivity.class).setup().get();
        // The past row is awaited first, so the empty-tab messages are only checked after the
        // answer has been shown.
        row(screen, R.id.lvRecent, 0);
        for (int id : new int[] {R.id.tvDisplayMessageLive, R.id.tvDisplayMessageUpcoming}) {
            assertEquals("no record found", ((TextView) screen.findViewById(id)).getText().toString());
            assertTrue(screen.findViewById(id).isShown());
        }

        // From now on every request fails: three retries 5 s apart, then the dialog.
        standIn.server.removeContext("/");
        // A handler that closes every exchange without sending a response, so each request fails
        // instead of returning data.
        standIn.server.createContext("/", exchange -> exchange.close());
        // Read on Robolectric's clock, which only moves forward as the loop below idles the main
        // looper.
        long start = SystemClock.uptimeMillis();
        select(screen, 2);
        // Each pass moves the paused main looper on by one second, letting the retry delays run
        // out, until the error dialog is showing.
        Screens.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
        });
        // Three retries 5 s apart add up to at least 5000 × 3 = 15000 ms of simulated time before
        // the dialog appears.
        assertTrue(SystemClock.uptimeMillis() - start >= 15000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.CONNECTION_ERROR_MSG), shadowOf(dialog).getMessage().toString());
        // The negative button is the one that reloads.
        assertEquals("Reload", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void storedListAdTypesMixTheirAdsIntoTheLists() throws Exception {
        // Ad settings are written to the preferences before the screen starts, so its very first
        // load already sees them.
        Context app = RuntimeEnvironment.getApplication();
        String ads = "[{\"title\":\"Fictional Football Live\",\"desc\":\"Scores of <b>made-up</b> leagues\","
                + "\"img_url\":\"http://127.0.0.1:18080/img/football.png\",\"redirect_url\":\"https://example.org/apps/football\"}]";
        SharedPreferenceManager preferences = new SharedPreferenceManager(app);
        // live gets json slider ads and recent a web ad. upcoming is typed default with the same
        // json content, and its slider is expected to look like the live one.
        preferences.setListAdsType(app, "live", "json", ads);
        preferences.setListAdsType(app, "recent", "web", "<p>Fictional web ad</p>");
        preferences.setListAdsType(app, "upcoming", "default", ads);
        standIn.serve(new File("stubs/data"));
        CricketScoreActivity screen = Robolectric.buildActivity(CricketScoreActivity.class).setup().get();

        // The matches come first, the slider row after them; its install button opens the ad's link.
        View slider = row(screen, R.id.lvLive, 2);
        // The slider's texts are filled in after the row is bound, so the row being present is not
        // enough to wait on.
        Screens.waitUntil(() -> !texts(slider).isEmpty());
        assertEquals("Fictional Football Live|Scores of made-up leagues|Install", texts(slider));
        // The install button starts an intent whose data is the ad's redirect_url.
        slider.findViewById(R.id.install).performClick();
        assertEquals("https://example.org/apps/football", Screens.nextStarted(screen).getDataString());

        // A tab's ads come with its first refresh and from its fourth on.
        for (int i = 0; i < 3; i++) {
            // select waits for each fetch, so the three rounds give three complete refreshes of
            // both tab 1 and tab 2.
            select(screen, 1);
            select(screen, 2);
        }
        // Position 3 is just past the recent list's three example matches (the version2 test
        // counts 3), so it is the web ad row, whose WebView was given the stored HTML.
        WebView web = row(screen, R.id.lvRecent, 3).findViewById(R.id.adsWebView);
        assertEquals("<p>Fictional web ad</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        // The upcoming list still has its third match at position 2, so the ad row has not pushed
        // any match out of place.
        assertEquals("Match starts at 10:00 AM", ((TextView) row(screen, R.id.lvUpcoming, 2).findViewById(R.id.txtInfo)).getText().toString());
        View upcomingSlider = row(screen, R.id.lvUpcoming, 3);
        Screens.waitUntil(() -> !texts(upcomingSlider).isEmpty());
        assertEquals("Fictional Football Live|Scores of made-up leagues|Install", texts(upcomingSlider));
    }

    @Test
    public void version2ShowsTheSameMatchesInThreePagers() throws Exception {
        standIn.serve(new File("stubs/data"));
        CricketScoreVersion2Activity screen = Robolectric.buildActivity(CricketScoreVersion2Activity.class).setup().get();
        ViewPager ongoing = screen.findViewById(R.id.viewPagerOngoing);
        // The pager's page views only appear after the fetch has been answered, so the test waits
        // for a child before reading it.
        Screens.waitUntil(() -> ongoing.getChildCount() > 0);
        assertEquals("18 Mar 2026|T20 - Match 4|CCR|171/6|20.0 ovs|HHK|122/3|15.2 ovs|Harbor Hawks need 50 runs in 28 balls|Greenfield Oval",
                texts(ongoing.getChildAt(0)));
        int[] pagers = {R.id.viewPagerOngoing, R.id.viewPagerUpcoming, R.id.viewPagerRecent};
        int[] indicators = {R.id.indicatorOngoing, R.id.indicatorUpcoming, R.id.indicatorRecent};
        // Pages per pager, from the example data: 2 ongoing, 3 upcoming, 3 recent. Each pager must
        // also show its indicator.
        int[] counts = {2, 3, 3};
        for (int i = 0; i < 3; i++) {
            assertEquals(counts[i], ((ViewPager) screen.findViewById(pagers[i])).getAdapter().getCount());
            assertTrue(screen.findViewById(indicators[i]).isShown());
        }
        ViewPager upcoming = screen.findViewById(R.id.viewPagerUpcoming);
        assertEquals("10 Apr 2030|Wednesday 07:30 PM|T20 - Match 5|HHK|SST|Match starts at 07:30 PM|Hilltop Ground",
                texts(upcoming.getChildAt(0)));
    }

    @Test
    public void aScoreArrivingAfterPauseStartsNoRefreshTimerAndResumeStartsIt() throws Exception {
        // Holds the server's answer back until the screen has been paused.
        CountDownLatch answer = new CountDownLatch(1);
        standIn.serve(new File("stubs/data"));
        standIn.server.removeContext("/");
        // The handler blocks on the latch, then answers with status 200 and the file under
        // stubs/data at the request path.
        standIn.server.createContext("/", exchange -> {
            try {
                answer.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            byte[] body = Files.readAllBytes(new File("stubs/data", exchange.getRequestURI().getPath()).toPath());
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        ActivityController<CricketScoreActivity> controller = Robolectric.buildActivity(CricketScoreActivity.class).setup();
        CricketScoreActivity screen = controller.get();
        // This is the case under test: the screen is paused while the request is still in flight,
        // so the answer arrives after onPause.
        controller.pause();
        answer.countDown();
        Screens.waitUntil(() -> !screen.progress.isShowing());
        // The answer has been shown, yet no refresh timer was started.
        assertNull(screen.mTimerTask);

        controller.resume();
        // Polled rather than asserted at once, because the timer is created after the resume's own
        // fetch is answered.
        Screens.waitUntil(() -> screen.mTimerTask != null);
        controller.pause();
    }

    @Test
    @Config(qualifiers = "h6000dp")
    public void twoWebAdRowsInTheLiveListSurviveARefreshAfterTheAdLoaded() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Only the live list gets a web ad in this test.
        new SharedPreferenceManager(app).setListAdsType(app, "live", "web", "<p>Fictional web ad</p>");
        String match = "{\"match_id\":\"6308\",\"s_id\":\"583\",\"team1_sname\":\"ccr\",\"team2_sname\":\"hhk\","
                + "\"inning1\":{\"r\":\"171\",\"w\":\"6\",\"o\":\"20.0\"},\"inning2\":{\"r\":\"122\",\"w\":\"3\",\"o\":\"15.2\"}}";
        File data = folder.newFolder("data");
        new File(data, "api").mkdirs();
        // Ten copies of one live match, enough for the ad row to appear twice; the taller h6000dp
        // screen lets all of those rows be bound.
        Files.write(new File(data, "api/matches.json").toPath(),
                ("{\"live\":[" + String.join(",", java.util.Collections.nCopies(10, match)) + "]}").getBytes());
        standIn.serve(data);
        CricketScoreActivity screen = Robolectric.buildActivity(CricketScoreActivity.class).setup().get();
        // The ad goes after every 5 rows: at 5 and at 10. The first row's page finishes loading.
        WebView first = row(screen, R.id.lvLive, 5).findViewById(R.id.adsWebView);
        row(screen, R.id.lvLive, 10);
        // Marks the first ad row's page as loaded through its WebView client; this is the state
        // the later refreshes must not break.
        shadowOf(first).getWebViewClient().onPageFinished(first, "file:///android_asset/");

        // The list's ads come back with its fourth refresh; both rows show the ad.
        for (int i = 0; i < 3; i++) {
            // Switches to tab 1 and back to tab 0 three times, waiting for each fetch.
            select(screen, 1);
            select(screen, 0);
        }
        // Both ad rows must have the HTML loaded again after the refreshes.
        for (int position : new int[] {5, 10}) {
            WebView web = row(screen, R.id.lvLive, position).findViewById(R.id.adsWebView);
            assertEquals("<p>Fictional web ad</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        }
    }

    @Test
    @Config(qualifiers = "h6000dp")
    public void everyRecentAndUpcomingMatchIsAMatchRow() throws Exception {
        // Six entries that differ only in their result text, joined into one comma-separated array
        // that is used for both the past and the upcoming list.
        StringBuilder matches = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            matches.append(i == 1 ? "" : ",").append("{\"match_id\":\"6307\",\"s_id\":\"583\",\"team1_sname\":\"sst\","
                    + "\"team2_sname\":\"ccr\",\"result\":\"Result " + i + "\"}");
        }
        File data = folder.newFolder("data");
        new File(data, "api").mkdirs();
        Files.write(new File(data, "api/matches.json").toPath(),
                ("{\"live\":[],\"past\":[" + matches + "],\"upcoming\":[" + matches + "]}").getBytes());
        standIn.serve(data);
        CricketScoreActivity screen = Robolectric.buildActivity(CricketScoreActivity.class).setup().get();
        for (int list : new int[] {R.id.lvRecent, R.id.lvUpcoming}) {
            // Position 5 holds the sixth match, so no other kind of row has taken a place among
            // the first six.
            assertEquals("Result 6", ((TextView) row(screen, list, 5).findViewById(R.id.txtInfo)).getText().toString());
        }
    }

    /** Selects a tab; the page change fetches again, and this waits until that answer is shown. */
    private static void select(CricketScoreActivity screen, int tab) {
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        // Relies on the progress dialog already showing when select returns; if it had not opened
        // yet, the wait would end at once.
        Screens.waitUntil(() -> !screen.progress.isShowing());
    }

    /** The list's row at a position, once the list shows it. */
    private static View row(CricketScoreActivity screen, int list, int position) {
        // RecyclerView only creates holders for rows it has laid out, so this also waits for the
        // position to fit on the tall test screen. The null check covers a tab whose list has not
        // been inflated yet.
        Screens.waitUntil(() -> screen.findViewById(list) != null
                && ((RecyclerView) screen.findViewById(list)).findViewHolderForAdapterPosition(position) != null);
        return ((RecyclerView) screen.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The visible texts of a view, in order, joined with "|". */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // A TextView counts only if it is visible and non-empty. Each piece is prefixed with a
        // separator, and a child that yields nothing adds nothing.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).length() > 0) {
            out.append('|').append(((TextView) view).getText());
        } else if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String inner = texts(((ViewGroup) view).getChildAt(i));
                out.append(inner.isEmpty() ? "" : "|" + inner);
            }
        }
        // Drops the leading separator. Example: a visible group holding TextViews with "A", "" and
        // "B" builds "|A|B" and returns "A|B".
        return out.length() == 0 ? "" : out.substring(1);
    }
}
