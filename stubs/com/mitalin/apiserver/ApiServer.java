package com.mitalin.apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;

/**
 * Stand-in for the app's backend, which can't be had here (not the real service): an in-process
 * HTTP server on 127.0.0.1 (the JDK's HTTP server) that answers the endpoints of the app's
 * Retrofit interfaces with JSON built from the in-memory {@link Store}, seeded from seed.json and
 * changed by the calls. Payments are not rebuilt: every payment answers unpaid.
 *
 * <p>start() returns the base URL (http://127.0.0.1:PORT/api/); the app reaches it through its API
 * host setting (http://127.0.0.1:PORT). Paths are matched with or without the leading "api/" (or
 * "identity/", where the app's log-out goes).
 */
public class ApiServer {

  private HttpServer server;
  private ExecutorService executor;
  private final List<Route> routes = new ArrayList<>();
  private final Gson gson = new Gson();
  final Store store;

  public ApiServer() {
    store = Store.fromSeed();
    Routes.register(this, store);
  }

  /** Starts the server on 127.0.0.1 and returns its base URL. */
  public String start() throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", this::answer);
    executor = Executors.newCachedThreadPool();
    server.setExecutor(executor);
    server.start();
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
  }

  public void shutdown() {
    server.stop(0);
    executor.shutdownNow();
  }

  // == routing ==================================================================================

  interface Handler {
    Object handle(Call call) throws Exception;
  }

  private static final class Route {
    final String method;
    final Pattern pattern;
    final Handler handler;

    Route(String method, Pattern pattern, Handler handler) {
      this.method = method;
      this.pattern = pattern;
      this.handler = handler;
    }
  }

  /** A path like "orders/{number}/cancel": each {name} matches one segment. */
  void on(String method, String path, Handler handler) {
    routes.add(new Route(method, Pattern.compile(path.replaceAll("\\{[^}]+}", "([^/]+)")), handler));
  }

  /** A non-200 answer: status with an error body of the app's ICartRestError shape. */
  static final class Answer {
    final int status;
    final JsonElement body;

    Answer(int status, JsonElement body) {
      this.status = status;
      this.body = body;
    }

    static Answer error(int status, String type, String message) {
      JsonObject body = new JsonObject();
      body.addProperty("type", type);
      body.addProperty("error", message);
      body.addProperty("message", message);
      body.addProperty("exception", message);
      JsonObject errors = new JsonObject();
      JsonArray base = new JsonArray();
      base.add(message);
      errors.add("base", base);
      body.add("errors", errors);
      return new Answer(status, body);
    }

    static Answer empty(int status) {
      return new Answer(status, null);
    }
  }

  /** One request: its path values, query, JSON body and the user that its token names. */
  static final class Call {
    final Matcher path;
    final HttpUrl url;
    final JsonObject body;
    final String token;
    final JsonObject user;
    /** The e-mail and password of a Basic Authorization header, else null. */
    final String[] credentials;

    Call(HttpExchange exchange, HttpUrl url, Matcher path, Store store) throws IOException {
      this.path = path;
      this.url = url;
      String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      String type = exchange.getRequestHeaders().getFirst("Content-Type");
      if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
        this.body = new JsonObject();
        HttpUrl form = HttpUrl.get("http://127.0.0.1/?" + text);
        for (String name : form.queryParameterNames()) body.addProperty(name, form.queryParameter(name));
      } else {
        JsonElement parsed = text.isEmpty() ? null : JsonParser.parseString(text);
        this.body = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
      }
      String auth = exchange.getRequestHeaders().getFirst("Authorization");
      String token = exchange.getRequestHeaders().getFirst("X-Spree-Token");
      String[] credentials = null;
      if (auth != null && auth.startsWith("Bearer ")) token = auth.substring("Bearer ".length());
      if (auth != null && auth.startsWith("Basic ")) {
        String decoded = new String(java.util.Base64.getDecoder().decode(auth.substring("Basic ".length())),
            StandardCharsets.UTF_8);
        credentials = decoded.split(":", 2);
      }
      this.token = token;
      this.credentials = credentials;
      this.user = store.userByToken(token);
    }

    String path(int i) {
      return path.group(i);
    }

    long pathId(int i) {
      return Long.parseLong(path.group(i));
    }

    String query(String name) {
      return url.queryParameter(name);
    }

    Long queryId(String name) {
      String value = query(name);
      return value == null || value.isEmpty() ? null : Long.valueOf(value);
    }

    int queryInt(String name, int fallback) {
      String value = query(name);
      return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    /** The first value in the body under any of the names, searched at any depth. */
    JsonElement find(String... names) {
      return find(body, names);
    }

    static JsonElement find(JsonElement element, String... names) {
      if (element == null || !element.isJsonObject()) return null;
      JsonObject object = element.getAsJsonObject();
      for (String name : names) {
        if (object.has(name) && !object.get(name).isJsonNull()) return object.get(name);
      }
      for (String key : object.keySet()) {
        JsonElement found = find(object.get(key), names);
        if (found != null) return found;
      }
      return null;
    }

    String findString(String... names) {
      JsonElement e = find(names);
      return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }
  }

  private void answer(HttpExchange exchange) throws IOException {
    String method = exchange.getRequestMethod();
    HttpUrl url = HttpUrl.get("http://127.0.0.1" + exchange.getRequestURI().toString());
    String path = url.encodedPath();
    path = path.startsWith("/api/") || path.startsWith("/identity/") ? path.substring(path.indexOf('/', 1) + 1)
        : path.substring(1);
    if (path.endsWith("/")) {
      path = path.substring(0, path.length() - 1);
    }
    Object result = Answer.error(404, "not_found", method + " " + path + " is not served");
    for (Route route : routes) {
      Matcher m = route.pattern.matcher(path);
      if (route.method.equals(method) && m.matches()) {
        try {
          result = route.handler.handle(new Call(exchange, url, m, store));
        } catch (Exception e) {
          result = Answer.error(500, "server_error", String.valueOf(e));
        }
        break;
      }
    }
    respond(exchange, result);
  }

  private void respond(HttpExchange exchange, Object result) throws IOException {
    int status = 200;
    JsonElement body = result instanceof JsonElement ? (JsonElement) result : null;
    if (result instanceof Answer) {
      status = ((Answer) result).status;
      body = ((Answer) result).body;
    }
    byte[] bytes = body == null ? new byte[0] : gson.toJson(body).getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    if (body == null && status == 200) status = 204;
    exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
