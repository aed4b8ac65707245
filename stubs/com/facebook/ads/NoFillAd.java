/*
 * Plain stand-in for what the Audience Network ads SDK's InterstitialAd and NativeAd share,
 * written from this app's calls: a load always ends in "No fill", so the ad is never loaded.
 */
package com.facebook.ads;

import android.content.Context;

abstract class NoFillAd implements Ad {
    private final String placementId;
    private AdListener listener;

    NoFillAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdError.postNoFill(this, listener);
    }

    public boolean isAdLoaded() {
        return false;
    }
}
