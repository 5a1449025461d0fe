// Stand-in for the Google Mobile Ads SDK (not the real library): ads never fill.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
