/*
 * Stand-in for the hosted calls server (not to be had here): a small in-process replacement that
 * the SDK's WebSocketClient and CommandSender reach in place of the network. It keeps users,
 * session keys, push tokens, direct calls and rooms in memory, relays a call's signals between
 * the caller's and the callee's connections, and moves each call through dial, accept and end as
 * the parties ask. It speaks the SDK's JSON messages.
 */
package com.sendbird.calls.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Each app id's data is kept only in process memory until reset() drops it, and no request leaves
 * the process, unlike the hosted calls server, which keeps its data across runs and talks over the
 * network.
 */
public final class CallsServer {
    private static final Map<String, CallsServer> SERVERS = new ConcurrentHashMap<>();
    private static final Gson GSON = new Gson();

    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, List<String>> pushTokens = new ConcurrentHashMap<>();
    private final Map<String, List<Connection>> connections = new ConcurrentHashMap<>();
    private final Map<String, Call> calls = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> rooms = new ConcurrentHashMap<>();
    private final List<String> uploadedLogs = new CopyOnWriteArrayList<>();
    private final Map<String, List<String>> sentPushes = new ConcurrentHashMap<>();
    /** Per room: endpoint id to its participant and whether its media connected. */
    private final Map<String, Map<String, JsonObject>> endpoints = new ConcurrentHashMap<>();

    public static CallsServer get(String appId) {
        return SERVERS.computeIfAbsent(appId, id -> new CallsServer());
    }

    /** Drops every server's data. */
    public static void reset() {
        SERVERS.clear();
    }

    private static final class Call {
        final String callId = UUID.randomUUID().toString();
        final String callerId;
        final String calleeId;
        final boolean isVideoCall;
        final JsonObject customItems = new JsonObject();
        String state = "dialing";
        String endResult = "none";
        long startedAt;
        long endedAt;
        String acceptedOn;

        Call(String callerId, String calleeId, boolean isVideoCall) {
            this.callerId = callerId;
            this.calleeId = calleeId;
            this.isVideoCall = isVideoCall;
        }

        String other(String userId) {
            return userId.equals(callerId) ? calleeId : callerId;
        }
    }

    /** One device's live connection. */
    public final class Connection {
        final String userId;
        final Function1<? super String, Unit> sink;

        Connection(String userId, Function1<? super String, Unit> sink) {
            this.userId = userId;
            this.sink = sink;
        }

        /**
         * send runs onMessage on the calling thread, and every reply or relayed message reaches
         * the sinks synchronously before send returns, whereas the hosted server answers over a
         * WebSocket from its own side.
         */
        public void send(String message) {
            onMessage(this, message);
        }

        public void close() {
            List<Connection> list = connections.get(userId);
            if (list != null) {
                list.remove(this);
            }
        }
    }

    // Users

    /** Creates or updates a user; an access token is issued when asked for. */
    public synchronized JsonObject createUser(String userId, String nickname, String profileUrl, boolean issueAccessToken) {
        JsonObject user = users.computeIfAbsent(userId, id -> new JsonObject());
        user.addProperty("user_id", userId);
        user.addProperty("nickname", nickname == null ? "" : nickname);
        user.addProperty("profile_url", profileUrl == null ? "" : profileUrl);
        user.addProperty("is_active", true);
        if (issueAccessToken) {
            accessTokens.put(userId, UUID.randomUUID().toString().replace("-", ""));
        }
        JsonObject reply = user.deepCopy();
        reply.addProperty("access_token", accessTokens.containsKey(userId) ? accessTokens.get(userId) : "");
        return reply;
    }

    public JsonObject getUser(String userId) {
        JsonObject user = users.get(userId);
        if (user == null) {
            return null;
        }
        JsonObject reply = user.deepCopy();
        reply.addProperty("access_token", accessTokens.containsKey(userId) ? accessTokens.get(userId) : "");
        return reply;
    }

    public List<String> getPushTokens(String userId) {
        List<String> tokens = pushTokens.get(userId);
        return tokens == null ? new ArrayList<>() : new ArrayList<>(tokens);
    }

