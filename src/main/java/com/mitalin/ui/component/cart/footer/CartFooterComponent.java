/*
 * Drives the cart footer: basket total, checkout button state, earn points, packaging fee and
 * packaging promo label, the delivery threshold boxes, the voucher section and a loading
 * indicator. Event handlers store what arrives in shared fields (order, basketThreshold,
 * packagings, user, delivery promo flags) and re-render only the affected parts, so what is shown
 * depends on which events came earlier. Edit intents show the loading indicator, and an
 * OrderLoaded whose editing state is finished hides it. The threshold boxes need both an order and
 * a threshold. The big basket box also needs delivery promo eligibility to have been loaded.
 */
package com.mitalin.ui.component.cart.footer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.common.ICartApplication;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.models.EditingCartInProgress;
import com.mitalin.snowflakes.hoverfly.models.BasketThreshold;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Packaging;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.Supplier;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.response.PackagingListResponse;
import com.mitalin.ui.component.BaseComponentBinding;
import com.mitalin.ui.component.packaging.PackagingComponent;
import com.mitalin.ui.event.IntentRefreshOrder;
import com.mitalin.ui.event.uistateevent.BasketThresholdLoaded;
import com.mitalin.ui.event.uistateevent.CartVoucherSectionLoaded;
import com.mitalin.ui.event.uistateevent.DeliveryPromoResponseLoaded;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.uistateevent.UserLoaded;
import com.mitalin.ui.event.userinteractionevent.IntentRemoveLineItem;
import com.mitalin.ui.event.userinteractionevent.IntentUpdatePackaging;
import com.mitalin.ui.event.userinteractionevent.IntentUpdateProduct;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util2.OrderHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CartFooterComponent extends BaseComponentBinding<CartFooterUiView> {

  /**
   * Subtotal copied from the last order, so a threshold that arrives later can be rendered without
   * the order event.
   */
  double itemTotal = 0;
  Order order;
  /**
   * Created lazily from the country of the first order formatted, then reused for every later
   * order.
   */
  NumberFormat numberFormat;
  boolean isFreeDelivery;
  boolean finishLoadingBigBasket;
  BasketThreshold basketThreshold;
  /**
   * Eligibility received from DeliveryPromoResponseLoaded; the loaded flag below also gates the
   * big basket box.
   */
  boolean hasEligibleDeliveryPromo;
  boolean hasEligibleDeliveryPromoLoaded;
  /**
   * Null means the packaging list from PackagingComponent has not arrived; after that it is a list
   * that gets refilled in place.
   */
  List<Packaging> packagings = null;
  /**
   * While no user is set, selectPackaging may fall back to a cheaper catalog packaging.
   */
  User user = null;

  public CartFooterComponent(@NonNull View view, @NonNull LifecycleOwner lifecycleOwner) {
    super(view, lifecycleOwner);
  }

  /**
   * The promo label is refreshed first. Then the catalog entry whose remoteId equals the order
   * packaging's fullfillmentPackagingId is found. Example: order packaging priced 2.0 and catalog
   * entry priced 1.5 with no user shows the catalog entry's fee; with a user, the order's fee is
   * shown.
   */
  private void selectPackaging(Packaging packaging) {
      preparePackagingPromoInfo();

      Packaging cp = NullSafeUtils.find(packagings,
          p -> p.remoteId.equals(packaging.fullfillmentPackagingId));

      if (user == null && cp != null && packaging.price > cp.price) {
          // use cheaper packaging
          preparePackagingInfo(cp);
          return;
      }
      preparePackagingInfo(packaging);
  }

  private void setReplacementAvailability(Supplier supplier) {
    getUiView().setCurrentReplacementAvailability(supplier.replacementServiceAvailability);
  }

  /**
   * Returns the amount still missing to reach the threshold. For example, threshold 50 and
   * subtotal 42 give 8, and any subtotal at or above 50 gives zero or less. A null threshold gives
   * null, which skips that box.
   */
  @Nullable private Double getBigBasketValue(double subTotal, Double threshold) {
    if (threshold == null) {
      return null;
    }

    return threshold - subTotal;
  }

  /**
   * Same arithmetic as getBigBasketValue, applied to the delivery fee threshold.
   */
  @Nullable private Double getDeliveryPromoValue(double subTotal, Double threshold) {
    if (threshold == null) {
      return null;
    }

    return threshold - subTotal;
  }

  /**
   * The fields are set before the render calls because preparePromoDeliveryView reads
   * isFreeDelivery and the packaging promo lookup reads this.order.
   */
  private void prepareOrder(boolean isLoading, Order order) {
    this.order = order;
    isFreeDelivery = order.isFreeDelivery();
    itemTotal = order.getSubTotal();
    // Replacement availability is updated only when both a stock location and its supplier are
    // present; otherwise the previous value stays.
    NullSafeUtils.consumeIfPresent(order.getStockLocation(), this::prepareReplacement);

    getUiView().setOrderNumber(order.number);
    getUiView().enableReplacement(order.isCompleted());
    prepareBasketTotal(order);
    prepareDisplayPotentialPoint(order);
    prepareCheckoutButton(order, isLoading);
    preparePackagingInfo(order);
    // basketThreshold may still be null here, which leaves both boxes hidden until
    // basketThresholdLoaded renders them.
    preparePromoDeliveryView(basketThreshold, itemTotal, order);
  }

  /**
   * A null editing state counts as loading. Loading is hidden only when an editing state exists
   * and reports no cart edit in progress.
   */
  private boolean isLoading(EditingCartInProgress editingCartInProgress) {
    if (editingCartInProgress != null && !editingCartInProgress.isCartInProgress()) {
      // Order updating progress is finished
      getUiView().hideLoading();
      return false;
    }
    return true;
  }

  @Subscribe(UiStateEvent.class)
  public void basketThresholdLoaded(BasketThresholdLoaded data) {
    getUiView().hideBigBasketLoading();
    basketThreshold = data.getData();
    finishLoadingBigBasket = true;
    // Without an order, rendering waits for the next prepareOrder, which uses the threshold stored
    // here.
    if (order != null) {
      preparePromoDeliveryView(basketThreshold, itemTotal, order);
    }
  }

  public NumberFormat getNumberFormatter(Order order) {
    if (numberFormat == null) {
      numberFormat =
          ICartApplication.getInstance().getCurrencyFormat(OrderHelper.getCountryCode(order));
    }
    return numberFormat;
  }

  public void prepareBasketTotal(Order order) {
    getUiView().loadBasketTotal(order.getDisplaySubTotal());
    getUiView().hideBigBasketLoading();
  }

  /**
   * A cart with no line items keeps checkout disabled whatever the loading state.
   */
  public void prepareCheckoutButton(Order order, boolean isLoading) {
    if (order.lineItems.isEmpty()) {
      getUiView().isCheckoutButtonEnabled(false);
    } else {
      getUiView().isCheckoutButtonEnabled(!isLoading);
    }
  }

  public void prepareDisplayPotentialPoint(Order order) {
    // Both an empty value and the text "0" hide the earn point row.
    if (StringUtils.isEmpty(order.displayEarnPoint) || order.displayEarnPoint.equals("0")) {
      getUiView().hidePotentialPoint();
    } else {
      getUiView().showPotentialPoint(order.displayEarnPoint);
    }
  }

  public void preparePackagingInfo(Order order) {
    if (order.lineItems.isEmpty()) {
      getUiView().hidePackagingFee();
      getUiView().hidePromoPackaging();
    } else {
      // Only the first of the order's packagings is considered.
      NullSafeUtils.consumeIfPresent(NullSafeUtils.first(order.packagings), p -> {
        this.selectPackaging(p);
      });
    }
  }

  public void preparePackagingInfo(Packaging packaging) {
    // A price of zero or below hides the fee instead of showing a zero amount.
    if (packaging.price > 0) {
      getUiView().displayPackagingFee(packaging.displayPrice);
    } else {
      getUiView().hidePackagingFee();
    }
  }

  public void preparePackagingPromoInfo() {
    if (packagings == null || order == null) {
      getUiView().hidePromoPackaging();
      return;
    }

    // The always-true predicate matches any entry, so this takes whichever entry find returns
    // first.
    Packaging selPackaging = NullSafeUtils.find(order.packagings, p -> true);
    if (selPackaging == null) {
      getUiView().hidePromoPackaging();
      return;
    }

    Packaging packaging = NullSafeUtils.find(packagings,
        p -> p.remoteId.equals(selPackaging.fullfillmentPackagingId));
    // When no catalog entry matches, the promo label is left as it was.
    if (packaging != null) {
      preparePackagingPromoInfo(packaging);
    }
  }

  public void preparePackagingPromoInfo(Packaging packaging) {
    if (StringUtils.isNotEmpty(packaging.promotionLabel)) {
      getUiView().showPromoPackaging(packaging);
    } else {
      getUiView().hidePromoPackaging();
    }
  }

  public void preparePromoDeliveryView(@Nullable BasketThreshold basketThreshold, double subTotal,
    @NonNull Order order) {
    // Both boxes are cleared first so that a stale box does not remain after the early return
    // below.
    getUiView().hideBlueBox();
    getUiView().hideOrangeBox();

    if (order.isEmptyCart() || basketThreshold == null) return;

    Double deliveryPromoValue =
        getDeliveryPromoValue(subTotal, basketThreshold.deliveryFeeThreshold);
    Double bigBasketValue = getBigBasketValue(subTotal, basketThreshold.bigBasketThreshold);

    // Priority runs from free delivery, to the delivery promo when eligible, to the big basket
    // once eligibility has loaded. If none applies, both boxes stay hidden.
    if (isFreeDelivery) {
      getUiView().displayOrangeBoxFreeDelivery(basketThreshold);
    } else if (hasEligibleDeliveryPromo && deliveryPromoValue != null) {
      prepareDeliveryPromo(basketThreshold, order, deliveryPromoValue);
    } else if (hasEligibleDeliveryPromoLoaded && bigBasketValue != null) {
      prepareBigBasket(basketThreshold, order, bigBasketValue);
    }
  }

  private void prepareBigBasket(@NonNull BasketThreshold basketThreshold, @NonNull Order order,
      Double bigBasketValue) {
    // A value of zero or below means the threshold is reached and the orange box is shown.
    // Otherwise the blue box shows the formatted remaining amount, for example 8 for a threshold
    // of 50 and a subtotal of 42.
    if (bigBasketValue <= 0) {
      getUiView().displayOrangeBoxFreeDelivery(basketThreshold);
    } else {
      String totalPromoValueFormatted = getNumberFormatter(order).format(bigBasketValue);
      getUiView().displayBlueBoxBigBasket(basketThreshold, totalPromoValueFormatted);
    }
  }

  private void prepareDeliveryPromo(@NonNull BasketThreshold basketThreshold,
      @NonNull Order order, Double deliveryPromoValue) {
    // Same split as prepareBigBasket, but using the delivery promo boxes.
    if (deliveryPromoValue <= 0) {
      getUiView().displayOrangeBoxDeliveryPromo(basketThreshold);
    } else {
      String totalPromoValueFormatted = getNumberFormatter(order).format(deliveryPromoValue);
      getUiView().displayBlueBoxDeliveryPromo(basketThreshold, totalPromoValueFormatted);
    }
  }

  private void prepareReplacement(StockLocation stockLocation) {
    NullSafeUtils.consumeIfPresent(stockLocation.supplier, this::setReplacementAvailability);
  }

  @Subscribe(CartFooterComponent.class)
  public void subscribeBigBasketLoading(Loading ignored) {
    getUiView().showBigBasketLoading();
    getUiView().hideBigBasketAmountAndFreeDeliveryContainer();
    // The big basket amount stays hidden until a basket total or threshold handler calls
    // hideBigBasketLoading and renders again.
    finishLoadingBigBasket = false;
  }

  @Subscribe(CartFooterComponent.class)
  public void subscribeDeliveryPromoEligibility(DeliveryPromoResponseLoaded data) {
    // Nothing is re-rendered here, so the new eligibility takes effect on the next order or
    // threshold event.
    hasEligibleDeliveryPromo = data.getData();
    hasEligibleDeliveryPromoLoaded = true;
  }

  @Subscribe(UiStateEvent.class)
  public void subscribeIntentRefreshOrder(IntentRefreshOrder eventObj) {
    getUiView().showLoading();
  }

  @Subscribe(UserInteractionEvent.class)
  public void subscribeIntentUpdatePackaging(IntentUpdatePackaging intent) {
    getUiView().showLoading();
    // The promo label of the chosen packaging is shown at once, before the updated order arrives.
    preparePackagingPromoInfo(intent.getPackaging());
  }

  @Subscribe(UserInteractionEvent.class)
  public void subscribeIntentUpdateProduct(IntentUpdateProduct eventObj) {
    getUiView().showLoading();
  }

  @Subscribe(PackagingComponent.class)
  public void subscribeLoaded(Loaded<PackagingListResponse> data) {
    // The list is created once and later cleared and refilled, so any lookup always sees only the
    // latest response.
    if (packagings == null) {
      packagings = new ArrayList<>();
    } else {
      packagings.clear();
    }
    packagings.addAll(data.getData().packagings);
    preparePackagingPromoInfo();
  }

  @Subscribe(keepAlive = true, value = UiStateEvent.class)
  public void subscribeOrderLoaded(OrderLoaded data) {
    // The loading state is resolved before the null check, so loading can be hidden even when the
    // event carries no order.
    boolean isLoading = isLoading(data.getEditingCartInProgress());
    NullSafeUtils.consumeIfPresent(data.getOrder(), o -> prepareOrder(isLoading, o));
  }

  @Subscribe(UserInteractionEvent.class)
  public void subscribeRemoveItem(IntentRemoveLineItem intent) {
    getUiView().showLoading();
  }

  @Subscribe(UiStateEvent.class)
  public void subscribeUserLoaded(UserLoaded data) {
    user = data.getData();
    // The user arriving can change whether the cheaper catalog packaging applies, so the packaging
    // fee is recomputed for the stored order.
    NullSafeUtils.consumeIfPresent(order, this::preparePackagingInfo);
  }

  @Subscribe(CartFooterComponent.class)
  public void subscribeVoucherState(CartVoucherSectionLoaded data) {
    // A null section hides the vouchers. A non-empty subtitle shows the applied voucher layout;
    // otherwise the default layout with the arrow icon is shown.
    if (data.getData() == null) {
      getUiView().hideVoucherSection();
    } else if (StringUtils.isNotEmpty(data.getData().getSectionSubTitle())) {
      getUiView().showAppliedVoucher(data.getData().getSectionTitle(),
          data.getData().getSectionSubTitle(), data.getData().getIconSection(),
          data.getData().getButtonSectionText());
    } else {
      getUiView().showDefaultVoucher(data.getData().getSectionTitle(),
          data.getData().getIconSection(), data.getData().getIconArrow());
    }
  }

  @NonNull @Override public CartFooterUiView onCreateView(View view, EventObservable observable) {
    return new CartFooterUiView(view, observable);
  }
}
