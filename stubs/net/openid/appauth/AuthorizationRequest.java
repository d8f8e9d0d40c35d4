/*
 * Holds an authorization request's fields, builds the browser URI from them and writes and reads
 * them as JSON, keeping only the authorization endpoint of the configuration.
 */
package net.openid.appauth;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the OAuth client library's AuthorizationRequest (a plain stand-in for the sign-in
 * service): jsonSerializeString() and jsonDeserialize() write and read it as JSON; Builder is its
 * builder.
 */
public class AuthorizationRequest {
  final Uri authorizationEndpoint;
  final String clientId;
  final String responseType;
  final Uri redirectUri;
  final String scope;
  final Map<String, String> additionalParameters;

  AuthorizationRequest(Uri authorizationEndpoint, String clientId, String responseType, Uri redirectUri,
      String scope, Map<String, String> additionalParameters) {
    this.authorizationEndpoint = authorizationEndpoint;
    this.clientId = clientId;
    this.responseType = responseType;
    this.redirectUri = redirectUri;
    this.scope = scope;
    this.additionalParameters = additionalParameters;
  }

  /** The URI a browser opens for this request. */
  Uri toUri() {
    Uri.Builder builder = authorizationEndpoint.buildUpon()
        .appendQueryParameter("client_id", clientId)
        .appendQueryParameter("response_type", responseType)
        .appendQueryParameter("redirect_uri", redirectUri.toString());
    if (scope != null) {
      builder.appendQueryParameter("scope", scope);
    }
    for (Map.Entry<String, String> entry : additionalParameters.entrySet()) {
      builder.appendQueryParameter(entry.getKey(), entry.getValue());
    }
    return builder.build();
  }

  public String jsonSerializeString() {
    try {
      JSONObject json = new JSONObject();
      json.put("authorization_endpoint", authorizationEndpoint.toString());
      json.put("client_id", clientId);
      json.put("response_type", responseType);
      json.put("redirect_uri", redirectUri.toString());
      json.put("scope", scope);
      json.put("additional_parameters", new JSONObject(additionalParameters));
      return json.toString();
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  public static AuthorizationRequest jsonDeserialize(String jsonString) throws JSONException {
    JSONObject json = new JSONObject(jsonString);
    Map<String, String> params = new HashMap<>();
    JSONObject extra = json.optJSONObject("additional_parameters");
    if (extra != null) {
      for (java.util.Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
        String key = keys.next();
        params.put(key, extra.getString(key));
      }
    }
    return new AuthorizationRequest(Uri.parse(json.getString("authorization_endpoint")), json.getString("client_id"),
        json.getString("response_type"), Uri.parse(json.getString("redirect_uri")),
        json.isNull("scope") ? null : json.getString("scope"), params);
  }

  public static class Builder {
    private final AuthorizationServiceConfiguration configuration;
    private final String clientId;
    private final String responseType;
    private final Uri redirectUri;
    private String scope;
    private Map<String, String> additionalParameters = new HashMap<>();

    public Builder(AuthorizationServiceConfiguration configuration, String clientId, String responseType, Uri redirectUri) {
      this.configuration = configuration;
      this.clientId = clientId;
      this.responseType = responseType;
      this.redirectUri = redirectUri;
    }

    public Builder setScopes(String... scopes) {
      scope = String.join(" ", scopes);
      return this;
    }

    /**
     * Names that the request already uses are copied as given, whereas the library rejects them
     * with IllegalArgumentException.
     */
    public Builder setAdditionalParameters(Map<String, String> parameters) {
      additionalParameters = new HashMap<>(parameters);
      return this;
    }

    /**
     * Unlike the library, this stub generates no state, nonce or PKCE code verifier, so the URI
     * carries no state or code_challenge parameter.
     */
    public AuthorizationRequest build() {
      return new AuthorizationRequest(configuration.authorizationEndpoint, clientId, responseType, redirectUri,
          scope, additionalParameters);
    }
  }
}
