/*
 * Route reads the whole request body before it matches the path exactly, and a failure inside a
 * handler, such as a body that isn't JSON or lacks its key, is answered with 400 and the message.
 * optedOut stays null until an opt_out post arrives, and until then the events answer reports it
 * as false.
 */
package com.calveria.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Stand-in for the device-risk service behind com.calveria.android (its servers can't be had
 * here): an in-process HTTP server on 127.0.0.1 (the JDK's HTTP server). GET /config (with the
 * client secret) names the endpoint and version; under the endpoint, events, the opt-out flag and
 * error reports are kept in memory. It can't read the encrypted event payloads, only keep them.
 * The app reaches it through the system property "calveria.config.url" set to configUrl().
 */
public class ShieldServer {
    public final List<String> events = new CopyOnWriteArrayList<>();
    public final List<JSONObject> errors = new CopyOnWriteArrayList<>();
    public final AtomicInteger configRequests = new AtomicInteger();
    public volatile Boolean optedOut;
    public volatile boolean testMode;

    private HttpServer server;
    private String base;

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return configUrl();
    }

    public String configUrl() {
        return base + "/config";
    }

    public void shutdown() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        try {
            route(exchange);
        } catch (org.json.JSONException e) {
            exchange.sendResponseHeaders(500, -1);
        }
    }

    private void route(HttpExchange exchange) throws IOException, org.json.JSONException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(readAll(exchange), StandardCharsets.UTF_8);
        try {
            if (path.equals("/config")) {
                String secret = exchange.getRequestHeaders().getFirst("Fp-Client-Secret");
                if (secret == null || secret.isEmpty()) {
                    send(exchange, 401, new JSONObject().put("error", "missing client secret"));
                    return;
                }
                configRequests.incrementAndGet();
                send(exchange, 200, new JSONObject().put("endpoint", base + "/shield").put("version", 2));
            } else if (path.equals("/shield/v2/events")) {
                events.add(new JSONObject(body).getString("payload"));
                JSONObject config = new JSONObject().put("enabled", true).put("test_mode", testMode);
                JSONObject data = new JSONObject().put("events_received", events.size())
                        .put("opted_out", optedOut != null && optedOut);
                send(exchange, 200, new JSONObject().put("config", config).put("data", data));
            } else if (path.equals("/shield/v2/opt_out")) {
                optedOut = new JSONObject(body).getBoolean("opted_out");
                send(exchange, 200, new JSONObject().put("opted_out", optedOut));
            } else if (path.equals("/shield/v2/errors")) {
                errors.add(new JSONObject(body));
                send(exchange, 200, new JSONObject());
            } else {
                send(exchange, 404, new JSONObject().put("error", "no such path: " + path));
            }
        } catch (Exception e) {
            send(exchange, 400, new JSONObject().put("error", String.valueOf(e.getMessage())));
        }
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        return exchange.getRequestBody().readAllBytes();
    }

    private static void send(HttpExchange exchange, int code, JSONObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
