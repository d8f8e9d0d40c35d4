/*
 * Drives the Facebook login and the setup that follows it. startFacebookLogin registers callbacks
 * with the Facebook LoginManager. A received token goes to loadUser, which logs in on the server,
 * remembers the user's last stock location and starts the chain fetchUserProfile, checkCountry,
 * fetchTaxonomy. Once taxonomy loads, a known stock location is applied and the flow routes to
 * main or home; without one, the age/gender survey may open. extras and authSourceScreen, restored
 * from saved state, decide where login, sign-up and the final step lead.
 */
package com.mitalin.auth.flow;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookException;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.mitalin.abstracts.BaseInteractor;
import com.mitalin.callbacks.BaseCallback;
import com.mitalin.common.ICartApplication;
import com.mitalin.common.ICartRestError;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.models.TaxonomyResponse;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.models.Coordinate;
import com.mitalin.snowflakes.hoverfly.models.Country;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.response.ServerExceptionResponse;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.uistateevent.UserLoaded;

import java.util.Arrays;

import okhttp3.ResponseBody;

import org.json.JSONException;

public class AuthPresenter<T extends AuthView> extends BaseInteractor<T> {

    /**
     * Passed to the login, sign-up, survey and main-home navigation; restoreState replaces it with
     * a copy of the saved bundle.
     */
    private Bundle extras = new Bundle();
    /**
     * CART sends the final step to continueToMain instead of continueToHome and picks request code
     * 40 for login and sign-up.
     */
    private String authSourceScreen = "INTRO";
    /**
     * Set from the logged-in user in loadUser. fetchTaxonomy passes it to loadTaxons and branches
     * on whether it is null.
     */
    private StockLocation stockLocation;

