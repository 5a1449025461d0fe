/*
 * Holds one score-tab response as plain data: an int response code, team, run and extras figures
 * as strings, three lists of nested row objects for batting, bowling and fall of wickets, and a
 * list of plain strings under inn. Nothing is computed or checked here. Each getter returns the
 * field as last stored and each setter replaces it with the argument as given, so the object shows
 * exactly what the populating code assigned. The row types are non-static inner classes, so every
 * row instance belongs to an enclosing FullScoreTabWiseResponse.
 */
package zalvaro.ipl2013.model;

import java.util.ArrayList;

public class FullScoreTabWiseResponse {

    /**
     * Null until setBat_data is called. The list object passed in is kept as is, so later changes
     * the caller makes to that list show up here too.
     */
    private ArrayList<BatData> bat_data;
    /**
     * Package-private like the other String fields, so code in the same package can read or write
     * them directly and bypass the accessors.
     */
    String bat_team_id;
    private ArrayList<BowlData> bowl_data;
    /**
     * Run figures are kept as text. A caller that needs a number must parse it and handle null or
     * non-numeric content itself.
     */
    String currunt_run;
    String extra_bye;
    String extra_leg_bye;
    String extra_no_ball;
    String extra_wide;
    private ArrayList<FallWickets> fall_wickets;
    /**
     * Unlike the other three lists, this one holds strings rather than row objects.
     */
    private ArrayList<String> inn;
    String over_bowl;
    String required_runrate;
    /**
     * A primitive, so it reads 0 until setResponseCode is called, and an unset response cannot be
     * told apart from a stored 0.
     */
    private int responseCode;
    String team_name;
    String to_bat;

    /**
     * An inner class, so code outside an instance of the outer type must create rows with the
     * outer.new BatData() form. Every field starts null.
     */
    public class BatData {
        String b;
        String f;
        String how_out;
        String p;
        String pi;
        String r;
        String s;
        String sr;

        public BatData() {
        }

        public String getB() {
            return this.b;
        }

        public String getF() {
            return this.f;
        }

        public String getHow_out() {
            return this.how_out;
        }

        public String getP() {
            return this.p;
        }

        public String getPi() {
            return this.pi;
        }

        public String getR() {
            return this.r;
        }

        public String getS() {
            return this.s;
        }

        public String getSr() {
            return this.sr;
        }

        public void setB(String b) {
            this.b = b;
        }

        public void setF(String f) {
            this.f = f;
        }

        public void setHow_out(String how_out) {
            this.how_out = how_out;
        }

        public void setP(String p) {
            this.p = p;
        }

        public void setPi(String pi) {
            this.pi = pi;
        }

        public void setR(String r) {
            this.r = r;
        }

        public void setS(String s) {
            this.s = s;
        }

        public void setSr(String sr) {
            this.sr = sr;
        }
    }

    /**
     * Shares the field names p, pi and r with BatData, but it is a separate type, so a row of one
     * list cannot be added to the other.
     */
    public class BowlData {
        String eco;
        String m;
        String nb;
        String o;
        String p;
        String pi;
        String r;
        String wd;
        String wkt;

        public BowlData() {
        }

        public String getEco() {
            return this.eco;
        }

        public String getM() {
            return this.m;
        }

        public String getNb() {
            return this.nb;
        }

        public String getO() {
            return this.o;
        }

        public String getP() {
            return this.p;
        }

        public String getPi() {
            return this.pi;
        }

        public String getR() {
            return this.r;
        }

        public String getWd() {
            return this.wd;
        }

        public String getWkt() {
            return this.wkt;
        }

        public void setEco(String eco) {
            this.eco = eco;
        }

        public void setM(String m) {
            this.m = m;
        }

        public void setNb(String nb) {
            this.nb = nb;
        }

        public void setO(String o) {
            this.o = o;
        }

        public void setP(String p) {
            this.p = p;
        }

        public void setPi(String pi) {
            this.pi = pi;
        }

        public void setR(String r) {
            this.r = r;
        }

