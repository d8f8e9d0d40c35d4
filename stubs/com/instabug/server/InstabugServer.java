package com.instabug.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the crash-reporting backend that the com.instabug upload jobs call (the service
 * can't be had here): an in-process HTTP server on 127.0.0.1 (the JDK's HTTP server). POST
 * /crashes/anr with an app token keeps the report and answers its token as "id"; state logs and
 * attachments are then kept under that token. The app reaches it through the system property
 * "instabug.api.url" set to start()'s result.
 */
public class InstabugServer {
    private static final Pattern FOLLOW_UP = Pattern.compile("/crashes/([^/]+)/(state_logs|attachments)");

    public final Map<String, String> reports = new ConcurrentHashMap<>();
    public final Map<String, String> stateLogs = new ConcurrentHashMap<>();
    public final Map<String, List<String>> attachments = new ConcurrentHashMap<>();

    private HttpServer server;

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void shutdown() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "{}");
            return;
        }
        if (path.equals("/crashes/anr")) {
            String token = exchange.getRequestHeaders().getFirst("IBG-APP-TOKEN");
            if (token == null || token.isEmpty()) {
                send(exchange, 401, "{\"error\":\"missing app token\"}");
                return;
            }
            String id = "crash-" + (reports.size() + 1);
            reports.put(id, body);
            send(exchange, 200, "{\"id\":\"" + id + "\"}");
            return;
        }
        Matcher matcher = FOLLOW_UP.matcher(path);
        if (matcher.matches() && reports.containsKey(matcher.group(1))) {
            if (matcher.group(2).equals("state_logs")) {
                stateLogs.put(matcher.group(1), body);
            } else {
                attachments.computeIfAbsent(matcher.group(1), k -> new CopyOnWriteArrayList<>()).add(body);
            }
            send(exchange, 200, "{}");
            return;
        }
        send(exchange, 404, "{\"error\":\"no such crash\"}");
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
