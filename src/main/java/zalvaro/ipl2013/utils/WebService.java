/*
 * Builds Integer arrays by joining arrays held as static fields of Wus, and holds the string
 * constants used as JSON response keys. The getters return a Wus array as it is. Most builders
 * copy rM() first, then bF(), then one more Wus array into a new array sized to fit all three.
 * ssu() and usl() leave out bF() and join only rM() and one more array. The class keeps no mutable
 * state: each builder call reads the Wus fields again and allocates a new result, and the nested
 * ResponseParameter classes contain only constants.
 */
package zalvaro.ipl2013.utils;

public class WebService {
   

    public static final int CallMethod = 1;

   



    /**
     * Returns the Wus.md array itself, not a copy, because Java returns the reference. A caller
     * that writes into it changes the leading block that every builder below copies in.
     */
    public static Integer[] rM(){

        return Wus.md;
    }

    /**
     * Returns Wus.mc as it is. The three-part builders place its elements right after those of
     * rM(), so rM().length is the index where this block starts and bF().length decides where the
     * last block starts.
     */
    public static Integer[] bF(){

        return Wus.mc;
    }

    /**
     * Joins rM() and Wus.sh, without bF(). If rM() has 3 elements and Wus.sh has 2, the result has
     * length 5: indexes 0 to 2 come from rM() and indexes 3 and 4 come from Wus.sh.
     */
    public static Integer[] ssu() {
        // If rM() or Wus.sh is null, reading length throws NullPointerException here, before any
        // array is allocated or any element is copied.
        Integer[] result = new Integer[rM().length + Wus.sh.length];
        // k is the next free slot in result and carries across both loops, so the second block
        // starts where the first ended. Resetting k between the loops would overwrite the rM()
        // part.
        int k = 0;
        for (int i = 0; i < rM().length; i++) {
            if (i < rM().length) {
                result[k] = rM()[i];
                k++;
            }
        }

        // Elements are copied as Integer references, null entries included. Nothing is sorted and
        // duplicates are not removed, so a value held by both sources appears twice in the result.
        for (int i = 0; i < Wus.sh.length; i++) {
            if (i < Wus.sh.length) {
                result[k] = Wus.sh[i];
                k++;
            }
        }

        return result;
    }

    /**
     * Works like ssu(), but Wus.lsj is the tail instead of Wus.sh. The result never contains
     * elements of bF().
     */
    public static Integer[] usl() {
        Integer[] result = new Integer[rM().length + Wus.lsj.length];

        // k finishes at rM().length + Wus.lsj.length, which fills result exactly. A slot is null
        // only if the source element copied into it was null.
        int k = 0;
        for (int i = 0; i < rM().length; i++) {
            if (i < rM().length) {

                result[k] = rM()[i];
                k++;
            }
        }

        for (int i = 0; i < Wus.lsj.length; i++) {
            if (i < Wus.lsj.length) {

                result[k] = Wus.lsj[i];
                k++;
            }
        }
        return result;
    }

    



    /**
     * Returns Wus.vch directly, shared with the caller, and adds no rM() prefix the way the
     * builders do.
     */
    public static Integer[] vuc(){

        return Wus.vch;
    }

    /**
     * Returns Wus.op as it is. Changes a caller makes to it are visible to every later caller.
     */
    public static Integer[] oa(){

        return Wus.op;
    }


    /**
     * Three-part join of rM(), bF() and Wus.ssh. With lengths 3, 2 and 4, the result has length 9:
     * rM() fills 0 to 2, bF() fills 3 and 4, and Wus.ssh fills 5 to 8.
     */
    public static Integer[] su() {
        // The size is the sum of the three lengths, so the three loops together write each slot
        // exactly once. A null source throws NullPointerException here.
        Integer[] result = new Integer[rM().length + bF().length + Wus.ssh.length];
        int k = 0;
        for (int i = 0; i < rM().length; i++) {
            if (i < rM().length) {


                result[k] = rM()[i];
                k++;
            }
        }

        // Writing starts at k == rM().length because k keeps its value from the first loop.
        for (int i = 0; i < bF().length; i++) {
            if (i < bF().length) {


                result[k] = bF()[i];
                k++;
            }
        }

        // This loop runs last, so the Wus.ssh elements always come after the shared rM() and bF()
        // prefix.
        for (int i = 0; i < Wus.ssh.length; i++) {
            if (i < Wus.ssh.length) {


                result[k] = Wus.ssh[i];
                k++;
            }
        }
        return result;
    }


