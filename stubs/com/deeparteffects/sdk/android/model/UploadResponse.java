/*
 * Small working replacement of the DeepArt Effects SDK's upload response model, written from this
 * app's calls: the submission id that uploadPost() answers.
 */
package com.deeparteffects.sdk.android.model;

public class UploadResponse {

    private String submissionId;

    public String getSubmissionId() {
        return submissionId;
    }
}
