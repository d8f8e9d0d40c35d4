package net.openid.appauth;

/**
 * Stand-in for the OAuth client library's obfuscated AuthorizationResponse (a plain stand-in for
 * the sign-in service): the code the identity provider sent back for a request; b() is the token
 * exchange request made from it.
 */
public class f_2 {
  final e_2 request;
  final String authorizationCode;

  public f_2(e_2 request, String authorizationCode) {
    this.request = request;
    this.authorizationCode = authorizationCode;
  }

  public f_2 b() {
    return this;
  }
}
