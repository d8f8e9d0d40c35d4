package net.openid.appauth;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the OAuth client library's AuthState (a plain stand-in for the sign-in service): the tokens
 * of the last exchange. jsonSerializeString() and jsonDeserialize() write and read it as JSON,
 * getAccessTokenExpirationTime() is the access token's expiry, getRefreshToken() the refresh token,
 * update() takes a new token response, and performActionWithFreshTokens() hands the access token to
 * an action, or an error when there is none.
 */
public class AuthState {
  private String accessToken;
  private String refreshToken;
  private Long expiresAt;
  private AuthorizationException lastException;

  public AuthState(AuthorizationResponse response, AuthorizationException error) {
    this.lastException = error;
  }

  private AuthState() {
  }

  public static AuthState jsonDeserialize(String jsonString) throws JSONException {
    JSONObject json = new JSONObject(jsonString);
    AuthState state = new AuthState();
    state.accessToken = json.isNull("access_token") ? null : json.getString("access_token");
    state.refreshToken = json.isNull("refresh_token") ? null : json.getString("refresh_token");
    state.expiresAt = json.has("expires_at") ? json.getLong("expires_at") : null;
    return state;
  }

  public String jsonSerializeString() {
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

  public Long getAccessTokenExpirationTime() {
    return expiresAt;
  }

  public String getRefreshToken() {
    return refreshToken;
  }

  public void update(TokenResponse response, AuthorizationException ex) {
    lastException = ex;
    if (response != null) {
      accessToken = response.accessToken;
      refreshToken = response.refreshToken;
      expiresAt = response.expiresAt;
    }
  }

  public void performActionWithFreshTokens(AuthorizationService service, AuthStateAction action) {
    if (accessToken != null) {
      action.execute(accessToken, null, null);
    } else {
      action.execute(null, null, lastException != null ? lastException : AuthorizationException.GeneralErrors.INVALID_REGISTRATION_RESPONSE);
    }
  }

  /** Action run with fresh tokens. */
  public interface AuthStateAction {
    void execute(String accessToken, String idToken, AuthorizationException ex);
  }
}
