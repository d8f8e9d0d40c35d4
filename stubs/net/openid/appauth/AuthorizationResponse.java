package net.openid.appauth;

/**
 * Stand-in for the OAuth client library's AuthorizationResponse (a plain stand-in for the sign-in
 * service): the code the identity provider sent back for a request; createTokenExchangeRequest() is
 * the token exchange request made from it (here the response itself).
 */
public class AuthorizationResponse {
  final AuthorizationRequest request;
  final String authorizationCode;

  public AuthorizationResponse(AuthorizationRequest request, String authorizationCode) {
    this.request = request;
    this.authorizationCode = authorizationCode;
  }

  public AuthorizationResponse createTokenExchangeRequest() {
    return this;
  }
}
