/*
 * Stand-in for the AdMob 6 SDK's banner AdView, an ad service that is not rebuilt here: an empty
 * view that never fills, so it takes no room.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View implements Ad {

    public AdView(Activity activity, AdSize size, String adUnitId) {
        super(activity);
        setVisibility(GONE);
    }

    public void loadAd(AdRequest request) {
    }
}
