/*
 * Small working replacement of the AWS API Gateway client's ApiClientException, written from this
 * app's calls: thrown (unchecked) by a client built by ApiClientFactory when a call fails with an
 * HTTP error status, an I/O failure or an answer that is not the expected JSON.
 */
package com.amazonaws.mobileconnectors.apigateway;

public class ApiClientException extends RuntimeException {

    public ApiClientException(String message) {
        super(message);
    }

    public ApiClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
