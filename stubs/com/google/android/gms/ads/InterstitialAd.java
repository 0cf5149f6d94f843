// Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: see AdRequest.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "interstitial requested for " + adUnitId + "; no ad filled");
    }

    public void setAdListener(AdListener listener) {
    }

    /** Nothing to show: no ad is ever loaded. */
    public void show() {
    }
}
