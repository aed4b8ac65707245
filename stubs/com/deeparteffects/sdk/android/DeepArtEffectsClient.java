/*
 * Small working replacement of the DeepArt Effects Android SDK's client, written from this app's
 * calls: the three operations Image_Editing uses, as an API Gateway client interface that
 * ApiClientFactory.build() turns into HTTP calls. The endpoint is the DeepArt stand-in service on
 * this machine (standin.DeepArtStandInService): http://localhost:8390 unless the system property
 * "deepart.endpoint" (read when build() runs) gives another address, e.g. http://localhost:41234.
 */
package com.deeparteffects.sdk.android;

import com.amazonaws.mobileconnectors.apigateway.annotation.Operation;
import com.amazonaws.mobileconnectors.apigateway.annotation.Parameter;
import com.amazonaws.mobileconnectors.apigateway.annotation.Service;
import com.deeparteffects.sdk.android.model.Result;
import com.deeparteffects.sdk.android.model.Styles;
import com.deeparteffects.sdk.android.model.UploadRequest;
import com.deeparteffects.sdk.android.model.UploadResponse;

@Service(endpoint = DeepArtEffectsClient.DEFAULT_ENDPOINT,
        endpointProperty = DeepArtEffectsClient.ENDPOINT_PROPERTY)
public interface DeepArtEffectsClient {

    int DEFAULT_PORT = 8390;
    String DEFAULT_ENDPOINT = "http://localhost:" + DEFAULT_PORT;
    String ENDPOINT_PROPERTY = "deepart.endpoint";

    @Operation(path = "/styles", method = "GET")
    Styles stylesGet();

    @Operation(path = "/upload", method = "POST")
    UploadResponse uploadPost(UploadRequest body);

    @Operation(path = "/result", method = "GET")
    Result resultGet(@Parameter(name = "submissionId") String submissionId);
}
