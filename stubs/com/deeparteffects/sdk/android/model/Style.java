/*
 * Small working replacement of the DeepArt Effects SDK's style model, written from this app's
 * calls: one style as the service lists it, read by Styles_Adapter.
 */
package com.deeparteffects.sdk.android.model;

public class Style {

    private String id;
    private String title;
    private String url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Address of the style's preview image.
     */
    public String getUrl() {
        return url;
    }
}
