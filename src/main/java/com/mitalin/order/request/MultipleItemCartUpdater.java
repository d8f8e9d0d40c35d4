/*
 * Sends a list of cart edits to the server as one multi-item request per order and applies each
 * response to the local order. observe() groups the edits into OrderUpdateMultipleItemPayload
 * objects and merges one request stream per payload. Before each request, sendMultipleItemUpdate
 * makes sure an order exists and a stock location is known. It then marks the items as in progress
 * in the order's EditingCartInProgress, maps the response onto the order and records failures by
 * batch id, and it finally clears the marks and announces the order on the event bus. The resolved
 * stock location is cached in a field shared by all payloads of one instance.
 */
package com.mitalin.order.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.mitalin.common.ICartApplication;
import com.mitalin.search.UseCase;
import com.mitalin.stocklocation.CachedStockLocation;
import com.mitalin.models.EditingCartInProgress;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.OrderUpdateMultipleItemPayload;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.VariantQuantity;
import com.mitalin.snowflakes.hoverfly.response.OrderUpdateMultipleItemResponse;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;
import com.mitalin.thirdparties.appsflyer.tracker.AppsFlyerOrderTracker;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.userinteractionevent.IntentUpdateProduct;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util2.OrderHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class MultipleItemCartUpdater extends UseCase<OrderLoaded> {
  private final ICartApplication app;

  @NonNull
  private final List<IntentUpdateProduct> items;
  /**
   * Goes into every payload and is the key for matching local line items and variant quantities in
   * applyResponse.
   */
  @NonNull
  private final Long stockLocationId;
  @Nullable
  private final Long searchId;
  @Nullable
  private String source;

  // Stock location assigned to newly added line items.
  private StockLocation stockLocation;

  @VisibleForTesting
  NullSafeUtils.LazyValue<CachedStockLocation> stockLocationProvider = new NullSafeUtils.LazyValue<>(CachedStockLocation::new);
  @VisibleForTesting
  OrderService orderService = ServiceLocator.getService(OrderService.class);

  public MultipleItemCartUpdater(ICartApplication app,
                                 @NonNull List<IntentUpdateProduct> items,
                                 @NonNull Long stockLocationId,
                                 @Nullable Long searchId) {
    this.app          = app;
    this.items        = items;
    this.stockLocationId = stockLocationId;
    this.searchId     = searchId;
  }

  public MultipleItemCartUpdater(ICartApplication app,
                                 @NonNull List<IntentUpdateProduct> items,
                                 @NonNull Long stockLocationId,
                                 @Nullable Long searchId,
                                 @Nullable String source) {
    this.app          = app;
    this.items        = items;
    this.stockLocationId = stockLocationId;
    this.searchId     = searchId;
    this.source       = source;
  }

  @NonNull
  @Override
  public Observable<OrderLoaded> observe() {
    List<Observable<OrderLoaded>> observables = new ArrayList<>();

    OrderUpdateMultipleItemPayload payload = null;

    Order order = null;
    // Edits are grouped into runs by order: when a non-null order differs from the current one,
    // the pending payload is sent for the current order. Example: edits A and B for order X then C
    // for order Y produce requests [A, B] for X and [C] for Y; X, Y, X produces three requests.
    for (IntentUpdateProduct update : items) {
      Order updateOrder = update.getOrder();
      // A null order neither splits a run nor replaces the current order, so such edits join the
      // surrounding payload; if every edit has a null order, one payload is sent with a null order
      // and a cart is created first.
      if (updateOrder != null && order != null && !updateOrder.equals(order)) {
        // New order found, create action for sending old order payload.
        observables.add(sendMultipleItemUpdate(payload, order));
        payload = null;
      }

      if (payload == null) {
        payload = new OrderUpdateMultipleItemPayload();
        payload.lineItems = new ArrayList<>();
        payload.searchId = searchId;
        payload.stockLocationId = stockLocationId;
      }

      Product product    = update.getProduct();
      int     totalItems = update.getTotalItems();

      // A product without a variant maps to id 0, so such products share one payload entry.
      long variantId = NullSafeUtils.mapOrDefault(product.getVariant(), variant -> variant.remoteId, 0L);

      // A repeated variant reuses its entry: the first edit fixes the product and action type,
      // while quantity and promotion ids come from the last.
      OrderUpdateMultipleItemPayload.Item item =
        NullSafeUtils.find(payload.lineItems,
          it -> it.variantId == variantId);

      if (item == null) {
        item = new OrderUpdateMultipleItemPayload.Item();
        item.variantId = variantId;
        item.product   = product;
        item.actionType = update.getActionType();

        payload.lineItems.add(item);
      }

      item.quantity = totalItems;
      item.promotionIds = product.getPromotionIds();

      if (updateOrder == null) {
        continue;
      }

      order = updateOrder;
    }

    if (payload != null) {
      // Create an action to send request if there is any payload left untouched.
      observables.add(sendMultipleItemUpdate(payload, order));
    }

    // The requests run concurrently; with no edits the list is empty and the merged stream
    // completes without emitting.
    return Observable.merge(observables);
  }

  @VisibleForTesting
  Observable<OrderLoaded> sendMultipleItemUpdate(OrderUpdateMultipleItemPayload payload,
                                                   @Nullable Order order) {
    // The two deferred branches below re-enter this method once the missing order or stock
    // location is known, so every request passes all three checks before the update is sent.
    if (order == null) {
      // cart not created
      return orderService.createOrder()
        .flatMap(order1 -> updateOrderThenSend(payload, order1));
    }

    if (stockLocation == null) {
      stockLocation = order.getStockLocation();
    }

    if (stockLocation == null) {
      // stock location not stored in the order, load it first.
      return stockLocationProvider.getValue()
        .observe()
        .concatMap(stockLocation -> resolveStockLocation(payload, order, stockLocation));
    }

    String number = order.number;
    EditingCartInProgress editingCart = app.getEditingCart(number);

    OrderLoaded loaded =
      new OrderLoaded(order, editingCart);

    // The current time serves as batch id, keying the in-progress batch and any recorded error;
    // every edit in the task, not only this payload's, is stamped with it.
    long batchId = System.currentTimeMillis();
    for (IntentUpdateProduct update : items) {
      update.setBatchId(batchId);
    }
    // Items are marked in progress on subscribe, the response is applied to the local order, a
    // failure is stored under the batch id, and doFinally clears the marks whether the request
    // succeeds, fails or is disposed.
    return orderService.updateMultipleItem(number, source, payload)
      .doOnSubscribe(createSubscribeAction(payload.lineItems, editingCart, batchId))
      .map          (createResponseMapper(payload, loaded))
      .doOnError    (t -> editingCart.putBatchError(batchId, t))
      .doFinally    (createFinallyAction(payload.lineItems, editingCart, batchId, order));
  }

  // == Private Methods ========================================================

  private void assignStockLocationId(StockLocation stockLocation) {
    stockLocation.remoteId = stockLocationId;
  }

  private void copyQuantity(LineItem lineItem,
                            long variantId,
                            VariantQuantity quantity) {
    // The stock location comes from this updater rather than the line item, the same key
    // applyResponse uses in getVariantQuantity.
    quantity.quantity        = lineItem.quantity;
    quantity.stockLocationId = stockLocationId;
    quantity.variantId       = variantId;
  }

  private void finishUpdate(List<OrderUpdateMultipleItemPayload.Item> payloads,
                            EditingCartInProgress editingCart,
                            long batchId,
                            Order order) throws Exception {
    // Runs from doFinally: clears each variant's in-progress mark, adjusts the new-added counter
    // by action type, removes the batch, and then notifies the event bus that the order is
    // current.
    for (OrderUpdateMultipleItemPayload.Item payload : payloads) {
      editingCart.removeItemFromUpdateCartInProgress(payload.variantId);
      switch (payload.actionType) {
        case 2:
          editingCart.incrementNewAddedCounter();
          break;
        case 0:
          editingCart.decrementNewAddedCounter();
          break;
      }
    }
    editingCart.removeBatchUpdateCartInProgress(batchId);

    app.getEventBus().notifyCurrentOrderSet(this, order);
  }

  private OrderLoaded applyResponse(OrderLoaded state,
                                    OrderUpdateMultipleItemPayload payload,
                                    OrderUpdateMultipleItemResponse response) throws Exception {

    Order order = state.getOrder();

    List<LineItem> updates = new ArrayList<>();
    // Order-level fields from the response are copied first, so they apply even when every line
    // item is skipped.
    OrderHelper.copyOrderFields(response.order, order);

    for (OrderUpdateMultipleItemPayload.Item item : payload.lineItems) {
      long variantId = item.variantId;
      // A variant listed in faildItems is skipped, leaving its local line item and variant
      // quantity as they were.
      boolean failed = NullSafeUtils
        .find(response.faildItems, it -> it.variantId
          .equals(variantId)) != null;

      LineItem responseLineItem = NullSafeUtils
        .find(response.lineItems,
          it -> it.variantId.equals(variantId));

      LineItem localLineItem =
        order.getLineItem(variantId, stockLocationId);

      if (failed || (responseLineItem == null && localLineItem == null)) {
        // skip failed items and items found neither in the response nor
        // locally
        continue;
      } else if (responseLineItem == null) {
        // item on server is fully removed.
        order.removeLineItem(localLineItem.remoteId);
        order.removeVariantQuantity(variantId);

        // The requested quantity, such as 0, is kept on the detached item for the tracker; the
        // continue also skips the variant-quantity step below, which reads the absent response
        // item.
        localLineItem.quantity = item.quantity;
        updates.add(localLineItem);
        continue;
      } else if (localLineItem == null) {
        // item on server appears to be new added

        responseLineItem.variant            = item.product.getVariant();
        // The server item lacks display data, so it is filled from the product sent in the
        // payload, with null promotion lists replaced by empty ones.
        responseLineItem.singleDisplayUnit  = item.product.displayUnit;
        responseLineItem.displaySingleNormalPrice
          = item.product.displayNormalPrice;
        responseLineItem.displayPromoPercentage
          = item.product.displayPromoPercentage;
        responseLineItem.maxOrderQuantity   = item.product.maxOrderQuantity;
        responseLineItem.maxPromoQuantity   = item.product.maxPromoQuantity;

        responseLineItem.promotions
          = NullSafeUtils.orElse(item.product.promotions, new ArrayList<>());
        responseLineItem.displayPromoActions
          = NullSafeUtils.orElse(item.product.displayPromoActions, new ArrayList<>());
        responseLineItem.variant.product    = item.product;
        responseLineItem.stockLocation      = this.stockLocation;

        order.lineItems.add(responseLineItem);
        updates.add(responseLineItem);
      } else {
        // Quantity and total are always overwritten; the other amounts are copied only when the
        // response carries them, so local values survive otherwise.
        localLineItem.quantity = responseLineItem.quantity;
        localLineItem.total    = responseLineItem.total;

        // copy the remaining properties from the response item to the
        // local item.

        NullSafeUtils.consumeIfPresent(responseLineItem.displayAmount,
          amount -> localLineItem.displayAmount = amount);
        NullSafeUtils.consumeIfPresent(responseLineItem.promoQuantity,
          quantity -> localLineItem.promoQuantity = quantity);
        NullSafeUtils.consumeIfPresent(responseLineItem.normalQuantity,
          quantity -> localLineItem.normalQuantity = quantity);
        NullSafeUtils.consumeIfPresent(responseLineItem.freeItemQuantity,
          quantity -> localLineItem.freeItemQuantity = quantity);
        NullSafeUtils.consumeIfPresent(responseLineItem.displayNormalPriceTotal,
          amount -> localLineItem.displayNormalPriceTotal = amount);
        NullSafeUtils.consumeIfPresent(responseLineItem.displayPromoPriceTotal,
          amount -> localLineItem.displayPromoPriceTotal = amount);

        updates.add(localLineItem);
      }

      // Only reached when the response has the item; a missing entry is created from the response
      // quantity, this updater's stock location and the variant id, while an existing one just
      // takes the new quantity.
      VariantQuantity quantity = order.getVariantQuantity(variantId, stockLocationId);
      if (quantity == null) {
        order.variantQuantities.add(
          NullSafeUtils.consumeIfPresent(new VariantQuantity(),
            quantity1 -> copyQuantity(responseLineItem, variantId, quantity1)));
      } else {
        quantity.quantity = responseLineItem.quantity;
      }
    }

    AppsFlyerOrderTracker.trackCartUpdate(order, updates);
    return state;
  }

  private ObservableSource updateOrderThenSend(OrderUpdateMultipleItemPayload payload,
                                          Order order) throws Exception {
    // The created order is registered with the app before the recursive call, which then takes the
    // non-null-order path.
    app.updateOrderInList(order);
    return sendMultipleItemUpdate(payload, order);
  }

  private ObservableSource resolveStockLocation(
                                            OrderUpdateMultipleItemPayload payload,
                                            Order order,
                                            StockLocation stockLocation) throws Exception {
    // A loaded location with the requested id is kept; otherwise a bare StockLocation carrying
    // only that id is cached. Either way the field is now set, so the recursive call skips the
    // load.
    if (stockLocation.remoteId == this.stockLocationId.longValue()) {
      this.stockLocation = stockLocation;
    } else {
      this.stockLocation = NullSafeUtils.consumeIfPresent(new StockLocation(),
                                                          this::assignStockLocationId);
    }

    return sendMultipleItemUpdate(payload, order);
  }

  /* package */Action createFinallyAction(List<OrderUpdateMultipleItemPayload.Item> payloads,
                                 EditingCartInProgress editingCart,
                                 long batchId,
                                 Order order) {
    return () -> finishUpdate(payloads,
                              editingCart,
                              batchId,
                              order);
  }

  /* package */Function<OrderUpdateMultipleItemResponse,
                                    OrderLoaded>
  createResponseMapper(OrderUpdateMultipleItemPayload payload,
                       OrderLoaded state) {

    // Goes through applyResponseSafely so a checked exception from applyResponse reaches the
    // stream as the original throwable.
    return response -> applyResponseSafely(state, payload, response);
  }

  /* package */Consumer<Disposable> createSubscribeAction(List<OrderUpdateMultipleItemPayload.Item> updates,
                                       EditingCartInProgress editingCart,
                                       long batchId) {

    return disposable -> {
      for (OrderUpdateMultipleItemPayload.Item update : updates) {
        // Each variant moves from the countdown set to the in-progress set with the quantity being
        // sent.
        editingCart.removeItemFromUpdateCartCountdown(update.variantId);
        editingCart.addItemToUpdateCartInProgress(update.variantId, update.quantity);
      }

      editingCart.addBatchUpdateCartInProgress(batchId);
    };
  }
  public OrderLoaded applyResponseSafely(OrderLoaded state,
                                         OrderUpdateMultipleItemPayload payload,
                                         OrderUpdateMultipleItemResponse response) {
    try {
      return applyResponse(state, payload, response);
    } catch (Throwable t) {
      // sneakyThrow never returns; the throw keyword only satisfies the compiler that the method
      // ends here.
      throw sneakyThrow(t);
    }
  }

  // Rethrows the throwable unchanged without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call site and the cast is erased, so any throwable,
    // checked or not, propagates unwrapped.
    throw (T) thrown;
  }
}
