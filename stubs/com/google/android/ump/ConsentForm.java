// Stand-in for the Google User Messaging Platform SDK (not the real library): consent never needs a form.
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
