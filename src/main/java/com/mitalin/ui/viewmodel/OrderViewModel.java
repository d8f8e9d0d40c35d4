/*
 * Drives cart and order state for a screen. Each public method starts one or more asynchronous use
 * cases and pushes the results to the caller's EventObservable as UiStateEvent values, mostly
 * OrderLoaded paired with that order's editing-cart state, or Error. Each kind of request keeps
 * its own Disposable field, and a new call disposes the earlier subscription of that kind first,
 * so only the newest request of a kind stays live. The user and stock location cached during
 * getCurrentOrder and refreshOrder decide which stored order counts as current and whether pending
 * orders are fetched again. The public, non-final create methods build every use case, so a
 * subclass can swap any of them out.
 */
package com.mitalin.ui.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.AndroidViewModel;

import com.mitalin.common.AppEventBus;
import com.mitalin.common.ICartApplication;
import com.mitalin.common.ICartRestError;
import com.mitalin.order.request.AddCampaignToCart;
import com.mitalin.order.request.AddToCartTask;
import com.mitalin.order.request.CancelOrder;
import com.mitalin.order.request.CreateOrder;
import com.mitalin.order.request.EmptyCart;
import com.mitalin.order.request.LastKnownOrder;
import com.mitalin.order.request.OrderCompletionWaiter;
import com.mitalin.order.request.OrderDetail;
import com.mitalin.order.request.OrderNumberWaiter;
import com.mitalin.order.request.PendingOrders;
import com.mitalin.order.request.RefreshCart;
import com.mitalin.order.request.SaveOrdersUseCase;
import com.mitalin.order.request.UpdateOrderSlot;
import com.mitalin.order.request.UpdateShopperNotes;
import com.mitalin.usecase.packaging.AddPackagingUseCase;
import com.mitalin.f.a.product.DismissedProductRemover;
import com.mitalin.f.a.product.ProductDismissedCheck;
import com.mitalin.replacements.ApplyReplacementPreferencesTask;
import com.mitalin.replacements.SaveReplacementPreferenceTask;
import com.mitalin.stocklocation.CachedStockLocation;
import com.mitalin.account.user.CurrentUserLoader;
import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.models.EditingCartInProgress;
import com.mitalin.network.callback.ApiObserver;
import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.ReplacementPreference;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.models.Variant;
import com.mitalin.snowflakes.hoverfly.response.MultipleLineItemResponse;
import com.mitalin.snowflakes.hoverfly.response.ServerExceptionResponse;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.event.IntentRefreshOrder;
import com.mitalin.ui.event.uistateevent.DismissBundleCarousel;
import com.mitalin.ui.event.uistateevent.Error;
import com.mitalin.ui.event.uistateevent.OpenBundleCarousel;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.OrderUpdated;
import com.mitalin.ui.event.uistateevent.ReplacementLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.userinteractionevent.IntentUpdatePackaging;
import com.mitalin.ui.event.userinteractionevent.IntentUpdateProduct;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;
import com.mitalin.util2.OrderHelper;
import com.mitalin.util2.TagLogger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Response;

public class OrderViewModel extends AndroidViewModel {

  /**
   * Last stock location delivered to getCurrentOrder(observable) or refreshOrder(observable), and
   * null until one arrives. getCurrentOrder(List) prefers the order whose stock location id equals
   * its remoteId.
   */
  @Nullable
  @VisibleForTesting
  StockLocation stockLocation;

  /**
   * Set only by refreshOrder(observable). onPreferencesOrdersLoaded fetches pending orders only
   * when both this field and stockLocation are non-null.
   */
  @Nullable
  private User user;

  /**
   * Holds one live update subscription per product. handleUpdateItem disposes the entry for the
   * same product before a new update starts, and removes it in doFinally. Lookups depend on
   * Product's equals and hashCode.
   */
  private Map<Product, Disposable> updateItemDisposables = new HashMap<>();

  /**
   * Assigned inside the Observer's onSubscribe, because addPackagingToOrder subscribes with an
   * Observer and gets no Disposable back.
   */
  @VisibleForTesting
  public Disposable addPackagingToOrderDisposable;

  @VisibleForTesting
  public Disposable deleteItemFromCartDisposable;

  private Disposable updateShopperNotesDisposable;

  private Disposable getOrderByNumberDisposable;

  private Disposable refreshOrderDisposable;

  private Disposable getCurrentOrderDisposable;

  private Disposable getCurrentOrderByOrderNumberDisposable;

  private Disposable getOrderByOrderNumberDisposable;

  private Disposable refreshOrderByOrderNumberDisposable;

  private Disposable subscribeOrderSetDisposable;

  private Disposable subscribeOrderUpdateDisposable;

  private Disposable getListPendingOrderDisposable;

  private Disposable createOrderDisposable;

  private Disposable riseBundleRequestDisposable;

  @VisibleForTesting public Disposable emptyCartDisposable;

  private Disposable cancelOrderDisposable;

  private Disposable addToCartCampaignDisposable;

  private Disposable getReplacementsPreferencesVariantsByOrderNumberDisposable;

  private Disposable isProductHasDismissedBundleDisposable;

  /**
   * Reset at the start of each submitReplacementPreference call. onFailure emits an Error only
   * while it is false, and onFailureResponse sets it, so a failure that reaches both callbacks
   * produces a single Error from onFailure.
   */
  private boolean alreadyThrowError = false;

