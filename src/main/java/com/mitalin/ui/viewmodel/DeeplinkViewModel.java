/*
 * Turns a pending deep link held by DeepLinkHandler into navigation events. processIfNeeded stores
 * the EventObservable, then either signs in with the link's token or loads the current user, the
 * saved map address and its cached stock location into fields. proceedWithDeeplink then asks for
 * an address or store if one is needed, or lets the handler call back one of the DeepLinkNavigator
 * methods here, which check those fields and emit screen events. Each asynchronous request keeps
 * its Disposable in its own field, which is disposed before a restart and in onCleared. Most paths
 * finish with endDeeplink, which emits DeeplinkEnd.
 */
package com.mitalin.ui.viewmodel;

import android.app.Application;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.AndroidViewModel;

import com.google.android.gms.common.util.CollectionUtils;
import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.util2.DeepLinkHandler;
import com.mitalin.location.GetMapAddressTask;
import com.mitalin.location.SaveMapAddressTask;
import com.mitalin.search.usecase.general.AdvertisingIdTask;
import com.mitalin.f.a.newsfeed.CardByIdLoader;
import com.mitalin.order.request.CreateOrder;
import com.mitalin.order.request.LastKnownOrder;
import com.mitalin.order.request.OrderDetail;
import com.mitalin.order.request.PastOrders;
import com.mitalin.order.request.UpdateOrderSlot;
import com.mitalin.f.a.product.FetchProductByIdUseCase;
import com.mitalin.usecase.promotion.PromotionDetailUseCase;
import com.mitalin.recipes.FetchRecipeDetailTask;
import com.mitalin.stocklocation.CachedStockLocation;
import com.mitalin.stocklocation.NearbyStockLocations;
import com.mitalin.stocklocation.SwitchStockLocation;
import com.mitalin.search.repository.NearbySuppliersTask;
import com.mitalin.f.a.taxon.CategoryByIdRequest;
import com.mitalin.f.a.taxon.StoreTaxonsRequest;
import com.mitalin.account.user.CurrentUserLoader;
import com.mitalin.account.user.TokenLoginLoader;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.logging.LoginTokenRefusedException;
import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.model.payload.SwitchStockLocationPayload;
import com.mitalin.snowflakes.hoverfly.exceptions.CategoryNotFoundException;
import com.mitalin.snowflakes.hoverfly.exceptions.ServiceException;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.Promotion;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.StockLocationsDetail;
import com.mitalin.snowflakes.hoverfly.models.Supplier;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.response.RecipeDetailResponse;
import com.mitalin.snowflakes.hoverfly.response.ServerExceptionResponse;
import com.mitalin.snowflakes.hoverfly.response.SupplierResponse;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.event.IntentOpenBestDeal;
import com.mitalin.ui.event.IntentOpenCart;
import com.mitalin.ui.event.IntentOpenCategory;
import com.mitalin.ui.event.IntentOpenCategoryList;
import com.mitalin.ui.event.IntentOpenCheckout;
import com.mitalin.ui.event.IntentOpenInspiration;
import com.mitalin.ui.event.IntentOpenInspirationDetail;
import com.mitalin.ui.event.IntentOpenLoginPage;
import com.mitalin.ui.event.IntentOpenNewsfeedDetail;
import com.mitalin.ui.event.IntentOpenNewsfeedList;
import com.mitalin.ui.event.IntentOpenOrderStatus;
import com.mitalin.ui.event.IntentOpenPastItems;
import com.mitalin.ui.event.IntentOpenPastOrder;
import com.mitalin.ui.event.IntentOpenProductCampaign;
import com.mitalin.ui.event.IntentOpenProductDetail;
import com.mitalin.ui.event.IntentOpenPromotion;
import com.mitalin.ui.event.IntentOpenRecipeDetail;
import com.mitalin.ui.event.IntentOpenRecipeList;
import com.mitalin.ui.event.IntentOpenReferFriends;
import com.mitalin.ui.event.IntentOpenStorePicker;
import com.mitalin.ui.event.uistateevent.AddressLoaded;
import com.mitalin.ui.event.uistateevent.DeeplinkEnd;
import com.mitalin.ui.event.uistateevent.DeeplinkLoading;
import com.mitalin.ui.event.uistateevent.IntentChangeStore;
import com.mitalin.ui.event.uistateevent.ShowCoachMark;
import com.mitalin.ui.event.uistateevent.ToastMessage;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.uistateevent.UserLoaded;
import com.mitalin.ui.event.userinteractionevent.IntentOpenLoyalty;
import com.mitalin.ui.event.userinteractionevent.OnSwitchStockLocationSuccess;
import com.mitalin.util.NullSafeUtils;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements the DeepLinkNavigator callbacks; routeToStore receives this instance, and each
 * callback decides which event to emit for its target using the state loaded beforehand.
 */
