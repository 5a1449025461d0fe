/*
 * Robolectric tests that feed hand-built JSON bodies to CricketScoreManager.parseGetCricketScore
 * and check the response code and the parsed fields. The codes seen here are 1 for a parsed body,
 * 2 when a live entry has no innings and 3 when the body is empty or holds no lists. The manager
 * needs an Android Context, which Robolectric's application supplies.
 */
package zalvaro.ipl2013.business;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zalvaro.ipl2013.model.CricketScoreResponse;

@RunWith(RobolectricTestRunner.class)
public class CricketScoreManagerTest {

    // Series 101 and match 9001, encoded with Constant.DK.SI and DK.MI.
    private static final String LIVE = "{\"match_id\":\"6306\",\"s_id\":\"583\",\"team1_sname\":\"HHK\","
            + "\"team2_sname\":\"VVP\",\"stadium\":\"Greenfield Oval\",\"date\":\"Dec 15\",\"result\":\"\","
            + "\"match_type\":\"T20\",\"inning1\":{\"team\":\"HHK\",\"r\":\"168\",\"w\":\"6\",\"o\":\"20.0\"},"
            + "\"inning2\":{\"team\":\"VVP\",\"r\":\"40\",\"w\":\"1\",\"o\":\"5.0\"}}";

    private final CricketScoreManager manager = new CricketScoreManager(RuntimeEnvironment.getApplication());

    @Test
    public void parsesLivePastAndUpcomingWithDecodedIds() {
        // Past and upcoming entries leave out most keys, yet the code is still 1, so only live
        // entries must be complete.
        CricketScoreResponse response = manager.parseGetCricketScore("{\"live\":[" + LIVE + "],"
                + "\"past\":[{\"match_id\":\"6306\",\"s_id\":\"583\",\"team1_sname\":\"SST\",\"team2_sname\":\"CCR\","
                + "\"result\":\"CCR won\"}],\"upcoming\":[{\"s_id\":\"583\",\"team1_sname\":\"HHK\",\"team2_sname\":\"CCR\"}]}");

        assertEquals(1, response.getResponseCode());
        CricketScoreResponse.Live live = response.getLive().get(0);
        // The ids come back decoded, not as the raw 6306 and 583 that the body carries.
        assertEquals("9001", live.getMatch_id());
        assertEquals("101", live.getS_id());
        assertEquals("168", live.getInning1().getR());
        assertEquals("1", live.getInning2().getW());
        assertEquals("CCR won", response.getPast().get(0).getResult());
        assertEquals("HHK", response.getUpcoming().get(0).getTeam1_sname());
    }

    @Test
    public void liveEntryWithoutInningIsAParseErrorAndEmptyBodyIsNoData() {
        // The greedy .* runs from ,"inning1" to the final }} of LIVE, so both innings are cut and
        // the object closes right after match_type.
        String noInning = LIVE.replaceAll(",\"inning1\".*\\}\\}$", "}");
        assertEquals(2, manager.parseGetCricketScore("{\"live\":[" + noInning + "]}").getResponseCode());
        // An empty string and an object with no live, past or upcoming key both count as no data,
        // not as a parse error.
        assertEquals(3, manager.parseGetCricketScore("").getResponseCode());
        assertEquals(3, manager.parseGetCricketScore("{}").getResponseCode());
    }
}
