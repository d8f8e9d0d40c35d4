/*
 * Keeps the add/remove cart footer on a product detail screen in step with the loaded product and
 * order. ProductLoaded stores the product and disables the buttons. OrderLoaded stores the order
 * and the in-progress cart edits, re-enables the buttons and recomputes the shown quantity.
 * IntentUpdateProduct, which the view emits from its own add and remove clicks, updates the count
 * and shows loading. Both load handlers call showNumberOfVariantInCart, which returns early
 * without an order and without a product or variant, so whichever load event arrives second fills
 * in the count.
 */
package com.mitalin.ui.component.product.detail;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.models.EditingCartInProgress;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.Variant;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.ProductLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.userinteractionevent.IntentUpdateProduct;

import org.apache.commons.lang3.StringUtils;

public class ProductAddAndRemoveCartDetailComponent extends BaseComponent<ProductAddAndRemoveCartDetailUiView> {
  private Order order;

  private EditingCartInProgress editingCartInProgress;

  private Product product;

  private int cartCounter;

  private boolean isShopperNotesEnabled;

  public ProductAddAndRemoveCartDetailComponent(@NonNull View componentView, @NonNull LifecycleOwner lifecycleOwner) {
    super(componentView, lifecycleOwner);
  }

  @NonNull
  @Override
  public ProductAddAndRemoveCartDetailUiView onCreateView(View componentView, EventObservable eventObservable) {
    return new ProductAddAndRemoveCartDetailUiView(componentView, eventObservable);
  }

  /**
   * Integer.MIN_VALUE stands for "no edit in progress", so callers can tell it apart from a real
   * quantity of 0 and skip the override.
   */
  private int getQuantityInProgressInCart(final long variantId) {
    return editingCartInProgress == null ? Integer.MIN_VALUE : editingCartInProgress.getQuantityInProgressInCart(variantId);
  }

  /**
   * Uses the same MIN_VALUE marker as the method above, here for the countdown quantity.
   */
  private int getQuantityCountdownInCart(final long variantId) {
    return editingCartInProgress == null ? Integer.MIN_VALUE : editingCartInProgress.getQuantityCountdownInCart(variantId);
  }

  /**
   * True only when the order already holds a line item for this variant and that item has shopper
   * notes turned on. A variant not yet in the cart gives false.
   */
  private boolean shopperNotesEnabled(final Order order, final Variant variant) {
    return order != null && order.getLineItem(variant.remoteId) != null && order.getLineItem(variant.remoteId).isShopperNotesEnabled();
  }

  /**
   * The shown quantity starts as the order's quantity for the variant at the order's stock
   * location. An in-progress edit overrides it, and a countdown value then overrides that, because
   * the countdown check runs last. Example: order 2, in-progress 3, countdown MIN_VALUE shows 3.
   */
  private void showNumberOfVariantInCart(Product product, Variant variant) {
    if(product == null && variant == null || order == null) return;
    // Boolean.FALSE.equals treats a null inStock as in stock, so only an explicit false shows the
    // out-of-stock footer and skips the counter.
    if(Boolean.FALSE.equals(variant.inStock)){
      getUiView().showOOSFooter();
      return;
    }
    // The flag has to reach the view before setLoading and showShopperNotes, because both read it.
    isShopperNotesEnabled = shopperNotesEnabled(order, variant);
    getUiView().setShopperNotesEnabled(isShopperNotesEnabled);

    int quantityInCart = 0;
    if (order != null) {
      quantityInCart = order.getQuantityForProductCellAndDetail(variant.remoteId, order.getStockLocationId());
      if (getQuantityInProgressInCart(variant.remoteId) != Integer.MIN_VALUE) {
        quantityInCart = getQuantityInProgressInCart(variant.remoteId);
      }
      if (getQuantityCountdownInCart(variant.remoteId) != Integer.MIN_VALUE) {
        quantityInCart = getQuantityCountdownInCart(variant.remoteId);
      }
    }
    // Order matters here. setProductCounter disables add for any non-zero count, and
    // flagAsMaxQuantityIfNeeded then sets add again, enabling it unless the count equals the max.
    getUiView().setProductCounter(quantityInCart);
    getUiView().flagAsMaxQuantityIfNeeded(quantityInCart, product.maxOrderQuantity);
    getUiView().setLoading(false, quantityInCart);
    getUiView().showShopperNotes(quantityInCart);
  }

  //--------- Subscribe Events ---------//

  @Subscribe(ProductDetailComponent.class)
  public void subscribeProductLoaded(ProductLoaded productLoaded) {
    this.product = productLoaded.getData();
    getUiView().disableButtonAddAndRemoveCartWhenLoading();
    getUiView().setProduct(productLoaded.getData());
    showNumberOfVariantInCart(product, productLoaded.getData().getVariant());
  }

  @Subscribe(ProductAddAndRemoveCartDetailComponent.class)
  public void subscribeIntentUpdateProduct(IntentUpdateProduct intentUpdateProduct) {
    // The view stays in its loading state until a later OrderLoaded runs
    // showNumberOfVariantInCart, which calls setLoading(false, ...).
    this.cartCounter = intentUpdateProduct.getTotalItems();
    getUiView().setProductCount(intentUpdateProduct.getTotalItems(), intentUpdateProduct.getActionType());
    getUiView().setLoading(true, cartCounter);
    getUiView().showToast(product, intentUpdateProduct.getTotalItems(), true);
  }

  @Subscribe(value = UiStateEvent.class, keepAlive = true)
  public void subscribeOrderLoaded(OrderLoaded orderLoaded) {
    // The order and the in-progress edits are taken from the same event, so the quantity getters
    // read one consistent snapshot.
    this.order = orderLoaded.getOrder();
    this.editingCartInProgress = orderLoaded.getEditingCartInProgress();
    getUiView().enableButtonAddAndRemoveCart();
    getUiView().setOrderLoaded(orderLoaded.getOrder());
    showNumberOfVariantInCart(product, product != null ? product.getVariant() : null);
    // The product may not be in the cart yet, so its line item can be missing
    if (this.product != null && order != null && order.getLineItem(product.getVariant().remoteId) != null) {
      // isNotEmpty treats null and "" alike, so both show the add-notes state.
      getUiView().hasShopperNotes(StringUtils.isNotEmpty(orderLoaded.getOrder().getLineItem(product.getVariant().remoteId).shopperNotes));
    }
  }
}
