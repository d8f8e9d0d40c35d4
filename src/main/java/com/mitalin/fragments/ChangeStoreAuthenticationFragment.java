/*
 * A login and sign-up screen shown while the user picks a store, plus a skip path that clears the
 * current cart instead of signing in. onCreateView reads the sub-district, stock location,
 * campaign flag and deep-link ids from the hosting activity's intent, and sets request code 17.
 * The Facebook, login and sign-up handlers show a progress bar and hand off to the superclass.
 * Their outcome comes back through onActivityResult or stateListener, and either one finishes the
 * activity. Skip clears the cart on the server, then either fetches a campaign cart and opens the
 * store and cart, or runs continueAfterAuth. The actionInProgress flag is shared by these paths.
 */
package com.mitalin.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.callbacks.BaseCallback;
import com.mitalin.common.AppEventBus;
import com.mitalin.common.GsonProvider;
import com.mitalin.customs.CircularProgressBar;
import com.mitalin.events.EventListener;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.models.CampaignCartResponse;
import com.mitalin.models.OrderResponse;
import com.mitalin.snowflakes.hoverfly.models.BaseParcel;
import com.mitalin.snowflakes.hoverfly.models.Coordinate;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.SubDistrict;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.module.cart.CartActivityRouter;
import com.mitalin.ui.module.main.MainHomeActivity;
import com.mitalin.ui.module.webview.webproductlist.category.WebCategoryProductListActivity;
import com.mitalin.ui.module.webview.webproductlist.search.WebSearchProductListActivity;
import com.mitalin.util2.DeepLinkHandler;
import com.mitalin.util2.DialogUtils;

import java.util.List;

import okhttp3.ResponseBody;

public class ChangeStoreAuthenticationFragment extends EmptyStateForSignUpFragment {
    /**
     * Used as the tag for the order-service callbacks.
     */
    public static final String TAG = ChangeStoreAuthenticationFragment.class.getSimpleName();

    /**
     * Created non-cancelable in onCreateView; it is shown only while skipAndClearCart waits on the
     * campaign cart.
     */
    @VisibleForTesting
    public ProgressDialog progressDialog;

    /**
     * Filled from the intent with a default of 0. A value of 0 means the extra was absent, and it
     * turns off the campaign branch in skipAndClearCart.
     */
    @VisibleForTesting
    public Long variantId;

    @VisibleForTesting
    public Long promotionId;

    /**
     * Each auth handler stores the bar it shows in activeProgressBar, so onActivityResult can hide
     * the right one when the user cancels.
     */
    @BindView(R.id.sign_up_fb_progress_bar)
    CircularProgressBar signUpProgressBar;

    @BindView(R.id.clear_cart_progress)
    CircularProgressBar clearCartProgressBar;

    @BindView(R.id.auth_progress)
    CircularProgressBar mAuthProgressBar;

    Bundle bundle;

    SubDistrict subDistrict;

    /**
     * The store taken from the intent. It is used by applyCampaignCart, openStoreAndCart and
     * continueAfterAuth, and is copied into the inherited stockLocation only for the search and
     * category sources.
     */
    StockLocation stockLocation2;

    CircularProgressBar activeProgressBar;

    /**
     * Set by every click handler. It is cleared on a failed or successful cart clear and on a
     * non-OK activity result. Only skipAndClearCart checks it, so a skip tap is ignored while any
     * action is running.
     */
    boolean actionInProgress = false;

    boolean isFromCampaign = false;

