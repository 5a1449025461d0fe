/*
 * Pairs one response code with a map of per-innings FullScoreTabWiseResponse objects, both set by
 * the caller.
 */
package zalvaro.ipl2013.model;

import java.util.Map;

/**
 * Mutable holder for a whole scorecard: one FullScoreTabWiseResponse per innings, keyed by the
 * innings number as text ("0", "1", ...). The map reads as null until it is set.
 */
public class FullScoreResponse {
    /**
     * Keys are Strings, so get(0) with an int autoboxes to Integer and finds nothing; look innings
     * up with "0", "1" and so on.
     */
    private Map<String, FullScoreTabWiseResponse> mapFullScoreResponse;
    private int responseCode;

    /**
     * Returns the stored map itself, not a copy.
     */
    public Map<String, FullScoreTabWiseResponse> getMapFullScoreResponse() {
        return this.mapFullScoreResponse;
    }

    public int getResponseCode() {
        return this.responseCode;
    }

    public void setMapFullScoreResponse(Map<String, FullScoreTabWiseResponse> mapFullScoreResponse) {
        this.mapFullScoreResponse = mapFullScoreResponse;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }
}
