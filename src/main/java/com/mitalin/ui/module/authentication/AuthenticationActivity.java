/*
 * The flow runs across two callbacks and one event. onDidCreate opens the browser with a request
 * that is either built here or restored from saved state. onActivityResult turns the returned code
 * into a token exchange, and onUserLoaded finishes once UserViewModel reports the profile.
 * authRequest must be the same object that opened the browser, because the exchange is built from
 * it. authMethod is set in onAuthorized and read in onUserLoaded, so that order matters.
 */
package com.mitalin.ui.module.authentication;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.mitalin.account.user.AuthorizeLoader;
import com.mitalin.android.R;
import com.mitalin.cashshield.CashShieldClient;
import com.mitalin.core.app.country.AuthHelper;
import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.ui.event.uistateevent.Error;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.uistateevent.UserLoaded;
import com.mitalin.ui.module.BaseActivity;
import com.mitalin.ui.viewmodel.UserViewModel;
import com.mitalin.util2.AnalyticsTracker;

import io.reactivex.disposables.Disposable;

import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.TokenResponse;

/**
 * Log-in through the identity provider: the authorization request is opened in the browser, the
 * code that comes back is exchanged for tokens (AuthorizeLoader), then the user's profile is
 * loaded and saved and the user is logged in. A cancel or a failed exchange ends the screen
 * without a login.
 */
public class AuthenticationActivity extends BaseActivity {

  /**
   * Results with any other request code are left to the superclass.
   */
  private static final int REQUEST_AUTHORIZATION = 41;

  /**
   * The screen that asked for the log-in, sent with the request; filled by the _ExtrasBinding.
   */
  String source;

  /**
   * The request waiting for the identity provider's answer; kept across recreation.
   */
  AuthorizationRequest authRequest;

  private AuthorizationService authService;
  private UserViewModel userViewModel;
  /**
   * Not put in the saved state, unlike source and authRequest.
   */
  private String authMethod;
  private Disposable authorizeDisposable;

  @Override protected int getLayoutResId() {
    return R.layout.activity_authentication;
  }

  @Override protected void onInitiateViewModel() {
    super.onInitiateViewModel();
    userViewModel = getViewModelProvider().get(UserViewModel.class);
  }

  @Override public void onDidCreate() {
    super.onDidCreate();
    authService = new AuthorizationService(this);
    // A restored request means the browser was already opened for it, so recreation does not start
    // a second authorization.
    if (authRequest == null) {
      authRequest = AuthHelper.buildAuthRequest(
          app().getCountryCode(),
          getPackageInfo().versionName,
          String.valueOf(getPackageInfo().versionCode),
          app().getPreferences().getOrderNumber(),
          app().getPreferences().getOrderToken(),
          getString(R.string.app_scheme),
          CashShieldClient.getSessionId(),
          source,
          AnalyticsTracker.getAnonymousId(this),
          null);
      startActivityForResult(AuthHelper.createAuthIntent(authService, authRequest), REQUEST_AUTHORIZATION);
    }
  }

  @Override public void onDidDestroy() {
    super.onDidDestroy();
    // Disposing the token exchange on destroy keeps its callbacks from running on a finished
    // activity.
    DisposableUtils.dispose(authorizeDisposable);
  }

  private PackageInfo getPackageInfo() {
    try {
      return getPackageManager().getPackageInfo(getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      // Looks up the app's own package; the checked exception is rethrown as
      // IllegalStateException.
      throw new IllegalStateException(e);
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode != REQUEST_AUTHORIZATION) return;

    // Either the result intent or its data URI may be missing; both cases leave code null.
    Uri redirect = data == null ? null : data.getData();
    String code = redirect == null ? null : redirect.getQueryParameter("code");
    // Any result other than RESULT_OK, or an OK result without a code parameter, ends the screen
    // as cancelled.
    if (resultCode != RESULT_OK || code == null) {
      // Cancelled in the browser.
      setResult(RESULT_CANCELED);
      finish();
      return;
    }

    // The exchange pairs the returned code with the stored request, which carries the redirect URI
    // and PKCE verifier that the token request needs.
    authorizeDisposable = NewInstanceProvider.create(AuthorizeLoader.class,
        new AuthorizeLoader(new AuthorizationResponse(authRequest, code), authService))
        .subscribeWithError(this::onAuthorized, this::onAuthorizationFailed);
  }

  private void onAuthorized(TokenResponse tokenResponse) {
    authMethod = AuthHelper.getAuthMethod(tokenResponse);
    userViewModel.getAndSaveUserProfileAuth(getEventObservable());
  }

  private void onAuthorizationFailed(Throwable error) {
    // The error is emitted on the UiStateEvent channel before the activity finishes.
    getEventObservable().emit(UiStateEvent.class, new Error(error));
    setResult(RESULT_CANCELED);
    finish();
  }

  @Subscribe(UserViewModel.class)
  public void onUserLoaded(UserLoaded userLoaded) {
    // authMethod was set in onAuthorized before the profile load began; the login is completed
    // before RESULT_OK is set.
    userViewModel.doOnSuccessLogin(userLoaded.getData(), authMethod);
    setResult(RESULT_OK);
    finish();
  }
}
