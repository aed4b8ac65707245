/*
 * Plain stand-in for the Audience Network ads SDK's InterstitialAd, written from MyAdsManager's
 * calls: a load always ends in "No fill", so it is never loaded and nothing is shown.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private AdListener listener;

    public InterstitialAd(Context context, String placementId) {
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

    // Never loaded, so there is nothing to show.
    public void show() {
    }
}
