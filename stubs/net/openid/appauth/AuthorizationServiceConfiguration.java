package net.openid.appauth;

import android.net.Uri;

/**
 * Stand-in for the OAuth client library's AuthorizationServiceConfiguration (a plain stand-in for
 * the sign-in service): the authorization, token and end-session endpoints.
 */
public class AuthorizationServiceConfiguration {
  final Uri authorizationEndpoint;
  final Uri tokenEndpoint;
  final Uri endSessionEndpoint;

  public AuthorizationServiceConfiguration(Uri authorizationEndpoint, Uri tokenEndpoint, Uri endSessionEndpoint) {
    this.authorizationEndpoint = authorizationEndpoint;
    this.tokenEndpoint = tokenEndpoint;
    this.endSessionEndpoint = endSessionEndpoint;
  }
}