  public OrderViewModel(@NonNull Application application) {
    super(application);
  }

  /**
   * On success the response carries only an order id, so onOrderCancelled emits an OrderLoaded for
   * a bare Order that holds nothing but that remote id.
   */
  public void cancelOrder(EventObservable observable, String orderNumber) {
    DisposableUtils.dispose(cancelOrderDisposable);
    cancelOrderDisposable = createCancelOrderUseCase(orderNumber)
        .subscribeWithError((r) -> onOrderCancelled(observable, r), (throwable) -> {
          observable.emit(UiStateEvent.class, new Error(throwable));
        });
  }

  public void addToCartCampaign(
      EventObservable observable,
      String campaignId,
      Long orderId,
      Long couponId,
      Long octopusCampaignId
  ) {
    // Disposing first drops any earlier campaign request still in flight, so only the newest
    // result or error reaches the observable.
    DisposableUtils.dispose(addToCartCampaignDisposable);
    addToCartCampaignDisposable = createAddToCartCampaignUseCase(
        campaignId, orderId, couponId, octopusCampaignId
    )
      .subscribeWithError((order) -> onCampaignOrderLoaded(observable, order), (throwable) -> {
          observable.emit(UiStateEvent.class, new Error(throwable));
      });

  }

  public void getCurrentOrder(EventObservable observable) {
    // loadPreferencesOrders later reassigns getCurrentOrderDisposable to the stored-order
    // subscription, so a repeat call disposes whichever step is running at that moment. Location
    // errors go to emptyConsumer, so the previously stored stockLocation stays in place.
    DisposableUtils.dispose(getCurrentOrderDisposable);

    // The stock location is loaded first, and doOnTerminate starts the cached order lookup whether or
    // not that load succeeds. The stored location is then ready when getCurrentOrder(orders) looks
    // for an order at that location.
    getCurrentOrderDisposable = createGetCurrentStockLocationUseCase().observe()
        .doOnTerminate(() -> loadPreferencesOrders(observable))
        .subscribe((stockLocation) -> storeCurrentStockLocation(stockLocation), Functions.emptyConsumer());
  }

  /**
   * Emits the stored order with this number. A null or empty number falls back to the selection
   * rule of getCurrentOrder(List), and when nothing matches no event is sent.
   */
  public void getCurrentOrderByOrderNumber(EventObservable observable, String orderNumber) {
    DisposableUtils.dispose(getCurrentOrderByOrderNumberDisposable);
    getCurrentOrderByOrderNumberDisposable = createGetListOrderFromPreferencesUseCase()
        .subscribeNext((orders) -> onOrdersByNumberLoaded(observable, orderNumber, orders));
  }

  public void getOrderByNumberWithUpdatedReplacementsVariants(EventObservable observable, String orderNumber) {
    // The order comes back from ApplyReplacementPreferencesTask and is emitted as-is. Failures
    // become an Error event.
    DisposableUtils.dispose(getReplacementsPreferencesVariantsByOrderNumberDisposable);
    getReplacementsPreferencesVariantsByOrderNumberDisposable = createGetOrderByNumberWithUpdatedReplacementsVariantsUsecase(orderNumber)
        .subscribeWithError((order) -> onUpdatedReplacementsOrderLoaded(observable, order), (throwable) -> {
          observable.emit(UiStateEvent.class, new Error(throwable));
        });
  }

  private void onUpdatedReplacementsOrderLoaded(EventObservable observable, Order order) throws Exception {
    sendOrderLoaded(observable, order);
  }

  /**
   * Unlike getAndSaveOrder, the fetched order is only emitted and not written to the stored list,
   * and failures are reported as Error.
   */
  public void getOrderByOrderNumber(EventObservable observable, String orderNumber) {
    DisposableUtils.dispose(getOrderByOrderNumberDisposable);
    getOrderByOrderNumberDisposable = createGetOrderByNumberUseCase(orderNumber, false)
        .subscribeWithError((order) -> onOrderByNumberLoaded(observable, order), (throwable) -> {
          observable.emit(UiStateEvent.class, new Error(throwable));
        });
  }

  /**
   * Runs three loads in sequence: the current user, then the stock location in
   * refreshStockLocation, then the stored orders in refreshOrderFromPreferences. Each next step
   * starts from doOnTerminate, so it runs whether the previous load succeeded or failed. Errors of
   * the first two go to emptyConsumer, which keeps the old user or location.
   */
  public void refreshOrder(EventObservable observable) {
    DisposableUtils.dispose(refreshOrderDisposable);
    refreshOrderDisposable = createGetCurrentUserUseCase().observe()
        .doOnTerminate(() -> refreshStockLocation(observable))
        .subscribe((user) -> setUser(user), Functions.emptyConsumer());
  }

