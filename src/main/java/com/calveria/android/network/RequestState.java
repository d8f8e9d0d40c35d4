package com.calveria.android.network;

import com.calveria.android.ShieldException;
import com.calveria.android.internal.ShieldLogger;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One request and what came back. As it stands it fetches the remote config: a GET of the given
 * uri with the client secret in a header. Subclasses post a JSON body to the endpoint and version
 * that the config named.
 */
public class RequestState {
    protected final String uri;
    protected final ShieldLogger logger;
    protected String endpoint;
    protected String version;
    final Map<String, String> headers = new LinkedHashMap<>();

    public volatile ShieldException error;
    public volatile JSONObject response;

    public RequestState(String uri, String clientSecret, ShieldLogger logger) {
        this.uri = uri;
        this.logger = logger;
        if (clientSecret != null) addHeader("Fp-Client-Secret", clientSecret);
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    protected String url() {
        return uri;
    }

    /**
     * Null sends a GET.
     */
    protected String body() throws Exception {
        return null;
    }

    protected void onResponse(JSONObject json) {
        response = json;
    }

    /**
     * The endpoint and version from the config, followed by the path of the call.
     */
    protected String endpointUrl(String path) {
        return endpoint + "/v" + version + path;
    }
}
