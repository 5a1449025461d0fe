/*
 * Pairs a response code with the version text from the server; both stay at their defaults (0 and
 * null) until the caller sets them.
 */
package zalvaro.ipl2013.model;

/**
 * Mutable holder for the version check. The version is the raw text as received; callers parse
 * it themselves.
 */
public class VersionCheckResponse {
    private int responseCode;
    String version;

    public int getResponseCode() {
        return this.responseCode;
    }

    public String getVersion() {
        return this.version;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
