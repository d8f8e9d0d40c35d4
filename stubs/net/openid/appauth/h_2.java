package net.openid.appauth;

import android.net.Uri;

/**
 * Stand-in for the OAuth client library's obfuscated AuthorizationServiceConfiguration (a plain
 * stand-in for the sign-in service): the authorization, token and end-session endpoints.
 */
public class h_2 {
  final Uri authorizationEndpoint;
  final Uri tokenEndpoint;
  final Uri endSessionEndpoint;

  public h_2(Uri authorizationEndpoint, Uri tokenEndpoint, Uri endSessionEndpoint) {
    this.authorizationEndpoint = authorizationEndpoint;
    this.tokenEndpoint = tokenEndpoint;
    this.endSessionEndpoint = endSessionEndpoint;
  }
}