    /**
     * The push messages sent to a device's push token since the last call, each the JSON that a
     * Firebase message carries under the "sendbird_call" key.
     */
    public List<String> takePushes(String pushToken) {
        List<String> pushes = sentPushes.remove(pushToken);
        return pushes == null ? new ArrayList<>() : pushes;
    }

    /** Asks the user's devices to upload their logs at the level (error, warning, info, debug, verbose). */
    public void requestLogs(String userId, String logLevel) {
        JsonObject payload = new JsonObject();
        payload.addProperty("log_level", logLevel);
        push(userId, null, "util", "log", payload);
    }

    /** The participants of the room whose endpoint reported its media connected. */
    public List<String> getConnectedParticipants(String roomId) {
        List<String> ids = new ArrayList<>();
        Map<String, JsonObject> list = endpoints.get(roomId);
        if (list != null) {
            for (JsonObject endpoint : list.values()) {
                if (endpoint.get("connected").getAsBoolean()) {
                    ids.add(endpoint.get("participant_id").getAsString());
                }
            }
        }
        return ids;
    }

    public List<String> getUploadedLogs() {
        return new ArrayList<>(uploadedLogs);
    }

    /** The connection of a signed-in user, or null when the session key is not the user's. */
    public Connection connect(String userId, String sessionKey, Function1<? super String, Unit> sink) {
        if (sessionKey == null || !userId.equals(sessions.get(sessionKey))) {
            return null;
        }
        Connection connection = new Connection(userId, sink);
        connections.computeIfAbsent(userId, id -> new CopyOnWriteArrayList<>()).add(connection);
        return connection;
    }

    /**
     * Push messages are only recorded per push token for takePushes to read and are never
     * delivered through Firebase as the hosted server's pushes are; live connections other than
     * except still get the same JSON through their sinks.
     */
    private void push(String userId, Connection except, String cmd, String type, JsonObject payload) {
        JsonObject message = new JsonObject();
        message.addProperty("cmd", cmd);
        message.addProperty("type", type);
        message.addProperty("message_id", UUID.randomUUID().toString());
        message.add("payload", payload);
        String json = message.toString();
        for (String token : getPushTokens(userId)) {
            sentPushes.computeIfAbsent(token, t -> new CopyOnWriteArrayList<>()).add(json);
        }
        List<Connection> list = connections.get(userId);
        if (list != null) {
            for (Connection connection : list) {
                if (connection != except) {
                    connection.sink.invoke(json);
                }
            }
        }
    }

    private void ack(Connection to, String cmd, String type, String requestId, JsonObject payload) {
        JsonObject message = new JsonObject();
        message.addProperty("cmd", cmd);
        message.addProperty("type", type);
        message.addProperty("request_id", requestId);
        message.add("payload", payload);
        to.sink.invoke(message.toString());
    }

    private void error(Connection to, String requestId, int code, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("error", true);
        message.addProperty("request_id", requestId);
        message.addProperty("code", code);
        message.addProperty("message", text);
        to.sink.invoke(message.toString());
    }

    // Direct calls

    private JsonObject user(String userId, String role) {
        JsonObject user = users.containsKey(userId) ? users.get(userId).deepCopy() : new JsonObject();
        user.addProperty("user_id", userId);
        user.addProperty("role", role);
        return user;
    }

    private JsonObject snapshot(Call call) {
        JsonObject obj = new JsonObject();
        obj.addProperty("call_id", call.callId);
        obj.add("caller", user(call.callerId, "dc_caller"));
        obj.add("callee", user(call.calleeId, "dc_callee"));
        obj.addProperty("is_video_call", call.isVideoCall);
        obj.addProperty("started_at", call.startedAt);
        obj.addProperty("ended_at", call.endedAt);
        obj.addProperty("duration", call.startedAt > 0 && call.endedAt > 0 ? call.endedAt - call.startedAt : 0);
        obj.addProperty("end_result", call.endResult);
        obj.add("custom_items", call.customItems.deepCopy());
        return obj;
    }

    private static final Map<String, String> END_RESULTS = new LinkedHashMap<>();

