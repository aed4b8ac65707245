/*
 * Plain stand-in for the Audience Network ads SDK's NativeAdLayout, written from this app's calls:
 * the frame in deep_art_filter_processing_dialog that MyAdsManager.inflateAd fills.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {

    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
