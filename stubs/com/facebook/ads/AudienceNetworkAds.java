/*
 * Plain stand-in for the Audience Network ads SDK's AudienceNetworkAds, written from this app's
 * calls (SplashScreen): the stand-in service needs no set-up.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
