/*
 * Carries out sign-up and what follows it. signUp first fetches the ads id, then sends the form
 * with a session id to the cart repository. A failure becomes an error message plus restoreForm on
 * the output. On success the user is logged in, new-user preferences are set, the user is tagged
 * and tracked, and UserLoaded is announced. A chain follows: refreshAddresses, then fetchStates
 * when a known country code exists, then loadTaxons, and it ends in navigation. Each step moves on
 * whether it succeeded or failed, and the source and arguments stored by initArguments decide the
 * target.
 */
package com.mitalin.modules.SignUp;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.mitalin.abstracts.BaseInteractor;
import com.mitalin.android.R;
import com.mitalin.callbacks.BaseCallback;
import com.mitalin.common.ICartRestError;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.Country;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.response.ServerExceptionResponse;
import com.mitalin.snowflakes.hoverfly.response.TaxonResponse;
import com.mitalin.snowflakes.hoverfly.services.Common.CommonStorage;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.uistateevent.UserLoaded;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util2.AnalyticsTracker;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import okhttp3.ResponseBody;

import org.json.JSONException;

public class SignUpInteractor extends BaseInteractor<SignUpPresenterView> {
  /**
   * Set by initArguments from the fragment and read only when navigating, so they must be stored
   * before a sign-up succeeds.
   */
  private Bundle arguments;
  private String source;
  private Disposable disposable;

  /**
   * A missing code or unknown country skips the state fetch, and the fetch result is ignored, so
   * every path ends in proceedToNextStep.
   */
  private void fetchCountryAndProceed() {
    if (getApplication().getCountryCode() == null) {
      proceedToNextStep();
      return;
    }
    Country country = Country.findByCode(getApplication().getCountryCode());
    if (country == null) {
      proceedToNextStep();
      return;
    }
    getApplication().getOrderRepository().fetchStates(country.remoteId, new BaseCallback("SignUpInteractor") {
      @Override public void onSuccess(Object o) {
        proceedToNextStep();
      }

      @Override public void onFailure(Throwable throwable) {
        proceedToNextStep();
      }
    });
  }

  private void trackSignUpMethod() {
    SegmentTracker.trackNamedEvent("email");
  }


  public void signUp(final String firstnameText, final String lastnameText, final String emailText, final String passwordText, final String invitationCodeText) {

    getApplication().getAdsId(new BaseCallback<String>("SignUpInteractor") {
      @Override public void onSuccess(String result) {
        try {
          String sessionid = com.mitalin.cashshield.CashShieldClient.getSessionId();
          getApplication().getCartRepository().signUp(firstnameText, lastnameText, emailText, passwordText, invitationCodeText, sessionid, result,
              new BaseCallback("SignUpInteractor") {

                @Override public void onFailureResponse(int statusCode, ResponseBody responseBody) {
                  super.onFailureResponse(statusCode, responseBody);
                  // The server error is parsed before the raw body is read, and the raw text is
                  // the fallback message. E.g. an exception text of Email taken is shown as is,
                  // while an empty exception shows the body, or an empty string if reading it
                  // failed.
                  ServerExceptionResponse serverExceptionResponse = ICartRestError.parseError(responseBody);
                  String responseBodyString = "";
                  try {
                    responseBodyString = responseBody.string();
                  } catch (IOException e) {
                    e.printStackTrace();
                  }

                  SegmentTracker.trackOptionalEvent("email", false,
                      NullSafeUtils.mapOrNull(serverExceptionResponse, response -> response.getExtra(ServerExceptionResponse.EXTRA_ERROR_TYPE)));

                  String errorMessage = (serverExceptionResponse != null && !TextUtils.isEmpty(serverExceptionResponse.exception)) ?
                      serverExceptionResponse.exception : responseBodyString;

                  getOutput().showError(errorMessage);
                  getOutput().restoreForm();
                }

                @Override public void onFailure(Throwable throwable) {
                  super.onFailure(throwable);
                  // Failures without a server response get the generic message instead of server
                  // text.
                  getOutput().showError(getApplication().getString(R.string.default_error_message_new));
                  getOutput().restoreForm();
                }

                @Override public void onSuccess(Object result) {
                  getApplication().onUserLoggedIn((User) result);
                  User user = ((User) result);
                  trackSignUpMethod();
                  getApplication().getPreferences().markingNewUser(true);
                  getApplication().getPreferences().markingAgeAndGenderSurvey(true);
                  // Starts the chain that ends in proceedToNextStep.
                  loadAccountData();
                  attachSocialIds(user);
                  EventObservable.emitAll(UiStateEvent.class, new UserLoaded(user));
                }
              });
        } catch (JSONException | UnsupportedEncodingException e) {
          // These exceptions are only logged; the output then gets neither showError nor
          // restoreForm.
          Log.d("SignUpInteractor", e.getLocalizedMessage());
        }
      }
    });
  }