public class DeeplinkViewModel extends AndroidViewModel implements DeepLinkHandler.DeepLinkNavigator {
    /**
     * Saved map address recorded by the loading chain; while it is null, proceedWithDeeplink and
     * prepareChangeStore ask the user for an address instead of routing.
     */
    @Nullable
    @VisibleForTesting
    Address address;
    /**
     * User from the current-user request; null when nobody is signed in or the request failed.
     * Account screens such as orders, past items and loyalty check it, and doLogin treats a
     * non-null value as already signed in.
     */
    @Nullable
    @VisibleForTesting
    User user;
    /**
     * Store the user shops in, from the cached stock location or, after a token login, the
     * account's last stock location when nothing was cached. Most screens that show goods, carts
     * or categories end the link early when this is null.
     */
    @Nullable
    @VisibleForTesting
    StockLocation stockLocation;
    /**
     * One disposable per request kind; each flow disposes the old one before restarting, so a
     * repeated link cancels the earlier request instead of running two at once.
     */
    @Nullable
    private Disposable loginUserWithTokenDisposable;
    @Nullable
    private Disposable getListPastOrderDisposable;
    @Nullable
    private Disposable getListStockLocationNearbyDisposable;
    @Nullable
    private Disposable getListSupplierNearbyDisposable;
    @Nullable
    private Disposable getMapAddressDisposable;
    @Nullable
    private Disposable getCurrentStockLocationDisposable;
    @Nullable
    private Disposable getCurrentUserDisposable;
    @Nullable
    private Disposable getProductByIdDisposable;
    @Nullable
    private Disposable getPromotionByIdDisposable;
    @Nullable
    private Disposable getCategoryByIdDisposable;
    @Nullable
    private Disposable getRecipeDetailDisposable;
    @Nullable
    private Disposable getNewsfeedWithCardByIdDisposable;
    @Nullable
    private Disposable openCartDisposable;
    @Nullable
    private Disposable switchStockLocationDisposable;

    /**
     * Snapshot of the current link taken in processIfNeeded; proceedWithDeeplink and doLogin read
     * its store requirement, its ids and its type from here.
     */
    private DeepLinkHandler deeplinkUtil;
    private String deeplinkType = "";
    /**
     * Event bus for navigation and UI state; in this class it is assigned only by processIfNeeded,
     * so that method has to run before any method that emits.
     */
    @VisibleForTesting
    EventObservable eventObservable;

    public DeeplinkViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Null-safe helper so fields that never subscribed can be passed without a check.
     */
    @VisibleForTesting
    void dispose(Disposable disposable) {
        if (disposable == null) return;
        disposable.dispose();
    }

    /**
     * Cancels every outstanding request when the ViewModel is destroyed, so no late callback emits
     * events after that.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        dispose(getMapAddressDisposable);
        dispose(getCurrentUserDisposable);
        dispose(loginUserWithTokenDisposable);
        dispose(getNewsfeedWithCardByIdDisposable);
        dispose(getCategoryByIdDisposable);
        dispose(getProductByIdDisposable);
        dispose(getPromotionByIdDisposable);
        dispose(getListPastOrderDisposable);
        dispose(getCurrentStockLocationDisposable);
        dispose(getRecipeDetailDisposable);
        dispose(getListStockLocationNearbyDisposable);
        dispose(getListSupplierNearbyDisposable);
        dispose(openCartDisposable);
        dispose(switchStockLocationDisposable);
    }

    public void endDeeplink() {
        endDeeplink(true);
    }

    /**
     * Passing false keeps the link in DeepLinkHandler, so hasDeeplink and a later processIfNeeded
     * still find it; the address and store-picker paths use this so the link can run again after
     * the user's choice. Either way DeeplinkEnd is emitted to stop the loading state.
     */
    public void endDeeplink(boolean clearDeeplink) {
        if (clearDeeplink) {
            DeepLinkHandler.clearCurrent();
        }
        eventObservable.emit(UiStateEvent.class, new DeeplinkEnd());
    }

    /**
     * Entry point. Returns false when there is no link, or when the token login is skipped because
     * someone is already signed in; returns true once processing has started, with the outcome
     * arriving later as events. Example: a link with a token while signed out goes to doLogin; a
     * link without a token goes through deeplinkPostProcess.
     */
    public boolean processIfNeeded(@NonNull EventObservable eventObservable) {
        this.eventObservable = eventObservable;
        if (!DeepLinkHandler.hasCurrent()) return false;

        deeplinkUtil = DeepLinkHandler.getCurrent();

        eventObservable.emit(UiStateEvent.class, new DeeplinkLoading());

        // Drops any loading chain left over from an earlier link before a new one starts.
        dispose(getMapAddressDisposable);
        dispose(getCurrentStockLocationDisposable);
        dispose(getCurrentUserDisposable);

        // Branches on the link's login token and on whether the application already has a user;
        // the token-login branch skips the user, address and stock-location loading.
        if (hasLoginTokenNotLoginUser()) {
            doLogin(DeepLinkHandler.getCurrent().loginToken);
        } else if (hasLoginTokenLoginUser()) {
            // Already signed in: shows the current user's name in a toast and ends the link
            // without routing it.
            showToastMessage(getString(R.string.youre_already_logged_in_as, ((ICartApplication) getApplication()).getCurrentUser().getFullName()));
            endDeeplink();
            return false;
        } else {
            deeplinkPostProcess();
        }
        return true;
    }

    /**
     * Factory for the product request; the other create methods follow the same pattern, returning
     * a new request object on each call, and the flows obtain their requests only through them.
     */
    public FetchProductByIdUseCase createGetProductByIdUseCase(long productRemoteId) {
        return new FetchProductByIdUseCase(productRemoteId);
    }

