package net.openid.appauth;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the OAuth client library's obfuscated AuthState (a plain stand-in for the sign-in
 * service): the tokens of the last exchange. n() and k() write and read it as JSON, g() is the
 * access token's expiry, j() the refresh token, r() takes a new token response, and o() hands the
 * access token to an action, or an error when there is none.
 */
public class d_2 {
  private String accessToken;
  private String refreshToken;
  private Long expiresAt;
  private AuthorizationException lastException;

  public d_2(f_2 response, AuthorizationException error) {
    this.lastException = error;
  }

  private d_2() {
  }

  public static d_2 k(String jsonString) throws JSONException {
    JSONObject json = new JSONObject(jsonString);
    d_2 state = new d_2();
    state.accessToken = json.isNull("access_token") ? null : json.getString("access_token");
    state.refreshToken = json.isNull("refresh_token") ? null : json.getString("refresh_token");
    state.expiresAt = json.has("expires_at") ? json.getLong("expires_at") : null;
    return state;
  }

  public String n() {
    try {
      JSONObject json = new JSONObject();
      json.put("access_token", accessToken);
      json.put("refresh_token", refreshToken);
      if (expiresAt != null) {
        json.put("expires_at", expiresAt.longValue());
      }
      return json.toString();
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  public Long g() {
    return expiresAt;
  }

  public String j() {
    return refreshToken;
  }

  public void r(q response, AuthorizationException ex) {
    lastException = ex;
    if (response != null) {
      accessToken = response.c_3;
      refreshToken = response.f;
      expiresAt = response.expiresAt;
    }
  }

  public void o(g_2 service, b action) {
    if (accessToken != null) {
      action.a(accessToken, null, null);
    } else {
      action.a(null, null, lastException != null ? lastException : AuthorizationException.a.h);
    }
  }

  /** Action run with fresh tokens. */
  public interface b {
    void a(String accessToken, String idToken, AuthorizationException ex);
  }
}
