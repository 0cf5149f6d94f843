// Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: see AdRequest.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Never called by this stand-in: it fills no ad. */
    public void onAdLoaded() {
    }
}
