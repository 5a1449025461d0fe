/*
 * Carries one series' past matches: each PastMatches entry has a heading, result, match id and
 * per-innings score texts, and the response code tells callers whether the list is usable.
 * PastMatchesActivity appends the list to its own and reads match_id when a row is tapped.
 */
package zalvaro.ipl2013.model;

import java.util.ArrayList;

/**
 * Mutable holder for the past matches of a series. The list reads as null until it is set.
 */
public class PastMatchesResponse {
    private ArrayList<PastMatches> arrlstPastMatches;
    private int responseCode;

    /**
     * This is a non-static inner class, so creating one outside this class needs an enclosing
     * instance, e.g. response.new PastMatches().
     */
    public class PastMatches {
        String heading;
        /**
         * Passed on as the "matchId" extra when a row is tapped; a null here becomes a null extra.
         */
        String match_id;
        String result;
        /**
         * One text per innings, in the order received.
         */
        private ArrayList<String> scores;

        public PastMatches() {
        }

        public String getHeading() {
            return this.heading;
        }

        public String getMatch_id() {
            return this.match_id;
        }

        public String getResult() {
            return this.result;
        }

        /**
         * Returns the list itself, or null when it was never set.
         */
        public ArrayList<String> getScores() {
            return this.scores;
        }

        public void setHeading(String heading) {
            this.heading = heading;
        }

        public void setMatch_id(String match_id) {
            this.match_id = match_id;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public void setScores(ArrayList<String> scores) {
            this.scores = scores;
        }
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<PastMatches> getArrlstPastMatches() {
        return this.arrlstPastMatches;
    }

    public int getResponseCode() {
        return this.responseCode;
    }

    /**
     * Must be non-null whenever the response code is 1, because PastMatchesActivity then calls
     * addAll on it.
     */
    public void setArrlstPastMatches(ArrayList<PastMatches> arrlstPastMatches) {
        this.arrlstPastMatches = arrlstPastMatches;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }
}
