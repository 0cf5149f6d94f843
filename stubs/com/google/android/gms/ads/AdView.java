// Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: see AdRequest. An empty
// banner view that a layout can hold.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "banner requested; no ad filled");
    }
}
