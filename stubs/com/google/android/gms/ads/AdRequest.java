// Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: a plain stand-in that lets
// the app's code run. It fills no ad; each request is only written to the log under the tag "Ads".
package com.google.android.gms.ads;

public final class AdRequest {

    public static final String DEVICE_ID_EMULATOR = "emulator";

    private AdRequest() {
    }

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
