/*
 * Holds a compact scorecard response as plain data: match-level strings such as toss, desc and
 * bowl_name, an int response code, and lists of nested row types for batting, commentary, innings,
 * overs and teams. Each row type is a non-static inner class with a no-argument constructor and
 * plain string accessors, so a row has to be created through an enclosing MiniScoreCardResponse.
 * No method computes or validates anything. Each getter returns the stored field or list reference
 * and each setter replaces it, so lists are null until set and stay shared with whoever passed
 * them in.
 */
package zalvaro.ipl2013.model;

import java.util.ArrayList;

public class MiniScoreCardResponse {
    /**
     * Null until setBat is called. The list passed in is held by reference.
     */
    private ArrayList<Batting> bat;
    String bowl_name;
    private ArrayList<Com> com;
    String desc;
    private ArrayList<Inning> in;
    /**
     * The id fields are strings, so comparing them needs equals rather than ==.
     */
    String m_id;

    String m_o_m;

    String m_r;
    /**
     * A two-level list in which the outer list holds lists of Overs rows. Reading one row takes
     * two indexes: getOvers().get(0).get(2) is the third row of the first inner list, and an empty
     * outer or inner list makes that call throw IndexOutOfBoundsException.
     */
    private ArrayList<ArrayList<Overs>> overs;
    /**
     * Primitive int, so it stays 0 until setResponseCode is called.
     */
    private int responseCode;
    String s_id;
    private ArrayList<Teams> teams;
    String toss;

    /**
     * Inner class: outside an outer instance it is built as outer.new Batting(). All eight fields
     * start null.
     */
    public class Batting {
        String b;
        String f;
        /**
         * The live marker is a string, not a boolean, so callers must compare it as text.
         */
        String live;
        String player_id;
        String player_name;
        String r;
        String s;
        String sr;

        public Batting() {
        }

        public String getB() {
            return this.b;
        }

        public String getF() {
            return this.f;
        }

        public String getLive() {
            return this.live;
        }

        public String getPlayer_id() {
            return this.player_id;
        }