    /**
     * Uses the same rM() and bF() prefix as su(), followed by Wus.osh. Only the third source
     * differs, so the first rM().length + bF().length slots match su() element for element.
     */
    public static Integer[] suk() {
        Integer[] result = new Integer[rM().length + bF().length + Wus.osh.length];

        int k = 0;
        for (int i = 0; i < rM().length; i++) {
            if (i < rM().length) {
                result[k] = rM()[i];
                k++;
            }

        }

        for (int i = 0; i < bF().length; i++) {
            if (i < bF().length) {
                result[k] = bF()[i];
                k++;
            }

        }

        for (int i = 0; i < Wus.osh.length; i++) {
            if (i < Wus.osh.length) {
                result[k] = Wus.osh[i];
                k++;
            }

        }
        return result;
    }

    /**
     * Adds Wus.mmj after the prefix. If Wus.mmj is empty, the result is just rM() followed by
     * bF().
     */
    public static Integer[] mum() {
        Integer[] result = new Integer[rM().length + bF().length + Wus.mmj.length];

        int k = 0;
        for (int i = 0; i < rM().length; i++) {
            if (i < rM().length) {


                result[k] = rM()[i];
                k++;
            }

        }

        for (int i = 0; i < bF().length; i++) {
            if (i < bF().length) {


                result[k] = bF()[i];
                k++;
            }

        }

        for (int i = 0; i < Wus.mmj.length; i++) {
            if (i < Wus.mmj.length) {
                result[k] = Wus.mmj[i];
                k++;

            }
        }
        return result;
    }

    /**
     * The result length is rM().length + bF().length + Wus.tbj.length, and Wus.tbj fills the last
     * Wus.tbj.length slots.
     */
    public static Integer[] mru() {
        Integer[] result = new Integer[rM().length + bF().length + Wus.tbj.length];
        int k = 0;
        for (int i = 0; i < rM().length; i++) {
            if (i < rM().length) {
                result[k] = rM()[i];
                k++;
            }
        }

        for (int i = 0; i < bF().length; i++) {
            if (i < bF().length) {


                result[k] = bF()[i];
                k++;
            }

        }

        for (int i = 0; i < Wus.tbj.length; i++) {
            if (i < Wus.tbj.length) {
                result[k] = Wus.tbj[i];
                k++;
            }

        }

        return result;
    }

    /**
     * Adds Wus.ssj after the prefix. Each call allocates a new array, so editing the returned
     * array leaves Wus.ssj and the prefix sources unchanged.
     */
    public static Integer[] mssu() {
        Integer[] result = new Integer[rM().length + bF().length + Wus.ssj.length];
        int k = 0;
        for (int i = 0; i < rM().length; i++) {
            if (i < rM().length) {


                result[k] = rM()[i];
                k++;
            }
        }

        for (int i = 0; i < bF().length; i++) {
            if (i < bF().length) {

                result[k] = bF()[i];
                k++;
            }

        }

        for (int i = 0; i < Wus.ssj.length; i++) {
            if (i < Wus.ssj.length) {

                result[k] = Wus.ssj[i];
                k++;
            }

        }

        return result;
    }

    /**
     * Adds Wus.jbt after the prefix. With 1, 1 and 3 elements, the result has 5 slots and Wus.jbt
     * starts at index 2.
     */
    public static Integer[] wum() {
        Integer[] result = new Integer[rM().length + bF().length + Wus.jbt.length];
        int k = 0;
        for (int i = 0; i < rM().length; i++) {
            if (i < rM().length) {


                result[k] = rM()[i];
                k++;
            }
        }

        for (int i = 0; i < bF().length; i++) {
            if (i < bF().length) {

                result[k] = bF()[i];
                k++;
            }

        }

        for (int i = 0; i < Wus.jbt.length; i++) {
            if (i < Wus.jbt.length) {

                result[k] = Wus.jbt[i];
                k++;
            }

        }

        return result;
    }

