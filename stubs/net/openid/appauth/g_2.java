package net.openid.appauth;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the OAuth client library's obfuscated AuthorizationService (a plain stand-in for
 * the sign-in service): d() gives the browser intent for a request; f(), the token exchange,
 * answers that the identity provider is not available here.
 */
public class g_2 {
  private final Context context;

  public g_2(Context context) {
    this.context = context;
  }

  public Intent d(e_2 request) {
    return new Intent(Intent.ACTION_VIEW, request.toUri());
  }

  public void f(f_2 tokenRequest, b callback) {
    callback.a(null, AuthorizationException.a.h);
  }

  /** Token exchange callback. */
  public interface b {
    void a(q response, AuthorizationException ex);
  }
}