  /**
   * Adds, changes or removes a product line in the cart and emits the resulting order. When the
   * intent carries no order, a new order is created and saved, and the same update is replayed
   * with it through retryUpdateItem. Success and failure are handled by the doOnNext and doOnError
   * steps built in handleUpdateItem, which is why both subscribe consumers here are empty.
   */
  public void updateItem(
      EventObservable observable,
      IntentUpdateProduct intent,
      long stockLocationId,
      Context context
  ) {
    // createOrderDisposable is shared with createAndSaveOrder, and handleUpdateItemWithCreateOrder
    // disposes it first, so a second tap before the order exists drops the first replay.
    if (intent.getOrder() == null) {
      createOrderDisposable = handleUpdateItemWithCreateOrder()
          .subscribe((order) -> retryUpdateItem(observable, intent, stockLocationId, context, order), Functions.emptyConsumer());
      return;
    }

    // if order not null then changes the product total order lineItem
    EventObservable.emitAll(UserInteractionEvent.class, intent);

    Product product = intent.getProduct();

    // Starts the bundle carousel check, or clears the dismissed record when the total is 0, before
    // the cart request begins. The returned flag only records whether the product has a promo
    // bundle.
    boolean hasPromoBundle = handleUpdateItemHasPromoBundle(observable, product, intent.getTotalItems());
    Observable<Order> observable1 = handleUpdateItem(observable, intent, stockLocationId, hasPromoBundle, context);

    // handleUpdateItem has already disposed any earlier entry for this product, so put replaces a
    // finished subscription with the new one.
    updateItemDisposables.put(
        product,
        observable1.subscribe(Functions.emptyConsumer(), Functions.emptyConsumer())
    );
  }

