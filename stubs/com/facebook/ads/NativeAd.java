/*
 * Plain stand-in for the Audience Network ads SDK's NativeAd, written from this app's calls
 * (MyAdsManager, Image_Editing): a load always ends in "No fill", so it is never loaded and has
 * no headline.
 */
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    private final String placementId;
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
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

    // Null: no ad ever fills.
    public String getAdHeadline() {
        return null;
    }
}
