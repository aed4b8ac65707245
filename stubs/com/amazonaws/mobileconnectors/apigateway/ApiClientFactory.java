/*
 * Small working replacement of the AWS API Gateway client's ApiClientFactory, written from this
 * app's calls. build(Class) returns a proxy of a client interface (marked with @Service) that sends
 * each @Operation method as an HTTP request to the declared endpoint, with the API key in the
 * x-api-key header and a non-@Parameter argument as the JSON body, and turns the JSON answer into
 * the method's return type with Gson. The credentials provider and region are only kept: the
 * local stand-in service this app talks to checks no request signature, so none is made.
 */
package com.amazonaws.mobileconnectors.apigateway;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.mobileconnectors.apigateway.annotation.Operation;
import com.amazonaws.mobileconnectors.apigateway.annotation.Parameter;
import com.amazonaws.mobileconnectors.apigateway.annotation.Service;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class ApiClientFactory {

    private static final int TIMEOUT_MS = 30000;

    private String apiKey;
    private AWSCredentialsProvider credentialsProvider;
    private String region;

    public ApiClientFactory apiKey(String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

    public ApiClientFactory credentialsProvider(AWSCredentialsProvider credentialsProvider) {
        this.credentialsProvider = credentialsProvider;
        return this;
    }

    public ApiClientFactory region(String region) {
        this.region = region;
        return this;
    }

    /**
     * The endpoint is read here: the interface's endpointProperty, when set, wins over endpoint.
     */
    @SuppressWarnings("unchecked")
    public <T> T build(Class<T> apiClass) {
        Service service = apiClass.getAnnotation(Service.class);
        if (service == null) {
            throw new IllegalArgumentException(apiClass.getName() + " has no @Service annotation");
        }
        String endpoint = service.endpoint();
        if (!service.endpointProperty().isEmpty()) {
            endpoint = System.getProperty(service.endpointProperty(), endpoint);
        }
        while (endpoint.endsWith("/")) {
            endpoint = endpoint.substring(0, endpoint.length() - 1);
        }
        return (T) Proxy.newProxyInstance(apiClass.getClassLoader(), new Class<?>[]{apiClass},
                new Handler(endpoint, apiKey));
    }

    private static class Handler implements InvocationHandler {

        private final String endpoint;
        private final String apiKey;
        private final Gson gson = new Gson();

        Handler(String endpoint, String apiKey) {
            this.endpoint = endpoint;
            this.apiKey = apiKey;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            Operation operation = method.getAnnotation(Operation.class);
            if (operation == null) {
                throw new UnsupportedOperationException(method.getName() + " has no @Operation annotation");
            }

            // Arguments with @Parameter go into the query string, another one is the JSON body.
            StringBuilder url = new StringBuilder(endpoint).append(operation.path());
            Object body = null;
            Annotation[][] annotations = method.getParameterAnnotations();
            char separator = '?';
            for (int i = 0; args != null && i < args.length; i++) {
                Parameter parameter = null;
                for (Annotation a : annotations[i]) {
                    if (a instanceof Parameter) {
                        parameter = (Parameter) a;
                    }
                }
                if (parameter == null) {
                    body = args[i];
                } else if (args[i] != null) {
                    // Every @Parameter argument goes into the query string here; in the AWS SDK
                    // the annotation also carries a location, so an argument can instead fill a
                    // {name} in the path or a header.
                    url.append(separator).append(URLEncoder.encode(parameter.name(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(String.valueOf(args[i]), "UTF-8"));
                    separator = '&';
                }
            }

            String answer = send(operation.method(), url.toString(), body);
            Type returnType = method.getGenericReturnType();
            if (returnType == void.class || returnType == Void.class) {
                return null;
            }
            try {
                return gson.fromJson(answer, returnType);
            } catch (JsonParseException e) {
                throw new ApiClientException("Unreadable answer from " + url, e);
            }
        }

        private String send(String httpMethod, String url, Object body) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(httpMethod);
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                connection.setRequestProperty("Accept", "application/json");
                if (apiKey != null) {
                    connection.setRequestProperty("x-api-key", apiKey);
                }
                if (body != null) {
                    byte[] json = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    connection.setFixedLengthStreamingMode(json.length);
                    OutputStream out = connection.getOutputStream();
                    out.write(json);
                    out.close();
                }
                int status = connection.getResponseCode();
                if (status < 200 || status >= 300) {
                    InputStream error = connection.getErrorStream();
                    String detail = error == null ? "" : ": " + readAll(error);
                    throw new ApiClientException("HTTP " + status + " from " + httpMethod + " " + url + detail);
                }
                return readAll(connection.getInputStream());
            } catch (IOException e) {
                throw new ApiClientException("Request failed: " + httpMethod + " " + url, e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        private static String readAll(InputStream in) throws IOException {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        }
    }
}
