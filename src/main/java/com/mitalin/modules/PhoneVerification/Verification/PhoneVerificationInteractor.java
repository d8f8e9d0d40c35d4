/*
 * Turns the screen's arguments and the user's submitted number into presenter calls. loadArguments
 * must run first, because it stores the bundle and source-screen key that handleBack,
 * trackScreenView and the OTP navigation read later. requestVerification sends the number and
 * country to the verification service. Its ApiObserver either passes the returned uid and
 * processed number to the presenter for OTP routing, or clears the loading state and shows the
 * error message.
 */
package com.mitalin.modules.PhoneVerification.Verification;

import android.os.Bundle;

import com.mitalin.abstracts.BaseInteractor;
import com.mitalin.managers.tracking.AnalyticsTracker;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.network.callback.ApiObserver;
import com.mitalin.snowflakes.hoverfly.models.PhoneVerificationPayload;
import com.mitalin.snowflakes.hoverfly.models.PhoneVerificationResponse;
import com.mitalin.snowflakes.hoverfly.services.Verification.VerificationService;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;

import org.apache.commons.lang3.StringUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class PhoneVerificationInteractor extends BaseInteractor<PhoneVerificationPresenterInterface> {

    /**
     * Source-screen key read from the arguments in loadArguments; it stays null until then, and
     * toScreenName tracks null as "intro".
     */
    private String authSourceScreen;
    private Bundle arguments;
    private VerificationService verificationService = ServiceLocator.getService(VerificationService.class);

    /**
     * Maps a source-screen key to an analytics screen label, matching case-sensitively: "CART"
     * gives "cart", while an unlisted key such as "GLOBAL_SEARCH_CHOOSE_STORE" falls through to
     * "intro".
     */
    private String toScreenName(String authSourceScreenKey) {
        // a screen opened without a source key is tracked as the intro screen
        if (authSourceScreenKey == null) {
            return "intro";
        }
        switch (authSourceScreenKey) {
            case "ACCOUNT":
                return "my account";
            case "ORDERS":
                return "my orders";
            case "MY_ITEMS":
                return "my items";
            case "FAVORITE_LIST":
                return "favourites";
            case "CHOOSE_STORE":
                return "choose store";
            case "DELIVERY":
                return "delivery";
            case "INVITE":
                return "share";
            case "CART":
                return "cart";
            default:
                return "intro";
        }
    }

    public void loadArguments(Bundle arguments) {
        this.arguments = arguments;
        // With no bundle nothing is prefilled and authSourceScreen stays null.
        if (arguments != null) {
            authSourceScreen = arguments.getString("ICartConstant.KEYS.EXTRAS.AUTH_SOURCE_SCREEN");
            String phoneNumber = arguments.getString("ICartConstant.EXTRAS.PHONE_NUMBER", "");

            // The country picker is preset only when the application knows a country code, and the
            // phone field is prefilled only for a non-empty stored number.
            if (getApplication().getCountryCode() != null) {
                getOutput().setCountry(getApplication().getCountryCode());
            }

            if (!StringUtils.isEmpty(phoneNumber)) {
                getOutput().setPhoneNumber(phoneNumber);
            }
        }
    }

    public void handleBack() {
        // Unlike the router, this comparison ignores case, so "delivery" also cancels; a missing
        // key defaults to "INTRO" and takes the deep-link home route.
        String authSource = arguments.getString("ICartConstant.KEYS.EXTRAS.AUTH_SOURCE_SCREEN", "INTRO");
        if (authSource.equalsIgnoreCase("DELIVERY")) {
            getOutput().cancelVerification();
        } else {
            getOutput().navigateHome(arguments);
        }
    }

    public void trackScreenView() {
        AnalyticsTracker.trackInputPhoneNumberScreen(toScreenName(authSourceScreen));
    }

    public void requestVerification(final String phoneNumber, final String country) {

        PhoneVerificationPayload payload = new PhoneVerificationPayload();
        payload.destination = phoneNumber;
        payload.country = country;

        Observable<PhoneVerificationResponse> observable =
                verificationService.verifyPhoneNumber(payload);

        // When the service returns a null observable, no request is made and no presenter callback
        // follows.
        if (observable != null) {
            observable.subscribe(new ApiObserver<PhoneVerificationResponse>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // The disposable joins the base interactor's subscription set, so this request
                    // is held with the interactor's other subscriptions.
                    getSubscriptions().add(d);
                }

                @Override public void onSuccess(PhoneVerificationResponse response) {
                    if (response != null) {
                        // The spinner is hidden on the main thread. Navigation then uses the
                        // original bundle, the server's uid and processed number, and the country
                        // code the caller passed in.
                        runOnMainThread(() -> hideLoading());
                        PhoneVerificationInteractor.this.getOutput().navigateToOtp(arguments, response.uid, response.processedPhoneNumber, country);
                    }
                }

                @Override public void onFailure(Throwable e) {
                    // The error dialog is updated on the main thread, and the same message is also
                    // recorded as a Segment label.
                    runOnMainThread(() -> showFailure(e));
                    SegmentTracker.trackLabel(e.getMessage());
                }

                private void showFailure(Throwable e) {
                    PhoneVerificationInteractor.this.getOutput().setLoading(false);
                    PhoneVerificationInteractor.this.getOutput().showError(e.getMessage());
                }

                private void hideLoading() {
                    PhoneVerificationInteractor.this.getOutput().setLoading(false);
                }
            });
        }
    }
}