    /**
     * Loads the saved map address, then the cached stock location, in sequence. The concatMap step
     * records the address as a side effect, and doOnTerminate calls proceedWithDeeplink whether
     * the chain completes or fails, so routing still happens with whatever was loaded; errors are
     * otherwise ignored.
     */
    private void loadStockLocationFromMapAddress() throws Exception {
        createGetMapAddressUseCase().observe2()
                .concatMap(this::fetchCurrentStockLocation)
                .doOnTerminate(this::proceedWithDeeplink)
                .subscribe(new Observer<StockLocation>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // A single disposable controls the whole chain, so both fields point to it
                        // and disposing either one cancels both steps.
                        getMapAddressDisposable = d;
                        getCurrentStockLocationDisposable = d;
                    }

                    @Override
                    public void onNext(StockLocation stockLocation) {
                        // If several stock locations are emitted, the last one is kept.
                        DeeplinkViewModel.this.stockLocation = stockLocation;
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Records the address before switching to the stock-location request, so proceedWithDeeplink
     * sees it even when that request emits nothing.
     */
    private ObservableSource<StockLocation> fetchCurrentStockLocation(Address mapAddress) throws Exception {
        address = mapAddress;
        return createGetCurrentStockLocationUseCase().observe2();
    }

    /**
     * Keeps the link pending and points the user at the address component with a coach mark.
     */
    private void chooseAddressFirst() {
        endDeeplink(false);
        eventObservable.emit(DeeplinkViewModel.class,
                new ShowCoachMark(R.id.component_address_info,
                        getString(R.string.where_to),
                        getString(R.string.to_confirm_your_delivery_address)));
    }

    /**
     * First stage of the loading chain: fetches the current user, and through doOnTerminate starts
     * the address and stock-location stage on success or failure alike, so a missing user never
     * stops the link.
     */
    private void deeplinkPostProcess() {
        createGetCurrentUserUseCase().observe2()
                .doOnTerminate(this::loadStockLocationFromMapAddress)
                .subscribe(new Observer<User>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getCurrentUserDisposable = d;
                    }

                    @Override
                    public void onNext(User user) {
                        DeeplinkViewModel.this.user = user;
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Final routing decision after loading, checked in this order: no address means asking for
     * one; a link that needs a store while no store is loaded and no stock location or supplier
     * ids are given opens the store picker; otherwise the handler routes to one of the navigator
     * methods below.
     */
    private void proceedWithDeeplink() throws Exception {
        if (address == null) {
            chooseAddressFirst();
            return;
        }
        if (deeplinkUtil.requiresStore()
                && stockLocation == null
                && deeplinkUtil.getStockLocationIds() == null
                && deeplinkUtil.getSupplierIds() == null) {
            intentStorePicker(address);
            return;
        }
        deeplinkUtil.routeToStore(this);
    }

    @Override
    public void doLogin(String loginToken) {
        // Has already login, lets skip it
        if (user != null || ((ICartApplication) getApplication()).getCurrentUser() != null) {
            endDeeplink();

            String name = user != null
                    ? user.getFullName()
                    : ((ICartApplication) getApplication()).getCurrentUser().getFullName();
            showToastMessage(
                    getString(R.string.youre_already_logged_in_as, name));

            return;
        }
        dispose(loginUserWithTokenDisposable);
        createLoginUserWithTokenUseCase(loginToken)
                .subscribeObserver(new Observer<User>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        loginUserWithTokenDisposable = d;
                    }

                    @Override
                    public void onNext(User user) {
                        // Hands the user to the application, tracks the deeplink event, greets the
                        // user by name and broadcasts UserLoaded to every UiStateEvent listener.
                        final String userName = user.getFullName();
                        ((ICartApplication) getApplication()).onUserLoggedIn(user);
                        SegmentTracker.trackSimpleEvent("deeplink");

                        showToastMessage(getString(R.string.welcome_back_user, userName));

                        eventObservable.emitAll(UiStateEvent.class, new UserLoaded(user));

                        // Keeps a store loaded earlier; only when none was loaded does it fall
                        // back to the store the account last used.
                        if (stockLocation == null) {
                            stockLocation = user.lastStockLocation;
                        }

                        // route after logged in; a link that only logs in is done here
                        if (hasLoginTokenLoginUser() && deeplinkUtil.type != DeepLinkHandler.DeepLinkType.Auth) {
                            // Routing from here runs without the map-address step of
                            // deeplinkPostProcess, and the user field is not set in this callback,
                            // so navigator methods see only the address and user already held in
                            // the fields.
                            deeplinkUtil.routeToStore(DeeplinkViewModel.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Reports the failure, attaching the server's error type when the error is
                        // a ServiceException and null otherwise, then ends the link and emits a
                        // refused-token error.
                        SegmentTracker.trackEventWithSource("deeplink",
                                false, NullSafeUtils.mapOrNull(e, it -> {
                                    if (it instanceof ServiceException) {
                                        return ((ServiceException) it).getExtra(ServerExceptionResponse.EXTRA_ERROR_TYPE);
                                    }
                                    return null;
                                }));

                        endDeeplink();
                        eventObservable.emit(
                                UiStateEvent.class,
                                new com.mitalin.ui.event.uistateevent.Error(new LoginTokenRefusedException())
                        );
                    }

                    @Override
                    public void onComplete() {
                        // Ends the link once the login stream completes, including an Auth link
                        // that only signs in.
                        endDeeplink();
                    }
                });
    }

    /**
     * True when the current link carries a non-empty login token and the application already has a
     * user; StringUtils.isNotEmpty treats null and empty the same.
     */
    private boolean hasLoginTokenLoginUser() {
        return StringUtils.isNotEmpty(DeepLinkHandler.getCurrent().loginToken)
                && ((ICartApplication) getApplication()).getCurrentUser() != null;
    }

    /**
     * Token present but nobody signed in; this is the case that sends processIfNeeded to doLogin.
     */
    private boolean hasLoginTokenNotLoginUser() {
        return StringUtils.isNotEmpty(DeepLinkHandler.getCurrent().loginToken)
                && ((ICartApplication) getApplication()).getCurrentUser() == null;
    }

    /**
     * Emits the text as a ToastMessage UI state event rather than showing it directly.
     */
    @VisibleForTesting
    void showToastMessage(String message) {
        eventObservable.emit(UiStateEvent.class, new ToastMessage(message));
    }

    /**
     * Re-applies the current store through the switch request, then opens checkout for the order.
     * Without a store or an order number the link just ends; any error from the switch also ends
     * it.
     */
    public void switchAndGoToDeliveryCheckoutStockLocation(String orderNumber, String deliveryMode, String slotNumber) {
        if (stockLocation == null || StringUtils.isEmpty(orderNumber)) {
            endDeeplink();
            return;
        }

        dispose(switchStockLocationDisposable);
        switchStockLocationDisposable = createSetSwitchStockLocationUseCase(stockLocation.remoteId, stockLocation)
                .subscribeWithError(
                        payload -> goToCheckoutAfterSwitch(orderNumber, deliveryMode, slotNumber, payload),
                        throwable -> endDeeplinkOnError(throwable));
    }

    /**
     * Formats a string resource with arguments using the application's resources.
     */
    private String getString(@StringRes int strRes, Object... args) {
        return getApplication().getString(strRes, args);
    }

    public CurrentUserLoader createGetCurrentUserUseCase() {
        return new CurrentUserLoader();
    }

    public CardByIdLoader createGetNewsfeedWithCardByIdUseCase(String newsfeedRefNumber) {
        return new CardByIdLoader(newsfeedRefNumber);
    }

    public CategoryByIdRequest createGetCategoryByIdUseCase(long taxonRemoteId) {
        return new CategoryByIdRequest(taxonRemoteId, true);
    }

    public FetchRecipeDetailTask createGetRecipeDetailUseCase(long recipeId) {
        return new FetchRecipeDetailTask(recipeId);
    }

    /**
     * Builds the token login with a fresh advertising-id request passed in alongside the token.
     */
    public TokenLoginLoader createLoginUserWithTokenUseCase(String token) {
        return new TokenLoginLoader(token, createGetAdsIdUseCase());
    }

    public AdvertisingIdTask createGetAdsIdUseCase() {
        return new AdvertisingIdTask(getApplication());
    }

    public CachedStockLocation createGetCurrentStockLocationUseCase() {return new CachedStockLocation();}

    /**
     * Needs a store. The link ends before the event, and past items open only for a known user,
     * with the store name and, when the store has one, its supplier id.
     */
    @Override
    public void openPastItemsScreen() {
        if (stockLocation == null) {
            endDeeplink();
            return;
        }

        endDeeplink();

        if (user != null) {
            IntentOpenPastItems intentOpenShoppingList = new IntentOpenPastItems(stockLocation.remoteId);
            intentOpenShoppingList.setStockLocationName(stockLocation.name);
            Supplier supplier = stockLocation.supplier;
            if (supplier != null) {
                intentOpenShoppingList.setSupplierId(supplier.remoteId);
            }
            eventObservable.emit(DeeplinkViewModel.class, intentOpenShoppingList);
        }
    }
    public OrderDetail createGetOrderByNumberUseCase(String orderNumber, boolean checkPromo) {
        return new OrderDetail(orderNumber, checkPromo);
    }

    /**
     * Only ends the link; no navigation event is emitted.
     */
    @Override
    public void openHomeScreen() {
        endDeeplink();
    }

    @Override
    public void openReferScreen() {
        endDeeplink();
        eventObservable.emit(DeeplinkViewModel.class, new IntentOpenReferFriends());
    }

    /**
     * Reports whether DeepLinkHandler still holds a link, including one kept by
     * endDeeplink(false).
     */
    public boolean hasDeeplink() {
        return DeepLinkHandler.hasCurrent();
    }

    /**
     * Loads the newsfeed card for the id and opens its detail; the link ends when the request
     * completes or fails, and a failure emits no screen event.
     */
    @Override
    public void openNotificationDetailScreen(String eventId) {
        dispose(getNewsfeedWithCardByIdDisposable);
        createGetNewsfeedWithCardByIdUseCase(eventId)
                .subscribeObserver(new Observer<NewsfeedWithCard>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getNewsfeedWithCardByIdDisposable = d;
                    }

                    @Override
                    public void onNext(NewsfeedWithCard value) {
                        eventObservable.emit(
                                DeeplinkViewModel.class,
                                new IntentOpenNewsfeedDetail(value));
                    }

                    @Override
                    public void onError(Throwable e) {
                        endDeeplink();
                    }

                    @Override
                    public void onComplete() {
                        endDeeplink();
                    }
                });
    }

    @Override
    public void openNotificationListScreen() {
        endDeeplink();
        eventObservable.emit(DeeplinkViewModel.class, new IntentOpenNewsfeedList());
    }

    @Override
    public void openIntroductionScreen() {
        endDeeplink();
    }

    /**
     * Opens order status only for a known user and differs from openOrderStatus only in passing
     * true to IntentOpenOrderStatus. A null number opens status without an order; the link ends in
     * every case.
     */
    @Override
    public void openOrderDetail(String orderNumber) {
        if (user != null) {
            if (orderNumber != null) {
                Order order = new Order();
                order.number = orderNumber;
                eventObservable.emit(
                        DeeplinkViewModel.class,
                        new IntentOpenOrderStatus(order, true));
            } else {
                eventObservable.emit(DeeplinkViewModel.class, new IntentOpenOrderStatus(null));
            }
        }
        endDeeplink();
    }

    /**
     * Same user gate as openOrderDetail, without the extra flag; the link ends whether or not
     * anything was opened.
     */
    @Override
    public void openOrderStatus(String orderNumber) {
        if (user != null) {
            if (orderNumber != null) {
                Order order = new Order();
                order.number = orderNumber;
                eventObservable.emit(
                        DeeplinkViewModel.class,
                        new IntentOpenOrderStatus(order));
            } else {
                eventObservable.emit(DeeplinkViewModel.class, new IntentOpenOrderStatus(null));
            }
        }

        endDeeplink();
    }

    /**
     * With a store, the id goes straight to the inspiration detail screen; without one the recipe
     * detail is fetched first and the response itself opens IntentOpenRecipeDetail.
     */
    @Override
    public void openInspirationDetailScreen(Long recipeId) {
        if (stockLocation != null) {
            endDeeplink();
            eventObservable.emit(DeeplinkViewModel.class, new IntentOpenInspirationDetail(recipeId));
            return;
        }
        dispose(getRecipeDetailDisposable);
        createGetRecipeDetailUseCase(recipeId)
                .subscribeObserver(new Observer<RecipeDetailResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getRecipeDetailDisposable = d;
                    }

                    @Override
                    public void onNext(RecipeDetailResponse recipeId) {
                        eventObservable.emit(
                                DeeplinkViewModel.class,
                                new IntentOpenRecipeDetail(recipeId));
                    }

                    @Override
                    public void onError(Throwable e) {
                        endDeeplink();
                    }

                    @Override
                    public void onComplete() {
                        endDeeplink();
                    }
                });
    }

