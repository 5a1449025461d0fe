/*
 * Holds the list of promoted apps and a response code as Gson reads them; with no setters, values
 * come only from deserialization or from code in this package.
 */
package zalvaro.ipl2013.model;

import java.util.ArrayList;

/**
 * Built only by Gson from the server body, so each field name is the JSON key it is read from:
 * responseCode, arrlstOurApps and, per entry, title, desc, img_url and redirect_url. A missing key
 * leaves the field at 0 or null.
 */
public class OurAppsResponse {
    private ArrayList<OurApps> arrlstOurApps;
    private int responseCode;

    /**
     * The same entry as a JSON ad (the ad lists show our own apps). Static, because only Gson
     * creates it.
     */
    public static class OurApps extends CutomadsTypeJsonModel {
    }

    public ArrayList<OurApps> getArrlstOurApps() {
        return this.arrlstOurApps;
    }

    public int getResponseCode() {
        return this.responseCode;
    }
}
