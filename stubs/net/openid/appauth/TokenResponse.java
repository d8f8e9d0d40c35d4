package net.openid.appauth;

/**
 * Stand-in for the OAuth client library's TokenResponse (a plain stand-in for the sign-in service).
 */
public class TokenResponse {
  public final String accessToken;
  public final String refreshToken;
  public final Long expiresAt;

  public TokenResponse(String accessToken, String refreshToken, Long expiresAt) {
    this.accessToken = accessToken;
    this.refreshToken = refreshToken;
    this.expiresAt = expiresAt;
  }
}