  /**
   * Follows the same flow as the other updateItem. After the cart update,
   * updateReplacementPreferenceForOrder may save the preference before the order continues down
   * the chain.
   */
  public void updateItem(
      EventObservable observable,
      IntentUpdateProduct intent,
      long stockLocationId,
      ReplacementPreference replacementPreference,
      Context context
  ) {
    if (intent.getOrder() == null) {
      createOrderDisposable = handleUpdateItemWithCreateOrder()
          .subscribe((order) -> retryUpdateItemWithPreference(observable, intent, stockLocationId, replacementPreference,context, order), Functions.emptyConsumer());
      return;
    }

    // if order not null then changes the product total order lineItem
    EventObservable.emitAll(UserInteractionEvent.class, intent);

    Product product = intent.getProduct();

    boolean hasPromoBundle = handleUpdateItemHasPromoBundle(observable, product, intent.getTotalItems());
    Observable<Order> observable1 = handleUpdateItem(observable, intent, stockLocationId, hasPromoBundle, context);

    // concatMap waits for the preference save when one is made, so the inner save is disposed
    // together with this product's entry.
    updateItemDisposables.put(
        product,
        observable1.concatMap((order) -> updateReplacementPreferenceForOrder(product, intent, replacementPreference, observable, order))
            .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer())
    );
  }

  /**
   * It updates the replacement preference for an {@link Order} if
   * a) The {@link IntentUpdateProduct#getTotalItems()} and {@link LineItem#quantity} is equal
   * b) And the product's Variant has a line item in the order
   */
  private ObservableSource updateReplacementPreferenceForOrder(Product product, IntentUpdateProduct intent, ReplacementPreference replacementPreference, EventObservable observable, Order order) throws Exception {
    // A product without a variant, or whose variant has no line item, skips the save and passes
    // the order through unchanged.
    Variant variant = product.getVariant();
    if (variant != null) {
      LineItem lineItem = order.getLineItem(variant.remoteId);
      // Example: a requested total of 3 against a returned line quantity of 3 saves the
      // preference. A returned quantity of 2 skips the save.
      if (lineItem != null && lineItem.quantity == intent.getTotalItems()) {
        SaveReplacementPreferenceTask task = createSaveUserReplacementPreferenceUseCase(replacementPreference, order.number, lineItem.remoteId);
        return task.observe().concatMap((savedPreference) -> {
          // Sets the field on the line item inside this order, so the order passed downstream
          // carries the saved preference.
          lineItem.replacementPreference = savedPreference;
          observable.emit(UiStateEvent.class, new ReplacementLoaded(savedPreference));
          return Observable.just(order);
        });
      }
    }

    return Observable.just(order);
  }

  /**
   * On success the given order is edited locally and saved rather than fetched again. A failed
   * response or a thrown error emits Error.
   */
  public void updateShopperNotes(
      EventObservable observable,
      Order order,
      Long remoteId,
      String shopperNotes,
      String screen
  ) {
    DisposableUtils.dispose(updateShopperNotesDisposable);
    updateShopperNotesDisposable =  createUpdateShopperNotesUseCase(order.number, remoteId, shopperNotes)
        .subscribeWithError((response) -> onShopperNotesUpdated(observable, order, remoteId, shopperNotes, screen, response), (throwable) -> {
          observable.emit(UiStateEvent.class, new Error(throwable));
        });
  }

  private void onShopperNotesUpdated(
      EventObservable observable,
      Order order,
      Long lineItemId,
      String shopperNotes,
      String screen,
      Response response
  ) throws Exception {
    int responseCode = response.code();
    // Codes below 400 take the update path. Any other code emits an error built
    // from the response error body.
    if (responseCode < 400) {
      // Only the first line item whose remoteId matches is updated and tracked. When none matches,
      // the order is still saved and emitted unchanged.
      for (LineItem lineItem : order.lineItems) {
        if (lineItem.remoteId == lineItemId) {
          lineItem.shopperNotes = shopperNotes;
          lineItem.screen = screen;
          SegmentTracker.trackLineItemDetails(lineItem);
          break;
        }
      }
      // onOrderSaved emits the locally edited order, not the save result. This subscription is not
      // stored in any field.
      createSaveOrderUseCase(order).subscribeNext(result -> onOrderSaved(observable, order, result));
    } else {
      observable.emit(UiStateEvent.class, new Error(new Throwable(ICartRestError.getError(response.errorBody()))));
    }
  }

  private void onOrderSaved(EventObservable observable, Order order, Order result) throws Exception {
    sendOrderLoaded(observable, order);
  }

  /**
   * The chosen packaging is emitted before the request starts. A failure emits no Error; the
   * current order is reloaded through getCurrentOrder(observable) instead.
   */
  public void addPackagingToOrder(EventObservable observable, Order order, IntentUpdatePackaging intent) {
    DisposableUtils.dispose(addPackagingToOrderDisposable);
    observable.emit(UserInteractionEvent.class, new IntentUpdatePackaging(intent.getPackaging()));
    createAddPackagingToOrderUseCase(order, intent.getPackagingId()).subscribeObserver(new Observer<Order>() {
      @Override public void onSubscribe(Disposable d) {
        addPackagingToOrderDisposable = d;
      }

      @Override public void onNext(Order order) {
        sendOrderLoaded(observable, order);
      }

      @Override public void onError(Throwable e) {
        getCurrentOrder(observable);
      }

      @Override public void onComplete() {
      }
    });
  }

  public void clearCart(
      EventObservable observable,
      String orderNumber
  ) {
    // Disposing first keeps an earlier clear request from emitting after this one.
    DisposableUtils.dispose(emptyCartDisposable);
    emptyCartDisposable = createEmptyCartUseCase(orderNumber)
        .subscribeWithError((order) -> onCartCleared(observable, order), (throwable) -> {
          observable.emit(UiStateEvent.class, new Error(throwable));
        });
  }

  /**
   * Announces the refresh to every UiStateEvent listener, then fetches the cart again. A failure
   * emits the old order again and sends no Error event.
   */
  public void refreshCart(
      EventObservable observable,
      Order order
  ) {
    EventObservable.emitAll(UiStateEvent.class, IntentRefreshOrder.getInstance());

    DisposableUtils.dispose(refreshOrderByOrderNumberDisposable);
    // The line items from before the refresh are captured so onOutOfStockOrderLoaded can compare
    // them with the refreshed order's items.
    List<LineItem> lineItems = order.lineItems;

    refreshOrderByOrderNumberDisposable = createGetRefreshCartUseCase(order)
        .subscribeWithError((newOrder) -> onOutOfStockOrderLoaded(lineItems, observable, newOrder), (throwable) -> {
          onRefreshCartError(observable, order, throwable);
        });
  }

  /**
   * Delegates with a stock location id of 0.
   */
  public void getAndSavePendingOrder(EventObservable observable) {
    getAndSavePendingOrder(observable, 0);
  }

  /**
   * The fetched orders are saved through SaveOrdersUseCase, then the current one is chosen from
   * them and emitted. No error consumer is passed here.
   */
  public void getAndSavePendingOrder(EventObservable observable, long stockLocationId) {
    DisposableUtils.dispose(getListPendingOrderDisposable);
    getListPendingOrderDisposable = createGetListPendingOrderUseCase(stockLocationId).subscribeNext((orders) -> onPendingOrdersLoaded(observable, orders));
  }

  /**
   * Emits the fetched order first and then saves it to the stored list. This shares
   * getOrderByNumberDisposable with refreshOrder(observable, orderNumber), so each call cancels
   * the other.
   */
  public void getAndSaveOrder(EventObservable observable, Order order) {
    DisposableUtils.dispose(getOrderByNumberDisposable);
    getOrderByNumberDisposable = createGetOrderByNumberUseCase(order.number, false)
        .subscribeNext((result) -> onOrderFetchedAndSaved(observable, result));
  }

  public void subscribeOrderUpdate(EventObservable observable) {
    DisposableUtils.dispose(subscribeOrderUpdateDisposable);

    // Each update is forwarded unchanged as an OrderUpdated event.
    subscribeOrderUpdateDisposable = createSubscribeOrderUpdateUseCase().subscribeNext(orderUpdate ->
        observable.emit(UiStateEvent.class, new OrderUpdated(orderUpdate))
    );
  }

  public void submitReplacementPreference(EventObservable observable, ReplacementPreference replacementPreference, String orderNumber, LineItem lineItem) {
    alreadyThrowError = false;
    // The subscription is not stored, so repeated submissions do not cancel one another.
    createSaveUserReplacementPreferenceUseCase(replacementPreference, orderNumber, lineItem.remoteId).subscribeObserver(new ApiObserver<ReplacementPreference>() {
      @Override public void onSubscribe(Disposable d) {

      }

      @Override public void onSuccess(ReplacementPreference replacementPreference) {
        observable.emit(UiStateEvent.class, new ReplacementLoaded(replacementPreference));
      }

      @Override public void onFailure(Throwable e) {
        if (!alreadyThrowError) {
          alreadyThrowError = true;
          observable.emit(UiStateEvent.class, new Error(e));
        }
        TagLogger.logDebug(e.getMessage());
      }

      // The Error message is the type field of the parsed server error body, and the flag is set
      // so a later onFailure does not emit a second Error.
      @Override public void onFailureResponse(int code, ResponseBody response) {
        super.onFailureResponse(code, response);
        alreadyThrowError = true;
        ServerExceptionResponse errorResponse = ICartRestError.parseError(response);
        observable.emit(UiStateEvent.class, new Error(new Throwable(errorResponse.type)));
      }
    });
  }

  /**
   * All three subscribeOrderSet overloads share one Disposable, so each call replaces the previous
   * filter. This overload emits every order it receives.
   */
  public void subscribeOrderSet(EventObservable observable) {
    DisposableUtils.dispose(subscribeOrderSetDisposable);
    subscribeOrderSetDisposable = createSubscribeOrderSetUseCase().subscribeNext((order) -> onOrderSetLoaded(observable, order));
  }

  /**
   * Only orders whose number equals orderNumber are emitted.
   */
  public void subscribeOrderSet(final EventObservable observable, final String orderNumber) {
    DisposableUtils.dispose(subscribeOrderSetDisposable);
    subscribeOrderSetDisposable = createSubscribeOrderSetUseCase().subscribeNext((order) -> onOrderNumberMatched(orderNumber, observable, order));
  }

  /**
   * Only orders at the given stock location are emitted.
   */
  public void subscribeOrderSet(final EventObservable observable, final Long stockLocationId) {
    DisposableUtils.dispose(subscribeOrderSetDisposable);
    subscribeOrderSetDisposable = createSubscribeOrderSetUseCase().subscribeNext((order) -> onStockLocationOrderLoaded(stockLocationId, observable, order));
  }

  /**
   * The long argument is boxed and never null, so getCurrentOrder(List, Long) matches on this id
   * and never reads the stored stockLocation.
   */
  public void getCurrentOrder(EventObservable observable, long stockLocationId) {
    DisposableUtils.dispose(getCurrentOrderDisposable);
    getCurrentOrderDisposable = createGetListOrderFromPreferencesUseCase().subscribeNext((orders) ->
        onCurrentOrderByIdLoaded(observable, stockLocationId, orders));
  }

  private void onCurrentOrderByIdLoaded(EventObservable observable, long stockLocationId, List<Order> orders) throws Exception {
    sendOrderLoaded(observable, orders, stockLocationId);
  }

  /**
   * The fetched order goes through UpdateOrderSlot before it is emitted, so the event carries the
   * save result. Fetch or save failures become Error.
   */
  public void refreshOrder(
      EventObservable observable,
      String orderNumber
  ) {
    DisposableUtils.dispose(getOrderByNumberDisposable);

    getOrderByNumberDisposable = createGetOrderByNumberUseCase(orderNumber, false).observe()
        .concatMap((order) -> saveOrderObservable(order))
        .subscribe(
            (order) -> onRefreshedOrderLoaded(observable, order),
            (throwable) -> observable.emit(UiStateEvent.class, new Error(throwable))
        );
  }

  private ObservableSource<Order> saveOrderObservable(Order order) throws Exception {
    UpdateOrderSlot updateOrderSlot = createSaveOrderUseCase(order);
    return updateOrderSlot.observe();
  }

  private void onRefreshedOrderLoaded(EventObservable observable, Order order) throws Exception {
    sendOrderLoaded(observable, order);
  }

  /**
   * Requires the Application to implement ICartApplication; otherwise the cast throws
   * ClassCastException.
   */
  @NonNull
  private EditingCartInProgress getEditingCartInProgress(Order order) {
    return ((ICartApplication)getApplication()).getEditingCart(order.number);
  }

  @VisibleForTesting
  void oosSendOrderLoaded(@NonNull EventObservable observable, @NonNull Order order, List<LineItem> outOfStockItems) {
    observable.emit(UiStateEvent.class, new OrderLoaded(order, getEditingCartInProgress(order), outOfStockItems));
  }

  @VisibleForTesting
  void sendOrderLoaded(@NonNull EventObservable observable, @NonNull List<Order> orders) {
    Order order = getCurrentOrder(orders);
    if (order == null) {
      return;
    }

    sendOrderLoaded(observable, order);
  }

  public void sendOrderLoaded(@NonNull EventObservable observable, @NonNull Order order) {
    observable.emit(UiStateEvent.class, new OrderLoaded(order, getEditingCartInProgress(order)));
  }

  @VisibleForTesting
  void sendOrderLoadedByOrderNumber(@NonNull EventObservable observable, @NonNull List<Order> orders, String orderNumber) {
    Order order = getCurrentOrderByOrderNumber(orders, orderNumber);
    if (order == null) {
      return;
    }

    sendOrderLoaded(observable, order);
  }

  void sendOrderLoaded(@NonNull EventObservable observable, @NonNull List<Order> orders, long stockLocationId) {
    Order order = getCurrentOrder(orders, stockLocationId);
    if (order == null) {
      return;
    }

    sendOrderLoaded(observable, order);
  }

  @Nullable
  @VisibleForTesting
  Order getCurrentOrder(@NonNull List<Order> orders) {
    if (orders.isEmpty()) {
      return null;
    }
    if (stockLocation != null) {
      for (Order order : orders) {
        if (stockLocation.remoteId == order.getStockLocationId()) {
          return order;
        }
      }
    }
    for (Order order: orders) {
      if (order.isEmptyCart()) {
        return order;
      }
    }
    return null;
  }

  @Nullable
  Order getCurrentOrder(@NonNull List<Order> orders, @Nullable Long stockLocationId) {
    if (stockLocationId == null) {
      return getCurrentOrder(orders);
    }

    for (Order order : orders) {
      if (stockLocationId == order.getStockLocationId()) {
        return order;
      }
    }

    for (Order order: orders) {
      if (order.isEmptyCart()) {
        return order;
      }
    }
    return null;
  }

  @Nullable
  Order getCurrentOrderByOrderNumber(@NonNull List<Order> orders, @Nullable String orderNumber) {
    if(StringUtils.isEmpty(orderNumber)) {
      return getCurrentOrder(orders);
    }

    for (Order order : orders) {
      if (orderNumber.equals(order.number)) {
        return order;
      }
    }

    return null;
  }

  public void createAndSaveOrder(EventObservable observable) {
    DisposableUtils.dispose(createOrderDisposable);
    // Shares createOrderDisposable with updateItem, so this call cancels a pending
    // create-and-retry started there.
    createOrderDisposable = createOrderUseCase().subscribeNext(
        (newOrder) -> onNewOrderCreated(observable, newOrder)
    );
  }

  /**
   * Emits the new order before saving it, so the event does not wait for the save.
   */
  private void onNewOrderCreated(EventObservable observable, Order result) throws Exception {
    sendOrderLoaded(observable, result);

    createSaveListOrderUseCase(result).execute();
  }

  /**
   * Saves the whole list first, then emits the current order chosen from it.
   */
  private void onPendingOrdersLoaded(EventObservable observable, List<Order> result) throws Exception {
    createSaveListOrderUseCase(result).execute();

    // send orders to observable
    sendOrderLoaded(observable, result);
  }

  private void onOrdersByNumberLoaded(EventObservable observable, String orderNumber, List<Order> orders) throws Exception {
    sendOrderLoadedByOrderNumber(observable, orders,  orderNumber);
  }

  private void onOrderByNumberLoaded(EventObservable observable, Order order) throws Exception {
    sendOrderLoaded(observable, order);
  }

  private void onOrderFetchedAndSaved(EventObservable observable, Order order) throws Exception {
    sendOrderLoaded(observable, order);

    createSaveListOrderUseCase(order).execute();
  }

  /**
   * Reassigns getCurrentOrderDisposable while the stock-location subscription that triggered it is
   * ending.
   */
  private void loadPreferencesOrders(EventObservable observable) throws Exception {
    getCurrentOrderDisposable = createGetListOrderFromPreferencesUseCase().observe()
        .subscribe(
            (orders) -> onCurrentOrdersLoaded(observable, orders),
            (throwable) -> observable.emit(UiStateEvent.class, new Error(throwable))
        );
  }

  private void storeCurrentStockLocation(StockLocation stockLocation) throws Exception {
    this.stockLocation = stockLocation;
  }

  private void onOrderSetLoaded(EventObservable observable, Order order) throws Exception {
    sendOrderLoaded(observable, order);
  }

  private void onOrderNumberMatched(final String orderNumber, EventObservable observable, Order order) throws Exception {
    // Orders with any other number are ignored without an event.
    if (order.number.equals(orderNumber)) {
      sendOrderLoaded(observable, order);
    }
  }

  private void onStockLocationOrderLoaded(Long stockLocationId, EventObservable observable, Order order)
      throws Exception {
    if (order.getStockLocationId() == stockLocationId) {
      sendOrderLoaded(observable, order);
    }
  }

  private void onCurrentOrdersLoaded(EventObservable observable, List<Order> orders) throws Exception {
    sendOrderLoaded(observable, orders);
  }

  /**
   * Reuses refreshOrderDisposable for the second step of refreshOrder. The next step starts from
   * doOnTerminate even if the location load fails.
   */
  private void refreshStockLocation(EventObservable observable) throws Exception {
    refreshOrderDisposable = createGetCurrentStockLocationUseCase().observe()
        .doOnTerminate(() -> refreshOrderFromPreferences(observable))
        .subscribe((stockLocation) -> setStockLocation(stockLocation), Functions.emptyConsumer());
  }

  /**
   * If reading the stored orders fails, a new order is created and saved instead of emitting
   * Error.
   */
  private void refreshOrderFromPreferences(EventObservable observable) throws Exception {
    refreshOrderDisposable = createGetListOrderFromPreferencesUseCase()
        .subscribeWithError(
            (orders) -> onPreferencesOrdersLoaded(observable, orders),
            (error) -> fallbackToNewOrder(observable, error)
        );
  }

  /**
   * An empty stored list creates a fresh order. Otherwise the current stored order is emitted at
   * once and then refreshed: pending orders are fetched when user and location are both known, and
   * otherwise the current order is fetched again by number.
   */
  private void onPreferencesOrdersLoaded(EventObservable observable, List<Order> orders) throws Exception {
    if (orders.isEmpty()) {
      createAndSaveOrder(observable);
    } else {
      sendOrderLoaded(observable, orders);
      if (user != null && stockLocation != null) {
        getAndSavePendingOrder(observable);
      } else {
        Order order = getCurrentOrder(orders);
        getAndSaveOrder(observable, order);
      }
    }
  }

  private void fallbackToNewOrder(EventObservable observable, Throwable error) throws Exception {
    createAndSaveOrder(observable);
  }

  private void setStockLocation(StockLocation stockLocation) throws Exception {
    this.stockLocation = stockLocation;
  }

  private void setUser(User user) throws Exception {
    this.user = user;
  }


  /**
   * Hands this view model to the event bus as the target of a bundle request.
   */
  private void attachViewModel(AppEventBus eventBus) throws Exception {
    eventBus.notifyBundleRequest(this);
  }

  private void saveOrderToList(Order order) throws Exception {
    createSaveListOrderUseCase(order).execute();
  }

  /**
   * Runs from doFinally, after the subscription has ended or been disposed, so only the map entry
   * is dropped.
   */
  private void removeUpdateItemDisposable(Product product) throws Exception {
    Disposable disposable = updateItemDisposables.remove(product);
  }

  /**
   * On success with a promo bundle, a bundle request is raised before the updated order is
   * emitted.
   */
  private void onUpdatedItem(boolean hasPromoBundle, EventObservable observable, Order order) throws Exception {
    if (hasPromoBundle) {
      riseBundleRequest();
    }

    sendOrderLoaded(observable, order);
  }

  /**
   * Closes the bundle carousel if one was opened, emits the order from before the update so the
   * screen returns to it, then emits the Error.
   */
  private void onUpdateItemError(boolean hasPromoBundle, EventObservable observable, IntentUpdateProduct intent, Throwable throwable) throws Exception {
    if (hasPromoBundle) {
      observable.emit(UiStateEvent.class, new DismissBundleCarousel());
    }

    if (intent.getOrder() != null) {
      sendOrderLoaded(observable, intent.getOrder());
    }

    observable.emit(UiStateEvent.class, new Error(throwable));
  }

  private void onRefreshCartError(EventObservable observable, Order order, Throwable throwable) throws Exception {
    sendOrderLoaded(observable, order);
  }

  /**
   * The out-of-stock items are worked out by OrderHelper from the old and new line item lists and
   * sent along with the refreshed order.
   */
  private void onOutOfStockOrderLoaded(List<LineItem> icartLineItems, EventObservable observable, Order order) throws Exception {
    List<LineItem> outOfStockItems = OrderHelper.getOutOfStockItems(icartLineItems, order.lineItems);

    oosSendOrderLoaded(observable, order, outOfStockItems);
  }

  private void onCartCleared(EventObservable observable, Order order) throws Exception {
    sendOrderLoaded(observable, order);
  }

  private void onOrderCancelled(EventObservable observable, MultipleLineItemResponse r) throws Exception {
    Order order = new Order();
    order.remoteId = r.orderId;

    sendOrderLoaded(observable, order);
  }

  private void onCampaignOrderLoaded(EventObservable observable, Order order) throws Exception {
    sendOrderLoaded(observable, order);
  }

  /**
   * Disposes any running create and saves the new order to the stored list before it reaches the
   * subscriber.
   */
  private Observable<Order> handleUpdateItemWithCreateOrder() {
    DisposableUtils.dispose(createOrderDisposable);
    return createOrderUseCase()
        .observe()
        .doOnNext((order) -> saveOrderToList(order));
  }

  /**
   * Disposes the previous update for the same product before building the new chain. doFinally
   * clears the map entry whether the chain succeeds, fails or is disposed.
   */
  private Observable<Order> handleUpdateItem(EventObservable observable, IntentUpdateProduct intent, long stockLocationId, boolean hasPromoBundle, Context context) {
    Product product = intent.getProduct();

    DisposableUtils.dispose(updateItemDisposables.get(product));

    return createUpdateOrderItemUseCase(intent, stockLocationId, context).observe()
        .doFinally(() -> removeUpdateItemDisposable(product))
        .doOnNext((order) -> onUpdatedItem(hasPromoBundle, observable, order))
        .doOnError((throwable) -> onUpdateItemError(hasPromoBundle, observable, intent, throwable));
  }

  /**
   * Returns false for products without a promo bundle. For bundle products it returns true. At a
   * total of 0 it removes the variant's dismissed record; for any other total it opens the
   * carousel unless that variant was dismissed before. Assumes getVariant is non-null for bundle
   * products.
   */
  private boolean handleUpdateItemHasPromoBundle(EventObservable observable, Product product, int totalItems) {
    if (!product.hasPromoBundle()) {
      return false;
    }

    if (totalItems == 0) {
      createRemoveProductHasDismissedBundleUseCase(product.getVariant().remoteId).execute();
    } else {
      DisposableUtils.dispose(isProductHasDismissedBundleDisposable);

      isProductHasDismissedBundleDisposable = createIsProductHasDismissedBundleUseCase(product.getVariant().remoteId)
          .subscribeNext((hasDismissedBundle) -> {
            if (!hasDismissedBundle) {
              observable.emit(UiStateEvent.class, new OpenBundleCarousel(product));
            }
          });
    }

    return true;
  }

  /**
   * Copies every field of the intent except the order, which becomes the newly created one.
   */
  private void retryUpdateItem(EventObservable observable, IntentUpdateProduct intent, long stockLocationId, Context context, Order order) throws Exception {
    IntentUpdateProduct newIntent = new IntentUpdateProduct(intent.getProduct(), intent.getActionType(), intent.getTotalItems(), order, intent.getPosition(), intent.getPrevTotalItems());

    updateItem(
        observable,
        newIntent,
        stockLocationId,
        context
    );
  }

  /**
   * Same rebuild as retryUpdateItem, keeping the replacement preference for the replayed update.
   */
  private void retryUpdateItemWithPreference(EventObservable observable, IntentUpdateProduct intent, long stockLocationId, ReplacementPreference replacementPreference, Context context, Order order) throws Exception {
    IntentUpdateProduct newIntent = new IntentUpdateProduct(intent.getProduct(), intent.getActionType(), intent.getTotalItems(), order, intent.getPosition(), intent.getPrevTotalItems());

    updateItem(
        observable,
        newIntent,
        stockLocationId,
        replacementPreference,
        context
    );
  }

  /**
   * Disposes an earlier request first, then delivers the event bus to attachViewModel on the main
   * thread. Errors are only printed.
   */
  private void riseBundleRequest() {
    DisposableUtils.dispose(riseBundleRequestDisposable);

    riseBundleRequestDisposable = Observable.just(((ICartApplication) getApplication()).getEventBus())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(this::attachViewModel, Throwable::printStackTrace);
  }

  /**
   * Disposes the subscriptions through DisposableUtils when the view model is cleared.
   */
  @Override protected void onCleared() {
    super.onCleared();
    DisposableUtils.disposeAll(this);
  }

  /**
   * Creates a fresh task for each update, bound to the application, intent, stock location and
   * context.
   */
  public AddToCartTask createUpdateOrderItemUseCase(IntentUpdateProduct intent, long stockLocationId, Context context) {
    return new AddToCartTask((ICartApplication) getApplication(), intent, stockLocationId, context);
  }

  public CreateOrder createOrderUseCase() {
    return new CreateOrder();
  }

  public OrderDetail createGetOrderByNumberUseCase(String orderNumber, boolean force) {
    return new OrderDetail(orderNumber, force);
  }

  public DismissedProductRemover createRemoveProductHasDismissedBundleUseCase(long variantId) {
    return new DismissedProductRemover(variantId);
  }

  public UpdateOrderSlot createSaveOrderUseCase(Order order) {
    return new UpdateOrderSlot((ICartApplication) getApplication(), order);
  }

  public SaveOrdersUseCase createSaveListOrderUseCase(Order... order) {
    return new SaveOrdersUseCase((ICartApplication) getApplication(), order);
  }

  public SaveOrdersUseCase createSaveListOrderUseCase(@NonNull List<Order> orders) {
    return new SaveOrdersUseCase((ICartApplication) getApplication(), orders);
  }

  public CachedStockLocation createGetCurrentStockLocationUseCase() {
    return new CachedStockLocation();
  }

  public LastKnownOrder createGetListOrderFromPreferencesUseCase() {
    return new LastKnownOrder((ICartApplication) getApplication());
  }

  public CurrentUserLoader createGetCurrentUserUseCase() {
    return new CurrentUserLoader();
  }

  public PendingOrders createGetListPendingOrderUseCase(long stockLocationId) {
    return new PendingOrders(stockLocationId);
  }

  public UpdateShopperNotes createUpdateShopperNotesUseCase(String orderNumber, Long lineItemId, String shopperNotes) {
    return NewInstanceProvider.create(UpdateShopperNotes.class, new UpdateShopperNotes(orderNumber, lineItemId, shopperNotes));
  }

  public AddPackagingUseCase createAddPackagingToOrderUseCase(Order order, long packagingId) {
    return NewInstanceProvider.create(AddPackagingUseCase.class, new AddPackagingUseCase(order, packagingId));
  }

  public EmptyCart createEmptyCartUseCase(String orderNumber) {
    return NewInstanceProvider.create(EmptyCart.class, new EmptyCart((ICartApplication) getApplication(), orderNumber, createSaveOrderUseCase(null)));
  }

  public RefreshCart createGetRefreshCartUseCase(Order order) {
    return new RefreshCart(order, (ICartApplication) getApplication());
  }

  public OrderCompletionWaiter createSubscribeOrderSetUseCase() {
    return new OrderCompletionWaiter((ICartApplication) getApplication());
  }

  public OrderNumberWaiter createSubscribeOrderUpdateUseCase() {
    return new OrderNumberWaiter((ICartApplication) getApplication());
  }

  public CancelOrder createCancelOrderUseCase(String orderNumber) {
    return NewInstanceProvider.create(CancelOrder.class, new CancelOrder(orderNumber));
  }

  public AddCampaignToCart createAddToCartCampaignUseCase(
      String couponCode,
      Long orderId,
      Long couponId,
      Long octopusCampaignId
  ) {
    return NewInstanceProvider.create(AddCampaignToCart.class, new AddCampaignToCart(couponCode, orderId, couponId, octopusCampaignId, createSaveOrderUseCase(null)));
  }

  public SaveReplacementPreferenceTask createSaveUserReplacementPreferenceUseCase(ReplacementPreference replacementPreference, String orderNumber, long lineItemId) {
    return NewInstanceProvider.create(SaveReplacementPreferenceTask.class, new SaveReplacementPreferenceTask(replacementPreference, orderNumber, lineItemId));
  }

  public ApplyReplacementPreferencesTask createGetOrderByNumberWithUpdatedReplacementsVariantsUsecase(String orderNumber) {
    return NewInstanceProvider.create(ApplyReplacementPreferencesTask.class, new ApplyReplacementPreferencesTask(orderNumber));
  }

  public ProductDismissedCheck createIsProductHasDismissedBundleUseCase(long variantId) {
    return new ProductDismissedCheck(variantId);
  }
}
