/*
 * Robolectric tests of the success flag shared by CommonScoreListManager and PastMatchesManager: a
 * JSON array body counts only when its element 0 has "_success__" set to true, and anything else
 * gives code 3. The past-matches test also shows that element 0 is read as a match, and that a
 * flagged body gives code 2 when an entry has no "i" list.
 */
package zalvaro.ipl2013.business;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zalvaro.ipl2013.model.PastMatchesResponse;

/** A statistics list or past-matches body counts only when its element 0 carries "_success__": true. */
@RunWith(RobolectricTestRunner.class)
public class SuccessFlagTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void statisticsListKeepsTheBodyOnlyWhenElementZeroIsFlagged() {
        CommonScoreListManager manager = new CommonScoreListManager(context, "101");
        String body = "[{\"_success__\":true,\"p\":\"A. Rivera (HHK)\",\"mom\":\"1\"}]";
        assertEquals(1, manager.parseGetCommonScoreList(body).getResponseCode());
        // On success getResponseJson returns the body string unchanged.
        assertEquals(body, manager.parseGetCommonScoreList(body).getResponseJson());
        // The first case puts the flag on element 1, which shows that only element 0 is checked;
        // the input is the assertion message, so a failure names its case.
        for (String noData : new String[] {"[{\"p\":\"A\"},{\"_success__\":true}]", "[{\"_success__\":false}]",
                "[]", "not json", ""}) {
            assertEquals(noData, 3, manager.parseGetCommonScoreList(noData).getResponseCode());
        }
    }

    @Test
    public void pastMatchesReadElementZeroAsAMatchTooAndNeedEveryScoreList() {
        PastMatchesManager manager = new PastMatchesManager(context, "101");
        // Keys as the assertions read them: h is the heading, m the match id, i the scores and w
        // the result.
        PastMatchesResponse response = manager.parseGetPastMatches("[{\"_success__\":true,\"h\":\"Match 2\",\"m\":\"6307\","
                + "\"i\":[\"SST 151/7\"]},{\"h\":\"Match 1\",\"w\":\"HHK won\",\"m\":\"6306\",\"i\":[]}]");
        assertEquals(1, response.getResponseCode());
        assertEquals(2, response.getArrlstPastMatches().size());
        PastMatchesResponse.PastMatches first = response.getArrlstPastMatches().get(0);
        assertEquals("Match 2", first.getHeading());
        assertEquals("9002", first.getMatch_id());
        assertEquals(Arrays.asList("SST 151/7"), first.getScores());
        assertEquals("HHK won", response.getArrlstPastMatches().get(1).getResult());

        assertEquals(3, manager.parseGetPastMatches("[{\"h\":\"Match 1\",\"i\":[]},{\"_success__\":true}]").getResponseCode());
        assertEquals(3, manager.parseGetPastMatches("[{\"_success__\":false}]").getResponseCode());
        // An empty "i" list passes, as in the second entry of the first body, but a missing one is
        // a parse error.
        assertEquals(2, manager.parseGetPastMatches("[{\"_success__\":true,\"h\":\"Match 1\"}]").getResponseCode());
    }
}
