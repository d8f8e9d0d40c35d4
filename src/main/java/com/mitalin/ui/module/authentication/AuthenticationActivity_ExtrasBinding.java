package com.mitalin.ui.module.authentication;

import android.os.Bundle;

import com.mitalin.ui.module.BaseActivity_ExtrasBinding;

import net.openid.appauth.AuthorizationRequest;

/**
 * The pending authorization request is kept across recreation (through the registered
 * AuthStateConverter), so the answer of the identity provider finds the request it belongs to.
 */
public class AuthenticationActivity_ExtrasBinding extends BaseActivity_ExtrasBinding {
  public AuthenticationActivity_ExtrasBinding(final AuthenticationActivity activity, final Bundle savedInstanceState, final Bundle... blackListedBundles) {
    super(activity, savedInstanceState, blackListedBundles);
    try {
      activity.source = this.get("source", activity.source, String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      activity.authRequest = this.get("auth_request", activity.authRequest, AuthorizationRequest.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void onSaveInstanceState(Object target, Bundle outState) {
    super.onSaveInstanceState(target, outState);
    AuthenticationActivity activity = (AuthenticationActivity) target;
    outState.putString("source", activity.source);
    outState.putString("auth_request", getTypeConverterExtraValue(activity.authRequest, AuthorizationRequest.class));
  }
}
