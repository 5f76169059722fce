/*
 * Stand-in for the AdMob 6 SDK's InterstitialAd, an ad service that is not rebuilt here: it never
 * fills and tells its listener so, and show() then has nothing to show.
 */
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {

    private AdListener listener;

    public InterstitialAd(Activity activity, String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);
        }
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
    }
}
