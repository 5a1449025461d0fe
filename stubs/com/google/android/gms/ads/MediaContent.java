// Stand-in for the Google Mobile Ads SDK (not the real library): ads never fill.
package com.google.android.gms.ads;

public interface MediaContent {
}
