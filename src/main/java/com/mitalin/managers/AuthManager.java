/*
 * Sends login and sign-up requests through LoginService and passes a successful result both to the
 * caller and to app-wide state. Each public method builds a UTF-8 JSON body on the calling thread
 * and hands only the enqueue to runWhenReady. Login success reaches the callback first, then
 * app.onUserLoggedIn and a UserLoaded event. Sign-up success instead saves the user's attributes
 * and locale, refreshes services and completed orders, and tracks the user, all before the
 * callback.
 */
package com.mitalin.managers;

import android.text.TextUtils;

import com.mitalin.callbacks.BaseCallback;
import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.services.LoginService;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.services.Common.CommonStorage;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.uistateevent.UserLoaded;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthManager extends BaseManager {

  public AuthManager(ICartApplication app) {
    super(app);
  }

  /**
   * Credentials reach the Retrofit instance from getRetrofit, not the JSON body. The body carries
   * only an optional device_advertising_id and update_locale set to true, so an empty or null
   * advertising id gives just {"update_locale":true}.
   */
  public void logIn(final String email, final String password, final String gcmSender, final String advertisingId,
                    final BaseCallback<User> callback) throws JSONException, UnsupportedEncodingException {

    LoginService service = services.getRetrofit(email, password).create(LoginService.class);

    JSONObject jsonParam = new JSONObject();
    if (!TextUtils.isEmpty(advertisingId)) {
      jsonParam.put("device_advertising_id", advertisingId);
    }
    jsonParam.put("update_locale", true);

    // Make RequestBody instance from JSON
    String jsonBody = jsonParam.toString();

    RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonBody.getBytes("UTF-8"));
    runWhenReady(() -> requestLogin(service, gcmSender, body, callback));
  }

  /**
   * Only a 2xx status counts as success. The callback then gets the body before app.onUserLoggedIn
   * and the UserLoaded event, and those two still run when the callback is null. Other statuses
   * pass the code and the raw error body, and transport errors pass the throwable.
   */
  private void requestLogin(LoginService service, String gcmSender, RequestBody body, final BaseCallback<User> callback) throws Exception{
    service.login(gcmSender, body).enqueue(new Callback<User>() {
      @Override
      public void onResponse(Call<User> call, Response<User> response) {
        if (response.isSuccessful()) {
          User model = response.body();

          if (callback != null) {
            callback.onSuccess(model);
          }
          app.onUserLoggedIn(model);
          EventObservable.emitAll(UiStateEvent.class, new UserLoaded(model));
        } else {
          if (callback != null) {
            callback.onFailureResponse(response.code(), response.errorBody());
          }
        }
      }

      @Override
      public void onFailure(Call<User> call, Throwable t) {
        if (callback != null) {
          callback.onFailure(t);
        }
      }
    });
  }

  public void signUp(String firstName, String lastName, String email, String password, String referralCode, String gcmSender,
                     final String advertisingId, final BaseCallback callback) throws JSONException, UnsupportedEncodingException {

    LoginService service = services.getRetrofit(email, password).create(LoginService.class);
    CommonStorage storage = ServiceLocator.getStorage(CommonStorage.class);
    long referrerId = storage.getReferrerId();
    String referralChannel = storage.getReferralChannel();

    // User fields go under "user" and tracking fields sit at the top level, with the password sent
    // twice, as password and password_confirmation. With referrerId 0 and an empty channel neither
    // referral key is added; with 42 and "x" the body gains "referrer_id":42 and
    // "referral_channel":"x".
    JSONObject jsonParam = new JSONObject();
    jsonParam.put("first_name", firstName);
    jsonParam.put("last_name", lastName);
    jsonParam.put("email", email);
    jsonParam.put("password", password);
    jsonParam.put("password_confirmation", password);
    if (!TextUtils.isEmpty(referralCode)) {
      jsonParam.put("referral_code", referralCode);
    }

    JSONObject jsonUserParam = new JSONObject();
    jsonUserParam.put("user", jsonParam);
    if (!TextUtils.isEmpty(advertisingId)) {
      jsonUserParam.put("device_advertising_id", advertisingId);
    }
    jsonUserParam.put("update_locale", true);
    if (referrerId > 0) {
      jsonUserParam.put("referrer_id", referrerId);
    }
    if (!referralChannel.isEmpty()) {
      jsonUserParam.put("referral_channel", referralChannel);
    }

    // Make RequestBody instance from JSON
    String jsonBody = jsonUserParam.toString();

    RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonBody.getBytes("UTF-8"));

    runWhenReady(() -> requestSignUp(service, gcmSender, body, callback));
  }

  /**
   * The success path reads the response body and its language field with no null checks, so a
   * successful response must carry both. Locale saving, the service refresh, the order refresh and
   * tracking all finish before the callback hears anything.
   */
  private void requestSignUp(LoginService service, String gcmSender, RequestBody body, final BaseCallback callback) throws Exception{
    service.signUp(gcmSender, body).enqueue(new Callback<User>() {
      @Override
      public void onResponse(Call<User> call, Response<User> response) {
        if (response.isSuccessful()) {
          User user = response.body();

          app.getPreferences().saveUserAttributes(user);

          // English is matched exactly against Locale.ENGLISH's language code and saved as is; any
          // other language goes through app.getLocaleForLanguage.
          Locale englishLocale = Locale.ENGLISH;
          if (englishLocale.getLanguage().equals(user.language)) {
            app.getPreferences().saveLocale(englishLocale);
          } else {
            // A language of "id", in any case, is rewritten to "in" on the user object just before
            // the locale lookup, which matches Java's legacy Locale code for Indonesian. This
            // happens after saveUserAttributes has already been called.
            if (user.language.equalsIgnoreCase("id")) {
              user.language = "in";
            }
            Locale languageLocale = app.getLocaleForLanguage(user.language);
            app.getPreferences().saveLocale(languageLocale);
          }

          services.refresh(app.getApplicationContext());
          app.refreshOrderIfCompleted();

          com.mitalin.util2.AnalyticsTracker.trackUser(app, user);

          // setUserIdentityPosted runs only when a callback is supplied; with a null callback
          // every earlier success step still runs but this flag is left unset.
          if (callback != null) {
            app.getPreferences().setUserIdentityPosted();
            callback.onSuccess(user);
          }
        } else {
          if (callback != null) {
            callback.onFailureResponse(response.code(), response.errorBody());
          }
        }
      }

      @Override
      public void onFailure(Call<User> call, Throwable t) {
        if (callback != null) {
          callback.onFailure(t);
        }
      }
    });
  }
}