    static {
        END_RESULTS.put("cancel", "canceled");
        END_RESULTS.put("decline", "declined");
        END_RESULTS.put("end", "completed");
        END_RESULTS.put("no_answer", "no_answer");
        END_RESULTS.put("timeout", "timed_out");
        END_RESULTS.put("connection_lost", "connection_lost");
        END_RESULTS.put("unknown_end", "unknown");
    }

    private synchronized void onMessage(Connection from, String json) {
        JsonObject message = JsonParser.parseString(json).getAsJsonObject();
        String cmd = message.get("cmd").getAsString();
        String type = message.get("type").getAsString();
        String requestId = message.has("request_id") ? message.get("request_id").getAsString() : "";
        JsonObject payload = message.has("payload") ? message.getAsJsonObject("payload") : new JsonObject();
        Call call = payload.has("call_id") ? calls.get(payload.get("call_id").getAsString()) : null;
        if (!"dial".equals(type) && call == null) {
            error(from, requestId, 400200, "Call not found.");
            return;
        }
        if ("call".equals(cmd) && "dial".equals(type)) {
            String calleeId = payload.get("callee_id").getAsString();
            if (!users.containsKey(calleeId)) {
                error(from, requestId, 400201, "Callee not found.");
                return;
            }
            Call newCall = new Call(from.userId, calleeId, payload.get("is_video_call").getAsBoolean());
            if (payload.has("custom_items")) {
                for (Map.Entry<String, JsonElement> entry : payload.getAsJsonObject("custom_items").entrySet()) {
                    newCall.customItems.add(entry.getKey(), entry.getValue());
                }
            }
            calls.put(newCall.callId, newCall);
            JsonObject ackPayload = snapshot(newCall);
            ack(from, cmd, "dial_ack", requestId, ackPayload);
            JsonObject dial = snapshot(newCall);
            JsonObject constraints = new JsonObject();
            constraints.addProperty("audio", true);
            constraints.addProperty("video", newCall.isVideoCall);
            dial.add("constraints", constraints);
            push(calleeId, null, cmd, "dial", dial);
        } else if ("call".equals(cmd) && "accept".equals(type)) {
            if (!"dialing".equals(call.state)) {
                error(from, requestId, 400202, "The call is not ringing.");
                return;
            }
            call.state = "accepted";
            call.acceptedOn = UUID.randomUUID().toString();
            ack(from, cmd, "accept_ack", requestId, idPayload(call));
            JsonObject accept = idPayload(call);
            if (payload.has("constraints")) {
                accept.add("constraints", payload.get("constraints"));
            }
            push(call.callerId, null, cmd, "accept", accept);
            push(call.calleeId, from, cmd, "other_device_accepted", idPayload(call));
        } else if ("call".equals(cmd) && END_RESULTS.containsKey(type)) {
            if ("ended".equals(call.state)) {
                JsonObject ackPayload = endPayload(call);
                ack(from, cmd, type + "_ack", requestId, ackPayload);
                return;
            }
            call.state = "ended";
            call.endResult = END_RESULTS.get(type);
            call.endedAt = System.currentTimeMillis();
            ack(from, cmd, type + "_ack", requestId, endPayload(call));
            push(call.other(from.userId), null, cmd, type, endPayload(call));
        } else if ("sgnl".equals(cmd) && "alive".equals(type)) {
            ack(from, cmd, "alive_ack", requestId, idPayload(call));
        } else if ("sgnl".equals(cmd)) {
            if ("answer".equals(type) && call.startedAt == 0) {
                call.startedAt = System.currentTimeMillis();
            }
            push(call.other(from.userId), null, cmd, type, payload);
        } else if ("comm".equals(cmd)) {
            push(call.other(from.userId), null, cmd, type, payload);
        } else {
            error(from, requestId, 400100, "Unknown request " + cmd + "/" + type + ".");
        }
    }

    private JsonObject idPayload(Call call) {
        JsonObject obj = new JsonObject();
        obj.addProperty("call_id", call.callId);
        return obj;
    }

