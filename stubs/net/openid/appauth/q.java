package net.openid.appauth;

/**
 * Stand-in for the OAuth client library's obfuscated TokenResponse (a plain stand-in for the
 * sign-in service): c_3 is the access token, f the refresh token.
 */
public class q {
  public final String c_3;
  public final String f;
  public final Long expiresAt;

  public q(String accessToken, String refreshToken, Long expiresAt) {
    this.c_3 = accessToken;
    this.f = refreshToken;
    this.expiresAt = expiresAt;
  }
}
