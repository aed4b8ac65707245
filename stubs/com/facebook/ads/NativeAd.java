/*
 * Plain stand-in for the Audience Network ads SDK's NativeAd, written from this app's calls
 * (MyAdsManager, Image_Editing): a load always ends in "No fill", so it is never loaded and has
 * no headline.
 */
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NoFillAd {

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    // Null: no ad ever fills.
    public String getAdHeadline() {
        return null;
    }
}