    /**
     * Adds Wus.bbj after rM() and bF(). The copy order is fixed, so the prefix always precedes the
     * Wus.bbj elements.
     */
    public static Integer[] hrui() {
        Integer[] result = new Integer[rM().length + bF().length + Wus.bbj.length];
        int k = 0;
        for (int i = 0; i < rM().length; i++) {
            if (i < rM().length) {


                result[k] = rM()[i];
                k++;
            }
        }

        for (int i = 0; i < bF().length; i++) {
            if (i < bF().length) {


                result[k] = bF()[i];
                k++;
            }

        }

        for (int i = 0; i < Wus.bbj.length; i++) {
            if (i < Wus.bbj.length) {

                result[k] = Wus.bbj[i];
                k++;
            }

        }

        return result;
    }

    /**
     * Adds Wus.jbb after the prefix. Note Wus.jbb here versus Wus.jbt in wum() and Wus.bbj in
     * hrui().
     */
    public static Integer[] wuib() {
        Integer[] result = new Integer[rM().length + bF().length + Wus.jbb.length];
        int k = 0;
        for (int i = 0; i < rM().length; i++) {
            if (i < rM().length) {

                result[k] = rM()[i];
                k++;
            }
        }

        for (int i = 0; i < bF().length; i++) {
            if (i < bF().length) {

                result[k] = bF()[i];
                k++;
            }

        }

        for (int i = 0; i < Wus.jbb.length; i++) {
            if (i < Wus.jbb.length) {

                result[k] = Wus.jbb[i];
                k++;
            }

        }

        return result;
    }

    /**
     * Adds Wus.bj after the prefix. The offset of the first Wus.bj element is rM().length +
     * bF().length.
     */
    public static Integer[] wujb() {
        Integer[] result = new Integer[rM().length + bF().length + Wus.bj.length];
        int k = 0;
        for (int i = 0; i < rM().length; i++) {
            if (i < rM().length) {

                result[k] = rM()[i];
                k++;
            }
        }

        for (int i = 0; i < bF().length; i++) {
            if (i < bF().length) {

                result[k] = bF()[i];
                k++;
            }

        }

        for (int i = 0; i < Wus.bj.length; i++) {
            if (i < Wus.bj.length) {

                result[k] = Wus.bj[i];
                k++;
            }

        }

        return result;
    }

    /**
     * Adds Wus.hj after the prefix. The other two sources are re-read through rM() and bF() on
     * every pass of their loops.
     */
    public static Integer[] muh() {
        Integer[] result = new Integer[rM().length + bF().length + Wus.hj.length];
        int k = 0;
        for (int i = 0; i < rM().length; i++) {
            if (i < rM().length) {
                result[k] = rM()[i];
                k++;
            }
        }

        for (int i = 0; i < bF().length; i++) {
            if (i < bF().length) {
                result[k] = bF()[i];
                k++;
            }

        }

        for (int i = 0; i < Wus.hj.length; i++) {
            if (i < Wus.hj.length) {

                result[k] = Wus.hj[i];
                k++;
            }

        }

        return result;
    }

    /**
     * Adds Wus.fj after the prefix. With an empty rM() and bF(), the result holds only the Wus.fj
     * elements, starting at index 0.
     */
    public static Integer[] fum() {
        Integer[] result = new Integer[rM().length + bF().length + Wus.fj.length];
        int k = 0;
        for (int i = 0; i < rM().length; i++) {
            if (i < rM().length) {


                result[k] = rM()[i];
                k++;
            }
        }

        for (int i = 0; i < bF().length; i++) {
            if (i < bF().length) {


                result[k] = bF()[i];
                k++;
            }

        }

        for (int i = 0; i < Wus.fj.length; i++) {
            if (i < Wus.fj.length) {


                result[k] = Wus.fj[i];
                k++;
            }

        }
        return result;
    }


