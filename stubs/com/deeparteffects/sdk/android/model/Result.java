/*
 * Small working replacement of the DeepArt Effects SDK's result model, written from this app's
 * calls: what resultGet() answers, a status ("finished" when done) and the address of the image.
 */
package com.deeparteffects.sdk.android.model;

public class Result {

    private String status;
    private String url;

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
