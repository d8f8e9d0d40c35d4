package com.mitalin.ui.module.authentication;

import android.content.Context;
import android.content.Intent;

import com.mitalin.ui.module.BaseActivityRouter;

/**
 * Opens AuthenticationActivity, the identity provider's log-in. The extra key must match the one
 * read in AuthenticationActivity_ExtrasBinding.
 */
public class AuthenticationActivityRouter extends BaseActivityRouter {

  public AuthenticationActivityRouter(String source) {
    intent.putExtra("source", source);
  }

  public static AuthenticationActivityRouter newInstance(String source) {
    return new AuthenticationActivityRouter(source);
  }

  @Override public Intent create(Context context) {
    return super.create(context, AuthenticationActivity.class);
  }
}