        public String getPlayer_name() {
            return this.player_name;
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

        public void setLive(String live) {
            this.live = live;
        }

        public void setPlayer_id(String player_id) {
            this.player_id = player_id;
        }

        public void setPlayer_name(String player_name) {
            this.player_name = player_name;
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
     * Six string fields, each null until its setter runs.
     */
    public class Com {
        String e;
        String ev;
        String ov;
        String p;
        String r;
        String txt;

        public Com() {
        }

        public String getE() {
            return this.e;
        }

        public String getEv() {
            return this.ev;
        }

        public String getOv() {
            return this.ov;
        }

        public String getP() {
            return this.p;
        }

        public String getR() {
            return this.r;
        }

        public String getTxt() {
            return this.txt;
        }

        public void setE(String e) {
            this.e = e;
        }

        public void setEv(String ev) {
            this.ev = ev;
        }

        public void setOv(String ov) {
            this.ov = ov;
        }

        public void setP(String p) {
            this.p = p;
        }

        public void setR(String r) {
            this.r = r;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }
    }

    /**
     * bat_team, runs, wkt and the rate fields are all text. Nothing in this type links an Inning
     * to an entry in teams.
     */
    public class Inning {
        String bat_team;
        String batted;
        /**
         * innno is a string, so sorting innings by it compares text, not numbers.
         */
        String innno;
        String live;
        String ovs;
        String rr;
        String rrr;
        String runs;
        String wkt;

        public Inning() {
        }

        public String getBat_team() {
            return this.bat_team;
        }

        public String getBatted() {
            return this.batted;
        }

        public String getInnno() {
            return this.innno;
        }

        public String getLive() {
            return this.live;
        }

        public String getOvs() {
            return this.ovs;
        }

        public String getRr() {
            return this.rr;
        }

        public String getRrr() {
            return this.rrr;
        }

        public String getRuns() {
            return this.runs;
        }

        public String getWkt() {
            return this.wkt;
        }

        public void setBat_team(String bat_team) {
            this.bat_team = bat_team;
        }

        public void setBatted(String batted) {
            this.batted = batted;
        }

        public void setInnno(String innno) {
            this.innno = innno;
        }

        public void setLive(String live) {
            this.live = live;
        }

        public void setOvs(String ovs) {
            this.ovs = ovs;
        }

        public void setRr(String rr) {
            this.rr = rr;
        }

        public void setRrr(String rrr) {
            this.rrr = rrr;
        }

        public void setRuns(String runs) {
            this.runs = runs;
        }

        public void setWkt(String wkt) {
            this.wkt = wkt;
        }
    }

    /**
     * over_number and ball_number are strings, so a text sort would put "10" before "9".
     */
    public class Overs {
        String ball;
        String ball_number;
        String extras;
        String over_number;

        public Overs() {
        }

        public String getBall() {
            return this.ball;
        }

        public String getBall_number() {
            return this.ball_number;
        }

        public String getExtras() {
            return this.extras;
        }

        public String getOver_number() {
            return this.over_number;
        }

        public void setBall(String ball) {
            this.ball = ball;
        }

        public void setBall_number(String ball_number) {
            this.ball_number = ball_number;
        }

        public void setExtras(String extras) {
            this.extras = extras;
        }

        public void setOver_number(String over_number) {
            this.over_number = over_number;
        }
    }

    /**
     * player is a single string, not a list of rows.
     */
    public class Teams {
        String name;
        String player;

        public Teams() {
        }

        public String getName() {
            return this.name;
        }

        public String getPlayer() {
            return this.player;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPlayer(String player) {
            this.player = player;
        }
    }

    /**
     * Listed before getBat but is a plain getter like the others.
     */
    public String getBowl_name() {
        return this.bowl_name;
    }

    public ArrayList<Batting> getBat() {
        return this.bat;
    }

    public ArrayList<Com> getCom() {
        return this.com;
    }

    public String getDesc() {
        return this.desc;
    }

    /**
     * Named after the field in, it returns the innings list itself, or null before setIn.
     */
    public ArrayList<Inning> getIn() {
        return this.in;
    }

    public String getM_id() {
        return this.m_id;
    }

    public String getM_o_m() {
        return this.m_o_m;
    }

    public String getM_r() {
        return this.m_r;
    }

    /**
     * Returns the outer list. The inner lists are the same objects that were stored, so edits
     * through either level change this response.
     */
    public ArrayList<ArrayList<Overs>> getOvers() {
        return this.overs;
    }

    /**
     * Returns 0 if no code was set.
     */
    public int getResponseCode() {
        return this.responseCode;
    }

    public String getS_id() {
        return this.s_id;
    }

    public ArrayList<Teams> getTeams() {
        return this.teams;
    }

    public String getToss() {
        return this.toss;
    }

    public void setBowl_name(String bowl_name) {
        this.bowl_name = bowl_name;
    }

    public void setBat(ArrayList<Batting> bat) {
        this.bat = bat;
    }

    public void setCom(ArrayList<Com> com) {
        this.com = com;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Replaces the innings list reference; the old list is no longer held here.
     */
    public void setIn(ArrayList<Inning> in) {
        this.in = in;
    }

    public void setM_id(String m_id) {
        this.m_id = m_id;
    }

    public void setM_o_m(String m_o_m) {
        this.m_o_m = m_o_m;
    }

    public void setM_r(String m_r) {
        this.m_r = m_r;
    }

    /**
     * Stores the nested list as given. Inner lists are neither copied nor checked for null.
     */
    public void setOvers(ArrayList<ArrayList<Overs>> overs) {
        this.overs = overs;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setS_id(String s_id) {
        this.s_id = s_id;
    }

    public void setTeams(ArrayList<Teams> teams) {
        this.teams = teams;
    }

    /**
     * The last setter, with the same store-as-given behaviour.
     */
    public void setToss(String toss) {
        this.toss = toss;
    }
}