        public void setWd(String wd) {
            this.wd = wd;
        }

        public void setWkt(String wkt) {
            this.wkt = wkt;
        }
    }

    /**
     * Four string fields with the same all-null start and plain accessors as the other row types.
     */
    public class FallWickets {
        String id;
        String name;
        String ovs;
        String scr;

        public FallWickets() {
        }

        public String getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        public String getOvs() {
            return this.ovs;
        }

        public String getScr() {
            return this.scr;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOvs(String ovs) {
            this.ovs = ovs;
        }

        public void setScr(String scr) {
            this.scr = scr;
        }
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing rows through the result
     * changes this response. It is null if nothing was set.
     */
    public ArrayList<BatData> getBat_data() {
        return this.bat_data;
    }

    public String getBat_team_id() {
        return this.bat_team_id;
    }

    public ArrayList<BowlData> getBowl_data() {
        return this.bowl_data;
    }

    public String getCurrunt_run() {
        return this.currunt_run;
    }

    public String getExtra_bye() {
        return this.extra_bye;
    }

    public String getExtra_leg_bye() {
        return this.extra_leg_bye;
    }

    public String getExtra_no_ball() {
        return this.extra_no_ball;
    }

    public String getExtra_wide() {
        return this.extra_wide;
    }

    public ArrayList<FallWickets> getFall_wickets() {
        return this.fall_wickets;
    }

    /**
     * Returns the raw string list, or null before setInn is called.
     */
    public ArrayList<String> getInn() {
        return this.inn;
    }

    public String getOver_bowl() {
        return this.over_bowl;
    }

    public String getRequired_runrate() {
        return this.required_runrate;
    }

    /**
     * Returns 0 when no code has been set.
     */
    public int getResponseCode() {
        return this.responseCode;
    }

    public String getTeam_name() {
        return this.team_name;
    }

    /**
     * Reads wicket_down, which is declared just below the getters rather than with the other
     * fields. Field order has no effect on access in Java.
     */
    public String getWicket_down() {
        return this.wicket_down;
    }

    /**
     * Not private and not set by any constructor, so it stays null until setWicket_down runs or
     * package code assigns it.
     */
    String wicket_down;

    public void setBat_data(ArrayList<BatData> batData) {
        this.bat_data = batData;
    }

    public void setBat_team_id(String batTeamId) {
        this.bat_team_id = batTeamId;
    }

    public void setBowl_data(ArrayList<BowlData> bowlData) {
        this.bowl_data = bowlData;
    }

    public void setCurrunt_run(String currunt_run) {
        this.currunt_run = currunt_run;
    }

    public void setExtra_bye(String extraBye) {
        this.extra_bye = extraBye;
    }

    public void setExtra_leg_bye(String extraLegBye) {
        this.extra_leg_bye = extraLegBye;
    }

    public void setExtra_no_ball(String extraNoBall) {
        this.extra_no_ball = extraNoBall;
    }

    public void setExtra_wide(String extraWide) {
        this.extra_wide = extraWide;
    }

    /**
     * Stores the caller's list reference, which replaces any list held before.
     */
    public void setFall_wickets(ArrayList<FallWickets> fallWickets) {
        this.fall_wickets = fallWickets;
    }

    public void setInn(ArrayList<String> inns) {
        this.inn = inns;
    }

    public void setOver_bowl(String over_bowl) {
        this.over_bowl = over_bowl;
    }

    public void setRequired_runrate(String required_runrate) {
        this.required_runrate = required_runrate;
    }

    public void setResponseCode(int response) {
        this.responseCode = response;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    /**
     * The to_bat pair sits apart from the other accessors but behaves like them.
     */
    public void setTo_bat(String toBat) {
        this.to_bat = toBat;
    }

    public String getTo_bat() {
        return to_bat;
    }

    /**
     * The last setter, with the same no-validation store as the rest.
     */
    public void setWicket_down(String wicket_down) {
        this.wicket_down = wicket_down;
    }
}
