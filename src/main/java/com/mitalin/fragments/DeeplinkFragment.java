/*
 * Reads the link that launched the host activity and routes it to a screen. onActivityCreated
 * picks a source by the intent URI's text: an appsflyer-host link only saves referral data, a
 * branch-host link opens a Branch session whose callback stores branchData, and any other URI goes
 * straight to handleDeepLink. handleDeepLink builds a DeepLinkHandler from branchData,
 * appsFlyerParams or the raw URI and routes it back into this fragment's DeepLinkNavigator
 * methods, most of which start a screen and then finish the host activity. Store-bound links run a
 * nearby-store lookup, a dialog queued through ActivityTracker and a store switch. Payment links
 * cycle through doCompletePayment, onOrderCompleted and startPaymentCheck, with four Disposable
 * fields holding requests that onDestroyView cancels.
 */
package com.mitalin.fragments;

import android.app.Activity;
import android.app.TaskStackBuilder;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import butterknife.ButterKnife;

import com.mitalin.activities.ChangeStoreAuthenticationActivity;
import com.mitalin.activities.CheckoutActivity;
import com.mitalin.activities.LoginActivity;
import com.mitalin.activities.OrderPaymentStatusActivity;
import com.mitalin.activities.WebContentActivity;
import com.mitalin.android.R;
import com.mitalin.callbacks.BaseCallback;
import com.mitalin.common.ICartApplication;
import com.mitalin.common.ICartErrorPayment;
import com.mitalin.common.ICartRestError;
import com.mitalin.f.a.newsfeed.CardByIdLoader;
import com.mitalin.order.request.CompleteOrder;
import com.mitalin.order.request.OrderDetail;
import com.mitalin.stocklocation.SwitchStockLocation;
import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.managers.tracking.AnalyticsEvent;
import com.mitalin.managers.tracking.EventProperty;
import com.mitalin.managers.tracking.TrackingManager;
import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.model.payload.SwitchStockLocationPayload;
import com.mitalin.models.PaymentStatus;
import com.mitalin.modules.Inspiration.Detail.InspirationDetailRouter;
import com.mitalin.modules.MyItems.MyItemsRouter;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.network.callback.ApiObserver;
import com.mitalin.cards.CardNavigator;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.models.Coordinate;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Payment;
import com.mitalin.snowflakes.hoverfly.models.PaymentMethod;
import com.mitalin.snowflakes.hoverfly.models.PaymentMethodInfo;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.Promotion;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.response.ServerExceptionResponse;
import com.mitalin.snowflakes.hoverfly.services.Category.CategoryService;
import com.mitalin.snowflakes.hoverfly.services.Common.CommonStorage;
import com.mitalin.snowflakes.hoverfly.services.Login.LoginService;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;
import com.mitalin.snowflakes.hoverfly.services.Product.ProductService;
import com.mitalin.snowflakes.hoverfly.services.Promotion.PromotionService;
import com.mitalin.snowflakes.hoverfly.services.StockLocation.StockLocationResponse;
import com.mitalin.snowflakes.hoverfly.services.StockLocation.StockLocationService;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.module.bestdeal.BestDealActivityRouter;
import com.mitalin.ui.module.cart.CartActivityRouter;
import com.mitalin.ui.module.category.CategoryActivityRouter;
import com.mitalin.ui.module.main.MainHomeActivity;
import com.mitalin.ui.module.main.MainHomeActivityRouter;
import com.mitalin.ui.module.newsfeed.list.NewsfeedListActivity;
import com.mitalin.ui.module.onboarding.OnBoardingActivityRouter;
import com.mitalin.ui.module.orderwebcontent.OrderWebContentActivityRouter;
import com.mitalin.ui.module.pastorder.detail.PastOrderDetailActivityRouter;
import com.mitalin.ui.module.productcampaign.ProductCampaignActivityRouter;
import com.mitalin.ui.module.productdetail.ProductDetailActivityRouter;
import com.mitalin.ui.module.promotion.plp.PlpPromotionActivityRouter;
import com.mitalin.ui.module.referral.ReferralActivityRouter;
import com.mitalin.ui.module.reorderquickly.ReorderQuicklyActivityRouter;
import com.mitalin.ui.module.storehome.StoreHomeActivityRouter;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util2.ActivityTracker;
import com.mitalin.util2.AnalyticsTracker;
import com.mitalin.core.app.state.ApiEndpoints;
import com.mitalin.util2.DeepLinkHandler;
import com.mitalin.util2.DeepLinkHandler.DeepLinkNavigator;
import com.mitalin.util2.DeepLinkHandler.StoreChangeCallback;
import com.mitalin.util2.LocationClient;
import com.mitalin.widgets.GeneralDialog.DialogButton;
import com.mitalin.widgets.GeneralDialog.GeneralDialogApi;
import com.mitalin.widgets.GeneralDialog.GeneralDialogBuilder;

import io.branch.referral.Branch;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * DeepLinkHandler.route(this) calls back into the open*, do*, prepareChangeStore and onIgnore
 * methods here; wrapperFragment, unbinder and getApplication are inherited, not declared in this
 * class.
 */
public class DeeplinkFragment extends BaseFragment implements DeepLinkNavigator {

    /**
     * Read from the launching intent in onCreateView; openWebPage passes an empty string instead
     * when it is null.
     */
    String title;
    /**
     * Set only by onBranchData; when non-null it takes priority in handleDeepLink over
     * appsFlyerParams and the raw intent URI.
     */
    @VisibleForTesting JSONObject branchData;
    /**
     * Nothing in this class assigns it; when it is non-null and branchData is null, handleDeepLink
     * and trackInstallAttribution read their link data from it.
     */
    @VisibleForTesting Map<String, String> appsFlyerParams;

    /**
     * Request started by doCompletePayment; it is disposed before each new request, so at most one
     * completion request stays subscribed.
     */
    private Disposable paymentSubscription;
    /**
     * Request started by startPaymentCheck, replaced the same way as paymentSubscription.
     */
    private Disposable orderSubscription;
    /**
     * Store switch started by startDeliveryCheckout before it opens checkout.
     */
    private Disposable stockLocationSubscription;
    /**
     * Card lookup started by openNotificationDetailScreen; disposing it also fires that chain's
     * doFinally.
     */
    private Disposable notificationSubscription;
    /**
     * Set to the user's last store after a successful token login; startDeliveryCheckout reads its
     * remoteId, so it must be set before that path runs.
     */
    private StockLocation pendingStockLocation;
    /**
     * The activity that showed the change-store dialog; getSafeContext falls back to it once this
     * fragment's own activity is gone.
     */
    private Context fallbackContext;

    /**
     * Looked up through ServiceLocator on every call rather than cached in a field.
     */
    private CommonStorage getCommonStorage() {
        return ServiceLocator.getStorage(CommonStorage.class);
    }

