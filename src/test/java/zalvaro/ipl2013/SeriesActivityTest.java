/*
 * Checks SeriesActivity's three sections against the example data, and the intent a recent row
 * sends to SeriesMenuActivity. It also checks the order cache then server: the cached list is
 * shown at create, then the server's list replaces it and is written back to select_series.txt.
 * Folders of series the server no longer lists are deleted, while folders of listed series stay.
 */
package zalvaro.ipl2013;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zalvaro.ipl2013.utils.Common;

@RunWith(RobolectricTestRunner.class)
public class SeriesActivityTest {

    @Rule
    public final Screens.StandIn exampleData = Screens.exampleData();

    /**
     * Builds a fresh row view from the adapter, not a laid-out child, so it works before any
     * layout pass.
     */
    private static String title(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tvSeriesTitle)).getText().toString();
    }

    @Test
    public void listsTheSectionsAndARowOpensTheSeriesHub() {
        SeriesActivity screen = Robolectric.buildActivity(SeriesActivity.class).setup().get();
        // The recent list's adapter is the signal used here that the server's answer has been
        // applied.
        Screens.waitUntil(() -> screen.lvRecent.getAdapter() != null);

        assertEquals("Fictional Premier T20 2026", title(screen.lvOngoing, 0));
        assertEquals("Harbor Cup Test Series 2030", title(screen.lvUpcoming, 0));
        assertEquals("Valley ODI Trophy 2026", title(screen.lvRecent, 0));

        // performItemClick needs a real laid-out child view, hence the second wait.
        Screens.waitUntil(() -> screen.lvRecent.getChildCount() > 0);
        screen.lvRecent.performItemClick(screen.lvRecent.getChildAt(0), 0, 0);
        Intent hub = Screens.nextStarted(screen);
        assertEquals(SeriesMenuActivity.class.getName(), hub.getComponent().getClassName());
        // The first recent series in the example data has id 103. Its category and name travel
        // with it.
        assertEquals("103", hub.getStringExtra("SeriesId"));
        assertEquals("recent", hub.getStringExtra("seriesCategory"));
        assertEquals("Valley ODI Trophy 2026", hub.getStringExtra("seriesName"));
    }

    @Test
    public void showsTheCacheFirstThenTheServerListAndDropsFoldersOfSeriesNoLongerListed() {
        Context app = RuntimeEnvironment.getApplication();
        // Series 101 (encoded 583) stays listed, series 777 (encoded 159) is gone from the server's list.
        Common.writeToFile(app, "select_series.txt", "_success__583;Cached Cup;1|159;Gone Cup;1");
        Common.writeToFile(app, "101/101_schedule.txt", "kept");
        Common.writeToFile(app, "777/777_schedule.txt", "stale");

        SeriesActivity screen = Robolectric.buildActivity(SeriesActivity.class).create().get();
        // Only create has run, so these titles come from the cached file.
        assertEquals("Cached Cup", title(screen.lvOngoing, 0));
        assertEquals("Gone Cup", title(screen.lvOngoing, 1));
        // The cached list holds no upcoming series, so that section shows its empty message.
        assertEquals("no record found", ((TextView) screen.findViewById(R.id.tvDisplayMessageUpcoming)).getText().toString());

        Screens.waitUntil(() -> screen.lvRecent.getAdapter() != null);
        assertEquals("Fictional Premier T20 2026", title(screen.lvOngoing, 0));
        // Cached entries are replaced, not merged: only the server's single ongoing series
        // remains.
        assertEquals(1, screen.lvOngoing.getAdapter().getCount());
        assertTrue(Common.readFromFile(app, "select_series.txt").contains("Valley ODI Trophy 2026"));
        assertTrue(new File(app.getFilesDir(), "101").exists());
        assertFalse(new File(app.getFilesDir(), "777").exists());
    }
}