    private JsonObject endPayload(Call call) {
        JsonObject obj = idPayload(call);
        obj.addProperty("end_result", call.endResult);
        obj.add("direct_call", snapshot(call));
        return obj;
    }

    // HTTP API

    /** Answers an API request with its JSON body; errors carry "error": true. */
    public synchronized String request(String sessionKey, String method, String url, String payload) {
        String path = url;
        String query = "";
        int q = url.indexOf('?');
        if (q >= 0) {
            path = url.substring(0, q);
            query = url.substring(q + 1);
        }
        if ("GET".equals(method) && payload != null && !payload.isEmpty() && !payload.startsWith("{")) {
            query = payload;
        }
        JsonObject body = payload != null && payload.startsWith("{") ? JsonParser.parseString(payload).getAsJsonObject() : new JsonObject();
        String[] parts = path.split("/");
        String userId = sessionKey != null ? sessions.get(sessionKey) : null;
        // /v1/users/{id}/login
        if (parts.length == 5 && "users".equals(parts[2]) && "login".equals(parts[4]) && "POST".equals(method)) {
            String id = parts[3];
            String token = body.has("access_token") && !body.get("access_token").isJsonNull() ? body.get("access_token").getAsString() : null;
            if (!users.containsKey(id)) {
                createUser(id, "", "", false);
            }
            String expected = accessTokens.get(id);
            if (expected != null && !expected.equals(token)) {
                return errorBody(400302, "Invalid access token.");
            }
            String key = UUID.randomUUID().toString();
            sessions.put(key, id);
            JsonObject reply = new JsonObject();
            reply.add("user", users.get(id).deepCopy());
            reply.addProperty("session_key", key);
            return reply.toString();
        }
        if (userId == null) {
            return errorBody(400302, "The session key is not valid.");
        }
        if (parts.length >= 6 && "users".equals(parts[2]) && "push".equals(parts[4])) {
            List<String> tokens = pushTokens.computeIfAbsent(parts[3], id -> new CopyOnWriteArrayList<>());
            if ("POST".equals(method)) {
                if (body.has("is_unique") && body.get("is_unique").getAsBoolean()) {
                    tokens.clear();
                }
                tokens.add(parts[6]);
            } else if (parts.length > 6) {
                tokens.remove(parts[6]);
            } else {
                tokens.clear();
            }
            return "{}";
        }
        if (parts.length == 5 && "users".equals(parts[2]) && "direct_calls".equals(parts[4])) {
            JsonArray list = new JsonArray();
            for (Call call : calls.values()) {
                if (parts[3].equals(call.callerId) || parts[3].equals(call.calleeId)) {
                    list.add(snapshot(call));
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("calls", list);
            return reply.toString();
        }
        if ("/v1/direct_calls/missed_signal".equals(path)) {
            JsonArray list = new JsonArray();
            for (String pair : query.split("&")) {
                if (pair.startsWith("call_ids=")) {
                    for (String id : decode(pair.substring("call_ids=".length())).split(",")) {
                        Call call = calls.get(id);
                        if (call != null) {
                            JsonObject item = new JsonObject();
                            item.addProperty("call_id", id);
                            item.add("direct_call", snapshot(call));
                            list.add(item);
                        }
                    }
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("call_signal", list);
            return reply.toString();
        }
        if (parts.length == 5 && "direct_calls".equals(parts[2]) && "custom_items".equals(parts[4])) {
            Call call = calls.get(parts[3]);
            if (call == null) {
                return errorBody(400200, "Call not found.");
            }
            JsonArray keys = new JsonArray();
            if ("PUT".equals(method)) {
                for (Map.Entry<String, JsonElement> entry : body.getAsJsonObject("custom_items").entrySet()) {
                    call.customItems.add(entry.getKey(), entry.getValue());
                    keys.add(entry.getKey());
                }
            } else {
                for (JsonElement key : body.getAsJsonArray("keys")) {
                    if (call.customItems.remove(key.getAsString()) != null) {
                        keys.add(key);
                    }
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("custom_items", call.customItems.deepCopy());
            reply.add("PUT".equals(method) ? "updated_keys" : "deleted_keys", keys);
            reply.addProperty("affected_at", System.currentTimeMillis());
            JsonObject pushPayload = reply.deepCopy();
            pushPayload.addProperty("call_id", call.callId);
            push(call.other(userId), null, "comm", "PUT".equals(method) ? "custom_items_update" : "custom_items_delete", pushPayload);
            return reply.toString();
        }
        if (path.startsWith("/v1/direct_calls/") && (path.endsWith("/summary") || path.endsWith("/stats"))) {
            return "{}";
        }
        if ("/v1/sdk/logs".equals(path)) {
            if (body.has("logs")) {
                for (JsonElement line : body.getAsJsonArray("logs")) {
                    uploadedLogs.add(line.getAsString());
                }
            }
            return "{}";
        }
        if ("/v1/rooms".equals(path) && "POST".equals(method)) {
            JsonObject room = new JsonObject();
            String roomId = UUID.randomUUID().toString();
            room.addProperty("room_id", roomId);
            room.addProperty("room_type", body.has("type") ? body.get("type").getAsString() : "small_room_for_video");
            room.addProperty("state", "open");
            room.addProperty("created_at", System.currentTimeMillis());
            room.addProperty("created_by", userId);
            room.add("participant_ids", new JsonArray());
            rooms.put(roomId, room);
            JsonObject reply = new JsonObject();
            reply.add("room", room.deepCopy());
            return reply.toString();
        }
        if (parts.length >= 7 && "rooms".equals(parts[2]) && "participants".equals(parts[4]) && "endpoints".equals(parts[6])) {
            Map<String, JsonObject> roomEndpoints = endpoints.computeIfAbsent(parts[3], id -> new ConcurrentHashMap<>());
            if (!rooms.containsKey(parts[3])) {
                return errorBody(400400, "Room not found.");
            }
            String endpointId = parts.length > 7 ? parts[7] : UUID.randomUUID().toString();
            if (parts.length > 7 && !roomEndpoints.containsKey(endpointId)) {
                return errorBody(400401, "Endpoint not found.");
            }
            if (parts.length == 9) {
                if ("connected".equals(parts[8])) {
                    roomEndpoints.get(endpointId).addProperty("connected", true);
                }
                return "{}";
            }
            if ("DELETE".equals(method)) {
                roomEndpoints.remove(endpointId);
                return "{}";
            }
            JsonObject endpoint = new JsonObject();
            endpoint.addProperty("participant_id", parts[5]);
            endpoint.addProperty("connected", false);
            roomEndpoints.put(endpointId, endpoint);
            JsonObject reply = new JsonObject();
            reply.addProperty("endpoint_id", endpointId);
            // The media server's answer to the endpoint's offer.
            reply.addProperty("sdp", "v=0\r\no=- " + System.nanoTime() + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
                    + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=setup:active\r\na=rtpmap:111 opus/48000/2\r\n");
            return reply.toString();
        }
        if (parts.length == 5 && "rooms".equals(parts[2]) && ("enter".equals(parts[4]) || "exit".equals(parts[4]))) {
            JsonObject room = rooms.get(parts[3]);
            if (room == null) {
                return errorBody(400400, "Room not found.");
            }
            JsonArray participants = room.getAsJsonArray("participant_ids");
            JsonElement participant = new com.google.gson.JsonPrimitive(userId);
            participants.remove(participant);
            if ("enter".equals(parts[4])) {
                participants.add(participant);
            }
            JsonObject reply = new JsonObject();
            reply.add("room", room.deepCopy());
            reply.addProperty("participant_id", userId);
            return reply.toString();
        }
        if (parts.length == 4 && "rooms".equals(parts[2]) && "GET".equals(method)) {
            JsonObject room = rooms.get(parts[3]);
            if (room == null) {
                return errorBody(400400, "Room not found.");
            }
            JsonObject reply = new JsonObject();
            reply.add("room", room.deepCopy());
            return reply.toString();
        }
        return errorBody(400100, "Unknown request " + method + " " + path + ".");
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return text;
        }
    }

    private static String errorBody(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", true);
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return GSON.toJson(reply);
    }
}
