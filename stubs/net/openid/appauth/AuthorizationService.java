package net.openid.appauth;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the OAuth client library's AuthorizationService (a plain stand-in for the sign-in
 * service): getAuthorizationRequestIntent() gives the browser intent for a request;
 * performTokenRequest(), the token exchange, answers that the identity provider is not available here.
 */
public class AuthorizationService {
  private final Context context;

  public AuthorizationService(Context context) {
    this.context = context;
  }

  public Intent getAuthorizationRequestIntent(AuthorizationRequest request) {
    return new Intent(Intent.ACTION_VIEW, request.toUri());
  }

  public void performTokenRequest(AuthorizationResponse tokenRequest, TokenResponseCallback callback) {
    callback.onTokenRequestCompleted(null, AuthorizationException.GeneralErrors.INVALID_REGISTRATION_RESPONSE);
  }

  /** Token exchange callback. */
  public interface TokenResponseCallback {
    void onTokenRequestCompleted(TokenResponse response, AuthorizationException ex);
  }
}
