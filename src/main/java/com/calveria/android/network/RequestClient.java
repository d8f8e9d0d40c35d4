package com.calveria.android.network;

import com.calveria.android.ShieldException;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Runs requests over HTTP on its own thread. execute reports STARTED and FINISHED to the listener;
 * by FINISHED the request holds either its response or its error. send does the same with no
 * listener.
 */
public class RequestClient {

    public enum RequestStatus { STARTED, FINISHED }

    public interface StatusListener {
        void onStatusChanged(RequestStatus status);
    }

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient http;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public RequestClient(long timeoutMs) {
        http = new OkHttpClient.Builder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();
    }

    public void execute(RequestState request, StatusListener listener) {
        executor.execute(() -> {
            listener.onStatusChanged(RequestStatus.STARTED);
            run(request);
            listener.onStatusChanged(RequestStatus.FINISHED);
        });
    }

    public void send(RequestState request) {
        executor.execute(() -> run(request));
    }

    private void run(RequestState request) {
        request.error = null;
        request.response = null;
        try {
            Request.Builder builder = new Request.Builder().url(request.url());
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            String body = request.body();
            if (body != null) builder.post(RequestBody.create(JSON, body));
            try (Response response = http.newCall(builder.build()).execute()) {
                String text = response.body() != null ? response.body().string() : "";
                if (!response.isSuccessful()) {
                    throw new ShieldException("HTTP " + response.code() + ": " + text, null);
                }
                request.onResponse(text.length() > 0 ? new JSONObject(text) : new JSONObject());
            }
        } catch (Throwable e) {
            // An encryptor without its native library fails with an Error, which ends the request
            // like any other failure.
            request.error = e instanceof ShieldException ? (ShieldException) e : new ShieldException(e.getMessage(), e);
        }
    }
}
