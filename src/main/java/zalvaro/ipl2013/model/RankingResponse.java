/*
 * Holds one ranking table as rows of name, number and image text, plus a response code; rows are
 * non-static inner objects tied to this response.
 */
package zalvaro.ipl2013.model;

import java.util.ArrayList;

/**
 * Mutable holder for one ranking table. The list reads as null until it is set.
 */
public class RankingResponse {
    private ArrayList<Ranking> arrlstRanking;
    private int responseCode;

    /**
     * This is a non-static inner class, so creating one outside this class needs an enclosing
     * instance, e.g. response.new Ranking().
     */
    public class Ranking {
        /**
         * A flag file name for teams, a photo file name for players.
         */
        String image;
        String name;
        /**
         * Raw text, not parsed here, so comparing two values as strings would order "10" before
         * "9".
         */
        String number;

        public Ranking() {
        }

        public String getImage() {
            return this.image;
        }

        public String getName() {
            return this.name;
        }

        public String getNumber() {
            return this.number;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<Ranking> getArrlstRanking() {
        return this.arrlstRanking;
    }

    public int getResponseCode() {
        return this.responseCode;
    }

    /**
     * Stores the list as given, without copying; later changes by the caller show through
     * getArrlstRanking.
     */
    public void setArrlstRanking(ArrayList<Ranking> arrlstRanking) {
        this.arrlstRanking = arrlstRanking;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }
}
