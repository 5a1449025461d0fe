/*
 * Pairs a response code with the unparsed JSON body of one statistics list; both stay at 0 and
 * null until a caller sets them.
 */
package zalvaro.ipl2013.model;

/**
 * Mutable holder for one statistics list. The JSON text is kept as received; callers parse it.
 */
public class CommonScoreListResponse {
    private int responseCode;
    String responseJson;

    public int getResponseCode() {
        return this.responseCode;
    }

    public String getResponseJson() {
        return this.responseJson;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseJson(String responseJson) {
        this.responseJson = responseJson;
    }
}