    /**
     * Adds Wus.bsj after the prefix. The result length grows with all three sources, and none of
     * them is trimmed.
     */
    public static Integer[] uss() {
        Integer[] result = new Integer[rM().length + bF().length + Wus.bsj.length];
        int k = 0;
        for (int i = 0; i < rM().length; i++) {
            if (i < rM().length) {


                result[k] = rM()[i];
                k++;
            }
        }

        for (int i = 0; i < bF().length; i++) {
            if (i < bF().length) {


                result[k] = bF()[i];
                k++;
            }

        }

        for (int i = 0; i < Wus.bsj.length; i++) {
            if (i < Wus.bsj.length) {


                result[k] = Wus.bsj[i];
                k++;
            }

        }


        return result;
    }



    /**
     * Adds Wus.pj after the prefix. Note Wus.pj here versus Wus.pjp, which ipu() returns without
     * any prefix.
     */
    public static Integer[] pmu() {
        Integer[] result = new Integer[rM().length + bF().length + Wus.pj.length];
        int k = 0;
        for (int i = 0; i < rM().length; i++) {
            if (i < rM().length) {
                result[k] = rM()[i];
                k++;
            }
        }

        for (int i = 0; i < bF().length; i++) {
            if (i < bF().length) {


                result[k] = bF()[i];
                k++;
            }

        }

        for (int i = 0; i < Wus.pj.length; i++) {
            if (i < Wus.pj.length) {
                result[k] = Wus.pj[i];
                k++;
            }

        }

        return result;
    }


    /**
     * Adds Wus.smmj after the prefix. This is a different tail from mum(), which adds Wus.mmj.
     */
    public static Integer[] mums() {
        Integer[] result = new Integer[rM().length + bF().length + Wus.smmj.length];
        int k = 0;
        for (int i = 0; i < rM().length; i++) {
            if (i < rM().length) {

                result[k] = rM()[i];
                k++;
            }
        }

        for (int i = 0; i < bF().length; i++) {
            if (i < bF().length) {

                result[k] = bF()[i];
                k++;
            }

        }

        for (int i = 0; i < Wus.smmj.length; i++) {
            if (i < Wus.smmj.length) {
                result[k] = Wus.smmj[i];
                k++;
            }

        }

        return result;
    }

    /**
     * Adds Wus.lj after the prefix. Note Wus.lj here versus Wus.lsj, which usl() adds without
     * bF().
     */
    public static Integer[] cmus() {
        Integer[] result = new Integer[rM().length + bF().length + Wus.lj.length];

       int k = 0;
       for (int i = 0; i < rM().length; i++) {
           if (i < rM().length) {

               result[k] = rM()[i];
               k++;
           }
       }

       for (int i = 0; i < bF().length; i++) {
           if (i < bF().length) {


               result[k] = bF()[i];
               k++;
           }

       }

       for (int i = 0; i < Wus.lj.length; i++) {
           if (i < Wus.lj.length) {
               result[k] = Wus.lj[i];
               k++;
           }

       }

       return result;
   }


    /**
     * Adds Wus.sj after the prefix. This is a different tail from fus(), which adds Wus.smj.
     */
    public static Integer[] sus() {
        Integer[] result = new Integer[rM().length + bF().length + Wus.sj.length];
        int k = 0;
        for (int i = 0; i < rM().length; i++) {
            if (i < rM().length) {

                result[k] = rM()[i];
                k++;
            }
        }

        for (int i = 0; i < bF().length; i++) {
            if (i < bF().length) {


                result[k] = bF()[i];
                k++;
            }


        }

        for (int i = 0; i < Wus.sj.length; i++) {
            if (i < Wus.sj.length) {


                result[k] = Wus.sj[i];
                k++;
            }

        }

        return result;
    }

    /**
     * Adds Wus.smj after the prefix. This is a different tail from twufs(), which adds Wus.smij.
     */
    public static Integer[] fus() {
        Integer[] result = new Integer[rM().length + bF().length + Wus.smj.length];
        int k = 0;
        for (int i = 0; i < rM().length; i++) {
            if (i < rM().length) {


                result[k] = rM()[i];
                k++;
            }
        }

        for (int i = 0; i < bF().length; i++) {
            if (i < bF().length) {


                result[k] = bF()[i];
                k++;
            }


        }

        for (int i = 0; i < Wus.smj.length; i++) {
            if (i < Wus.smj.length) {

                result[k] = Wus.smj[i];
                k++;
            }

        }

        return result;
    }



