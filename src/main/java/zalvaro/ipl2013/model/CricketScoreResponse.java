/*
 * Models the live, past and upcoming lists as nested classes: Match holds the fields all three
 * share, and Live adds Inning1 and Inning2 score objects. All inner classes are non-static, so
 * each entry is tied to an enclosing response and each innings to an enclosing Live. Data enters
 * through the setters or Gson and leaves through the getters; nothing here validates, converts or
 * copies values.
 */
package zalvaro.ipl2013.model;

import java.util.ArrayList;

/**
 * Mutable holder for the live, past and upcoming match lists. Every scalar is a String and is
 * never checked. A list stays null when its section was absent. The whole object is stored as
 * JSON with Gson and read back, so it only holds plain fields.
 */
public class CricketScoreResponse {
    /**
     * Entries of the live section; each may carry up to two innings objects, and either may be
     * null.
     */
    private ArrayList<Live> live;
    private ArrayList<Past> past;
    /**
     * Reads as 0 until it is set, while the lists read as null.
     */
    private int responseCode;
    private ArrayList<Upcoming> upcoming;

    /**
     * What a live, past and upcoming entry have in common. Gson writes and reads these fields in
     * each entry's own JSON object.
     */
    public abstract class Match {
        /**
         * Package-private, so classes in this package can read and write them directly as well as
         * through the accessors.
         */
        String date;
        String match_type;
        String result;
        /**
         * The only identifier an Upcoming entry has; Live and Past also keep a match_id of their
         * own.
         */
        String s_id;
        String stadium;
        String team1_sname;
        String team2_sname;

        public String getDate() {
            return this.date;
        }

        public String getMatch_type() {
            return this.match_type;
        }

        public String getResult() {
            return this.result;
        }

        public String getS_id() {
            return this.s_id;
        }

        public String getStadium() {
            return this.stadium;
        }

        public String getTeam1_sname() {
            return this.team1_sname;
        }

        public String getTeam2_sname() {
            return this.team2_sname;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setMatch_type(String match_type) {
            this.match_type = match_type;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public void setS_id(String s_id) {
            this.s_id = s_id;
        }

        public void setStadium(String stadium) {
            this.stadium = stadium;
        }

        public void setTeam1_sname(String team1_sname) {
            this.team1_sname = team1_sname;
        }

        public void setTeam2_sname(String team2_sname) {
            this.team2_sname = team2_sname;
        }
    }

    /**
     * This is a non-static inner class, so creating one outside this class needs an enclosing
     * instance, e.g. response.new Live().
     */
    public class Live extends Match {
        /**
         * Null when the entry has no first-innings data, so callers must check it before reading
         * its fields.
         */
        private Inning1 inning1;
        private Inning2 inning2;
        String match_id;

        public Live() {
        }

        /**
         * Non-static as well, so it needs an enclosing Live, e.g. live.new Inning1().
         */
        public class Inning1 {
            /**
             * Each value is kept as raw text; nothing here parses or combines them.
             */
            String o;
            String r;
            /**
             * Has a setter but no getter, so outside this package it can be written but not read.
             */
            String team;
            String w;

            public Inning1() {
            }

            public String getO() {
                return this.o;
            }

            public String getR() {
                return this.r;
            }

            public String getW() {
                return this.w;
            }

            public void setO(String o) {
                this.o = o;
            }

            public void setR(String r) {
                this.r = r;
            }

            public void setTeam(String team) {
                this.team = team;
            }

            public void setW(String w) {
                this.w = w;
            }
        }

        /**
         * Same shape as Inning1 and also bound to an enclosing Live.
         */
        public class Inning2 extends Inning1 {
            public Inning2() {
            }
        }

        public Inning1 getInning1() {
            return this.inning1;
        }

        public Inning2 getInning2() {
            return this.inning2;
        }

        public String getMatch_id() {
            return this.match_id;
        }

        public void setInning1(Inning1 inning1) {
            this.inning1 = inning1;
        }

        /**
         * Takes an Inning2 specifically, so a plain Inning1 cannot be stored here although both
         * have the same fields.
         */
        public void setInning2(Inning2 inning2) {
            this.inning2 = inning2;
        }

        public void setMatch_id(String match_id) {
            this.match_id = match_id;
        }
    }

    /**
     * Non-static, so it needs an enclosing CricketScoreResponse, e.g. response.new Past().
     */
    public class Past extends Match {
        String day;
        /**
         * Stays null until set; nothing here checks that a past entry has one.
         */
        String match_id;
        String time;

        public Past() {
        }

        public String getDay() {
            return this.day;
        }

        public String getMatch_id() {
            return this.match_id;
        }

        public String getTime() {
            return this.time;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setMatch_id(String match_id) {
            this.match_id = match_id;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * Non-static like the others. Upcoming entries carry no match_id, only s_id.
     */
    public class Upcoming extends Match {
        /**
         * Same day and time fields as Past, but declared separately, so the two classes share no
         * type for them.
         */
        String day;
        String time;

        public Upcoming() {
        }

        public String getDay() {
            return this.day;
        }

        public String getTime() {
            return this.time;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * Returns the stored list itself, not a copy. Null when the "live" section was absent.
     */
    public ArrayList<Live> getLive() {
        return this.live;
    }

    /**
     * Like getLive, returns the stored list itself, or null when the section was absent.
     */
    public ArrayList<Past> getPast() {
        return this.past;
    }

    public int getResponseCode() {
        return this.responseCode;
    }

    public ArrayList<Upcoming> getUpcoming() {
        return this.upcoming;
    }

    /**
     * Stores the given reference without copying, so later changes the caller makes to the list
     * show through getLive; the same holds for setPast and setUpcoming.
     */
    public void setLive(ArrayList<Live> live) {
        this.live = live;
    }

    public void setPast(ArrayList<Past> past) {
        this.past = past;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setUpcoming(ArrayList<Upcoming> upcoming) {
        this.upcoming = upcoming;
    }
}
