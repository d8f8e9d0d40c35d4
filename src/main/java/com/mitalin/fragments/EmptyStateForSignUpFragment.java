/*
 * Shows a sign-up prompt with three entry points: email sign-up, plain login and Facebook login.
 * Email sign-up and login open other screens with the shared request code. A Facebook login
 * follows a chain of steps: the token from the Facebook SDK goes to loginWithFacebookToken. On
 * success, loadUserData runs, then loadCountryStores, then loadTaxonomy. loadTaxonomy routes by
 * origin and loggedIn and then restores the buttons. callbackManager must be created in onCreate
 * and fed from onActivityResult, or the Facebook callback never fires.
 */
package com.mitalin.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.mitalin.activities.AgeAndGenderActivity;
import com.mitalin.activities.LoginActivity;
import com.mitalin.android.R;
import com.mitalin.callbacks.BaseCallback;
import com.mitalin.common.AppEventBus;
import com.mitalin.common.ICartRestError;
import com.mitalin.customs.CircularProgressBar;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.events.EventListener;
import com.mitalin.models.TaxonomyResponse;
import com.mitalin.modules.SignUp.SignUpActivity;
import com.mitalin.snowflakes.hoverfly.models.Country;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.response.ServerExceptionResponse;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.uistateevent.UserLoaded;
import com.mitalin.ui.module.main.MainHomeActivity;
import com.mitalin.ui.module.orders.OrderListFragment;
import com.mitalin.text.resources.ResourceFormatter;

import java.util.Arrays;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;

public class EmptyStateForSignUpFragment extends BaseFragment {
    private static final String tag = EmptyStateForSignUpFragment.class.getSimpleName();
    @BindView(R.id.login_description)
    TextView loginDescription;
    @BindView(R.id.signup)
    Button signUpButton;
    @BindView(R.id.sign_up_with_facebook)
    Button loginFacebookButton;
    @BindView(R.id.login)
    TextView loginButton;
    @BindView(R.id.sign_up_fb_progress_bar)
    CircularProgressBar signUpProgressBar;
    /**
     * Created in onCreate and given every activity result in onActivityResult; that forwarding is
     * the only path by which Facebook login results reach the callback registered in onCreate.
     */
    CallbackManager callbackManager;
    EventListener listener;
    /**
     * Set through setOrigin; sent as the Intent type to every screen this fragment opens and read
     * by loadTaxonomy to choose where to go after login.
     */
    String origin;
    /**
     * One code, 15, for the login, sign-up and age-and-gender screens, so onActivityResult cannot
     * tell which of them returned RESULT_OK.
     */
    int requestCode = 15;
    /**
     * Written by the Facebook login callbacks and read only by loadTaxonomy's routing.
     */
    boolean loggedIn;
    /**
     * Taken from the Facebook-logged-in user; passed to loadTaxons and, when not null, its
     * remoteId goes to SignUpActivity.
     */
    StockLocation stockLocation;

    public EmptyStateForSignUpFragment() {
    }

    /**
     * First step after a Facebook login; fetchCountries success moves on to the state fetch, and
     * failure skips straight to loadTaxonomy, so taxonomy is loaded either way.
     */
    private void loadUserData() {
        getApplication().getOrderRepository().fetchCountries(new BaseCallback(tag) {
            @Override
            public void onSuccess(Object result) {
                loadCountryStores();
            }

            @Override
            public void onFailure(Throwable throwable) {
                loadTaxonomy();
            }
        });
    }

    private void loadCountryStores() {
        // A state fetch needs both a stored country code and a Country found for it; if either is
        // missing, the chain jumps to loadTaxonomy.
        if (getApplication().getCountryCode() == null) {
            loadTaxonomy();
        } else {
            Country country = Country.findByCode(getApplication().getCountryCode());
            if (country == null) {
                loadTaxonomy();
            } else {
                // Both outcomes of fetchStates continue to loadTaxonomy, so a failed state fetch
                // never stops the chain.
                getApplication().getOrderRepository().fetchStates(country.remoteId, new BaseCallback(tag) {
                    @Override
                    public void onSuccess(Object result) {
                        loadTaxonomy();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        loadTaxonomy();
                    }
                });
            }
        }
    }