    /**
     * Branch data wins: a non-blank "facebook_id" is stored and the method returns before the map
     * is checked. optString returns an empty string for a missing key, so the trim-length test
     * also skips absent ids.
     */
    private void trackInstallAttribution() {
        if (branchData != null && branchData.optString("facebook_id").trim().length() > 0) {
            AnalyticsTracker.setFacebookId(branchData.optString("facebook_id"));
            AnalyticsTracker.trackUser(getActivity(), getApplication().getCurrentUser());
            return;
        }

        // StringUtils.compare is null-safe and puts null first, so a missing "is_fb" key compares
        // as non-zero and skips. Only the exact string "true" matches; for example
        // {"is_fb":"true","ad_id":"42"} stores "42".
        if (appsFlyerParams != null && org.apache.commons.lang3.StringUtils.compare(appsFlyerParams.get("is_fb"), "true") == 0 ) {
            AnalyticsTracker.setFacebookId(appsFlyerParams.get("ad_id"));
            AnalyticsTracker.trackUser(getActivity(), getApplication().getCurrentUser());
        }
    }

    /**
     * Deletes every locally stored Product; onActivityCreated calls it only when a user is logged
     * in.
     */
    private void clearProducts() {
        Product.deleteAll();
    }

    /**
     * Falls back in order: the attached activity, then the dialog activity saved in
     * fallbackContext, then the application instance, so navigation after a store switch still has
     * a context to start from.
     */
    private Context getSafeContext() {
        if (getActivity() == null) {
            if (fallbackContext == null) {
                return ICartApplication.getInstance();
            } else {
                return fallbackContext;
            }
        }
        return getActivity();
    }

    /**
     * Builds a three-screen back stack of home, cart and checkout, so Back from checkout lands on
     * the cart and then home. The home intent's NEW_TASK and CLEAR_TASK flags make the whole stack
     * replace the current task.
     */
    private void startCheckoutFlow(String orderNumber, String exitPoint, String deliveryOption) {
        Intent homeScreen = new MainHomeActivityRouter().create(getContext());
        homeScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        Intent cartScreen = new CartActivityRouter(orderNumber).create(getContext());

        Intent checkoutScreen = new Intent(getContext(), CheckoutActivity.class);
        // These extra keys are plain literal strings; the receiving activity must read exactly the
        // same keys.
        checkoutScreen.putExtra("ICartConstant.ORDER_NUMBER", orderNumber);
        checkoutScreen.putExtra("ICartConstant.EXTRAS.SOURCE", exitPoint);
        checkoutScreen.putExtra("ICartConstant.EXTRAS.CLIENT_TYPE", deliveryOption);

        TaskStackBuilder.create(getContext())
            .addNextIntentWithParentStack(homeScreen)
            .addNextIntent(cartScreen)
            .addNextIntent(checkoutScreen)
            .startActivities();
    }

    /**
     * With no activity there is no intent to read, so nothing happens. Otherwise the intent URI is
     * handed to the Branch session, and the result arrives later in onBranchData.
     */
    private void handleBranchLink() {
        if (getActivity() == null) {
            return;
        }
        Branch.getInstance()
            .initSession((json, response) -> onBranchData(json, response), getActivity().getIntent().getData(), getActivity());
    }