    /**
     * Adds Wus.smij after the prefix. With 2, 2 and 2 elements, Wus.smij occupies indexes 4 and 5.
     */
    public static Integer[] twufs() {
        Integer[] result = new Integer[rM().length + bF().length + Wus.smij.length];
        int k = 0;
        for (int i = 0; i < rM().length; i++) {
            if (i < rM().length) {


                result[k] = rM()[i];
                k++;
            }
        }

        for (int i = 0; i < bF().length; i++) {
            if (i < bF().length) {


                result[k] = bF()[i];
                k++;
            }
        }

        for (int i = 0; i < Wus.smij.length; i++) {
            if (i < Wus.smij.length) {


                result[k] = Wus.smij[i];
                k++;
            }
        }
        return result;
    }

    /**
     * Adds Wus.pth after the prefix. Like the other builders, it returns a new array on every
     * call.
     */
    public static Integer[] tup() {
        Integer[] result = new Integer[rM().length + bF().length + Wus.pth.length];
        int k = 0;
        for (int i = 0; i < rM().length; i++) {
            if (i < rM().length) {


                result[k] = rM()[i];
                k++;
            }

        }
        for (int i = 0; i < bF().length; i++) {
            if (i < bF().length) {


                result[k] = bF()[i];
                k++;
            }

        }

        for (int i = 0; i < Wus.pth.length; i++) {
            if (i < Wus.pth.length) {

                result[k] = Wus.pth[i];
                k++;
            }

        }

        return result;
    }


    /**
     * Returns Wus.rh as it is, with no prefix and no copy.
     */
    public static Integer[] ur(){
        return Wus.rh;

    }



    /**
     * Adds Wus.shj after the prefix. Note Wus.shj here versus Wus.sh, which ssu() adds without
     * bF().
     */
    public static Integer[] hus() {
        Integer[] result = new Integer[rM().length + bF().length + Wus.shj.length];

        int k = 0;

        for (int i = 0; i < rM().length; i++) {
            if (i < rM().length) {


                result[k] = rM()[i];
                k++;
            }

        }

        for (int i = 0; i < bF().length; i++) {
            if (i < bF().length) {


                result[k] = bF()[i];
                k++;
            }

        }

        for (int i = 0; i < Wus.shj.length; i++) {
            if (i < Wus.shj.length) {

                result[k] = Wus.shj[i];
                k++;
            }

        }


            return result;
        }

    /**
     * Returns Wus.pjp directly. ijp() below returns a different field, Wus.jp.
     */
    public static Integer[] ipu(){
        return Wus.pjp;

    }

    /**
     * Returns Wus.jp unchanged and shared with the caller.
     */
    public static Integer[] ijp(){
        return Wus.jp;

    }

    /**
     * Returns Wus.ssp unchanged. This is not Wus.ssh, the array su() adds as its tail.
     */
    public static Integer[] spp(){
        return Wus.ssp;

    }



    /**
     * JSON keys of the server responses, grouped by nested class.
     */
    public class ResponseParameter {


        /**
         * These are inner classes, not static nested ones. They can still declare static members
         * because each member is a compile-time constant String.
         */
        public class MiniScoreCard {


            /**
             * Compile-time String constants are inlined into the classes that use them. Changing a
             * value here means recompiling every class that reads it. S_ID has the same value as
             * the S_ID keys in CricketScore.
             */
            public static final String M_ID = "m_id";
            public static final String S_ID = "s_id";
            public static final String M_R = "m_r";
            public static final String TOSS = "toss";
            public static final String IN = "in";
            public static final String DESC = "desc";
            public static final String COM = "com";
            public static final String OVERS = "overs";
            public static final String BAT = "bat";
            public static final String BOWL_NAME = "bowl_name";
            public static final String TEAMS = "teams";
            public static final String M_O_M = "m_o_m";

            /**
             * NAME is "name", which differs from Bat.PLAYER_NAME ("player_name"), so the two
             * constants cannot be used in place of each other.
             */
            public class Teams {
                public static final String PLAYER = "player";
                public static final String NAME = "name";
            }

