/*
 * Holds a series schedule: each Schedule row keeps two teams (id, name, score, flag URL), the
 * venue, info, ids, and the raw fullDate together with date, day and time strings made from it.
 * Rows are non-static inner objects, so they exist only through a ScheduleResponse.
 * Common.convertStringToDate, convertStringToDay and convertStringToTime turn text in the
 * "yyyy-MM-dd HH:mm" form into that shape.
 */
package zalvaro.ipl2013.model;

import java.util.ArrayList;

/**
 * Mutable holder for a series schedule. The list reads as null until it is set.
 */
public class ScheduleResponse {
    private ArrayList<Schedule> arrlstSchedule;
    private int responseCode;

    /**
     * This is a non-static inner class, so creating one outside this class needs an enclosing
     * instance, e.g. response.new Schedule(). The ids are ints, every other value a String.
     */
    public class Schedule {
        /**
         * Stay 0 when not set, so a missing id cannot be told apart from an id of 0.
         */
        int countryId1;
        int countryId2;
        String countryName1;
        String countryName2;
        /**
         * date, day and time each stay null until set; built with Common's converters, a fullDate
         * ending "19:30" gives a time of "07:30 PM".
         */
        String date;
        String day;
        /**
         * The raw date text as received. date, day and time are derived from it by the caller.
         */
        String fullDate;
        String info;
        /**
         * A String, while schedule_id and the country ids are ints, so comparing it with them
         * needs a conversion.
         */
        String match_id;
        String place;
        /**
         * Has a setter but no getter, so code outside this package can write it but not read it.
         */
        int schedule_id;
        /**
         * score1 belongs with countryId1 and countryName1, score2 with the second team; both stay
         * null until set.
         */
        String score1;
        String score2;
        String time;
        /**
         * Nothing sets the flag URLs, so they read as null.
         */
        String url1;
        String url2;

        public Schedule() {
        }

        public int getCountryId1() {
            return this.countryId1;
        }

        public int getCountryId2() {
            return this.countryId2;
        }

        public String getCountryName1() {
            return this.countryName1;
        }

        public String getCountryName2() {
            return this.countryName2;
        }

        public String getDate() {
            return this.date;
        }

        public String getDay() {
            return this.day;
        }

        public String getFullDate() {
            return this.fullDate;
        }

        public String getInfo() {
            return this.info;
        }

        public String getMatch_id() {
            return this.match_id;
        }

        public String getPlace() {
            return this.place;
        }

        public String getScore1() {
            return this.score1;
        }

        public String getScore2() {
            return this.score2;
        }

        public String getTime() {
            return this.time;
        }

        public String getUrl1() {
            return this.url1;
        }

        public String getUrl2() {
            return this.url2;
        }

        public void setCountryId1(int countryId1) {
            this.countryId1 = countryId1;
        }

        public void setCountryId2(int countryId2) {
            this.countryId2 = countryId2;
        }

        public void setCountryName1(String countryName1) {
            this.countryName1 = countryName1;
        }

        public void setCountryName2(String countryName2) {
            this.countryName2 = countryName2;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setFullDate(String fullDate) {
            this.fullDate = fullDate;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setMatch_id(String match_id) {
            this.match_id = match_id;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public void setSchedule_id(int schedule_id) {
            this.schedule_id = schedule_id;
        }

        public void setScore1(String score1) {
            this.score1 = score1;
        }

        public void setScore2(String score2) {
            this.score2 = score2;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<Schedule> getArrlstSchedule() {
        return this.arrlstSchedule;
    }

    public int getResponseCode() {
        return this.responseCode;
    }

    /**
     * Stores the list as given, without copying; later changes by the caller show through
     * getArrlstSchedule.
     */
    public void setArrlstSchedule(ArrayList<Schedule> arrlstSchedule) {
        this.arrlstSchedule = arrlstSchedule;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }
}