    /**
     * Opens regardless of store or user; the last argument tells the screen whether no user was
     * loaded.
     */
    @Override
    public void openProductCampaignScreen(Long productRemoteId, Long promotionRemoteId) {
        endDeeplink();
        // A missing promotion id is sent as 0.
        Long remoteId = promotionRemoteId == null ? 0L : promotionRemoteId;
        eventObservable.emit(
                DeeplinkViewModel.class,
                new IntentOpenProductCampaign(remoteId, productRemoteId, user == null));
    }

    /**
     * Needs a store; fetches the product and opens it with that store. Any fetch error ends the
     * link and shows the out-of-stock message.
     */
    @Override
    public void openProductDetailScreen(Long productRemoteId) {
        if (stockLocation == null) {
            endDeeplink();
            return;
        }

        dispose(getProductByIdDisposable);
        createGetProductByIdUseCase(productRemoteId)
                .subscribeObserver(new Observer<Product>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getProductByIdDisposable = d;
                    }

                    @Override
                    public void onNext(Product product) {
                        eventObservable.emit(DeeplinkViewModel.class,
                                new IntentOpenProductDetail(product, stockLocation));
                    }

                    @Override
                    public void onError(Throwable e) {
                        endDeeplink();
                        showToastMessage(getString(R.string.pop_up_item_out_of_stock_from_deep_link));
                    }

                    @Override
                    public void onComplete() {
                        endDeeplink();
                    }
                });
    }

    /**
     * Needs a store. A sortBy of -1 resets the application's sort option; any other value is
     * stored before the best-deal screen opens for the current store.
     */
    @Override
    public void openSpecialsScreen(int sortBy) {
        if (stockLocation == null) {
            endDeeplink();
            return;
        }

        if (sortBy != -1) {
            ((ICartApplication) getApplication()).setSortOption(sortBy);
        } else {
            ((ICartApplication) getApplication()).resetSortOption();
        }

        Taxon taxon = new Taxon();
        taxon.name = getString(R.string.specials);
        taxon.parentId = Long.MAX_VALUE;
        taxon.levelOneId = Long.MAX_VALUE;
        taxon.specials = true;

        endDeeplink();
        eventObservable.emit(DeeplinkViewModel.class, new IntentOpenBestDeal(stockLocation.remoteId));
    }

    /**
     * With more than one item the store is switched first and checkout opens with delivery mode
     * and slot; otherwise checkout opens straight away with only the order number.
     */
    @Override
    public void openCheckoutDeliveryScreen(String orderNumber,
                                           boolean moreThanOneItems,
                                           String deliveryMode,
                                           String slotNumber) {
        if (moreThanOneItems) {
            switchAndGoToDeliveryCheckoutStockLocation(orderNumber, deliveryMode, slotNumber);
        } else {
            eventObservable.emit(DeeplinkViewModel.class, new IntentOpenCheckout(orderNumber));
            endDeeplink();
        }
    }

    /**
     * Needs a store. Picks a cart from the saved orders in this order: one for the current store,
     * then any empty cart, else a newly created and saved order. Example: saved orders for stores
     * 5 and 9 with current store 9 open the order for 9; with current store 7 and neither order
     * empty, a new order is created.
     */
    @Override
    public void openCartScreen() {
        if (stockLocation == null) {
            endDeeplink();
            return;
        }

        dispose(openCartDisposable);
        createGetListOrderFromPreferencesUseCase()
                .subscribeObserver(new Observer<List<Order>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        openCartDisposable = d;
                    }

                    @Override
                    public void onNext(List<Order> orders) {
                        // No saved orders ends the link without opening a cart.
                        if (CollectionUtils.isEmpty(orders)) {
                            endDeeplink();
                            return;
                        }

                        for (Order order : orders) {
                            if (order.getStockLocationId() == stockLocation.remoteId) {
                                eventObservable.emit(DeeplinkViewModel.class, new IntentOpenCart(order.number));
                                endDeeplink();
                                return;
                            }
                        }

                        for (Order order : orders) {
                            if (order.isEmptyCart()) {
                                eventObservable.emit(DeeplinkViewModel.class, new IntentOpenCart(order.number));
                                endDeeplink();
                                return;
                            }
                        }

                        // Creates an order and saves it, in sequence; the field now holds this
                        // chain's disposable, so disposing it cancels the creation rather than the
                        // saved-order read.
                        openCartDisposable = createOrderUseCase().observe2()
                                .concatMap(this::saveOrder)
                                .subscribe(
                                        this::openCartForOrder,
                                        this::endOnError
                                );

                    }

                    private ObservableSource<Order> saveOrder(Order order) throws Exception {
                        return createSaveOrderUseCase(order).observe2();
                    }

                    private void openCartForOrder(Order order) throws Exception {
                        eventObservable.emit(DeeplinkViewModel.class, new IntentOpenCart(order.number));
                        endDeeplink();
                    }

                    private void endOnError(Throwable throwable) throws Exception {
                        endDeeplink();
                    }

                    @Override
                    public void onError(Throwable e) {
                        endDeeplink();
                    }

                    // Nothing here: each onNext branch ends the link itself.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Ends the link, then reports the current store as switched; nothing is emitted when no store
     * is loaded.
     */
    @Override
    public void openStoreScreen() {
        endDeeplink();

        if (stockLocation == null) {
            return;
        }

        eventObservable.emit(DeeplinkViewModel.class, new OnSwitchStockLocationSuccess(stockLocation));
    }

    /**
     * Link entry point; a times value of 1 marks the first attempt.
     */
    @Override
    public void openCategoryScreen(Long remoteId, int sortBy) {
        openCategoryScreen(remoteId, sortBy, 1);
    }

    /**
     * Needs a store and an id. times counts attempts: an unknown category on attempt 1 reloads the
     * store's category list and retries as attempt 2; any other failure, or a failure on attempt
     * 2, opens the category list for the store. Example: id 42 unknown, list reloaded,
     * openCategoryScreen(42, sortBy, 2), unknown again, IntentOpenCategoryList.
     */
    public void openCategoryScreen(Long remoteId, int sortBy, int times) {
        if (stockLocation == null || remoteId == null) {
            endDeeplink();
            return;
        }

        dispose(getCategoryByIdDisposable);

        CategoryByIdRequest useCase = createGetCategoryByIdUseCase(remoteId);

        useCase.subscribeObserver(new Observer<Taxon>() {
            @Override
            public void onSubscribe(Disposable d) {
                getCategoryByIdDisposable = d;
            }

            @Override
            public void onNext(Taxon taxon) {
                // Unlike openSpecialsScreen, a value of -1 leaves the sort option as it is rather
                // than resetting it.
                if (sortBy != -1) {
                    ((ICartApplication) getApplication()).setSortOption(sortBy);
                }

                eventObservable.emit(DeeplinkViewModel.class, new IntentOpenCategory(taxon, stockLocation));
            }

            @Override
            public void onError(Throwable e) {
                // unknown category on the first attempt: reload the category list and try once more
                if (e instanceof CategoryNotFoundException && times == 1) {
                    // The link stays open during the retry; the reloaded taxons are not passed on,
                    // and only the reload's emission triggers the next attempt.
                    createGetListCategoryUseCase()
                            .subscribeNext(taxons -> retryCategoryOpen(remoteId, sortBy, taxons));

                    return;
                }

                eventObservable.emit(DeeplinkViewModel.class, new IntentOpenCategoryList(stockLocation));
                endDeeplink();
            }

            private void retryCategoryOpen(Long newRemoteId, int newSortBy, List<Taxon> taxons) throws Exception {
                openCategoryScreen(newRemoteId, newSortBy, 2);

            }

            @Override
            public void onComplete() {
                endDeeplink();
            }
        });
    }

    public StoreTaxonsRequest createGetListCategoryUseCase() {
        return new StoreTaxonsRequest();
    }

    public NearbyStockLocations createGetListStockLocationNearbyUseCase(Address address) {
        return new NearbyStockLocations(address);
    }

    public NearbySuppliersTask createGetListSupplierNearbyUseCase(double latitude, double longitude) {
        return new NearbySuppliersTask(latitude, longitude);
    }

    public LastKnownOrder createGetListOrderFromPreferencesUseCase() {
        return new LastKnownOrder((ICartApplication) getApplication());
    }

    /**
     * Looks near the saved address for a store matching the given ids. Stock location ids take
     * priority: when that list is non-empty, supplier ids are ignored. With both lists null and a
     * listener, the listener confirms at once and the method still goes on to the address check.
     */
    @Override
    public void prepareChangeStore(List<Long> stockLocationIds,
                                   List<Long> supplierIds,
                                   @Nullable DeepLinkHandler.StoreChangeCallback listener) {

        if (stockLocationIds == null && supplierIds == null && listener != null) {
            listener.onConfirm();
        }

        // Both searches need the address coordinates, so without an address the user is asked for
        // one first.
        if (address == null) {
            chooseAddressFirst();
            return;
        }

        if (stockLocationIds != null && !stockLocationIds.isEmpty()) {
            dispose(getListStockLocationNearbyDisposable);
            createGetListStockLocationNearbyUseCase(address)
                    .subscribeObserver(new Observer<List<StockLocation>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            getListStockLocationNearbyDisposable = d;
                        }

                        @Override
                        public void onNext(List<StockLocation> stockLocations) {
                            // The first nearby location whose id is listed wins; the link stays
                            // pending while the store changes.
                            boolean hasFoundInNearbyLocation = false;
                            for (StockLocation locationFromRemote : stockLocations) {
                                if (stockLocationIds.contains(locationFromRemote.remoteId)) {
                                    // found location, now we can switch store to this address.
                                    endDeeplink(false);
                                    eventObservable.emit(DeeplinkViewModel.class, new IntentChangeStore(locationFromRemote));
                                    hasFoundInNearbyLocation = true;
                                    break;
                                }
                            }

                            // No match: keep the current store when there is one and a listener to
                            // confirm it, otherwise let the user pick a store.
                            if (!hasFoundInNearbyLocation && stockLocation != null && listener != null) {
                                listener.onConfirm();
                                return;
                            }

                            if (!hasFoundInNearbyLocation) {
                                intentStorePicker(address);
                                return;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            endDeeplink();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            return;
        }

        // Same matching by supplier id, searching suppliers near the address's latitude and
        // longitude.
        if (supplierIds != null && !supplierIds.isEmpty()) {
            dispose(getListSupplierNearbyDisposable);
            createGetListSupplierNearbyUseCase(
                    address.lat,
                    address.lon)
                    .subscribeObserver(new Observer<SupplierResponse>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            getListSupplierNearbyDisposable = d;
                        }

                        @Override
                        public void onNext(SupplierResponse supplierResponse) {
                            boolean hasFoundInNearbyLocation = false;
                            for (Supplier supplierFromRemote : supplierResponse.suppliers) {
                                if (supplierIds.contains(supplierFromRemote.remoteId)) {
                                    // found location, now we can switch store to this address.
                                    endDeeplink(false);
                                    eventObservable.emit(DeeplinkViewModel.class,
                                            new IntentChangeStore(supplierFromRemote));
                                    hasFoundInNearbyLocation = true;
                                    break;
                                }
                            }

                            // Same fallback as the stock location branch: confirm the current
                            // store through the listener, or open the picker.
                            if (!hasFoundInNearbyLocation && stockLocation != null && listener != null) {
                                listener.onConfirm();
                                return;
                            }

                            if (!hasFoundInNearbyLocation) {
                                intentStorePicker(address);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            endDeeplink();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Keeps the link pending while the store picker is shown for the address.
     */
    private void intentStorePicker(Address address) {
        endDeeplink(false);
        eventObservable.emit(DeeplinkViewModel.class, new IntentOpenStorePicker(address));
    }

    public CreateOrder createOrderUseCase() {
        return new CreateOrder();
    }

    public PastOrders createGetListPastOrderUseCase() {
        return new PastOrders(1,
                1,
                true);
    }

    public GetMapAddressTask createGetMapAddressUseCase() {
        return new GetMapAddressTask();
    }

    public SaveMapAddressTask createSaveMapAddressUseCase(Address mapAddress) {
        return NewInstanceProvider.create(SaveMapAddressTask.class, new SaveMapAddressTask(mapAddress));
    }

    public UpdateOrderSlot createSaveOrderUseCase(Order order) {
        return new UpdateOrderSlot((ICartApplication) getApplication(), order);
    }

    public SwitchStockLocation createSetSwitchStockLocationUseCase(long stockLocationRemoteId, StockLocation stockLocation) {
        return new SwitchStockLocation((ICartApplication) getApplication(), stockLocationRemoteId, stockLocation);
    }

    /**
     * Ends the link right after starting the order fetch, without waiting for the order to arrive.
     */
    private void goToCheckoutAfterSwitch(String orderNumber, String deliveryMode, String slotNumber, SwitchStockLocationPayload payload) throws Exception {
        createGetOrderByNumberUseCase(orderNumber, false)
                .subscribeNext(o -> openCheckoutWithOrder(orderNumber, deliveryMode, slotNumber, o));
        endDeeplink();
    }

    /**
     * When the order has a shipping address, it is saved as the map address and broadcast as
     * AddressLoaded before checkout opens with the delivery mode and slot.
     */
    private void openCheckoutWithOrder(String orderNumber, String deliveryMode, String slotId, Order order) throws Exception {
        if (order.shipAddress != null) {
            createSaveMapAddressUseCase(order.shipAddress).execute();
            EventObservable.emitAll(UiStateEvent.class, new AddressLoaded(order.shipAddress));
        }
        eventObservable.emit(DeeplinkViewModel.class, new IntentOpenCheckout(
                orderNumber,
                deliveryMode,
                slotId
        ));
    }

    /**
     * Error handler for the store switch: ends the link and drops the error.
     */
    private void endDeeplinkOnError(Throwable throwable) throws Exception {
        endDeeplink();
    }

    /**
     * Web links are not opened here; the link just ends.
     */
    @Override
    public void openWebView(Uri uri) {
        endDeeplink();
    }

    /**
     * Fetches the promotion. If it applies at the current store it opens with that store;
     * otherwise, when it lists stock locations, prepareChangeStore looks for one of them nearby
     * with no listener, so no match leads to the store picker; with no listed locations the link
     * ends.
     */
    @Override
    public void openPromotionScreen(Long promotionId) {
        if (promotionId == null) {
            endDeeplink();
            return;
        }
        dispose(getPromotionByIdDisposable);
        createGetPromotionByIdUseCase(promotionId)
                .subscribeObserver(new Observer<Promotion>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getPromotionByIdDisposable = d;
                    }

                    @Override
                    public void onNext(Promotion promotion) {
                        if (stockLocation != null
                                && promotion.isEligibleByStockLocationId(stockLocation.remoteId)) {
                            eventObservable.emit(DeeplinkViewModel.class,
                                    new IntentOpenPromotion(promotion, stockLocation));
                            endDeeplink();
                        } else {
                            StockLocationsDetail stockLocationsDetail = promotion.stockLocationsDetail;
                            if (stockLocationsDetail != null
                                    && stockLocationsDetail.stockLocationIds != null
                                    && !stockLocationsDetail.stockLocationIds.isEmpty()) {
                                prepareChangeStore(promotion.stockLocationsDetail.stockLocationIds,
                                        null,
                                        null);
                            } else {
                                endDeeplink();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        endDeeplink();
                    }

                    // Nothing to do: each onNext branch ends the link or hands off to
                    // prepareChangeStore.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    public PromotionDetailUseCase createGetPromotionByIdUseCase(long promotionId) {
        return new PromotionDetailUseCase(promotionId);
    }

    /**
     * Ends the link, then opens the recipe list without a store or the inspiration screen with
     * one.
     */
    @Override
    public void openInspirationScreen() {
        endDeeplink();

        if (stockLocation == null) {
            eventObservable.emit(DeeplinkViewModel.class, new IntentOpenRecipeList());
        } else {
            eventObservable.emit(DeeplinkViewModel.class, new IntentOpenInspiration());
        }
    }

    /**
     * Needs a store. Opens the first order in the past-order list with the current store's id; an
     * empty list opens nothing, and the link ends on completion or error.
     */
    @Override
    public void openLastOrderScreen() {
        if (stockLocation == null) {
            endDeeplink();
            return;
        }

        dispose(getListPastOrderDisposable);
        createGetListPastOrderUseCase()
                .subscribeObserver(new Observer<List<Order>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getListPastOrderDisposable = d;
                    }

                    @Override
                    public void onNext(List<Order> orders) {
                        if (orders.isEmpty()) return;
                        eventObservable.emit(DeeplinkViewModel.class,
                                new IntentOpenPastOrder(orders.get(0), stockLocation.remoteId));
                    }

                    @Override
                    public void onError(Throwable e) {
                        endDeeplink();
                    }

                    @Override
                    public void onComplete() {
                        endDeeplink();
                    }
                });
    }

    /**
     * Signed-out users go to login tagged with loyalty, corporate users get no screen, and
     * everyone else opens the loyalty page; the link ends exactly once in each branch.
     */
    @Override
    public void openLoyaltyMembershipPage() {
        if (user == null) {
            eventObservable.emit(DeeplinkViewModel.class, new IntentOpenLoginPage("loyalty"));
        } else if (user.isCorporate) {
            endDeeplink();
            return;
        } else {
            eventObservable.emit(DeeplinkViewModel.class, IntentOpenLoyalty.getInstance());
        }
        endDeeplink();
    }

    /**
     * The payment method is not used; the link just ends.
     */
    @Override
    public void doCompletePayment(String paymentMethod) {
        endDeeplink();
    }

    /**
     * Ends and clears the link without navigating.
     */
    @Override
    public void onIgnore() {
        endDeeplink();
    }

}
