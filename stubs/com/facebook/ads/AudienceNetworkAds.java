// Stand-in for the Facebook Audience Network SDK (not the real library): ads never fill.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    /**
     * Empty here, unlike the SDK's initialize.
     */
    public static void initialize(Context context) {
    }
}
