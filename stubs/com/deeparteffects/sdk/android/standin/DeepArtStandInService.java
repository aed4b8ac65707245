/*
 * Plain stand-in for the DeepArt Effects service, which is a remote style-transfer renderer: a
 * small HTTP server of the JDK's own on this machine that answers what DeepArtEffectsClient asks.
 * No style transfer runs here: a result hands back the uploaded image unchanged. No API key or
 * request signature is checked.
 *
 *   GET  /styles                   JSON list of styles {id, title, url}
 *   GET  /previews/{styleId}.png   a style's preview, a small solid-colour PNG made at start
 *   POST /upload                   JSON {styleId, imageBase64Encoded} -> {submissionId}
 *   GET  /result?submissionId=ID   {status: "finished", url} for a known id, else HTTP 404
 *   GET  /images/{submissionId}    the uploaded image bytes
 *
 * Start it with start(port) (0 picks a free port) and point the client at getAddress() through
 * the system property DeepArtEffectsClient.ENDPOINT_PROPERTY; or run main() for the default port.
 */
package com.deeparteffects.sdk.android.standin;

import com.deeparteffects.sdk.android.DeepArtEffectsClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class DeepArtStandInService {

    /**
     * Style id -> {title, preview colour}.
     */
    private static final String[][] STYLES = {
            {"blue-night", "Blue Night", "#1E4FC2"},
            {"red-poppy", "Red Poppy", "#D0312D"},
            {"green-field", "Green Field", "#2E9E4A"},
            {"golden-hour", "Golden Hour", "#E8A317"},
    };

    private final HttpServer server;
    private final Map<String, byte[]> previews = new LinkedHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    private DeepArtStandInService(int port) throws IOException {
        for (String[] style : STYLES) {
            previews.put(style[0], solidPng(Color.decode(style[2])));
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
    }

    /**
     * Starts the service on the given port of localhost (0 for a free one).
     */
    public static DeepArtStandInService start(int port) throws IOException {
        DeepArtStandInService service = new DeepArtStandInService(port);
        service.server.start();
        return service;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * The value for DeepArtEffectsClient.ENDPOINT_PROPERTY, e.g. "http://localhost:8390".
     */
    public String getAddress() {
        return "http://localhost:" + getPort();
    }

    /**
     * Runs the service alone, on the port given as the first argument or the client's default.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DeepArtEffectsClient.DEFAULT_PORT;
        DeepArtStandInService service = start(port);
        System.out.println("DeepArt stand-in service at " + service.getAddress());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            if (method.equals("GET") && path.equals("/styles")) {
                listStyles(exchange);
            } else if (method.equals("GET") && path.startsWith("/previews/") && path.endsWith(".png")) {
                String id = path.substring("/previews/".length(), path.length() - ".png".length());
                sendImage(exchange, previews.get(id), "image/png");
            } else if (method.equals("POST") && path.equals("/upload")) {
                upload(exchange);
            } else if (method.equals("GET") && path.equals("/result")) {
                result(exchange);
            } else if (method.equals("GET") && path.startsWith("/images/")) {
                sendImage(exchange, uploads.get(path.substring("/images/".length())), "image/jpeg");
            } else {
                send(exchange, 404, "text/plain", "Not found: " + method + " " + path);
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", "Bad request: " + e.getMessage());
        }
    }

    private void listStyles(HttpExchange exchange) throws IOException {
        JsonArray list = new JsonArray();
        for (String[] style : STYLES) {
            JsonObject item = new JsonObject();
            item.addProperty("id", style[0]);
            item.addProperty("title", style[1]);
            item.addProperty("url", getAddress() + "/previews/" + style[0] + ".png");
            list.add(item);
        }
        send(exchange, 200, "application/json", list.toString());
    }

    private void upload(HttpExchange exchange) throws IOException {
        JsonObject body = JsonParser.parseReader(
                new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        String styleId = body.has("styleId") ? body.get("styleId").getAsString() : null;
        if (styleId == null || !previews.containsKey(styleId)) {
            send(exchange, 400, "text/plain", "Unknown style: " + styleId);
            return;
        }
        // Android's Base64.DEFAULT breaks lines, which the MIME decoder skips.
        byte[] image = body.has("imageBase64Encoded")
                ? Base64.getMimeDecoder().decode(body.get("imageBase64Encoded").getAsString()) : new byte[0];
        if (image.length == 0) {
            send(exchange, 400, "text/plain", "No image");
            return;
        }
        String submissionId = "sub-" + nextId.getAndIncrement();
        uploads.put(submissionId, image);
        JsonObject answer = new JsonObject();
        answer.addProperty("submissionId", submissionId);
        send(exchange, 200, "application/json", answer.toString());
    }

    private void result(HttpExchange exchange) throws IOException {
        String submissionId = null;
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("submissionId=")) {
                    submissionId = URLDecoder.decode(pair.substring("submissionId=".length()), "UTF-8");
                }
            }
        }
        if (submissionId == null || !uploads.containsKey(submissionId)) {
            send(exchange, 404, "text/plain", "Unknown submission: " + submissionId);
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "finished");
        answer.addProperty("url", getAddress() + "/images/" + submissionId);
        send(exchange, 200, "application/json", answer.toString());
    }

    private void sendImage(HttpExchange exchange, byte[] image, String contentType) throws IOException {
        if (image == null) {
            send(exchange, 404, "text/plain", "No such image");
        } else {
            send(exchange, 200, contentType, image);
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, String text)
            throws IOException {
        send(exchange, status, contentType + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] solidPng(Color color) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }
}
