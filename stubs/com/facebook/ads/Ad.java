// Stand-in for the Facebook Audience Network SDK (not the real library): ads never fill.
package com.facebook.ads;

public interface Ad {
}
