/*
 * Plain stand-in for the Audience Network ads SDK's AdListener, written from this app's calls
 * (SplashScreen, ImageCrop, MyAdsManager). With the stand-in only onError is ever called.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
