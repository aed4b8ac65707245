/*
 * Plain stand-in for the Audience Network ads SDK's InterstitialAd, written from MyAdsManager's
 * calls: a load always ends in "No fill", so it is never loaded and nothing is shown.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends NoFillAd {

    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    // Never loaded, so there is nothing to show.
    public void show() {
    }
}