    private void loadTaxonomy() {
        getApplication().getProductRepository().loadTaxons(stockLocation, new BaseCallback<TaxonomyResponse>(tag) {
            @Override
            public void onSuccess(TaxonomyResponse taxonomyResponse) {
                // Routing example: origin "CHOOSE_STORE" with loggedIn false fires
                // LOGIN_SUCCESSFUL_EVENT on the listener. Origin "ORDERS" with loggedIn true opens
                // AgeAndGenderActivity. Origin "CART" with loggedIn true falls to the event bus
                // notification.
                getApplication().getPreferences().setRequireReloadStore();
                if ("CHOOSE_STORE".equals(origin) && !loggedIn) {
                    if (getListener() != null) {
                        getListener().onHappened(this, AppEventBus.EventType.LOGIN_SUCCESSFUL_EVENT, null);
                    }
                } else if (loggedIn && !"CART".equals(origin)) {
                    openAgeAndGender();
                } else {
                    getApplication().getEventBus().notifyLoginSuccessful(this, null);
                }
                // The response can arrive after the fragment is detached, so the UI restore is
                // skipped then.
                if (getActivity() == null) {
                    return;
                }
                // The callback thread is not assumed to be the main thread, so view changes are
                // posted to the main looper.
                new Handler(Looper.getMainLooper()).
                        post(() -> restoreUiOnSuccess());
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                if (getActivity() == null) {
                    return;
                }
                new Handler(Looper.getMainLooper()).
                        post(() -> restoreUi());
            }

            // Null checks are needed because the binding clears the view fields when the view is
            // destroyed.
            private void restoreUi() {
                setButtonsEnabled(true);
                if (signUpProgressBar != null) {
                    signUpProgressBar.setVisibility(View.GONE);
                }
            }

            private void restoreUiOnSuccess() {
                setButtonsEnabled(true);
                if (signUpProgressBar != null) {
                    signUpProgressBar.setVisibility(View.GONE);
                }
            }

        });
    }

    @OnClick(R.id.sign_up_with_facebook)
    void facebookOnClick() {
        // Asks for the email permission only; the result comes back through onActivityResult, then
        // callbackManager, then the callback registered in onCreate.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email"));
    }

    public EventListener getListener() {
        return listener;
    }

    public String getOrigin() {
        return origin;
    }

