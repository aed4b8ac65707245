/*
 * Small working replacement of the AWS API Gateway client's Operation annotation, written from
 * this app's calls: it gives a client method's HTTP method and path.
 */
package com.amazonaws.mobileconnectors.apigateway.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Operation {

    /**
     * Path appended to the service endpoint, starting with "/".
     */
    String path();

    /**
     * HTTP method, e.g. "GET" or "POST".
     */
    String method();
}