    /**
     * Registered with setListener in onCreateView. While requestCode is 17, any event finishes the
     * activity with RESULT_OK and the original intent. The null check skips events that arrive
     * after the fragment has detached.
     */
    private EventListener stateListener = new EventListener() {
        @Override
        public void onHappened(Object sender, AppEventBus.EventType eventType, Object excess) {
            if (getActivity() == null) return;
            if (requestCode == 17) {
                getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());
                getActivity().finish();
            }
        }
    };

    @Override
    protected String getScreenName() {
        return "Signup / Login Store";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_change_store_authentication, container, false);
        unbinder = ButterKnife.bind(this, v);

        // All three bars start hidden and are shown only when an action starts.
        signUpProgressBar.setVisibility(View.GONE);
        clearCartProgressBar.setVisibility(View.GONE);
        mAuthProgressBar.setVisibility(View.GONE);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getActivity().getString(R.string.please_wait));
        progressDialog.setCancelable(false);

        // The value 17 is checked by stateListener, continueAfterAuth and onActivityResult.
        // Because it is set here, continueAfterAuth takes its 17 branch unless requestCode is
        // changed later.
        requestCode = 17;

        // Default origin. The search and category sources below overwrite it.
        setOrigin("CHOOSE_STORE");
        loginDescription.setText(getString(R.string.signup_for_access_the_baskets));

        bundle = new Bundle();

        if (getActivity().getIntent() != null) {
            // The parcelable extras are unwrapped with BaseParcel.fromParcel into model objects.
            subDistrict = BaseParcel.fromParcel(((Parcelable) getActivity().getIntent().getParcelableExtra("ICartConstant.KEYS.EXTRAS.SUB_DISTRICT")));
            stockLocation2 = BaseParcel.fromParcel(((Parcelable) getActivity().getIntent().getParcelableExtra("ICartConstant.KEYS.EXTRAS.STOCK_LOCATIONS")));
            isFromCampaign = getActivity().getIntent().getBooleanExtra("ICartConstant.EXTRAS.IS_FROM_CAMPAIGN", false);
            // getLongExtra returns 0L when the key is missing, and the result is boxed into the
            // Long field.
            variantId = getActivity().getIntent().getLongExtra("ICartConstant.EXTRAS.DEEP_LINKS.VARIANT_ID", 0L);
            promotionId = getActivity().getIntent().getLongExtra("ICartConstant.EXTRAS.DEEP_LINKS.PROMOTION_ID", 0L);


            String fragName = getActivity().getIntent().getStringExtra("ICartConstant.EXTRAS.SOURCE");
            // The source is matched against activity simple names. A source of
            // "WebSearchProductListActivity" sets stockLocation and the origin
            // GLOBAL_SEARCH_CHOOSE_STORE, and onActivityResult looks for that origin to decide
            // whether to forward the returned intent.
            if (fragName != null && fragName.equals(WebSearchProductListActivity.class.getSimpleName())) {
                stockLocation = stockLocation2;
                setOrigin("GLOBAL_SEARCH_CHOOSE_STORE");
            }
            else if (fragName != null && fragName.equals(WebCategoryProductListActivity.class.getSimpleName())) {
                stockLocation = stockLocation2;
                setOrigin("GLOBAL_CATEGORY_CHOOSE_STORE");
            }
        }

        setListener(stateListener);
        return v;
    }

    /**
     * Persists the chosen store and location, then restarts the home screen as a new task. Unlike
     * openStoreAndCart, it takes city, sublocality, zip and coordinates from the fragment
     * arguments, not from the sub-district.
     */
    private void applyStoreSelection(StockLocation stockLocation, Bundle bundle, SubDistrict subDistrict) {
        // Cached orders belong to the previous store, so they are dropped before the new store is
        // saved.
        getApplication().getCachedOrders().clear();

        SharedPreferencesManager preferencesManager = getApplication().getPreferences();
        preferencesManager.saveStockLocation(stockLocation);
        if (stockLocation.country != null) {
            // Requests the USD-to-store-currency rate with a null callback, so nothing here waits
            // on the result.
            getApplication().getOrderRepository().fetchExchangeRate("USD", stockLocation.country.currency, null);
        }
        getApplication().clearLineItemCache();
        getApplication().clearDismissedIds();

        final String cityName = getArguments().getString("ICartConstant.KEYS.EXTRAS.CITY_NAME");
        final String sublocality = getArguments().getString("ICartConstant.KEYS.EXTRAS.SUB_LOCALITY");
        final String zipCode = getArguments().getString("ICartConstant.KEYS.EXTRAS.ZIP_CODE");
        // Bundle.getDouble returns 0.0 for a missing key, so absent arguments are saved as
        // coordinate (0, 0).
        final double longitude = getArguments().getDouble("ICartConstant.KEYS.EXTRAS.LONGITUDE");
        final double latitude = getArguments().getDouble("ICartConstant.KEYS.EXTRAS.LATITUDE");

        if (stockLocation.country != null) {
            getApplication().setCountryCode(stockLocation.country.isoName);
        }
        if (subDistrict != null) {
            getApplication().subDistrict = subDistrict;
            preferencesManager.saveSubDistrict(subDistrict);
            preferencesManager.saveSublocality(subDistrict.name);
        }
        // Delete-then-save replaces the previous coordinate and zip code.
        preferencesManager.deleteCoordinate();
        preferencesManager.saveCoordinate(new Coordinate(longitude, latitude));
        preferencesManager.deleteZipCode();
        preferencesManager.saveZipCode(zipCode);
        // An empty city argument falls back to the saved stock-location city.
        String city = TextUtils.isEmpty(cityName) ? preferencesManager.getStockLocationCity() : cityName;

        String zip = TextUtils.isEmpty(zipCode) ? preferencesManager.getZipCode() : zipCode;

        // User data is sent only when sublocality, city and zip are all non-empty. The ads id is
        // fetched asynchronously first, and sendUserData runs in its callback.
        if (!TextUtils.isEmpty(sublocality) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(zip)) {
            getApplication().getAdsId(new BaseCallback<String>(getClass().getSimpleName()) {
                @Override
                public void onSuccess(final String adsId) {
                    getApplication().sendUserData(adsId, city, sublocality, zip, true);
                }
            });
        }

        // NEW_TASK with CLEAR_TASK empties the back stack, so home becomes the root. The store id
        // and the fragment's bundle extras ride along.
        Intent mainIntent = new Intent(getContext(), MainHomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mainIntent.putExtra("ICartConstant.KEYS.EXTRAS.STOCK_LOCATION_ID", stockLocation.remoteId);
        mainIntent.putExtras(bundle);
        startActivity(mainIntent);
        getActivity().finish();
    }

    @Override
    @OnClick(R.id.sign_up_with_facebook)
    void facebookOnClick() {
        // The same pattern as login and signup: remember the bar, mark the action as running, show
        // the bar, then let the superclass start the flow.
        activeProgressBar = signUpProgressBar;
        actionInProgress = true;
        signUpProgressBar.setVisibility(View.VISIBLE);
        super.facebookOnClick();
    }

    @Override
    @OnClick(R.id.login)
    public void login() {
        activeProgressBar = mAuthProgressBar;
        actionInProgress = true;
        mAuthProgressBar.setVisibility(View.VISIBLE);
        super.login();
    }

    @OnClick(R.id.signup)
    public void signup() {
        activeProgressBar = mAuthProgressBar;
        actionInProgress = true;
        mAuthProgressBar.setVisibility(View.VISIBLE);
        super.signUp();
    }

    /**
     * Clears the active order's cart instead of authenticating. Both callbacks return early once
     * wrapperFragment has no activity, so the views are not touched after detach.
     */
    @OnClick(R.id.skip)
    public void skipAndClearCart() {
        if (actionInProgress) {
            return;
        }

        clearCartProgressBar.setVisibility(View.VISIBLE);
        actionInProgress = true;
        SegmentTracker.trackStoreOpen();

        String orderNumber = getApplication().getActiveOrder().number;
        getApplication().getOrderService().clearCart(orderNumber, new BaseCallback(TAG) {
            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                if (wrapperFragment.getActivity() == null) return;

                actionInProgress = false;
                clearCartProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Object response) {
                if (wrapperFragment.getActivity() == null) return;

                actionInProgress = false;
                clearCartProgressBar.setVisibility(View.GONE);
                Order order = (Order) response;
                getApplication().updateOrderInList(order);
                getApplication().clearCountryCode();
                getApplication().getEventBus().notifyCurrentOrderSet(this, order);
                // The campaign branch needs isFromCampaign and both ids non-zero. For example, a
                // missing variant extra gives variantId 0, which leads to continueAfterAuth.
                if (isFromCampaign && promotionId != 0 && variantId != 0) {
                    progressDialog.show();
                    applyCampaignCart();
                } else {
                    clearCartProgressBar.setVisibility(View.GONE);
                    continueAfterAuth();
                }
            }
        });
    }

    /**
     * Fetches a campaign cart for one unit of variantId at stockLocation2. If the first returned
     * order is neither completed nor canceled, it becomes the current order and its token and the
     * pending list are saved. If the first order is completed or canceled, it is saved on a
     * background thread. Both branches end in openStoreAndCart.
     */
    @VisibleForTesting
    public void applyCampaignCart() {
        getApplication().getOrderService().fetchCampaignCart(getApplication().getOrderNumber(), variantId, 1, stockLocation2.remoteId, promotionId, new BaseCallback<CampaignCartResponse>(TAG) {
            @Override
            public void onSuccess(@NonNull CampaignCartResponse campaignCartResponse) {
                Order order = (campaignCartResponse.orderList != null && !campaignCartResponse.orderList.isEmpty()) ? campaignCartResponse.orderList.get(0) : null;
                List<Order> orders = campaignCartResponse.orderList;
                if (
                        orders != null &&
                                orders.size() > 0 &&
                                !orders.get(0).isCompleted() &&
                                !orders.get(0).isCanceled()
                ) {
                    Order campaignOrder = orders.get(0);
                    getApplication().updateOrderInList(campaignOrder);
                    getApplication().getEventBus().notifyCurrentOrderSet(this, campaignOrder);
                    getApplication().getPreferences().saveOrderToken(campaignOrder);
                    getApplication().setPendingOrders(orders);
                    openStoreAndCart(stockLocation2);
                }
                else if (order != null) {
                    // Saves the order token and a Gson JSON copy of an OrderResponse wrapper off
                    // the main thread. openStoreAndCart runs in onPostExecute on the main thread.
                    new AsyncTask<Order, Order, Order>() {
                        @Override
                        protected Order doInBackground(Order... args) {
                            Order order = args[0];
                            getApplication().updateOrderInList(order);
                            getApplication().getPreferences().saveOrderToken(order);

                            OrderResponse orderResponse = new OrderResponse(order);
                            String orderJson = GsonProvider.getGson().toJson(orderResponse);
                            getApplication().getPreferences().saveOrderJSON(orderJson);
                            return order;
                        }

                        @Override
                        protected void onPostExecute(Order order) {
                            super.onPostExecute(order);

                            if (order == null) return;
                            openStoreAndCart(stockLocation2);
                        }
                    } .execute(order);
                }

                // This runs right after either branch starts, so the dialog can close before the
                // background save finishes.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                // On a failure, the dialog is hidden and no navigation happens, so the user stays
                // on this screen.
                if (progressDialog.isShowing()) {
                    progressDialog.hide();
                }
            }

            @Override
            public void onFailureResponse(int code, ResponseBody error) {
                super.onFailureResponse(code, error);
                if (progressDialog.isShowing()) {
                    progressDialog.hide();
                }
            }
        });
    }

    /**
     * Persists the store like applyStoreSelection, but takes the location from subDistrict and the
     * saved map address. It then launches home with the cart stacked on top in one call.
     */
    public void openStoreAndCart(StockLocation stockLocation) {
        SharedPreferencesManager preferencesManager = getApplication().getPreferences();

        // City preference order: the sub-district's district state name, then
        // stockLocation.state.name, then stockLocation.stateName.
        String cityName = (subDistrict.district.state != null) ? subDistrict.district.state.name : ((stockLocation.state != null) ? stockLocation.state.name : stockLocation.stateName);
        String sublocality = subDistrict.name;
        String zipCode = subDistrict.zipcode;

        // Save stockLocation
        preferencesManager.saveStockLocation(stockLocation);
        if (stockLocation.country != null) {
            getApplication().getOrderRepository().fetchExchangeRate("USD", stockLocation.country.currency, null);
        }
        getApplication().clearLineItemCache();
        getApplication().clearDismissedIds();

        if (stockLocation.country != null) {
            getApplication().setCountryCode(stockLocation.country.isoName);
        }
        if (subDistrict != null) {
            getApplication().subDistrict = subDistrict;
            preferencesManager.saveSubDistrict(subDistrict);
            preferencesManager.saveSublocality(subDistrict.name);
        }

        preferencesManager.deleteCoordinate();
        // The coordinate comes from the saved map address, not from fragment arguments.
        preferencesManager.saveCoordinate(new Coordinate(preferencesManager.getMapAddress().lat, preferencesManager.getMapAddress().lon));
        preferencesManager.deleteZipCode();
        preferencesManager.saveZipCode(subDistrict.zipcode);
        final String city = TextUtils.isEmpty(cityName) ? preferencesManager.getStockLocationCity() : cityName;
        final String zip = TextUtils.isEmpty(zipCode) ? preferencesManager.getZipCode() : zipCode;

        if (!TextUtils.isEmpty(sublocality) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(zip)) {
            getApplication().getAdsId(new BaseCallback<String>(TAG) {
                @Override
                public void onSuccess(final String adsId) {
                    getApplication().sendUserData(adsId, city, sublocality, zip, true);
                }
            });
        }
        Intent mainIntent = new Intent(getActivity(), MainHomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mainIntent.putExtra("ICartConstant.KEYS.EXTRAS.STOCK_LOCATION_ID", stockLocation.remoteId);
        Intent cartIntent = null;
        Order activeOrder = getApplication().getActiveOrder();
        // The cart intent and the "promotion added" toast exist only when there is an active
        // order. Any exception from the toast is swallowed so navigation still happens.
        if (activeOrder != null) {
            cartIntent = new CartActivityRouter(activeOrder.number).create(getContext());
            try {
                DialogUtils.showToast(getActivity(), getActivity().getString(R.string.promotion_added));
            } catch (Exception e) {
            }
        }
        // In startActivities, the last intent ends up on top, so the cart opens above the home
        // screen.
        getActivity().startActivities(new Intent[] {mainIntent, cartIntent});
        getActivity().finish();
    }

    /**
     * With request code 17: a pending deep link opens home; a non-campaign entry returns RESULT_OK
     * with the original intent; a campaign entry opens home. Any other request code applies
     * stockLocation2 as the store selection.
     */
    @VisibleForTesting
    public void continueAfterAuth() {
        if (requestCode == 17) {
            if (DeepLinkHandler.hasCurrent()) {
                startActivity(new Intent(getContext(), MainHomeActivity.class));
                getActivity().finish();
            }
            else if (!isFromCampaign) {
                getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());
                getActivity().finish();
            }
            else {
                startActivity(new Intent(getContext(), MainHomeActivity.class));
                getActivity().finish();
            }
        }
        else {
            applyStoreSelection(stockLocation2, bundle, subDistrict);
        }
    }

    @Override
    public void onActivityResult(int pRequestCode, int resultCode, Intent intent) {
        // On RESULT_OK, the search and category origins forward the returned intent so the caller
        // gets its extras; other origins return the original intent. On a non-OK result, the guard
        // is cleared and the active bar is hidden so the user can try again. Other request codes
        // go to the superclass.
        if (pRequestCode == 17) {
            if (resultCode == Activity.RESULT_OK) {
                String fragmentOrigin = intent.getStringExtra("ICartConstant.KEYS.EXTRAS.AUTH_SOURCE_SCREEN");
                // global search and category flows pass the returned intent on
                if ("GLOBAL_SEARCH_CHOOSE_STORE".equals(fragmentOrigin) || "GLOBAL_CATEGORY_CHOOSE_STORE".equals(fragmentOrigin)) {
                    getActivity().setResult(Activity.RESULT_OK, intent);
                }
                else {
                    getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());
                }
                getActivity().finish();
            }
            else {
                actionInProgress = false;
                if (activeProgressBar != null) {
                    activeProgressBar.setVisibility(View.GONE);
                }
            }
        }
        else {
            super.onActivityResult(pRequestCode, resultCode, intent);
        }
    }
}
