/*
 * Small working replacement of the AWS API Gateway client's Service annotation, written from this
 * app's calls: it marks a client interface and names the address its operations are sent to.
 */
package com.amazonaws.mobileconnectors.apigateway.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Service {

    /**
     * Base address, e.g. "http://localhost:8390". Operation paths are appended to it.
     */
    String endpoint();

    /**
     * Name of a system property that, when set at build() time, replaces endpoint.
     */
    String endpointProperty() default "";
}