    /**
     * Created only in startFacebookLogin, which therefore must run before handleActivityResult
     * dereferences it.
     */
    private com.facebook.CallbackManager facebookCallbackManager;

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Feeding the result to Facebook's CallbackManager is what fires the onSuccess, onCancel
        // or onError callbacks registered in startFacebookLogin.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void continueToMain() {
        getOutput().openMainHome(extras);
    }

    public void continueToLogin(){
        getOutput().openLogin(extras, authSourceScreen);
    }

    public void continueToHome(StockLocation stockLocation) {
        getOutput().openHomeWithLocation(stockLocation);
    }

    public void checkAgeGenderSurvey() {
        // The survey opens only when the preference flag is set; otherwise nothing further happens
        // here.
        if (getApplication().getPreferences().isShowingAgeAndGenderSurvey())
            getOutput().openAgeGenderSurvey(extras);
    }

    protected void fetchUserProfile() {
        // Both outcomes continue the chain. Failure skips straight to fetchTaxonomy, while success
        // goes through checkCountry first.
        getApplication().getOrderService().fetchCurrentOrder(new BaseCallback("") {
            @Override
            public void onFailure(Throwable throwable) {
                fetchTaxonomy();
            }

            @Override
            public void onSuccess(Object o) {
                checkCountry();
            }
        });
    }

    private void checkCountry() {
        if (getApplication().getCountryCode() == null) {
            // without a country code then fetch taxonomy
            fetchTaxonomy();
        }
        else {
            Country country = Country.findByCode(getApplication().getCountryCode());
            // if the country can't be found, just fetch taxonomy
            if (country == null) {
                fetchTaxonomy();
            }
            else {
                // The states are fetched only for their side effect; success and failure both
                // continue to fetchTaxonomy.
                getApplication().getOrderRepository().fetchStates(country.remoteId, new BaseCallback("") {
                    @Override
                    public void onFailure(Throwable throwable) {
                        fetchTaxonomy();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        fetchTaxonomy();
                    }
                });
            }
        }
    }

    private void fetchTaxonomy() {
        getApplication().getProductRepository().loadTaxons(stockLocation, new BaseCallback<TaxonomyResponse>("") {
            @Override
            public void onSuccess(TaxonomyResponse response) {
                // onAuthFlowDone is posted through runOnMainThread, while the location or survey
                // step below runs directly on the callback's thread.
                runOnMainThread(() -> getOutput().onAuthFlowDone());

                if (stockLocation != null) {
                    applyStockLocation(stockLocation);
                }
                else checkAgeGenderSurvey();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // On failure the flow still ends with onAuthFlowDone, but no location is applied
                // and the survey is not checked.
                super.onFailure(throwable);
                runOnMainThread(() -> getOutput().onAuthFlowDone());
            }
        });
    }

    private void applyStockLocation(StockLocation stockLocation) {
        ICartApplication application = getApplication();
        // With a null location every preference update is skipped, and user data is sent with
        // empty city, region and zip strings.
        if (stockLocation != null) {
            SharedPreferencesManager preferences = application.getPreferences();
            preferences.saveStockLocation(stockLocation);
            // get exchange rate
            if (stockLocation.country != null)
                getApplication().getOrderRepository().fetchExchangeRate(
                        "USD",
                        stockLocation.country.currency,
                        null);
            // clear cart
            application.getLineItemsFor(application.getActiveOrder().number).clear();
            application.clearDismissedIds();

            Country country = stockLocation.country;
            if (country != null)
                getApplication().setCountryCode(country.isoName);
            application.subDistrict = null;
            // The old sub-district is deleted before any new one is saved, so a location with an
            // empty address1 leaves none stored.
            preferences.deleteSubDistrict();
            if (!TextUtils.isEmpty(stockLocation.address1)) {
                preferences.saveSubDistrictName(stockLocation.address1);
                preferences.saveSublocality(stockLocation.address1);
            }
            preferences.deleteCoordinate();
            Address mapAddress = application.getPreferences().getMapAddress();
            // The coordinate comes from the saved map address, not from the stock location.
            preferences.saveCoordinate(new Coordinate(Double.valueOf(mapAddress.lat), Double.valueOf(mapAddress.lon)));
            preferences.deleteZipCode();
            preferences.saveZipCode(stockLocation.zipcode);
        }
        String city = "";
        String administrativeAreaLevel1 = "";
        String zipcode = "";
        if (stockLocation != null) {
            city = stockLocation.city;
            // Both the city and the region parameter take stockLocation.city.
            administrativeAreaLevel1 = stockLocation.city;
            zipcode = stockLocation.zipcode;
        }
        // These are copied into final locals so the anonymous callback below can capture them.
        final String cityParam = city;
        final String cityAltParam = administrativeAreaLevel1;
        final String zipCodeParam = zipcode;
        // User data is sent only when getAdsId delivers its value, and the navigation below is not
        // made to wait for it.
        application.getAdsId(new BaseCallback<String>(AuthPresenter.class.getSimpleName()) {
            @Override
            public void onSuccess(String obj) {
                application.sendUserData(obj, cityParam, cityAltParam, zipCodeParam, true);
            }
        });
        // A CART source continues to main; any other source, including null, opens home with this
        // location.
        if (authSourceScreen != null && authSourceScreen.equals("CART"))
            continueToMain();
        else
            continueToHome(stockLocation);
    }

    public void startFacebookLogin() {
        // Each call replaces the manager, so handleActivityResult uses the one from the most
        // recent call.
        facebookCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onCancel() {
                getOutput().showFacebookError();
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                // A success without a token, or with an empty one, is dropped: neither loadUser
                // nor an error callback runs.
                if (loginResult != null && loginResult.getAccessToken() != null) {
                    String accessToken = loginResult.getAccessToken().getToken();
                    if (!TextUtils.isEmpty(accessToken)) {
                        loadUser(accessToken);
                    }
                }
            }

            @Override
            public void onError(FacebookException exception) {
                exception.printStackTrace();
                // Authorization errors also log out of Facebook before the error is shown; other
                // errors only show it.
                if (exception instanceof FacebookAuthorizationException) {
                    LoginManager.getInstance().logOut();
                }
                getOutput().showFacebookError();
            }
        });
    }

    private void loadUser(String accessToken) {
        try {
            // The view is told before the server call starts. BaseAuthFragment's version does
            // nothing, and subclasses may override it.
            getOutput().onSignUpRequested();
            getApplication().getAddressRepository().loginWithFacebook(accessToken, new BaseCallback<User>("") {
                @Override
                public void onSuccess(User user) {
                    // The user's last stock location is stored before fetchUserProfile, so
                    // fetchTaxonomy later sees it.
                    stockLocation = user.lastStockLocation;

                    fetchUserProfile();

                    // UserLoaded is emitted after the fetch chain has started, not after it
                    // finishes.
                    EventObservable.emitAll(UiStateEvent.class, new UserLoaded(user));
                }

                @Override
                public void onFailure(Throwable throwable) {
                    super.onFailure(throwable);
                    getOutput().onAuthFlowDone();
                }

                @Override
                public void onFailureResponse(int statusCode, ResponseBody body) {
                    super.onFailureResponse(statusCode, body);
                    getOutput().onAuthFlowDone();
                    if (body != null) {
                        // A server message is shown only when the body parses and holds a
                        // non-empty message; otherwise only onAuthFlowDone is sent.
                        ServerExceptionResponse exn = ICartRestError.parseError(body);
                        if (exn != null && !TextUtils.isEmpty(exn.message))
                            getOutput().showError(exn.message);
                    }
                }
            });
        } catch (JSONException e) {
            // The exception is only logged, so the view gets no onAuthFlowDone after the
            // onSignUpRequested already sent.
            e.printStackTrace();
        }
    }

    public void startSignUp() {
        getOutput().openSignUp(extras, authSourceScreen);
    }

    public void requestFacebookPermissions(Fragment fragment) {
        // Only the email read permission is requested.
        LoginManager.getInstance().logInWithReadPermissions(fragment, Arrays.asList("email"));
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null)
            return;
        // The bundle is cloned, a shallow copy, so later puts into the saved bundle do not change
        // extras.
        extras = (Bundle) savedInstanceState.clone();
        // A missing source screen falls back to INTRO, the same as the field's initial value.
        authSourceScreen = savedInstanceState.getString("ICartConstant.KEYS.EXTRAS.AUTH_SOURCE_SCREEN", "INTRO");
    }
}
