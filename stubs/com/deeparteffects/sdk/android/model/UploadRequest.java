/*
 * Small working replacement of the DeepArt Effects SDK's UploadRequest model, written from this
 * app's calls: the JSON body of uploadPost(), a style id and the photo as base64 text.
 */
package com.deeparteffects.sdk.android.model;

public class UploadRequest {

    private String styleId;
    private String imageBase64Encoded;

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public void setImageBase64Encoded(String imageBase64Encoded) {
        this.imageBase64Encoded = imageBase64Encoded;
    }
}