  /**
   * Goes on to the country and state step only when addresses refresh; on failure it jumps
   * straight to proceedToNextStep.
   */
  public void loadAccountData() {
    getApplication().refreshAddresses(new BaseCallback("SignUpInteractor") {
      @Override public void onSuccess(Object result) {
        fetchCountryAndProceed();
      }

      @Override public void onFailure(Throwable throwable) {
        proceedToNextStep();
      }
    });
  }

  /**
   * Navigation waits for the taxon load to finish, whether or not it succeeds. Phone verification
   * comes first only when config exists and has it enabled.
   */
  public void proceedToNextStep() {
    getApplication().getProductRepository().loadTaxons(null, new BaseCallback<TaxonResponse>("SignUpInteractor") {
      @Override public void onSuccess(TaxonResponse result) {
        if (getApplication().getConfig() != null) {
          if (getApplication().getConfig().isPhoneVerificationEnabled) {
            getOutput().navigateToPhoneVerification(source, arguments);
          } else {
            getOutput().navigateToNext(source, arguments);
          }
        } else {
          getOutput().navigateToNext(source, arguments);
        }
      }

      @Override public void onFailure(Throwable throwable) {
        super.onFailure(throwable);
        // Delegating with null makes a failed load navigate exactly like a successful one, since
        // onSuccess never reads its result.
        onSuccess(null);
      }
    });
  }

  public void initArguments(Bundle arguments, String source) {
    this.arguments = arguments;
    this.source = source;
  }

  public void cancelRequest() {
    Disposable disposable = this.disposable;
    if (disposable != null) {
      disposable.dispose();
    }
  }

  /**
   * Copies the stored social sharing ids onto the user before it goes to analytics, so trackUser
   * sees them.
   */
  protected void attachSocialIds(User user) {
    CommonStorage commonStorage = ServiceLocator.get(CommonStorage.class);
    String socialSharingId = commonStorage.getSocialSharingId();
    String socialSharingChannelId = commonStorage.getSocialSharingChannelId();
    user.socialSharingId = socialSharingId;
    user.socialSharingChannelId = socialSharingChannelId;

    AnalyticsTracker.trackUser(getApplication(), user);
  }

  public void openAgreementUrl(boolean isToc) {
    String tipsAndConditionUrl;

    if (isToc) {
      String locale = "/terms?app=1&c=" + getApplication().getCountryCode();
      // %1s and %2s only set minimum widths of 1 and 2, so the format just joins the base and the
      // path. The country code is appended as text, and a null code becomes the word null.
      tipsAndConditionUrl = String.format("%1s%2s", "https://www.shop.example", locale);
      getOutput().openWebContent(tipsAndConditionUrl, getApplication().getString(R.string.about_toc));
    } else {
      String locale = "/privacy?app=1&c=" + getApplication().getCountryCode();
      tipsAndConditionUrl = String.format("%1s%2s", "https://www.shop.example", locale);
      getOutput().openWebContent(tipsAndConditionUrl, getApplication().getString(R.string.about_privacy_policy));
    }
  }

}