    /**
     * Only HttpException errors whose parsed body has a slot-expired or slot-not-available type
     * lead anywhere, to a fresh stack of home and the order web page; every other error leaves
     * navigation unchanged.
     */
    private void handleSlotError(Throwable e, String orderNumber) {
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            ICartErrorPayment error = ICartErrorPayment.parse(httpException.response().errorBody());
            if (ICartErrorPayment.ErrorType.SLOT_IS_EXPIRED.equals(error.getType()) ||
                ICartErrorPayment.ErrorType.SLOT_IS_NOT_AVAILABLE.equals(error.getType())) {

                Intent homeScreen = new MainHomeActivityRouter().create(getContext());
                homeScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                Intent orderScreen = OrderWebContentActivityRouter.newInstance(orderNumber).create(getContext());
                // The order number is passed both through the router and again under the
                // KEYS.ORDER_NUMBER extra.
                orderScreen.putExtra("ICartConstant.KEYS.ORDER_NUMBER", orderNumber);

                TaskStackBuilder.create(getContext())
                    .addNextIntentWithParentStack(homeScreen)
                    .addNextIntent(orderScreen)
                    .startActivities();
            }
        }
    }

    /**
     * Three cases: a successful response with a code above 200 (for example 201) re-runs
     * completion, a code-200 response with a completed order opens the success screen, and
     * anything else also re-runs completion. Completion feeds onOrderCompleted, which calls
     * startPaymentCheck again while the order is not completed, so the cycle repeats until an
     * order comes back completed.
     */
    private void handlePaymentResponse(String orderNumber, Response response) throws Exception {
        // The raw Response body is cast to Order; it is null when there is no body, which the
        // completed-order branch checks for.
        Order order = (Order) response.body();
        if (response.isSuccessful() && response.code() > 200) {
            doCompletePayment(orderNumber);
        } else if (order != null && order.isCompleted()) {
            openOrderSuccess(order);
        } else {
            doCompletePayment(orderNumber);
        }
    }

    /**
     * Any error from the payment check comes here; only slot errors produce navigation (see
     * handleSlotError).
     */
    private void onPaymentError(String orderNumber, Throwable error) throws Exception {
        // validate payment slot
        handleSlotError(error, orderNumber);
    }

    private void saveReferralChannel(String channel) {
        this.getCommonStorage().setReferralChannel(channel);
    }

    /**
     * Only numeric ids are kept: "1024" is stored as 1024L, while "abc", an empty string or a
     * value beyond the long range throws NumberFormatException and nothing is stored.
     */
    private void saveReferrerId(String customerId) {
        try {
            long referrerId = Long.parseLong(customerId);
            this.getCommonStorage().setReferrerId(referrerId);
        } catch (NumberFormatException ignored) {
            // a referrer id that is not numeric is not stored
        }
    }

    /**
     * The Branch error argument is not read. A detached fragment drops the result. When data is
     * null, branchData stays null and handleDeepLink falls back to appsFlyerParams or the raw
     * intent URI.
     */
    private void onBranchData(JSONObject data, io.branch.referral.BranchError error) {
        if (!isAdded()) {
            return;
        }
        this.branchData = data;
        trackInstallAttribution();
        handleDeepLink();
    }

    /**
     * Always posts through a new main-looper Handler, so the runnable runs on a later loop pass
     * even when called from the main thread. The ApiObserver callbacks in this class pass their UI
     * work through here.
     */
    public void runOnMainThread(Runnable runnable) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }

    /**
     * Sends the store as a parcel plus the source "deeplink", starts the screen for result with
     * request code 17 through wrapperFragment, then finishes the host activity if one is still
     * attached.
     */
    public void openChangeStoreAuth(StockLocation stockLocation) {
        Intent intent = new Intent(getContext(), ChangeStoreAuthenticationActivity.class);
        intent.putExtra("ICartConstant.KEYS.EXTRAS.STOCK_LOCATIONS", stockLocation.toParcel());
        intent.putExtra("ICartConstant.KEYS.CHOOSE_STORE_SOURCE", "deeplink");
        wrapperFragment.startActivityForResult(intent, 17);

        NullSafeUtils.consumeIfPresent(getActivity(), Activity::finish);
    }

    /**
     * A null context makes this a no-op. CLEAR_TASK replaces whatever task was running with a
     * single home screen.
     */
    public void openHome(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MainHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * The router starts from the current store id. When the order has shipments, the first
     * shipment's store id and name are passed on as the past order's store.
     */
    public void openPastOrder(boolean isRemote, Context context, Order order) {
        PastOrderDetailActivityRouter pastOrderDetailActivityRouter = new PastOrderDetailActivityRouter(order.number, getApplication().getStockLocationId());

        if (org.apache.commons.collections4.CollectionUtils.isNotEmpty(order.shipments)) {
            pastOrderDetailActivityRouter.putPastOrderStockLocationId(order.shipments.get(0).stockLocationId);
            pastOrderDetailActivityRouter.putPastOrderStockLocationName(order.shipments.get(0).stockLocationName);
        }

        // openLastOrderScreen passes true when the order's store differs from the current one. The
        // remote path builds home plus detail from the application context, while the local path
        // just starts the detail screen from wrapperFragment.
        if(isRemote) {
            Intent intent = new Intent(context, MainHomeActivity.class);
            TaskStackBuilder.create(ICartApplication.getInstance())
                    .addNextIntent(intent)
                    .addNextIntent(pastOrderDetailActivityRouter.create(getContext()))
                    .startActivities();
        }
        else {
            wrapperFragment.startActivity(pastOrderDetailActivityRouter.create(getContext()));
        }
    }

    public void openLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("ICartConstant.EXTRAS.SOURCE", "deeplink");
        wrapperFragment.startActivity(intent);
    }

    /**
     * Updates the application's order list before showing the status screen, so later screens see
     * the completed order.
     */
    public void openOrderSuccess(Order order) {
        getApplication().updateOrderInList(order);

        Intent intent = new Intent(getContext(), OrderPaymentStatusActivity.class);
        intent.putExtra("ICartConstant.ORDER_STATUS", PaymentStatus.SUCCESS.toString());
        intent.putExtra("ICartConstant.ORDER_NUMBER", order.number);

        // The payment-method extra is added only when the order has a valid payment whose method
        // is cash on delivery, credit card or e-wallet; otherwise it is left out.
        PaymentMethodInfo paymentMethod = null;
        Payment payment = order.getValidPayment();
        if (payment != null) {
            paymentMethod = payment.paymentMethod;
        }
        if (paymentMethod != null) {
            if (paymentMethod.isCod()) {
                intent.putExtra("ICartConstant.EXTRAS.PAYMENT_METHOD", PaymentMethod.COD.toString());
            } else if (paymentMethod.isCreditCard()) {
                intent.putExtra("ICartConstant.EXTRAS.PAYMENT_METHOD", PaymentMethod.CREDIT_CARD.toString());
            } else if (paymentMethod.isEWallet()) {
                intent.putExtra("ICartConstant.EXTRAS.PAYMENT_METHOD", PaymentMethod.E_WALLET.toString());
            }
        }

        wrapperFragment.startActivity(intent);
        NullSafeUtils.consumeIfPresent(getActivity(), Activity::finish);
    }

    /**
     * Uses the current store id; after a store switch that id is already the new store's.
     */
    public void openPromotionPage(Promotion promotion, Context context) {
        PlpPromotionActivityRouter promoActivityRouter = PlpPromotionActivityRouter.newInstance(
                getApplication().getStockLocationId(), promotion.name, promotion.remoteId, promotion.displayName);
        wrapperFragment.startActivity(promoActivityRouter.create(context));

        NullSafeUtils.consumeIfPresent(getActivity(), Activity::finish);
    }

    /**
     * Builds a stack of home then the in-app web page, so Back returns home. The host activity is
     * then taken from wrapperFragment, not from this fragment, and finished.
     */
    public void openWebPage(Context context, String url) {

        Intent homeScreen = new MainHomeActivityRouter().create(getContext());
        homeScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        Intent webScreen = new Intent(context, WebContentActivity.class);
        webScreen.putExtra("ICartConstant.EXTRAS.ABOUT_TITLE", title == null ? "" : title);
        webScreen.putExtra("ICartConstant.EXTRAS.ABOUT_URL", url);
        webScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        TaskStackBuilder.create(getContext())
            .addNextIntentWithParentStack(homeScreen)
            .addNextIntent(webScreen)
            .startActivities();

        NullSafeUtils.consumeIfPresent(wrapperFragment.getActivity(), Activity::finish);
    }

    /**
     * Package-private accessor used by handleAppsFlyerLink.
     */
    SharedPreferencesManager getPreferences() {
        return getApplication().getPreferences();
    }

    /**
     * The previous completion request is disposed first; the result goes to onOrderCompleted. Only
     * the next value is handled here.
     */
    @Override
    public void doCompletePayment(String orderNumber) {
        DisposableUtils.dispose(paymentSubscription);
        paymentSubscription = createCompletionRequest(orderNumber).subscribeNext(this::onOrderCompleted);
    }

    /**
     * A user who is already logged in only sees a toast. Otherwise the ads id is fetched first,
     * and the token login sends it together with the application's current order number.
     */
    @Override
    public void doLogin(String loginToken) {
        if (this.getApplication().isUserLoggedIn()) {
            showAlreadyLoggedIn();
        } else {
            this.getApplication().getAdsId(new BaseCallback<String>("") {
                @Override
                public void onSuccess(String result) {
                    ServiceLocator.getService(LoginService.class)
                        .loginWithToken(loginToken, result, getApplication().getOrderNumber())
                        .subscribe(new ApiObserver<User>() {

                            @Override
                            public void onSuccess(User user) {
                                runOnMainThread(() -> handleSuccess(user));
                            }

                            @Override
                            public void onFailure(Throwable error) {
                                runOnMainThread(() -> handleFailure());
                            }

                            // Calls the default handling first, then tracks a "deeplink" failure
                            // event with the error type read from the parsed error body's extras.
                            @Override
                            public void onFailureResponse(int status, ResponseBody errorBody) {
                                super.onFailureResponse(status, errorBody);
                                SegmentTracker.trackEventWithSource(
                                    "deeplink", false,
                                    NullSafeUtils.mapOrNull(ICartRestError.parseError(errorBody),
                                        e -> e.getExtra(ServerExceptionResponse.EXTRA_ERROR_TYPE))
                                );
                            }

                            // Any failure queues the invalid-link dialog and finishes the host
                            // activity.
                            private void handleFailure() {
                                showLoginRequired();
                            }

                            // Keeps the user's last store for a later delivery checkout, then
                            // tells the application the user logged in. The toast uses the
                            // application context rather than the activity.
                            private void handleSuccess(User user) {
                                pendingStockLocation = user.lastStockLocation;

                                SegmentTracker.trackSimpleEvent("deeplink");
                                getApplication().onUserLoggedIn(user);
                                showWelcomeBack(ICartApplication.getInstance(), user.getFullName());
                            }
                        });
                }
            });
        }
    }

    /**
     * Fetches nearby stores around the saved coordinate, or with null latitude and longitude when
     * none is saved. The first store in response order whose remoteId is in stockLocationIds wins.
     * For example, ids [5, 9] against a response [3, 9, 5] pick store 9. With no match the
     * callback's onConfirm runs; an empty response or a failed request finishes the host activity.
     */
    public void findNearbyStore(List<Long> stockLocationIds, StoreChangeCallback cb) {
        SharedPreferencesManager preferencesManager = getApplication().getPreferences();
        // Login state is read once before the request, so the prompt-or-auth choice uses the state
        // at call time.
        final boolean isLoggedIn = getApplication().isUserLoggedIn();
        Coordinate currentUserCoordinate = preferencesManager.getCoordinate();

        ServiceLocator.getService(StockLocationService.class)
            .fetchNearbyStockLocations(
                currentUserCoordinate == null ? null : currentUserCoordinate.latitude,
                currentUserCoordinate == null ? null : currentUserCoordinate.longitude,
                "", true,
                null, null, null, null)
            .subscribe(new ApiObserver<StockLocationResponse>() {
                @Override
                public void onSuccess(StockLocationResponse response) {
                    if (response == null || response.stockLocations == null || response.stockLocations.isEmpty()) {
                        runOnMainThread(() -> finishWithoutStores());
                    } else {
                        for (StockLocation sl : response.stockLocations) {
                            if (stockLocationIds.contains(sl.remoteId)) {
                                // A logged-in user gets the change-store dialog; a guest is sent
                                // to the change-store authentication screen instead.
                                if (isLoggedIn) {
                                    runOnMainThread(() -> switchOrPrompt(sl, cb));
                                } else {
                                    runOnMainThread(() -> openChangeStore(sl));
                                }
                                // Stops at the first match so at most one navigation is posted.
                                return;
                            }
                        }
                        // No returned store matches; the caller decides what this means.
                        // openPromotionScreen, for example, then shows the promotion-unavailable
                        // dialog because the store id is unchanged.
                        runOnMainThread(() -> cb.onConfirm());
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    runOnMainThread(() -> finishOnFailure());
                }

                private void finishWithoutStores() {
                    getActivity().finish();
                }

                private void finishOnFailure() {
                    getActivity().finish();
                }

                private void switchOrPrompt(StockLocation sl, StoreChangeCallback cb) {
                    showChangeStorePrompt(sl, getString(R.string.change_store_to, sl.name), cb);
                }

                private void openChangeStore(StockLocation sl) {
                    openChangeStoreAuth(sl);
                }
            });
    }

    public void startPaymentCheck(String orderNumber, String paymentToken) {
        DisposableUtils.dispose(orderSubscription);
        orderSubscription = createOrderRequest(orderNumber, paymentToken)
            .subscribeWithError(
                success -> handlePaymentResponse(orderNumber, success),
                error -> onPaymentError(orderNumber, error)
            );
    }

    public void switchStockLocation(long remoteId, StoreChangeCallback cb) {
        getApplication().loadCurrentOrder(remoteId, new BaseCallback<Object>("") {
            @Override
            public void onSuccess(Object result) {
                applyStockLocation(remoteId, cb);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                cb.onCancel();
            }

            @Override
            public void onFailureResponse(int code, ResponseBody errorBody) {
                super.onFailureResponse(code, errorBody);
                cb.onCancel();
            }
        });
    }

    public CompleteOrder createOrderRequest(String orderNumber, String token) {
        return new CompleteOrder(orderNumber, token);
    }

    /**
     * Same flow as findNearbyStore, but matches on each store's supplier remoteId; stores without
     * a supplier are skipped, and the login check happens inside switchOrPrompt on the main
     * thread.
     */
    public void findNearbyBySupplier(List<Long> supplierIds, StoreChangeCallback cb) {
        SharedPreferencesManager preferencesManager = getApplication().getPreferences();
        final boolean isLoggedIn = getApplication().isUserLoggedIn();
        Coordinate currentUserCoordinate = preferencesManager.getCoordinate();

        ServiceLocator.getService(StockLocationService.class)
                .fetchNearbyStockLocations(
                        currentUserCoordinate == null ? null : currentUserCoordinate.latitude,
                        currentUserCoordinate == null ? null : currentUserCoordinate.longitude,
                        "", true,
                        null, null, null, null)
                .subscribe(new ApiObserver<StockLocationResponse>() {
                    @Override
                    public void onSuccess(StockLocationResponse response) {
                        if (response == null || response.stockLocations == null || response.stockLocations.isEmpty()) {
                            runOnMainThread(() -> finishWithoutStores());
                        } else {
                            for (StockLocation sl : response.stockLocations) {
                                if (sl.supplier != null && supplierIds.contains(sl.supplier.remoteId)) {
                                    runOnMainThread(() -> switchOrPrompt(isLoggedIn, sl, cb));
                                    return;
                                }
                            }
                            runOnMainThread(() -> cb.onConfirm());
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        runOnMainThread(() -> finishOnFailure());
                    }

                    private void finishWithoutStores() {
                        getActivity().finish();
                    }

                    private void finishOnFailure() {
                        getActivity().finish();
                    }

                    private void switchOrPrompt(boolean isLoggedIn, StockLocation sl, StoreChangeCallback cb) {
                        if (isLoggedIn) {
                            showChangeStorePrompt(sl, getString(R.string.change_store_to, sl.name), cb);
                        } else {
                            openChangeStoreAuth(sl);
                        }
                    }
                });
    }

    /**
     * Factory for the completion request that doCompletePayment subscribes to.
     */
    public OrderDetail createCompletionRequest(String orderNumber) {
        return new OrderDetail(orderNumber, true);
    }

    /**
     * Loads the target store. A null or failed result cancels through the callback. On success the
     * store is saved, caches are reset and home opens; the callback's onConfirm is not called on
     * this path.
     */
    public void applyStockLocation(long remoteId, StoreChangeCallback cb) {
        ServiceLocator.getService(StockLocationService.class)
            .fetchStockLocation(remoteId)
            .subscribe(new ApiObserver<StockLocation>() {
                @Override
                public void onSuccess(StockLocation location) {
                    if (location == null) {
                        runOnMainThread(() -> cb.onCancel());
                    } else {
                        ICartApplication application = ICartApplication.getInstance();
                        SharedPreferencesManager preferencesManager = application.getPreferences();
                        preferencesManager.saveStockLocation(location);
                        // Requests the exchange rate from USD to the new store's currency.
                        application.getOrderRepository().fetchExchangeRate("USD", location.country.currency, null);
                        application.clearLineItemCache();
                        application.clearDismissedIds();

                        // The old sub-district is cleared both in memory and in preferences; the
                        // new store's address1 replaces it only when non-empty.
                        application.subDistrict = null;
                        preferencesManager.deleteSubDistrict();
                        if (!TextUtils.isEmpty(location.address1)) {
                            preferencesManager.saveSubDistrictName(location.address1);
                        }

                        // The saved coordinate is replaced with the saved map address's latitude
                        // and longitude, and the zip code with the new store's.
                        preferencesManager.deleteCoordinate();
                        Address mapAddress = application.getPreferences().getMapAddress();
                        preferencesManager.saveCoordinate(new Coordinate(mapAddress.lat, mapAddress.lon));

                        preferencesManager.deleteZipCode();
                        preferencesManager.saveZipCode(location.zipcode);
                        runOnMainThread(() -> openHomeForced());
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    runOnMainThread(() -> cb.onCancel());
                }

                // Sets the force-introduction flag before opening home. getSafeContext is used
                // because the host activity was already finished when the dialog was queued.
                private void openHomeForced() {
                    DeepLinkHandler.setForceIntroduction(true);
                    openHome(getSafeContext());
                }
            });
    }

    /**
     * Factory for the store-switch request used by startDeliveryCheckout.
     */
    public SwitchStockLocation createDeliveryRequest(long stockLocationId, StockLocation oldLocation) {
        return new SwitchStockLocation(getApplication(), stockLocationId, oldLocation);
    }

    /**
     * Queues the invalid-link dialog on ActivityTracker, then finishes the host activity; the
     * dialog is built from the activity passed to the callback, not from this fragment's activity.
     */
    public void showLoginRequired() {
        ActivityTracker.setPendingCallback(activity -> showInvalidLinkDialog(activity));
        getActivity().finish();
    }

    /**
     * A completed order opens the success screen; otherwise the order's number and token start
     * another payment check.
     */
    public void onOrderCompleted(Order order) {
        if (order.isCompleted()) {
            openOrderSuccess(order);
        } else {
            startPaymentCheck(order.number, order.token);
        }
    }

    /**
     * Saves the dialog's activity as fallbackContext so applyStockLocation can still open home.
     * The dialog cannot be cancelled, so the user must choose: changing store switches and
     * dismisses, and staying cancels through the callback.
     */
    private void showChangeStoreDialog(String message, StockLocation sl, StoreChangeCallback cb, Activity activity) {
        fallbackContext = activity;
        GeneralDialogBuilder builder = new GeneralDialogBuilder(activity);
        builder.setMessage(message);
        builder.setTitleRes(R.string.to_proceed_with_the_link_we_need_to_redirect_you_to_a_different_store);
        builder.setCancelable(false);
        builder.addButtonRes(DialogButton.ButtonStyle.NEUTRAL, R.string.change_store, (dialog, which, view) -> {
            changeStoreFromDialog(sl, cb, dialog, which, view);
        });
        builder.addButtonRes(DialogButton.ButtonStyle.DEFAULT, R.string.stay_in_current_store, (dialog, which, view) -> {
            cb.onCancel();
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * The dialog is dismissed right after the switch starts; the switch itself finishes
     * asynchronously.
     */
    private void changeStoreFromDialog(StockLocation sl, StoreChangeCallback cb, GeneralDialogApi dialog, int which, View view) {
        switchStockLocation(sl.remoteId, cb);
        dialog.dismiss();
    }

    private void loginFromDialog(Activity activity, GeneralDialogApi dialog, int which, View view) {
        openLogin(activity);
        dialog.dismiss();
    }

    /**
     * Non-cancellable dialog: Login opens the login screen from the given activity, and Cancel
     * only dismisses.
     */
    private void showInvalidLinkDialog(Activity activity) {
        GeneralDialogBuilder builder = new GeneralDialogBuilder(activity);
        builder.setMessageRes(R.string.your_authentication_link_is_not_valid);
        builder.setTitleRes(R.string.do_you_want_to_login_manually);
        builder.setCancelable(false);
        builder.addButtonRes(DialogButton.ButtonStyle.NEUTRAL, R.string.login, (dialog, which, view) -> {
            loginFromDialog(activity, dialog, which, view);
        });
        builder.addButtonRes(DialogButton.ButtonStyle.DEFAULT, R.string.cancel, (dialog, which, view) -> {
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Same queue-then-finish pattern as showLoginRequired, carrying the store, message and
     * callback into the dialog.
     */
    public void showChangeStorePrompt(StockLocation sl, String message, StoreChangeCallback cb) {
        ActivityTracker.setPendingCallback(activity -> showChangeStoreDialog(message, sl, cb, activity));
        getActivity().finish();
    }

    /**
     * Queues a single OK dialog that, unlike the other dialogs here, stays cancellable, then
     * finishes the host activity.
     */
    public void showPromotionUnavailable() {
        ActivityTracker.setPendingCallback(activity -> {
            GeneralDialogBuilder builder = new GeneralDialogBuilder(activity);
            builder.setMessageRes(R.string.this_promotion_only_eligible_in_certain_stores);
            builder.setTitleRes(R.string.we_cannot_find_such_store_nearby_your_delivery_address);
            builder.addButtonRes(DialogButton.ButtonStyle.NEUTRAL, R.string.ok, (dialog, which, view) -> dialog.dismiss());
            builder.show();
        });
        getActivity().finish();
    }

    /**
     * Shows an empty name when no current user is stored, then finishes the host activity.
     */
    public void showAlreadyLoggedIn() {
        User user = getApplication().getCurrentUser();
        String fullName = user == null ? "" : user.getFullName();
        Toast.makeText(getContext(), getString(R.string.youre_already_logged_in_as, fullName), Toast.LENGTH_LONG).show();
        getActivity().finish();
    }

    /**
     * Chooses the link source in priority order: branchData, then appsFlyerParams, then the intent
     * URI, and with none of them the introduction or home screen. DeepLinkHandler.lastUrl records
     * which source was used before routing.
     */
    @VisibleForTesting
    void handleDeepLink() {
        if (branchData != null) {
            DeepLinkHandler handler = DeepLinkHandler.fromJson(branchData);
            // When the Branch payload has no link type, the raw intent URI is tried instead.
            if (!handler.hasType() && getActivity().getIntent().getData() != null) {
                handler = DeepLinkHandler.fromUri(getActivity().getIntent().getData());
            }

            DeepLinkHandler.lastUrl = "branch";
            handler.route(this);
        } else if (appsFlyerParams != null) {
            // Tries sources in order until the handler has a type: the map, the intent URI, the
            // "link" value, then "af_dp". For example, a map without a type, no intent URI, and a
            // "link" with no type plus no "af_dp" key ends up routing the af_dp query parameter
            // read from "link".
            DeepLinkHandler handler = DeepLinkHandler.fromMap(appsFlyerParams);
            if (!handler.hasType() && getActivity().getIntent().getData() != null) {
                handler = DeepLinkHandler.fromUri(getActivity().getIntent().getData());
            }

            String dl = appsFlyerParams.get("link");
            String afDp = appsFlyerParams.get("af_dp");

            if (!handler.hasType() && org.apache.commons.lang3.StringUtils.isNotEmpty(dl)) {
                handler = DeepLinkHandler.fromUrl(dl);
                if (org.apache.commons.lang3.StringUtils.isEmpty(afDp)) {
                    afDp = Uri.parse(dl).getQueryParameter("af_dp");
                }
            }

            if (!handler.hasType() && org.apache.commons.lang3.StringUtils.isNotEmpty(afDp)) {
                handler = DeepLinkHandler.fromUrl(afDp);
            }

            // Both the intent URI and the parameter map are passed to DeepLinkHandler's ignore
            // calls before routing.
            DeepLinkHandler.ignoreUri(getActivity().getIntent().getData());
            DeepLinkHandler.ignoreMap(appsFlyerParams);

            DeepLinkHandler.lastUrl = "appsflyer";
            handler.route(this);
        } else if (getActivity().getIntent().getData() != null) {
            Uri uri = getActivity().getIntent().getData();

            // The host decides the lastUrl tag: a host accepted by ApiEndpoints.isMitaLinUrl is
            // tagged "appify", and any other host "appsflyer".
            if (ApiEndpoints.isMitaLinUrl(uri.getHost())) {
                DeepLinkHandler.lastUrl = "appify";
            } else {
                DeepLinkHandler.lastUrl = "appsflyer";
            }

            DeepLinkHandler handler = DeepLinkHandler.fromUri(uri);
            handler.withUri(uri);
            handler.route(this);
        } else {
            // With no link at all, the handler's ignored flag is reset to false before the
            // fallback screen opens.
            DeepLinkHandler.setIgnored(false);

            if (getApplication().getPreferences().shouldShowChooseLanguageDialog()) {
                openIntroductionScreen();
            } else {
                openHomeScreen();
            }
        }
    }

    @Override
    public void openNotificationListScreen() {
        startActivity(new Intent(getContext(), NewsfeedListActivity.class));
        getActivity().finish();
    }

    public void showWelcomeBack(Context context, String fullName) {
        Toast.makeText(context, getString(R.string.welcome_back_user, fullName), Toast.LENGTH_LONG).show();
    }

    /**
     * Returns early without a host activity. Otherwise it sends the app-opened event, requests
     * location, clears products for logged-in users or fetches config for guests, then dispatches
     * on the intent URI.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (wrapperFragment.getActivity() == null) {
            return;
        }

        TrackingManager.getInstance(getContext()).getEventBuilder(AnalyticsEvent.APPLICATION_OPENED)
                .addProperty(new EventProperty("from_background", Boolean.FALSE)).send();

        LocationClient.create(getContext()).requestLocation(getApplication().locationCallback);

        if (getApplication().isUserLoggedIn()) {
            clearProducts();
        } else {
            getApplication().getOrderRepository().fetchConfig(null, getApplication()
                .getCountryCode());
        }

        Uri data = wrapperFragment.getActivity().getIntent().getData();

        if (data != null) {
            // Matches the host string anywhere in the full URI text, query included, and the
            // appsflyer host is checked before the Branch host.
            if (data.toString().contains(getString(R.string.appsflyer_host))) {
                handleAppsFlyerLink(data);
            } else if (data.toString().contains(getString(R.string.branch_io_host))) {
                handleBranchLink();
            } else {
                handleDeepLink();
            }
        } else {
            // Without a URI, handleDeepLink runs only when the language dialog is still due; with
            // no link data it then opens the introduction screen.
            if (getApplication().getPreferences().shouldShowChooseLanguageDialog()) {
                handleDeepLink();
            } else {
                openHomeScreen();
            }
        }
    }



    /**
     * Saves the af_channel and referrer id query values when present, then opens the introduction,
     * finishes outside the launch flow, or opens home. The link's own target is not routed from
     * here.
     */
    public void handleAppsFlyerLink(@NonNull Uri data) {
        String channel = data.getQueryParameter("af_channel");
        NullSafeUtils.consumeIfPresent(channel, this::saveReferralChannel);

        String referrerId = data.getQueryParameter("af_referrer_customer_id");
        NullSafeUtils.consumeIfPresent(referrerId, this::saveReferrerId);

        if (getPreferences().shouldShowChooseLanguageDialog()) {
            openIntroductionScreen();
        }else if(!ActivityTracker.isLaunchFlow()) {
            onIgnore();
        }
        else {
            openHomeScreen();
        }
    }



    /**
     * For request code 13, RESULT_OK routes the link again only if the user is now logged in, and
     * RESULT_CANCELED finishes the host activity. All other codes are only passed to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 13) {
            if (resultCode == Activity.RESULT_OK) {
                if (getApplication().isUserLoggedIn()) {
                    handleDeepLink();
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                getActivity().finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Binds views into the inherited unbinder and reads the title extra; wrapperFragment must
     * already be attached to an activity at this point.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deeplink, container, false);
        unbinder = ButterKnife.bind(this, view);

        title = wrapperFragment.getActivity().getIntent().getStringExtra("ICartConstant.KEYS.EXTRAS.TITLE");

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // This stops the pending payment, order check, store switch and notification requests so
        // their callbacks don't navigate after the view is gone.
        DisposableUtils.dispose(paymentSubscription);
        DisposableUtils.dispose(orderSubscription);
        DisposableUtils.dispose(stockLocationSubscription);
        DisposableUtils.dispose(notificationSubscription);
    }

    /**
     * Screen name reported for this fragment.
     */
    @Override
    protected String getScreenName() {
        return "Launch";
    }

    /**
     * Declining a link just finishes the host activity.
     */
    @Override
    public void onIgnore() {
        getActivity().finish();
    }

    /**
     * Without an active order the host activity only finishes; otherwise the cart for that order
     * opens first.
     */
    @Override
    public void openCartScreen() {
        final Order order = getApplication().getActiveOrder();

        if (order == null) {
            getActivity().finish();
            return;
        }

        Intent cartScreen = new CartActivityRouter(order.number).create(getContext());
        startActivity(cartScreen);
        getActivity().finish();

    }

    /**
     * Looks the category up in the current store. A sortOption of -1 leaves the saved sort
     * untouched. Success opens the category screen directly, while failure posts a toast to the
     * main thread and finishes.
     */
    @Override
    public void openCategoryScreen(Long taxonId, int sortOption) {
        ServiceLocator.getService(CategoryService.class)
            .fetchCategoryByIdInStock( getApplication().getStockLocationId(), taxonId)
            .subscribe(new ApiObserver<Taxon>() {

                @Override
                public void onSuccess(Taxon taxon) {
                    if(sortOption != -1) {
                        getApplication().setSortOption(sortOption);
                    }

                    CategoryActivityRouter categoryActivityRouter = new CategoryActivityRouter(getApplication().getStockLocationId());
                    categoryActivityRouter.putTaxonId(taxon.remoteId);
                    categoryActivityRouter.putTaxonName(taxon.name);
                    categoryActivityRouter.putTaxonPermalink(taxon.permalink);

                    startActivity(categoryActivityRouter.create(getActivity()));
                    getActivity().finish();
                }

                @Override
                public void onFailure(Throwable error) {
                    runOnMainThread(() -> showNoSubCategory());
                }

                private void showNoSubCategory() {
                    Toast.makeText(getContext(), getContext().getString(R.string.pop_up_no_sub_category), Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                }
            });
    }

    /**
     * A refresh first switches to pendingStockLocation and then opens checkout. The current link
     * is cleared right after the switch starts, not after it completes.
     */
    @Override
    public void openCheckoutDeliveryScreen(String orderNumber, boolean isRefreshAddressDelivery,String exitPoint, String deliveryOption) {
        if (isRefreshAddressDelivery) {
            startDeliveryCheckout(orderNumber,exitPoint,deliveryOption);
            DeepLinkHandler.clearCurrent();
        } else {
            startCheckoutFlow(orderNumber,exitPoint,deliveryOption);
        }
    }

    /**
     * Needs pendingStockLocation from a prior token login. Any earlier switch is disposed; on
     * success checkout opens, on error only the current link is cleared.
     */
    public void startDeliveryCheckout(String orderNumber, String exitPoint, String deliveryOption) {
        DisposableUtils.dispose(stockLocationSubscription);
        stockLocationSubscription = createDeliveryRequest(pendingStockLocation.remoteId, pendingStockLocation)
                .subscribeWithError(
                        success -> startCheckoutAfterSwitch(orderNumber, exitPoint,deliveryOption, success),
                        error -> DeepLinkHandler.clearCurrent()
                );
    }

    /**
     * The switch payload is not read; success alone triggers the checkout stack.
     */
    private void startCheckoutAfterSwitch(String orderNumber, String exitPoint, String deliveryOption, SwitchStockLocationPayload payload) throws Exception {
        startCheckoutFlow(orderNumber, exitPoint, deliveryOption);
    }

    /**
     * openHome returns without doing anything when getContext is null.
     */
    @Override
    public void openHomeScreen() {
        openHome(getContext());
    }

    /**
     * Passes the inspiration id under the shopping-list-id key, then finishes the host activity.
     */
    @Override
    public void openInspirationDetailScreen(Long inspirationId) {
        Bundle extras = new Bundle();
        extras.putLong("ICartConstant.KEYS.EXTRAS.SHOPPING_LIST_ID", inspirationId);

        InspirationDetailRouter router = new InspirationDetailRouter(getContext());
        router.open(extras);
        getActivity().finish();
    }

    /**
     * Opens My Items on the inspirations tab; the FROM_URL extra is the string "true", not a
     * boolean.
     */
    @Override
    public void openInspirationScreen() {
        MyItemsFragment.MyItemsTab tab = MyItemsFragment.MyItemsTab.INSPIRATIONS;
        Bundle extras = new Bundle();
        extras.putSerializable("ICartConstant.KEYS.MY_ITEMS_TAB", tab);

        if (tab == MyItemsFragment.MyItemsTab.INSPIRATIONS) {
            extras.putString("ICartConstant.EXTRAS.DEEP_LINKS.FROM_URL", String.valueOf(true));
        }
        MyItemsRouter myItemsRouter = new MyItemsRouter(getContext());
        myItemsRouter.open(extras);
        getActivity().finish();
    }

    /**
     * NEW_TASK and CLEAR_TASK replace the current task, so no explicit finish is needed here.
     */
    @Override
    public void openIntroductionScreen() {
        startActivity(new OnBoardingActivityRouter()
            .create(wrapperFragment.getActivity())
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /**
     * Guests just finish. For a logged-in user the first past order is fetched; if its store
     * differs from the current one, the store is switched first, otherwise its detail opens
     * directly. An empty list or a failed request finishes.
     */
    @Override
    public void openLastOrderScreen() {
        if (getApplication().isUserLoggedIn()) {
            new OrderService().getPastOrders(1, 1, true).subscribe(new ApiObserver<List<Order>>() {

                @Override
                public void onSuccess(final List<Order> orders) {
                    if (orders == null || orders.isEmpty()) {
                        getActivity().finish();
                    } else {
                        final Order order = orders.get(0);
                        // Store ids are compared as primitive longs, so equal ids mean the order
                        // belongs to the current store.
                        if (order.getStockLocationIdOnPastOrder() != getApplication().getStockLocationId()) {
                            switchStockLocation(order.getStockLocationIdOnPastOrder(), new StoreChangeCallback() {
                                @Override
                                public void onConfirm() {
                                    openPastOrder(true, getContext(), order);
                                    getActivity().finish();
                                }

                                @Override
                                public void onCancel() {
                                    getActivity().finish();
                                }
                            });
                        } else {
                            openPastOrder(false, getContext(), order);
                            getActivity().finish();
                        }

                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    getActivity().finish();
                }
            });
        } else {
            getActivity().finish();
        }
    }

    /**
     * Loyalty links have no own screen here and open home.
     */
    @Override
    public void openLoyaltyMembershipPage() {
        openHomeScreen();
    }

    /**
     * The previous card load is disposed first. A loaded card opens through CardNavigator, and an
     * error falls back to home.
     */
    @Override
    public void openNotificationDetailScreen(String notificationId) {
        DisposableUtils.dispose(notificationSubscription);
        // doFinally runs after success, after error and also after disposal from onDestroyView, so
        // the host activity finishes in every case.
        notificationSubscription = new CardByIdLoader(notificationId).observe2()
            .doFinally(() -> finishHostActivity())
            .subscribe(card -> openNewsfeedCard(card), throwable -> onNotificationError(throwable));
    }

    /**
     * The null check covers disposal after the fragment has already lost its activity.
     */
    private void finishHostActivity() throws Exception {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void openNewsfeedCard(NewsfeedWithCard card) throws Exception {
        new CardNavigator(getContext()).openCard(card.getCard());
    }

    private void onNotificationError(Throwable error) throws Exception {
        openHomeScreen();
    }

    /**
     * The order number is not used; the link opens home.
     */
    @Override
    public void openOrderDetail(String orderNumber) {
        openHomeScreen();
    }

    /**
     * Same as openOrderDetail: the number is ignored and home opens.
     */
    @Override
    public void openOrderStatus(String orderNumber) {
        openHomeScreen();
    }

    /**
     * Guests only finish. The supplier id is passed only when the saved value is positive.
     */
    @Override
    public void openPastItemsScreen() {
        if (getApplication().isUserLoggedIn()) {
            ReorderQuicklyActivityRouter reorderQuicklyActivityRouter = new ReorderQuicklyActivityRouter(getApplication().getStockLocationId());
            reorderQuicklyActivityRouter.putStockLocationName(getApplication().getPreferences().getStockLocationName());
            if (getApplication().getPreferences().getSupplierId() > 0) {
                reorderQuicklyActivityRouter.putSupplierId(getApplication().getPreferences().getSupplierId());
            }
            startActivity(reorderQuicklyActivityRouter.create(getContext()));
        }
        getActivity().finish();
    }

    @Override
    public void openProductCampaignScreen(Long inStockAndCategoryIds, Long categoryId) {
        startActivity(new ProductCampaignActivityRouter(inStockAndCategoryIds, categoryId).create(getContext()));
        getActivity().finish();
    }

    /**
     * Fetches the product in the current store. Any failure, not only an out-of-stock case, shows
     * the out-of-stock toast and finishes.
     */
    @Override
    public void openProductDetailScreen(Long productId) {
        long stockLocationId = getApplication().getStockLocationId();
        ServiceLocator.getService(ProductService.class)
            .fetchProductById(stockLocationId, productId)
            .subscribe(new ApiObserver<Product>() {

                @Override
                public void onSuccess(Product product) {
                    ProductDetailActivityRouter productDetailActivityRouter = new ProductDetailActivityRouter(product.toParcel());
                    productDetailActivityRouter.putFromUrl(true);

                    startActivity(productDetailActivityRouter.create(getContext()));
                    getActivity().finish();
                }

                private void showOutOfStock() {
                    Toast.makeText(getActivity(), getString(R.string.pop_up_item_out_of_stock_from_deep_link), Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                }

                @Override
                public void onFailure(Throwable error) {
                    runOnMainThread(() -> showOutOfStock());
                }
            });
    }

    /**
     * A promotion eligible in the current store opens at once. Otherwise, if it lists store ids,
     * nearby stores are searched; a missing or empty list, or any failure, clears the link and
     * finishes.
     */
    @Override
    public void openPromotionScreen(Long promotionId) {
        ServiceLocator.getService(PromotionService.class)
            .getDetail(promotionId)
            .subscribe(new ApiObserver<Promotion>() {
                @Override
                public void onSuccess(Promotion promotion) {
                    if (promotion.isEligibleByStockLocationId(getApplication().getStockLocationId())) {
                        openPromotionPage(promotion, getContext());
                        DeepLinkHandler.clearCurrent();
                    } else if (promotion.stockLocationsDetail != null) {
                        if (promotion.stockLocationsDetail.stockLocationIds != null &&
                            !promotion.stockLocationsDetail.stockLocationIds.isEmpty()) {

                            // The store id is captured before the lookup so onConfirm can tell
                            // whether a switch happened. For example, with current store 4, ids
                            // [7, 8] and no matching nearby store, onConfirm sees 4 again and
                            // shows the unavailable dialog.
                            final long stockLocationId = getApplication().getStockLocationId();
                            findNearbyStore(promotion.stockLocationsDetail.stockLocationIds, new StoreChangeCallback() {
                                @Override
                                public void onConfirm() {
                                    DeepLinkHandler.clearCurrent();
                                    if (stockLocationId != getApplication().getStockLocationId()) {
                                        // getSafeContext is used because the host activity may
                                        // already be finished by the time the store changes.
                                        openPromotionPage(promotion, getSafeContext());
                                    } else {
                                        showPromotionUnavailable();
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    DeepLinkHandler.clearCurrent();
                                }
                            });
                        } else {
                            DeepLinkHandler.clearCurrent();
                            getActivity().finish();
                        }
                    } else {
                        DeepLinkHandler.clearCurrent();
                        getActivity().finish();
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    DeepLinkHandler.clearCurrent();
                    // The exception message is shown as a long toast.
                    Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                    getActivity().finish();
                }

            });
    }

    /**
     * Starts the referral screen, then finishes the host activity only if one is still attached.
     */
    @Override
    public void openReferScreen() {
        startActivity(ReferralActivityRouter.newInstance().create(getActivity()));

        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void openSpecialsScreen(int sortOption) {
        BestDealActivityRouter bestDealActivityRouter = new BestDealActivityRouter(getApplication().getStockLocationId());

        // A sortOption of -1 and PromotionFirst's numeric value both map to sort option 0; any
        // other value is stored unchanged.
        if(sortOption == -1 || sortOption == ProductService.SortCriteria.PromotionFirst.numValue()) {
            getApplication().setSortOption(0);
        } else {
            getApplication().setSortOption(sortOption);
        }

        startActivity(bestDealActivityRouter.create(getActivity()));
        getActivity().finish();
    }

    /**
     * Builds home plus store home in a fresh task; CLEAR_TASK on the home intent removes the
     * current activity, so no finish call follows.
     */
    @Override
    public void openStoreScreen() {
        Intent homeScreen = MainHomeActivityRouter.newInstance().create(getContext());
        homeScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        Intent storeHomeScreen = StoreHomeActivityRouter.newInstance().create(getContext());

        TaskStackBuilder.create(getContext())
            .addNextIntentWithParentStack(homeScreen)
            .addNextIntent(storeHomeScreen)
            .startActivities();
    }

    /**
     * URIs whose host passes ApiEndpoints.isMitaLinUrl open in the in-app web page; every other
     * host goes to openExternalPage.
     */
    @Override
    public void openWebView(Uri uri) {
        if (ApiEndpoints.isMitaLinUrl(uri.getHost())) {
            openWebPage(getContext(), uri.toString());
        } else {
            openExternalPage(uri);
        }
    }

    /**
     * Only http and https URIs are handed to an outside viewer, and other schemes are dropped.
     * Without a matching activity the exception is swallowed. The host activity finishes in every
     * case.
     */
    private void openExternalPage(Uri uri) {
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                // no browser available
            }
        }
        onIgnore();
    }

    /**
     * Store ids take precedence over supplier ids, and even an empty non-null list goes to
     * findNearbyStore, which then calls onConfirm. With both lists null, home opens and the
     * callback is never called.
     */
    @Override
    public void prepareChangeStore(List<Long> stockLocationIds, List<Long> supplierIds, StoreChangeCallback cb) {
        if (stockLocationIds != null) {
            findNearbyStore(stockLocationIds, cb);
        } else if (supplierIds != null) {
            findNearbyBySupplier(supplierIds, cb);
        } else {
            openHomeScreen();
        }
    }
}
