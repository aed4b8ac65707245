/*
 * Plain stand-in for the Audience Network ads SDK's banner AdView, written from this app's calls
 * (SplashScreen, ImageCrop): a load always ends in "No fill" and the view shows nothing.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    private final String placementId;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        // No banner ever arrives, so the view takes no room.
        setVisibility(GONE);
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
}
