/*
 * Opens FullScoreActivity and MiniScoreCardActivity with the extras their callers send, and checks
 * scorecard, summary, refresh, polling and the four/six/wicket overlay against JSON served by the
 * standIn rule. Most tests copy files from stubs/data into a temporary folder, or write bodies
 * there, and serve that folder, so edit can change a score between refreshes. Every controller
 * goes into screens and is torn down by stop. await polls Screens.waitUntil until a text or
 * condition holds.
 */
package zalvaro.ipl2013;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import zalvaro.ipl2013.business.SharedPreferenceManager;
import zalvaro.ipl2013.utils.GifImageView;

/**
 * Match detail (FullScoreActivity: scorecard live and past, summary), the series mini scorecard
 * and the 4 / 6 / wicket overlay, each started with the extras its caller sends, against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchDetailTest {

    /**
     * Paths relative to the data root: the mini scorecard of series 101, and the folder holding
     * match 9003's files.
     */
    private static final String MINI = "api/series/101/mini_scorecard.json";
    private static final String LIVE = "api/series/101/9003/";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Rule
    public final Screens.StandIn standIn = new Screens.StandIn();
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void stop() {
        // Each screen goes through pause, stop and destroy in order, so none is left resumed for
        // the next test.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void liveScorecardShowsTheInningsOfEachTabAndRefreshes() throws Exception {
        // Copied rather than served from stubs/data directly, because this test edits
        // innings_1.json between refreshes.
        standIn.serve(copy(LIVE + "innings_0.json", LIVE + "innings_1.json", LIVE + "mini_scorecard.json"));
        // what the mini scorecard's "Full Scorecard" link sends for the second, live, innings
        FullScoreActivity detail = open(FullScoreActivity.class, live().putExtra("innno", 1));
        View card = detail.findViewById(R.id.fragScorecard);
        // innno 1 opens the second innings first. Totals read as runs/wickets (overs).
        await(card, R.id.txtTotalScore, "Total Score : 122/3 (15.2)");
        assertEquals("CCR 1st Inn", text(detail, R.id.txtTab1));
        assertEquals("HHK 1st Inn", text(detail, R.id.txtTab2));
        // The second tab's underline is what marks it as the selected one.
        assertTrue(detail.findViewById(R.id.viewLine2).isShown());
        assertEquals("EXTRA  B:0  LB:2  W:4  NB:0  6", text(card, R.id.txtExtra));
        assertEquals("G. Haddad, H. Brennan, M. Sato, N. Duarte, P. Kowalski, R. Achebe", text(card, R.id.txtToBat));
        TableLayout batting = card.findViewById(R.id.tblBattingData);
        assertEquals("[Batsman, R, B, 4s, 6s, SR]", cells(batting, 0).toString());
        assertEquals("[A. Rivera\nc M. Arkwright b S. Ivanov, 20, 16, 2, 0, 125.00]", cells(batting, 2).toString());
        assertEquals("[FALL OF WICKETS, ]", cells(card.findViewById(R.id.tblFallOfWicket), 0).toString());
        assertEquals("[1-28 (3.3 over), A. Rivera]", cells(card.findViewById(R.id.tblFallOfWicket), 1).toString());
        assertEquals("[Bowler, O, M, R, W, NB, WD, Eco]", cells(card.findViewById(R.id.tblBowlerData), 0).toString());
        assertEquals("[U. Oyelaran, 3.2, 0, 24, 1, 0, 1, 7.20]", cells(card.findViewById(R.id.tblBowlerData), 2).toString());
        assertTrue(detail.layoutBottomTab.isShown());

        // Each edit changes the served total, so both refresh paths tried here, the pull and the
        // refresh icon, must fetch again rather than reuse the earlier answer.
        edit(LIVE + "innings_1.json", "\"currunt_run\": \"122\"", "\"currunt_run\": \"126\"");
        pull(card);
        await(card, R.id.txtTotalScore, "Total Score : 126/3 (15.2)");
        edit(LIVE + "innings_1.json", "\"currunt_run\": \"126\"", "\"currunt_run\": \"128\"");
        detail.ivRefresh.performClick();
        await(card, R.id.txtTotalScore, "Total Score : 128/3 (15.2)");

        // tab 1 is innings 0 of the one-innings request
        detail.findViewById(R.id.layoutTab1).performClick();
        await(card, R.id.txtTotalScore, "Total Score : 171/6 (20.0)");
        assertTrue(detail.findViewById(R.id.viewLine1).isShown());
        // Innings 0 is complete, so its to-bat list is hidden.
        assertFalse(card.findViewById(R.id.layoutToBat).isShown());
    }

    @Test
    public void pastMatchShowsTheInningsOfTheTabFromTheMapKeysAndItsSummary() throws Exception {
        // Served straight from stubs/data, since this test edits nothing.
        standIn.serve(new File("stubs/data"));
        // what a recent row, a finished schedule row or a past-matches row sends
        FullScoreActivity detail = open(FullScoreActivity.class, new Intent(app(), FullScoreActivity.class)
                .putExtra("isPastMatch", true).putExtra("SeriesId", "101").putExtra("matchId", "9001"));
        View card = detail.findViewById(R.id.fragScorecard);
        // tab 1 is key "1" of the all-innings map, tab 2 key "2"
        await(card, R.id.txtTotalScore, "Total Score : 172/5 (20.0)");
        assertEquals("HHK 1st Inn", text(detail, R.id.txtTab1));
        assertEquals("VVP 1st Inn", text(detail, R.id.txtTab2));
        // A past match offers no refresh: the icon is hidden and the swipe container is disabled.
        assertFalse(detail.ivRefresh.isShown());
        assertFalse(card.findViewById(R.id.swipeContainer).isEnabled());
        detail.findViewById(R.id.layoutTab2).performClick();
        await(card, R.id.txtTotalScore, "Total Score : 160/8 (20.0)");
        assertEquals("[F. Novak\nc J. Moreau b N. Duarte, 13, 11, 1, 0, 118.18]",
                cells(card.findViewById(R.id.tblBattingData), 2).toString());
        // Going back to tab 1 must show that innings again, not keep the second tab's.
        detail.findViewById(R.id.layoutTab1).performClick();
        await(card, R.id.txtTotalScore, "Total Score : 172/5 (20.0)");

        // The summary of a finished match shows the man of the match and the result, hides the
        // live innings header and lists both innings.
        detail.findViewById(R.id.layoutSummary).performClick();
        View summary = detail.findViewById(R.id.fragSummary);
        await(summary, R.id.txtMOM, "Man of the match is A. Rivera");
        assertEquals("Harbor Hawks won by 12 runs", text(summary, R.id.txtResult));
        assertFalse(summary.findViewById(R.id.layoutLiveInning).isShown());
        assertEquals(2, ((ListView) summary.findViewById(R.id.lvInnings)).getCount());
    }

    @Test
    public void summaryShowsTheLiveScoreSharesItAndWritesTheSettings() throws Exception {
        standIn.serve(new File("stubs/data"));
        // The summary tab is opened only after the innings 0 scorecard is on screen.
        FullScoreActivity detail = open(FullScoreActivity.class, live().putExtra("innno", 0));
        await(detail.findViewById(R.id.fragScorecard), R.id.txtTotalScore, "Total Score : 171/6 (20.0)");
        detail.findViewById(R.id.layoutSummary).performClick();
        View summary = detail.findViewById(R.id.fragSummary);
        await(summary, R.id.txtScore, "122/3");
        assertEquals("Summary", text(detail, R.id.tvTitle));
        assertEquals("T20 - Match 4, Greenfield Oval", text(summary, R.id.txtDesc));
        View header = summary.findViewById(R.id.layoutLiveInning);
        assertEquals("HHK", text(header, R.id.txtCountryRun));
        assertEquals("15.2 ovs", text(header, R.id.txtOver));
        // The value fits 15.2 overs being 92 balls: 122 × 6 / 92 ≈ 7.96.
        assertEquals("RR : 7.96", text(header, R.id.txtRR));
        ListView innings = summary.findViewById(R.id.lvInnings);
        assertEquals("CCR  171/6", text(innings.getAdapter().getView(0, null, innings), R.id.txtCountry));
        assertEquals("[K. Ortiz *, 34, 26, 3, 0, 130.77]", cells(summary.findViewById(R.id.tblBattingData), 2).toString());
        assertEquals("[J. Moreau, 27, 21, 2, 2, 128.57]", cells(summary.findViewById(R.id.tblBattingData), 6).toString());
        // The current over's balls as shown in layoutOver: a 1, then a 4.
        assertEquals("[1, 4]", children(summary.findViewById(R.id.layoutOver)).toString());
        assertEquals("U. Oyelaran 3.2-0-24-1", text(summary, R.id.txtBowler));
        ListView com = summary.findViewById(R.id.lvCom);
        // Three commentary entries; the first is ball 15.2, a four.
        assertEquals(3, com.getCount());
        View first = com.getAdapter().getView(0, null, com);
        assertEquals("15.2 4", text(first, R.id.txtOver) + " " + text(first, R.id.txtComData));
        assertEquals("Oyelaran to Ortiz, FOUR,\nDriven firmly through the covers", text(first, R.id.txtDesc));
        ListView teams = summary.findViewById(R.id.lvTeam);
        assertEquals("Coastal Cranes:", text(teams.getAdapter().getView(0, null, teams), R.id.txtName));
        // No man of the match yet, so that line is hidden.
        assertFalse(summary.findViewById(R.id.txtMOM).isShown());

        detail.ivShare.performClick();
        Intent share = Screens.nextStarted(detail);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The share text gives each innings as team runs/wickets (overs ov), then the description
        // and the status line, separated by newlines.
        assertEquals("CCR 171/6 (20.0 ov)\nHHK 122/3 (15.2 ov)\nT20 - Match 4, Greenfield Oval\n"
                + "Harbor Hawks need 50 runs in 28 balls", share.getStringExtra(Intent.EXTRA_TEXT));

        detail.ivSetting.performClick();
        // Lets the settings dialog appear before its list is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        // One click on each of the first three items; the asserts below give the stored state
        // after those clicks.
        for (int i = 0; i < 3; i++) {
            items.performItemClick(items.getChildAt(i), i, i);
        }
        SharedPreferenceManager settings = new SharedPreferenceManager(app());
        assertTrue(settings.getSettingAnimation());
        assertTrue(settings.getSettingSound());
        assertFalse(settings.getSettingScreen());
    }

    @Test
    public void miniScorecardShowsTheSeriesLiveScoreRefreshesAndOpensTheLiveInnings() throws Exception {
        // Series 101 is a live match; series 103 is used at the end for a finished one.
        standIn.serve(copy(MINI, "api/series/103/mini_scorecard.json"));
        ActivityController<MiniScoreCardActivity> controller = Robolectric.buildActivity(MiniScoreCardActivity.class,
                new Intent(app(), MiniScoreCardActivity.class).putExtra("SeriesId", "101").putExtra("seriesName", "T20")).setup();
        screens.add(controller);
        MiniScoreCardActivity mini = controller.get();
        await(mini, R.id.txtScore, "122/3");
        assertEquals("T20 - Match 4, Greenfield Oval", text(mini, R.id.txtDesc));
        assertEquals("HHK", text(mini, R.id.txtCountryRun));
        assertEquals("15.2 ovs", text(mini.layoutLiveInning, R.id.txtOver));
        assertEquals("RR : 7.96", text(mini.layoutLiveInning, R.id.txtRR));
        assertEquals(1, mini.lvInnings.getCount());
        assertEquals("CCR  171/6", text(mini.lvInnings.getAdapter().getView(0, null, mini.lvInnings), R.id.txtCountry));
        assertEquals("Harbor Hawks need 50 runs in 28 balls", text(mini, R.id.txtResult));
        assertEquals("[Batsman, R, B, 4s, 6s, SR]", cells(mini.tblBattingData, 0).toString());
        assertEquals("[C. Lindqvist *, 13, 11, 1, 0, 118.18]", cells(mini.tblBattingData, 4).toString());
        assertEquals("[J. Moreau, 27, 21, 2, 2, 128.57]", cells(mini.tblBattingData, 6).toString());
        assertEquals("[1, 4]", children(mini.layoutOver).toString());
        assertEquals("U. Oyelaran 3.2-0-24-1", text(mini, R.id.txtBowler));
        assertEquals(2, mini.lvTeam.getCount());
        assertNotNull("polls while no man of the match is set", mini.mTimerTask);

        // Between these edits both a pull and a plain pause and resume must fetch the new score.
        edit(MINI, "\"runs\": \"122\"", "\"runs\": \"126\"");
        pull(mini.findViewById(R.id.scrollView));
        await(mini, R.id.txtScore, "126/3");
        edit(MINI, "\"runs\": \"126\"", "\"runs\": \"130\"");
        controller.pause().resume();
        await(mini, R.id.txtScore, "130/3");

        mini.findViewById(R.id.ivShare).performClick();
        // The share text already carries the refreshed 130/3.
        assertTrue(Screens.nextStarted(mini).getStringExtra(Intent.EXTRA_TEXT).startsWith("CCR 171/6 (20.0 ov)\nHHK 130/3"));
        mini.findViewById(R.id.ivSetting).performClick();
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());

        // the live innings is the second (innno "2"); the scorecard takes it 0-based
        mini.findViewById(R.id.layoutFullScoreCard).performClick();
        Intent full = Screens.nextStarted(mini);
        assertEquals(FullScoreActivity.class.getName(), full.getComponent().getClassName());
        // The live innings, innno 2, arrives as 1 in the intent.
        assertEquals(1, full.getIntExtra("innno", -1));
        assertEquals("101", full.getStringExtra("SeriesId"));
        assertEquals("9003", full.getStringExtra("matchId"));

        // Series 103 has its man of the match set, which is the case where no polling may start.
        MiniScoreCardActivity finished = open(MiniScoreCardActivity.class,
                new Intent(app(), MiniScoreCardActivity.class).putExtra("SeriesId", "103"));
        await(finished, R.id.txtResult, "Valley Vipers won by 4 wickets");
        assertNull("a match with its man of the match set is not polled", finished.mTimerTask);
    }

    @Test
    public void aScorecardBodyHoldingNoJsonValueIsReportedAsAnInvalidResponse() throws Exception {
        // The body is the JSON literal null: text that parses but holds no object, and it must
        // produce the invalid-response toast.
        write(LIVE + "innings_0.json", "null");
        standIn.serve(folder.getRoot());
        FullScoreActivity detail = open(FullScoreActivity.class, live().putExtra("innno", 0));
        await(() -> "Invalid response from server. Please try again later.".equals(ShadowToast.getTextOfLatestToast()));
        // The bottom tab bar stays shown after the failed load.
        assertTrue(detail.layoutBottomTab.isShown());
    }

    @Test
    public void aScorecardOrSummaryAnswerComingAfterPauseStartsNoPollingTillResume() throws Exception {
        standIn.serve(copy(LIVE + "innings_0.json", LIVE + "mini_scorecard.json"));
        ActivityController<FullScoreActivity> controller = Robolectric.buildActivity(FullScoreActivity.class,
                live().putExtra("innno", 0)).setup();
        screens.add(controller);
        FullScoreActivity detail = controller.get();
        await(detail.findViewById(R.id.fragScorecard), R.id.txtTotalScore, "Total Score : 171/6 (20.0)");
        // the user leaves while a refresh is on its way
        pull(detail.findViewById(R.id.fragScorecard));
        // The pull's answer can only be applied when the main looper next runs, and that happens
        // after this pause.
        controller.pause();
        await(() -> !detail.progress.isShowing());
        // Read by reflection, because the fragment's mTimerTask is not reachable from here.
        assertNull(timerTask(detail.scorecardFragment));
        controller.resume();
        await(() -> timerTask(detail.scorecardFragment) != null);

        // The same check is repeated for the summary fragment, which holds its own poll task.
        detail.findViewById(R.id.layoutSummary).performClick();
        await(detail.findViewById(R.id.fragSummary), R.id.txtScore, "122/3");
        pull(detail.findViewById(R.id.fragSummary));
        controller.pause();
        await(() -> !detail.progress.isShowing());
        assertNull(timerTask(detail.summaryFragment));
        controller.resume();
        await(() -> timerTask(detail.summaryFragment) != null);
    }

    @Test
    public void aMiniScorecardAnswerComingAfterPauseStartsNoPollingTillResume() throws Exception {
        standIn.serve(copy(MINI));
        ActivityController<MiniScoreCardActivity> controller = Robolectric.buildActivity(MiniScoreCardActivity.class,
                new Intent(app(), MiniScoreCardActivity.class).putExtra("SeriesId", "101")).setup();
        screens.add(controller);
        MiniScoreCardActivity mini = controller.get();
        await(mini, R.id.txtScore, "122/3");
        pull(mini.findViewById(R.id.scrollView));
        controller.pause();
        await(() -> !mini.progress.isShowing());
        assertNull(mini.mTimerTask);
        controller.resume();
        await(() -> mini.mTimerTask != null);
    }

    @Test
    public void theLiveInningsIsTheFirstLiveOneThatHasBatted() throws Exception {
        // Innings 1 is live but has not batted, innings 2 has batted and is over, and innings 3
        // and 4 have both batted and are live.
        write(MINI, body("1", "1", "1", "", "{'innno':'1','bat_team':'CCR','runs':'0','wkt':'0','batted':'0','live':'1'},"
                + "{'innno':'2','bat_team':'VVP','runs':'150','wkt':'9','batted':'1','live':'0'},"
                + "{'innno':'3','bat_team':'HHK','runs':'40','wkt':'1','batted':'1','live':'1'},"
                + "{'innno':'4','bat_team':'SST','runs':'12','wkt':'0','batted':'1','live':'1'}"));
        standIn.serve(folder.getRoot());
        MiniScoreCardActivity mini = open(MiniScoreCardActivity.class,
                new Intent(app(), MiniScoreCardActivity.class).putExtra("SeriesId", "101"));
        // Innings 3 is the first live innings that has batted, so its 40/1 heads the card.
        await(mini, R.id.txtScore, "40/1");
        assertEquals("HHK", text(mini, R.id.txtCountryRun));
        // an innings that has not batted is hidden, and only the first live one is shown
        assertEquals(1, mini.lvInnings.getCount());
        // The one listed row is innings 2, at 150/9.
        assertEquals("VVP  150/9", text(mini.lvInnings.getAdapter().getView(0, null, mini.lvInnings), R.id.txtCountry));
        mini.findViewById(R.id.layoutFullScoreCard).performClick();
        // innno 3 becomes 2 in the full-scorecard intent.
        assertEquals(2, Screens.nextStarted(mini).getIntExtra("innno", -1));
    }

    @Test
    public void aFourSixOrWicketShowsItsOverlayAndSoundOnceAndTheOverlayEnds() throws Exception {
        SharedPreferenceManager settings = new SharedPreferenceManager(app());
        // Both settings are on, so each event shows its overlay and plays its sound.
        settings.setSettingAnimation(true);
        settings.setSettingSound(true);
        List<ShadowMediaPlayer> sounds = new ArrayList<>();
        // Collects every MediaPlayer that is created, one per sound played.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        // The displayed-events list is static and shared by every screen and test, so it is
        // emptied to let this test's first four count as new.
        MiniScoreCardActivity.arrlstDisplayedEvents.clear();
        // A four as ball 2 of over 2, with both batters marked live.
        write(MINI, body("4", "2", "1", "", runs(10)));
        standIn.serve(folder.getRoot());
        ActivityController<MiniScoreCardActivity> controller = Robolectric.buildActivity(MiniScoreCardActivity.class,
                new Intent(app(), MiniScoreCardActivity.class).putExtra("SeriesId", "101")).setup();
        screens.add(controller);
        MiniScoreCardActivity mini = controller.get();
        await(mini, R.id.txtScore, "10/0");
        // two batters at the crease: still one overlay and one sound
        assertEquals(R.drawable.bg_four, overlay(mini.layoutMain));
        assertEquals(1, sounds.size());
        assertEquals(R.raw.sport, sounds.get(0).getSourceResId());
        // Four seconds on the main looper's clock are enough for the overlay to go.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("the overlay ends by itself", 0, overlay(mini.layoutMain));

        // the same ball seen again, by a refresh or a new screen, is not shown again
        write(MINI, body("4", "2", "1", "", runs(11)));
        // Still ball 2; only the runs have changed.
        controller.pause().resume();
        await(mini, R.id.txtScore, "11/0");
        // A second screen on the same intent sees ball 2 as well, but that ball is already in the
        // static list.
        MiniScoreCardActivity again = open(MiniScoreCardActivity.class, mini.getIntent());
        await(again, R.id.txtScore, "11/0");
        assertEquals(0, overlay(mini.layoutMain) + overlay(again.layoutMain));
        assertEquals(1, sounds.size());

        // a boundary with no live batter plays nothing; a six and a wicket do
        write(MINI, body("6", "3", "0", "", runs(12)));
        // Ball 3 is a six while no batter is live, so nothing is shown or played.
        pull(mini.findViewById(R.id.scrollView));
        await(mini, R.id.txtScore, "12/0");
        assertEquals(0, overlay(mini.layoutMain));
        // Ball 4 is a six with live batters, and it shows the six overlay.
        write(MINI, body("6", "4", "1", "", runs(12)));
        pull(mini.findViewById(R.id.scrollView));
        await(() -> overlay(mini.layoutMain) == R.drawable.bg_six);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The wicket shows even with batLive 0, unlike the six at ball 3.
        write(MINI, body("1W", "5", "0", "", runs(12)));
        pull(mini.findViewById(R.id.scrollView));
        await(() -> overlay(mini.layoutMain) == R.drawable.bg_wicket);
        // Three sounds so far: the four, the six and the wicket.
        assertEquals(3, sounds.size());

        // the summary shows its own overlay; none shows once the man of the match is set
        write(LIVE + "mini_scorecard.json", body("4", "5", "1", "", runs(12)));
        // Both the summary and this scorecard read match 9003's files, so the innings file is
        // copied next to the mini scorecard written above, which has a four at ball 5 of over 2.
        copy(LIVE + "innings_0.json");
        FullScoreActivity detail = open(FullScoreActivity.class, live().putExtra("innno", 0));
        detail.findViewById(R.id.layoutSummary).performClick();
        View summary = detail.findViewById(R.id.fragSummary);
        await(() -> overlay(summary.findViewById(R.id.layoutMain)) == R.drawable.bg_four);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // With m_o_m set, a four at ball 6 brings neither an overlay nor a sound.
        write(MINI, body("4", "6", "1", "D. Mensah", runs(14)));
        pull(mini.findViewById(R.id.scrollView));
        await(mini, R.id.txtScore, "14/0");
        assertEquals(0, overlay(mini.layoutMain));
        // Four sounds in all: the mini card's four, six and wicket, plus the summary's four.
        assertEquals(4, sounds.size());
    }

    /** One live innings with these runs. */
    private static String runs(int runs) {
        return "{'innno':'1','bat_team':'HHK','runs':'" + runs + "','wkt':'0','batted':'1','live':'1'}";
    }

    /** A mini scorecard body: this over ends with lastBall (ball ballNumber of over 2), two batters. */
    private static String body(String lastBall, String ballNumber, String batLive, String mom, String innings) {
        // The body is written with single quotes so it stays readable; replace turns every one of
        // them into a double quote, which makes it JSON.
        return ("{'s_id':'583','m_id':'6308','m_r':'','toss':'','bowl_name':'','desc':'T20','m_o_m':'" + mom + "',"
                + "'in':[" + innings + "],"
                + "'bat':[{'player_name':'A. Rivera','r':'6','live':'" + batLive + "'},"
                + "{'player_name':'B. Okafor','r':'4','live':'" + batLive + "'}],"
                + "'overs':[[{'over_number':'2','ball_number':'1','ball':'0','extras':''},"
                + "{'over_number':'2','ball_number':'" + ballNumber + "','ball':'" + lastBall + "','extras':''}]]}")
                .replace('\'', '"');
    }

    /** The background resource of the one overlay shown in the layout, 0 if none; fails on more. */
    private static int overlay(ViewGroup layout) {
        // found stays 0 until a shown overlay is met, and a second shown overlay fails the
        // assertion.
        int found = 0;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof GifImageView && child.isShown()) {
                assertEquals("one overlay", 0, found);
                found = shadowOf(child.getBackground()).getCreatedFromResId();
            }
        }
        return found;
    }

    /** The poll task a screen or fragment holds, null while it does not poll. */
    private static Object timerTask(Object screen) {
        try {
            // getDeclaredField only searches the runtime class itself, so the field must be
            // declared there and not inherited; a missing field fails the test.
            Field task = screen.getClass().getDeclaredField("mTimerTask");
            task.setAccessible(true);
            return task.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent live() {
        return new Intent(app(), FullScoreActivity.class).putExtra("SeriesId", "101").putExtra("matchId", "9003");
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Copies example data files into the test's data folder, which it returns. */
    private File copy(String... paths) throws Exception {
        for (String path : paths) {
            Path to = folder.getRoot().toPath().resolve(path);
            Files.createDirectories(to.getParent());
            // REPLACE_EXISTING lets a copy overwrite a file that is already in the folder.
            Files.copy(new File("stubs/data", path).toPath(), to, StandardCopyOption.REPLACE_EXISTING);
        }
        return folder.getRoot();
    }

    private void write(String path, String body) throws Exception {
        Path to = folder.getRoot().toPath().resolve(path);
        Files.createDirectories(to.getParent());
        Files.write(to, body.getBytes(UTF_8));
    }

    private void edit(String path, String from, String to) throws Exception {
        String body = new String(Files.readAllBytes(folder.getRoot().toPath().resolve(path)), UTF_8);
        // Fails when the text to replace is missing, so an edit that would change nothing cannot
        // pass unnoticed.
        assertTrue(body.contains(from));
        write(path, body.replace(from, to));
    }

    /** Pulls to refresh the swipe container holding (or being) the view. */
    private static void pull(View view) throws Exception {
        // Walks to the SwipeRefreshLayout: a descendant with id swipeContainer if there is one,
        // otherwise the parent, until the view itself is one.
        while (!(view instanceof SwipeRefreshLayout)) {
            view = view instanceof ViewGroup && ((ViewGroup) view).findViewById(R.id.swipeContainer) != null
                    ? ((ViewGroup) view).findViewById(R.id.swipeContainer) : (View) view.getParent();
        }
        // setRefreshing does not call the listener, so the private mListener is read and called
        // directly, as a user's pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
    }

    private static void await(java.util.function.BooleanSupplier condition) {
        Screens.waitUntil(condition);
    }

    private static void await(Object root, int id, String expected) {
        Screens.waitUntil(() -> expected.equals(text(root, id)));
    }

    private static String text(Object root, int id) {
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        // A missing view gives null, which await treats as not yet equal to the expected text.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    private static List<String> cells(TableLayout table, int row) {
        return children((TableRow) table.getChildAt(row));
    }

    private static List<String> children(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            // Only TextView children count, so images or nested layouts do not shift the list.
            if (group.getChildAt(i) instanceof TextView) {
                texts.add(((TextView) group.getChildAt(i)).getText().toString());
            }
        }
        return texts;
    }
}
