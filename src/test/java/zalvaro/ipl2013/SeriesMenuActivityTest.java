/*
 * Taps each of SeriesMenuActivity's twelve tiles and checks the intent it starts. Three parallel
 * arrays give, by index, the tile, the activity it opens and the expected CommonScoreList extra.
 * Every tile passes the series id and name. Only the schedule tile at index 0 also passes the
 * category, and the eight statistics tiles share CommonScoreListActivity, told apart by the list
 * title.
 */
package zalvaro.ipl2013;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeriesMenuActivityTest {

    @Test
    public void eachTileOpensItsScreenWithTheSeries() {
        Intent start = new Intent().putExtra("SeriesId", "101").putExtra("seriesCategory", "ongoing")
                .putExtra("seriesName", "Fictional Premier T20 2026");
        SeriesMenuActivity hub = Robolectric.buildActivity(SeriesMenuActivity.class, start).setup().get();
        assertEquals("Fictional Premier T20 2026", ((TextView) hub.findViewById(R.id.tvSeries)).getText().toString());

        // tiles, screens and lists are read with the same index, so they must keep the same length
        // and order.
        int[] tiles = {R.id.layoutSchedule, R.id.layoutSuperSix, R.id.layoutMostMoMs, R.id.layoutMostRuns,
                R.id.layoutMostWickets, R.id.layoutHighestRuns, R.id.layoutBestWickets, R.id.layoutMostHundreds,
                R.id.layoutMostFifties, R.id.layoutViewScore, R.id.layoutPastMatches, R.id.layoutPointTable};
        Class<?>[] screens = {ScheduleActivity.class, CommonScoreListActivity.class, CommonScoreListActivity.class,
                CommonScoreListActivity.class, CommonScoreListActivity.class, CommonScoreListActivity.class,
                CommonScoreListActivity.class, CommonScoreListActivity.class, CommonScoreListActivity.class,
                MiniScoreCardActivity.class, PastMatchesActivity.class, PointTableActivity.class};
        String[] lists = {null, "Super Six", "Most MoMs", "Most Runs", "Most Wickets", "In Highest Runs",
                "In Best Wickets", "Most Hundreds", "Most Fifties", null, null, null};
        for (int i = 0; i < tiles.length; i++) {
            hub.findViewById(tiles[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only its own
            // tile's intent.
            Intent next = Screens.nextStarted(hub);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("101", next.getStringExtra("SeriesId"));
            assertEquals("Fictional Premier T20 2026", next.getStringExtra("seriesName"));
            // A null here means the tile must not set the list title at all.
            assertEquals(lists[i], next.getStringExtra("CommonScoreList"));
            assertEquals(i == 0 ? "ongoing" : null, next.getStringExtra("seriesCategory"));
        }
    }
}
