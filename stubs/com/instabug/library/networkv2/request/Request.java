// Stand-in for the Instabug SDK's request (its backend is not rebuilt): endpoint, method, headers
// and parameters; type 2 is a multipart upload that may carry a file.
package com.instabug.library.networkv2.request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Request {
    public interface Callbacks<T, K> {
        void onSucceeded(T response);

        void onFailed(K error);
    }

    private final String endpoint;
    private final String method;
    private final int type;
    private final List<RequestParameter<?>> headers;
    private final List<RequestParameter<?>> parameters;
    private final FileToUpload fileToUpload;

    private Request(Builder builder) {
        endpoint = builder.endpoint;
        method = builder.method;
        type = builder.type;
        headers = builder.headers;
        parameters = builder.parameters;
        fileToUpload = builder.fileToUpload;
    }

    public String getEndpoint() { return endpoint; }
    public String getMethod() { return method; }
    public int getType() { return type; }
    public List<RequestParameter<?>> getHeaders() { return headers; }
    public List<RequestParameter<?>> getParameters() { return parameters; }
    public FileToUpload getFileToUpload() { return fileToUpload; }

    /**
     * The parameters as one JSON object.
     */
    public String getRequestBody() {
        JSONObject body = new JSONObject();
        try {
            for (RequestParameter<?> parameter : parameters) {
                body.put(parameter.getKey(), parameter.getValue() instanceof Enum ? parameter.getValue().toString() : parameter.getValue());
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return body.toString();
    }

    public static class Builder {
        private String endpoint;
        private String method = "GET";
        private int type = 1;
        private final List<RequestParameter<?>> headers = new ArrayList<>();
        private final List<RequestParameter<?>> parameters = new ArrayList<>();
        private FileToUpload fileToUpload;

        public Builder endpoint(String endpoint) { this.endpoint = endpoint; return this; }
        public Builder method(String method) { this.method = method; return this; }
        public Builder type(int type) { this.type = type; return this; }
        public Builder addHeader(RequestParameter<?> header) { headers.add(header); return this; }
        public Builder addParameter(RequestParameter<?> parameter) { parameters.add(parameter); return this; }
        public Builder fileToUpload(FileToUpload file) { this.fileToUpload = file; return this; }

        public Request build() {
            return new Request(this);
        }
    }
}
