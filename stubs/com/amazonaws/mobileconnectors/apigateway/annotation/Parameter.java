/*
 * Small working replacement of the AWS API Gateway client's Parameter annotation, written from
 * this app's calls: it sends a client method's argument as a query parameter.
 */
package com.amazonaws.mobileconnectors.apigateway.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Parameter {

    /**
     * Query parameter name.
     */
    String name();
}