    /**
     * Started from this fragment rather than wrapperFragment, so the result comes to this
     * fragment's onActivityResult.
     */
    public void openAgeAndGender() {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), AgeAndGenderActivity.class);
        intent.setType(origin);
        startActivityForResult(intent, requestCode);
    }

    void loginWithFacebookToken(String facebookAuthToken) {
        try {
            // Buttons are disabled and the progress bar shown before the request so a second login
            // cannot start meanwhile; each failure callback below undoes this.
            setButtonsEnabled(false);
            signUpProgressBar.setVisibility(View.VISIBLE);
            getApplication().getAddressRepository().loginWithFacebook(facebookAuthToken, new BaseCallback<User>(tag) {
                @Override
                public void onSuccess(int statusCode, User responseObject) {
                    // The status-code overload marks loggedIn true. The single-argument overload
                    // below clears it and starts the load chain only while the fragment is still
                    // attached.
                    super.onSuccess(statusCode, responseObject);
                    loggedIn = true;
                }

                @Override
                public void onSuccess(User user) {
                    loggedIn = false;
                    stockLocation = user.lastStockLocation;
                    if (getActivity() == null) {
                        return;
                    }
                    loadUserData();
                    EventObservable.emitAll(UiStateEvent.class, new UserLoaded(user));
                }

                @Override
                public void onFailure(Throwable throwable) {
                    super.onFailure(throwable);
                    loggedIn = false;
                    if (getActivity() == null) {
                        return;
                    }
                    setButtonsEnabled(true);
                    if (signUpProgressBar != null) {
                        signUpProgressBar.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onFailureResponse(int statusCode, ResponseBody responseBody) {
                    super.onFailureResponse(statusCode, responseBody);
                    loggedIn = false;
                    if (getActivity() == null) {
                        return;
                    }
                    setButtonsEnabled(true);
                    if (signUpProgressBar != null) {
                        signUpProgressBar.setVisibility(View.INVISIBLE);
                    }
                    // A toast appears only if the body parses into an error with a non-empty
                    // message; otherwise the failure is silent apart from the UI restore.
                    if (responseBody != null) {
                        ServerExceptionResponse serverExceptionResponse =
                                ICartRestError.parseError(responseBody);
                        if (serverExceptionResponse != null) {
                            if (!TextUtils.isEmpty(serverExceptionResponse.message)) {
                                Toast.makeText(getApplication(),
                                        serverExceptionResponse.message,
                                        Toast.LENGTH_SHORT).
                                        show();
                            }
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getScreenName() {
        return null;
    }

    @OnClick(R.id.login)
    void login() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.setType(getOrigin());
        wrapperFragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Each button is checked separately because callbacks may run after unbind has nulled the
     * fields.
     */
    void setButtonsEnabled(boolean enabled) {
        if (loginFacebookButton != null) {
            loginFacebookButton.setEnabled(enabled);
        }
        if (signUpButton != null) {
            signUpButton.setEnabled(enabled);
        }
        if (loginButton != null) {
            loginButton.setEnabled(enabled);
        }
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    /**
     * Maps origin to the description text. For example, "LOYALTY" and "ACCOUNT" share the
     * my-account text, and null or "CART" gets the platform's unknownName string. loginDescription
     * must already be bound, so this is called after onCreateView.
     */
    public void setOrigin(String origin) {
        this.origin = origin;
        int title = 0;
        if ("FAVORITE_LIST".equals(this.origin) ||
                "MY_ITEMS".equals(this.origin)) {
            title = R.string.sign_up_before_favorite;
        } else if ("INVITE".equals(this.origin)) {
            title = R.string.sign_up_before_share;
        } else if ("ORDERS".equals(this.origin)) {
            title = R.string.sign_up_before_order_list;
        } else if ("ACCOUNT".equals(this.origin) ||
                "LOYALTY".equals(this.origin)) {
            title = R.string.sign_up_before_my_account;
        } else {
            title = android.R.string.unknownName;
        }
        loginDescription.setText(ResourceFormatter.formatString(getContext(), title));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any of the three screens returning RESULT_OK counts as a login and passes the returned
        // extras to the event bus.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            getApplication().getEventBus().
                    notifyLoginSuccessful(this, data.getExtras());
            getApplication().getCurrentUser();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
        // Every result, matched or not, is forwarded here so Facebook's own request codes reach
        // the SDK.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callbackManager = CallbackManager.Factory.create();
        // Registered once per fragment creation on the shared LoginManager; each callback checks
        // getActivity because results can arrive after detach.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                if (getActivity() == null) {
                    return;
                }
                // A missing result, token or empty token string ends the login silently, without a
                // message or UI change.
                if (loginResult != null) {
                    if (loginResult.getAccessToken() != null) {
                        String token = loginResult.getAccessToken().getToken();
                        if (!TextUtils.isEmpty(token)) {
                            loginWithFacebookToken(token);
                        }
                    }
                }
            }

            @Override
            public void onCancel() {
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(context, getString(R.string.unable_login_facebook), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException exception) {
                // An authorization error logs out of the Facebook session even when the fragment
                // is already detached, since this runs before the attach check.
                if (exception instanceof FacebookAuthorizationException) {
                    LoginManager.getInstance().logOut();
                }
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(context, getString(R.string.unable_login_facebook), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup_empty_state, null);
        unbinder = ButterKnife.bind(this, view);
        // Stays hidden until loginWithFacebookToken shows it.
        signUpProgressBar.setVisibility(View.GONE);
        return view;
    }

    @OnClick(R.id.signup)
    void signUp() {
        Bundle bundle = new Bundle();
        // Stays empty unless the host is MainHomeActivity, where OrderListFragment is named under
        // "openFragment". The bundle is attached only when StringUtils.isNotEmpty accepts the value.
        String openFragment = "";
        if (wrapperFragment.getActivity() instanceof MainHomeActivity) {
            openFragment = OrderListFragment.class.getSimpleName();
            bundle.putString("openFragment", openFragment);
        }
        Intent intent = new Intent(wrapperFragment.getActivity(), SignUpActivity.class);
        intent.setType(getOrigin());
        if (stockLocation != null) {
            // The extra key is this literal string, and the receiving screen must read the same
            // literal.
            intent.putExtra("ICartConstant.KEYS.EXTRAS.STOCK_LOCATION_ID", stockLocation.remoteId);
        }
        if (StringUtils.isNotEmpty(openFragment)) {
            intent.putExtras(bundle);
        }
        wrapperFragment.startActivityForResult(intent, requestCode);
    }
}
