/*
 * Opens the series hub's tiles the way a user would, through SeriesMenuActivity, and checks each
 * screen against series 101 of the example data. It covers the statistics tables, the past matches
 * list, the point table page and the offline case. open builds the hub, taps a tile and builds
 * whatever activity the started intent names, and rows then reads the finished TableLayout.
 * Statistics bodies are read from stubs/data to work out the expected row count and first row, and
 * each body must also appear in the per-series cache file afterwards.
 */
package zalvaro.ipl2013;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;


import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import zalvaro.ipl2013.utils.Common;

/** The series hub's statistics, past matches and point table tiles, against the example data (series 101). */
@RunWith(RobolectricTestRunner.class)
public class SeriesScreensTest {

    /**
     * The offline test also uses this rule's server to make requests fail.
     */
    @Rule
    public final Screens.StandIn standIn = Screens.exampleData();



    /** Taps a tile of SeriesMenuActivity for series 101 and starts the screen it opens. */
    private static Activity open(int tile) {
        // The hub gets the same three extras a series row gives it.
        Intent hub = new Intent(RuntimeEnvironment.getApplication(), SeriesMenuActivity.class)
                .putExtra("SeriesId", "101").putExtra("seriesCategory", "ongoing")
                .putExtra("seriesName", "Fictional Premier T20 2026");
        Activity menu = Robolectric.buildActivity(SeriesMenuActivity.class, hub).setup().get();
        menu.findViewById(tile).performClick();
        Intent next = Screens.nextStarted(menu);
        try {
            // The activity class is loaded by the name in the intent. A class that cannot be found
            // fails the test as an AssertionError.
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The table's rows (dividers left out), each as its cells, once the table is built. */
    private static List<List<TextView>> rows(Activity screen) {
        TableLayout table = screen.findViewById(R.id.tblCommonScore);
        // The header alone is one child, so more than one child means body rows have been added. A
        // "No Data" table still counts: its header plus the message row.
        Screens.waitUntil(() -> table.getChildCount() > 1);
        List<List<TextView>> rows = new ArrayList<>();
        for (int r = 0; r < table.getChildCount(); r++) {
            TableRow row = (TableRow) table.getChildAt(r);
            // Divider rows are skipped because their first child is not a TextView.
            if (row.getChildAt(0) instanceof TextView) {
                List<TextView> cells = new ArrayList<>();
                for (int c = 0; c < row.getChildCount(); c++) {
                    cells.add((TextView) row.getChildAt(c));
                }
                rows.add(cells);
            }
        }
        return rows;
    }

    private static String[] texts(List<TextView> cells) {
        // Cells are trimmed because they may carry padding spaces around the text.
        return cells.stream().map(c -> c.getText().toString().trim()).toArray(String[]::new);
    }

    @Test
    public void eachStatisticsTileShowsItsTableAndCachesItPerSeries() throws Exception {
        int[] tiles = {R.id.layoutSuperSix, R.id.layoutMostMoMs, R.id.layoutMostRuns, R.id.layoutMostWickets,
                R.id.layoutHighestRuns, R.id.layoutBestWickets, R.id.layoutMostHundreds, R.id.layoutMostFifties};
        String[] titles = {"Super Six", "Most MoMs", "Most Runs", "Most Wickets", "In Highest Runs",
                "In Best Wickets", "Most Hundreds", "Most Fifties"};
        String[] bodies = {"super_six", "most_moms", "most_runs", "most_wickets", "in_highest_runs",
                "in_best_wickets", "most_hundreds", "most_fifties"};
        int[] headers = {R.array.super_six, R.array.most_moms, R.array.most_runs, R.array.most_wickets,
                R.array.in_highest_runs, R.array.in_best_wickets, R.array.most_hundreds, R.array.most_fifties};
        // For each tile, the index of the cell expected in bold in the first data row, for example
        // column 3 for Most Runs.
        int[] boldColumn = {6, 2, 3, 5, 2, 2, 6, 5};
        for (int t = 0; t < tiles.length; t++) {
            Activity screen = open(tiles[t]);
            assertEquals(titles[t], ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
            List<List<TextView>> rows = rows(screen);
            assertArrayEquals(screen.getResources().getStringArray(headers[t]), texts(rows.get(0)));

            String body = new String(Files.readAllBytes(new File("stubs/data/api/series/101/" + bodies[t] + ".json").toPath()));
            // The cache name follows the body name, except that "hundreds" becomes "hundreads", so
            // most_hundreds is cached as 101/101_most_hundreads.txt.
            String cache = "101/101_" + bodies[t].replace("hundreds", "hundreads") + ".txt";
            assertEquals(body, Common.readFromFile(screen, cache));
            JSONArray records = new JSONArray(body);
            // A body whose first record has "_success__" false yields the header plus one "No
            // Data" row.
            if (!records.getJSONObject(0).getBoolean("_success__")) {
                assertEquals(2, rows.size());
                assertEquals("No Data", String.join("", texts(rows.get(1))));
                continue;
            }
            // The table has the header plus one row per record, so five records give six rows.
            assertEquals(records.length() + 1, rows.size());
            List<TextView> first = rows.get(1);
            assertEquals("1", first.get(0).getText().toString().trim());
            // The "p" field is the player name followed by the team in parentheses. The span
            // checked below runs from the "(" to the end.
            String player = records.getJSONObject(0).getString("p");
            assertEquals(player, first.get(1).getText().toString());
            // The team part "(TEAM)" is coloured light red.
            Spanned name = (Spanned) first.get(1).getText();
            ForegroundColorSpan team = name.getSpans(0, name.length(), ForegroundColorSpan.class)[0];
            assertEquals(player.substring(player.indexOf('(')),
                    name.subSequence(name.getSpanStart(team), name.getSpanEnd(team)).toString().trim());
            assertEquals(screen.getColor(R.color.light_red), team.getForegroundColor());
            // Typeface.DEFAULT_BOLD is a shared instance, so an identity comparison is enough.
            assertEquals(Typeface.DEFAULT_BOLD, first.get(boldColumn[t]).getTypeface());
        }
    }

    @Test
    public void pastMatchesListsTheSeriesMatchesAndARowOpensItsScorecard() {
        Activity screen = open(R.id.layoutPastMatches);
        ListView list = screen.findViewById(R.id.lvPastMatches);
        // Series 101 has two past matches in the example data.
        Screens.waitUntil(() -> list.getCount() == 2);
        // The ListView has no real layout here, so populateItems creates its children before
        // getChildAt is used.
        shadowOf(list).populateItems();
        assertEquals("Match 2: Summit Stags vs Coastal Cranes", text(list.getChildAt(0), R.id.txtHeading));
        // Each team's score and overs are on their own lines, with the team shown by its short
        // code.
        assertEquals("SST 151/7\n20.0 ov\nCCR 152/5\n19.1 ov", text(list.getChildAt(0), R.id.txtScore));
        assertEquals("Harbor Hawks won by 12 runs", text(list.getChildAt(1), R.id.txtResult));

        // The first row is match 9002, which opens FullScoreActivity as a past match.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Intent scorecard = shadowOf(screen).getNextStartedActivity();
        assertEquals(FullScoreActivity.class.getName(), scorecard.getComponent().getClassName());
        assertTrue(scorecard.getBooleanExtra("isPastMatch", false));
        assertEquals("101", scorecard.getStringExtra("SeriesId"));
        assertEquals("9002", scorecard.getStringExtra("matchId"));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pointTableShowsTheSeriesPageTheStandInServes() throws Exception {
        Activity screen = open(R.id.layoutPointTable);
        assertEquals("Fictional Premier T20 2026", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        // The WebView shadow only records the address and fetches nothing, so the test reads the
        // page itself below.
        String page = shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:18080/api/series/101/point_table.html", page);
        try (Scanner body = new Scanner(new URL(page).openStream(), "UTF-8")) {
            // The "\A" delimiter makes the Scanner return the whole body as one token.
            assertTrue(body.useDelimiter("\\A").next().contains("<td>Harbor Hawks</td>"));
        }
    }

    @Test
    public void offlineTheScreensShowWhatTheyCachedOnline() {
        // The first visits run online and fill the super six and past matches caches.
        rows(open(R.id.layoutSuperSix));
        ListView online = open(R.id.layoutPastMatches).findViewById(R.id.lvPastMatches);
        Screens.waitUntil(() -> online.getCount() == 2);
        // Offline: no connected network, and a request that is made anyway fails.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the offline state the screens check before requesting.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Every /api/ request is closed with no response, so a request made anyway fails.
        standIn.server.createContext("/api/", exchange -> exchange.close());

        Activity superSix = open(R.id.layoutSuperSix);
        List<List<TextView>> rows = rows(superSix);
        // The cached super six table returns: the header plus five player rows.
        assertEquals(6, rows.size());
        assertEquals("A. Rivera (HHK)", rows.get(1).get(1).getText().toString());
        // The table comes from the cache, yet the connection error dialog is still shown.
        Screens.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(superSix.getString(R.string.CONNECTION_ERROR_MSG),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ListView list = open(R.id.layoutPastMatches).findViewById(R.id.lvPastMatches);
        // The past matches list also comes back from its cache with both rows.
        Screens.waitUntil(() -> list.getCount() == 2);
    }
}
