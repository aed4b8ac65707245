package com.bramerel.editor.filters.effects.pencil.sketch.painting;

import android.app.Activity;
import android.util.Log;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.utility.Constants;

/**
 * Loads and shows the interstitial and loads the native ad. SplashScreen loads the interstitial,
 * Image_Editing shows it and loads the native ad for its processing dialog. Load errors are only
 * logged.
 */
public class MyAdsManager {
    private static final String TAG = "MyAdsManager";
    private static MyAdsManager instance;
    /**
     * The latest native ad; Image_Editing reads it when its processing dialog opens.
     */
    public static NativeAd nativeAd;
    private InterstitialAd interstitialAd;

    private MyAdsManager() {
    }

    public static MyAdsManager getInstance() {
        if (instance == null) {
            instance = new MyAdsManager();
        }
        return instance;
    }

    public void loadFBInterstitialAds(Activity activity) {
        interstitialAd = new InterstitialAd(activity, Constants.getFbInterId());
        interstitialAd.setAdListener(new LoggingAdListener("Interstitial"));
        interstitialAd.loadAd();
    }

    // Shows the interstitial only when one has loaded.
    public void showInterstitalsAds(Activity activity) {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            Log.d(TAG, "No interstitial loaded");
        }
    }

    /**
     * Loads a native ad into nativeAd. Once it loads it is shown in nativeAdLayout, unless that is
     * null (Image_Editing passes null at start and shows the ad later through inflateAd).
     */
    public void loadFbNativeAd(final Activity activity, final NativeAdLayout nativeAdLayout) {
        final NativeAd ad = new NativeAd(activity, Constants.getFbNativeId());
        nativeAd = ad;
        ad.setAdListener(new LoggingAdListener("Native ad") {
            @Override
            public void onAdLoaded(Ad a) {
                super.onAdLoaded(a);
                if (nativeAdLayout != null) {
                    inflateAd(activity, ad, nativeAdLayout);
                }
            }
        });
        ad.loadAd();
    }

    // Shows the ad's headline in the layout, replacing what it held.
    public static void inflateAd(Activity activity, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        nativeAdLayout.removeAllViews();
        TextView headline = new TextView(activity);
        headline.setText(nativeAd.getAdHeadline());
        nativeAdLayout.addView(headline);
    }

    // Logs what happens to an ad; load errors are only logged.
    private static class LoggingAdListener implements AdListener {
        private final String kind;

        LoggingAdListener(String kind) {
            this.kind = kind;
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            Log.e(TAG, kind + " error " + adError.getErrorCode() + ": " + adError.getErrorMessage());
        }

        @Override
        public void onAdLoaded(Ad ad) {
            Log.d(TAG, kind + " loaded " + ad.getPlacementId());
        }

        @Override
        public void onAdClicked(Ad ad) {
            Log.d(TAG, kind + " clicked " + ad.getPlacementId());
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            Log.d(TAG, kind + " impression " + ad.getPlacementId());
        }
    }
}
