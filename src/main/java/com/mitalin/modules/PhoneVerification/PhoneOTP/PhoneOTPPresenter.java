/*
 * Runs the OTP exchange for a phone number that arrives in the screen's arguments. initialize
 * stores the bundle, reads the number, uid and country, and creates the verification service.
 * requestOtp then asks the server to send a code and replaces the number and uid with the server's
 * values. verifyOtp checks the entered code against that uid. Every outcome is reported through
 * PhoneOTPView: loading flags, error text, the "sent" notice, or the success screen with the
 * shared extras bundle. Analytics events are recorded along each path.
 */
package com.mitalin.modules.PhoneVerification.PhoneOTP;

import android.content.Context;
import android.os.Bundle;

import com.mitalin.abstracts.BaseInteractor;
import com.mitalin.common.ICartRestError;
import com.mitalin.managers.tracking.AnalyticsTracker;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.network.callback.ApiObserver;
import com.mitalin.snowflakes.hoverfly.models.PhoneVerificationPayload;
import com.mitalin.snowflakes.hoverfly.models.PhoneVerificationResponse;
import com.mitalin.snowflakes.hoverfly.services.Verification.VerificationService;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public class PhoneOTPPresenter extends BaseInteractor<PhoneOTPView> {
  /**
   * Assigned only in initialize, so initialize must run before requestOtp or verifyOtp.
   */
  private VerificationService verificationService;

  /**
   * Starts as the number from the arguments; a successful requestOtp overwrites it with the
   * server's processed number.
   */
  private String phoneNumber;

  /**
   * The uid that verifyOtp sends with the code; it comes from the arguments and is replaced after
   * a successful requestOtp.
   */
  private String phoneUid;

  private String countryId;

  /**
   * The same bundle passed to initialize. requestOtp writes into it, and it is handed on unchanged
   * to the success screen.
   */
  private Bundle extras;

  public void trackScreen() {
    AnalyticsTracker.trackInputPhoneNumberProperty("otp");
  }

  /**
   * Sends the current number and country; the outcome reaches the screen only through the
   * observer's callbacks, each of which clears loading.
   */
  public void requestOtp(Context context) {
    PhoneVerificationPayload verificationPayload = new PhoneVerificationPayload();
    verificationPayload.destination = phoneNumber;
    verificationPayload.country = countryId;
    Observable<PhoneVerificationResponse> callObservable = verificationService.verifyPhoneNumber(verificationPayload);
    // When the service returns no observable, no request is made and no output method is called.
    if (callObservable != null) {
      callObservable
          .subscribe(new ApiObserver<PhoneVerificationResponse>() {
            @Override
            public void onSuccess(PhoneVerificationResponse data) {
              runOnMainThread(() -> showOtpRequestSuccess());

              // Keep the uid and the number as processed by the server for the next steps
              phoneUid = data.uid;
              phoneNumber = data.processedPhoneNumber;

              // Writing back under the same keys that initialize reads means a later initialize
              // with this bundle, or the next screen, gets the server's values.
              extras.putString("ICartConstant.EXTRAS.PHONE_NUMBER", phoneNumber);
              extras.putString("ICartConstant.EXTRAS.PHONE_UID", phoneUid);

              SegmentTracker.trackCategoryClick();
            }

            @Override
            public void onFailure(Throwable e) {
              runOnMainThread(() -> showFailure(e));
            }

            @Override
            public void onFailureResponse(int errorCode, ResponseBody responseBody) {
              // super runs first so the ApiObserver base handling still happens; the message is
              // then parsed from the response body using the caller's context.
              super.onFailureResponse(errorCode, responseBody);
              runOnMainThread(() -> showServerError(context, responseBody));
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
              // Registering the disposable in getSubscriptions() ties this request to the
              // interactor's other subscriptions.
              getSubscriptions().add(d);
            }

            private void showFailure(Throwable e) {
              getOutput().setLoading(false);
              getOutput().showErrorMessage(ICartRestError.getThrowableMessage(e));
            }

            private void showServerError(Context context, ResponseBody responseBody) {
              getOutput().setLoading(false);
              getOutput().showErrorMessage(ICartRestError.getErrorMessage(context, responseBody));
            }

            private void showOtpRequestSuccess() {
              getOutput().setLoading(false);
              getOutput().showOtpSent();
            }
          });
    }
  }

  public void trackOtpRequestStart() {
    SegmentTracker.trackNotificationOpen();
  }

  /**
   * Sends the stored uid with the code the user typed; verification succeeds only on a returned
   * status of VERIFIED.
   */
  public void verifyOtp(Context context, String otp) {
    Observable<PhoneVerificationResponse> obsApi = verificationService.fetchOTPResponse(phoneUid, otp);
    if (obsApi != null) {
      obsApi
          .subscribe(new ApiObserver<PhoneVerificationResponse>() {
            @Override
            public void onSuccess(PhoneVerificationResponse response) {
              // Only a "VERIFIED" status, in any letter case, moves on. Any other status clears
              // loading and shows the returned status to the user.
              if(response.status.equalsIgnoreCase("VERIFIED")) {
                SegmentTracker.trackCampaignToggle(true, null);
                // openSuccessScreen is called directly, not through runOnMainThread as the error
                // paths are, and it receives the extras updated by requestOtp.
                getOutput().openSuccessScreen(extras);
                // Stores the server's processed number on the current user so the rest of the app
                // sees the verified phone.
                getApplication().getCurrentUser().phone = response.processedPhoneNumber;
              } else {
                runOnMainThread(() -> showServerErrorMessage(response.status));
              }
            }

            @Override
            public void onFailure(Throwable e) {
              // The message is worked out on the callback's thread, and only the display step is
              // posted to the main thread.
              String throwableMessage = ICartRestError.getThrowableMessage(e);
              runOnMainThread(() -> showFailureMessage(throwableMessage));
            }

            @Override
            public void onFailureResponse(int errorCode, ResponseBody responseBody) {
              super.onFailureResponse(errorCode, responseBody);
              String serverErrorMessage = ICartRestError.getErrorMessage(context, responseBody);
              runOnMainThread(() -> showServerErrorMessage(serverErrorMessage));
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
              getSubscriptions().add(d);
            }

            private void showFailureMessage(String throwableMessage) {
              getOutput().setLoading(false);
              SegmentTracker.trackCampaignToggle(false, throwableMessage);
              getOutput().showErrorMessage(throwableMessage);
            }

            private void showServerErrorMessage(String serverErrorMessage) {
              getOutput().setLoading(false);
              SegmentTracker.trackCampaignToggle(false, serverErrorMessage);
              getOutput().showErrorMessage(serverErrorMessage);
            }
          });
    }
  }

  /**
   * Records an event, fetches the contact configuration, and, once it arrives, asks the output to
   * dial its csPhone number.
   */
  public void callSupport() {
    SegmentTracker.trackWishlistOpen();
    getApplication().getOrderRepository().fetchContactUsConfig(new com.mitalin.callbacks.BaseCallback<com.mitalin.snowflakes.hoverfly.models.ContactUsConfig>("PhoneOTPPresenter") { @Override public void onSuccess(com.mitalin.snowflakes.hoverfly.models.ContactUsConfig config) { getOutput().dialNumber(config.csPhone); } });
  }

  /**
   * A null bundle skips every read and leaves extras null; the service is still created either
   * way.
   */
  public void initialize(Bundle extras) {
    if (extras != null) {
      this.extras = extras;

      phoneNumber = extras.getString("ICartConstant.EXTRAS.PHONE_NUMBER");
      phoneUid = extras.getString("ICartConstant.EXTRAS.PHONE_UID");
      countryId = extras.getString("ICartConstant.EXTRAS.COUNTRY_ID");

      getOutput().setPhoneNumber(phoneNumber);
    }

    verificationService = ServiceLocator.createService(VerificationService.class);
  }
}
