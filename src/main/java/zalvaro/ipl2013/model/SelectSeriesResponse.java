/*
 * Holds the list of series to choose from, each with an id, title and category number, plus one
 * response code for the whole answer.
 */
package zalvaro.ipl2013.model;

import java.util.ArrayList;

/**
 * Mutable holder for the series list. The list reads as null until it is set.
 */
public class SelectSeriesResponse {
    private ArrayList<SelectSeries> arrlstSelectSeries;
    private int responseCode;

    /**
     * This is a non-static inner class, so creating one outside this class needs an enclosing
     * instance, e.g. response.new SelectSeries().
     */
    public class SelectSeries {
        /**
         * 1 ongoing, 2 upcoming, 3 recent. Reads as 0 until it is set.
         */
        int category;
        /**
         * Kept as text, so an id such as "0123" keeps its leading zero.
         */
        String series_id;
        String series_title;

        public SelectSeries() {
        }

        /**
         * Any value other than 1, 2 or 3, including the unset 0, belongs to none of the three
         * groups.
         */
        public int getCategory() {
            return this.category;
        }

        public String getSeries_id() {
            return this.series_id;
        }

        public String getSeries_title() {
            return this.series_title;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public void setSeries_id(String series_id) {
            this.series_id = series_id;
        }

        public void setSeries_title(String series_title) {
            this.series_title = series_title;
        }
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<SelectSeries> getArrlstSelectSeries() {
        // The list itself, or null when never set; an empty list and null are different results.
        return this.arrlstSelectSeries;
    }

    public int getResponseCode() {
        return this.responseCode;
    }

    public void setArrlstSelectSeries(ArrayList<SelectSeries> arrlstSelectSeries) {
        this.arrlstSelectSeries = arrlstSelectSeries;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }
}