            /**
             * Com.R, Bat.R and CricketScore.Live.Inning.R all have the value "r". The key string
             * alone does not show which group it belongs to; only the object it is read from does.
             */
            public class Com {
                public static final String P = "p";
                public static final String E = "e";
                public static final String R = "r";
                public static final String EV = "ev";
                public static final String TXT = "txt";
                public static final String OV = "ov";
            }

            public class Overs {
                public static final String BALL_NUMBER = "ball_number";
                public static final String BALL = "ball";
                public static final String EXTRAS = "extras";
                public static final String OVER_NUMBER = "over_number";
            }

            public class Bat {
                public static final String S = "s";
                public static final String R = "r";
                public static final String B = "b";
                public static final String F = "f";
                public static final String SR = "sr";
                public static final String PLAYER_ID = "player_id";
                public static final String LIVE = "live";
                public static final String PLAYER_NAME = "player_name"; 
            }

            public class In {
                public static final String RUNS = "runs";
                public static final String LIVE = "live";
                public static final String OVS = "ovs";
                public static final String RR = "rr";
                public static final String RRR = "rrr";
                public static final String INNNO = "innno";
                public static final String BAT_TEAM = "bat_team";
                public static final String WKT = "wkt";
                public static final String BATTED = "batted";
            }
        }


        /**
         * Upcoming, Past and Live each repeat the keys s_id, team1_sname, team2_sname, date,
         * match_type, stadium and result. Renaming one of those keys means editing every copy.
         */
        public class CricketScore {
            /**
             * "live" is also the value of MiniScoreCard.Bat.LIVE and MiniScoreCard.In.LIVE.
             */
            public static final String LIVE = "live";

            public static final String PAST = "past";

            public static final String UPCOMING = "upcoming";

            /**
             * Has DAY and TIME but no MATCH_ID.
             */
            public class Upcoming {
                public static final String S_ID = "s_id";
                public static final String TEAM1_SNAME = "team1_sname";
                public static final String TEAM2_SNAME = "team2_sname";
                public static final String DATE = "date";
                public static final String DAY = "day";
                public static final String MATCH_TYPE = "match_type";
                public static final String STADIUM = "stadium";
                public static final String TIME = "time";
                public static final String RESULT = "result";

            }

            /**
             * Holds every key of Upcoming plus MATCH_ID.
             */
            public class Past {
                public static final String S_ID = "s_id";
                public static final String TEAM1_SNAME = "team1_sname";
                public static final String TEAM2_SNAME = "team2_sname";
                public static final String DATE = "date";
                public static final String DAY = "day";
                public static final String MATCH_TYPE = "match_type";
                public static final String STADIUM = "stadium";
                public static final String RESULT = "result";
                public static final String MATCH_ID = "match_id";
                public static final String TIME = "time";
            }

            /**
             * Lacks DAY and TIME. It adds INNING1, INNING2 and MATCH_ID, and the Inning class
             * below holds team, r, w and o.
             */
            public class Live {
                public static final String S_ID = "s_id";
                public static final String TEAM1_SNAME = "team1_sname";
                public static final String TEAM2_SNAME = "team2_sname";
                public static final String DATE = "date";
                public static final String MATCH_TYPE = "match_type";
                public static final String STADIUM = "stadium";
                public static final String RESULT = "result";
                public static final String INNING1 = "inning1";
                public static final String INNING2 = "inning2";
                public static final String MATCH_ID = "match_id";

                /**
                 * R here is "r", the same string as Com.R and Bat.R.
                 */
                public class Inning {
                    public static final String TEAM = "team";
                    public static final String R = "r";
                    public static final String W = "w";
                    public static final String O = "o";
                }

            }

        }

        /**
         * Here the constant names do not match their values: MATCH_ID is "m", SCORE is "i", RESULT
         * is "w" and HEADING is "h".
         */
        public class PastMatch {
            public static final String MATCH_ID = "m";
            public static final String SCORE = "i";
            public static final String RESULT = "w";
            public static final String HEADING = "h";

        }


    }


}
