/*
 * Plain stand-in for the Audience Network ads SDK's AdError, written from this app's calls: the
 * only error the stand-in ever reports is "No fill".
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdError {
    private static final int NO_FILL = 1001;

    private final int errorCode;
    private final String errorMessage;

    AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    // Every load ends here: the listener hears "No fill" on the main thread, after loadAd returns.
    static void postNoFill(final Ad ad, final AdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ad, new AdError(NO_FILL, "No fill"));
            }
        });
    }
}
