/*
 * Draws the cart footer of the product detail screen and turns its clicks into events on the
 * shared EventObservable, addressed to ProductAddAndRemoveCartDetailComponent. The add and remove
 * handlers read the current count back from the counter TextView, so that text must hold an
 * integer. The component pushes the product, the order and the shopper-notes flag in through
 * setters. The other public methods switch button enabled states, spinners, layout widths and
 * toasts. In shopper-notes mode the add button and its container shrink to wrap content so the
 * notes button fits beside them.
 */
package com.mitalin.ui.component.product.detail;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.Variant;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.event.IntentOpenStorePicker;
import com.mitalin.ui.event.uistateevent.ToastMessage;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.userinteractionevent.IntentOpenSearchProduct;
import com.mitalin.ui.event.userinteractionevent.IntentOpenShopperNotesDialog;
import com.mitalin.ui.event.userinteractionevent.IntentUpdateProduct;

public class ProductAddAndRemoveCartDetailUiView extends BaseUiView {
  @BindView(R.id.ui_view_total_item_in_cart)
  TextView uiViewTotalItemInCart;

  @BindView(R.id.ui_view_add_item)
  View uiViewAddItem;

  @BindView(R.id.ui_view_plus_add_item)
  ImageView uiViewPlusAddItem;

  @BindView(R.id.ui_view_remove_item)
  ImageView uiViewRemoveItem;

  @BindView(R.id.ui_view_circular_progress_bar_product_detail)
  CircularProgressBar uiViewCircularProgressBar;

  @BindView(R.id.ui_view_circular_progress_bar_item_quantity)
  CircularProgressBar uiViewCircularProgressBarItemQuantity;

  @BindView(R.id.ui_view_add_to_cart_text_view)
  TextView uiViewAddToCartTextView;

  @BindView(R.id.ui_view_add_remove_item_container)
  View uiViewAddRemoveItemContainer;

  @BindView(R.id.ui_view_shopper_notes_container)
  View uiViewContainerShopperNotesContainer;

  @BindView(R.id.item_product_detail_footer_oos)
  View uiViewFooterOOS;

  @BindView(R.id.ui_view_shopper_notes)
  Button uiViewShopperNotes;

  @BindDimen(R.dimen.no_spacing)
  int noSpacing;

  @BindString(R.string.note_saved)
  String noteSaved;

  @BindString(R.string.add_notes)
  String addNotes;

  private Variant variant;

  private Order order;

  private Product product;

  /**
   * Captured once in the constructor and changed in place by showShopperNotes to switch between
   * wrap-content and match-parent widths.
   */
  ViewGroup.LayoutParams layoutParamsUiViewAddRemoveItemContainer;
  ViewGroup.LayoutParams layoutParamsUiViewAddItem;

  /**
   * Set by the component. setLoading reads it to decide whether to touch the plus and remove
   * enabled states, and showShopperNotes reads it to decide whether the notes button appears.
   */
  private boolean isShopperNotesEnabled;

  public ProductAddAndRemoveCartDetailUiView(@NonNull View uiViewRoot, @NonNull EventObservable eventObservable) {
    super(uiViewRoot, eventObservable);
    // Bound view fields are read right after super, so this relies on the binding having happened
    // inside super(...).
    layoutParamsUiViewAddRemoveItemContainer = uiViewAddRemoveItemContainer.getLayoutParams();
    layoutParamsUiViewAddItem  = uiViewAddItem.getLayoutParams();
  }

  @OnClick(R.id.ui_view_add_item)
  public void addItemOnClick() {
    // Clicks are ignored until a product with at least one variant has been set.
    if (product == null || product.variants == null || product.variants.isEmpty()) return;
    // Both values start as the shown count. parseInt throws if the counter text is not an integer.
    int number = Integer.parseInt(uiViewTotalItemInCart.getText().toString());
    int loadingNumber = Integer.parseInt(uiViewTotalItemInCart.getText().toString());
    IntentUpdateProduct intentUpdateProduct;
    // From an empty count the second and third constructor arguments are 0 and 1. Otherwise they
    // are 1 and the incremented count. Example: text "3" gives number 4 and loadingNumber 3.
    if (loadingNumber == 0) {
      number = 0;
      intentUpdateProduct = new IntentUpdateProduct(product, 0, 1, order, number, loadingNumber);
    } else {
      number = number + 1;
      intentUpdateProduct = new IntentUpdateProduct(product, 1, number, order, 0, loadingNumber);
    }
    intentUpdateProduct.setShopperNotesEnabled(isShopperNotesEnabled);
    eventObservable.emit(ProductAddAndRemoveCartDetailComponent.class, intentUpdateProduct);
  }

  @OnClick(R.id.ui_view_remove_item)
  public void removeItemOnClick() {
    if (product == null || product.variants == null || product.variants.isEmpty()) return;
    int number = Integer.parseInt(uiViewTotalItemInCart.getText().toString());
    number = number - 1;
    IntentUpdateProduct intentUpdateProduct;
    // Dropping to 0 uses 2 as the second argument and disables remove at once. The last argument
    // is always the count before the click. Example: text "1" gives number 0 and previous count 1.
    if (number == 0) {
      intentUpdateProduct = new IntentUpdateProduct(product, 2, number, order, 0, number + 1);
      uiViewRemoveItem.setEnabled(false);
    } else {
      intentUpdateProduct = new IntentUpdateProduct(product, 1, number, order, 0, number + 1);
    }
    intentUpdateProduct.setShopperNotesEnabled(isShopperNotesEnabled);
    eventObservable.emit(ProductAddAndRemoveCartDetailComponent.class, intentUpdateProduct);
  }

  @OnClick(R.id.ui_view_change_store)
  public void changeStoreOnClick() {
    eventObservable.emit(ProductAddAndRemoveCartDetailComponent.class, new IntentOpenStorePicker());
  }

  @OnClick(R.id.ui_view_find_alternative)
  public void findAlternativeOnClick() {
    eventObservable.emit(ProductAddAndRemoveCartDetailComponent.class, IntentOpenSearchProduct.newInstance());
  }

  @OnClick(R.id.ui_view_shopper_notes)
  public void shopperNotesOnClick() {
    eventObservable.emit(ProductAddAndRemoveCartDetailComponent.class, new IntentOpenShopperNotesDialog(order.getLineItem(variant.remoteId), order.number, 0));
  }

  public void setOrderLoaded(Order order) {
    this.order = order;
  }

  public void setProduct(Product product) {
    this.product = product;
    // Caches the product's variant for the shopper-notes click, so product must be non-null.
    this.variant = this.product.getVariant();
  }

  public void setProductCount(int cartCount, int actionType) {
    // Only action types 0 and 1 raise toasts. One fires when the count equals the max order
    // quantity, which also disables add. The other fires when the count equals the promo limit.
    // Both can fire for the same count.
    Integer maxOrderQuantity = product.maxOrderQuantity;
    if(actionType == 1 || actionType == 0){
      if(flagAsMaxQuantityIfNeeded(cartCount, maxOrderQuantity)) {
        eventObservable.emit(UiStateEvent.class, new ToastMessage(getContext().getString(R.string.item_reached_max_quantity)));
      }
      if (product.isEqualMaxPromoQuantity(cartCount)) {
        eventObservable.emit(UiStateEvent.class, new ToastMessage(getContext().getString(R.string.item_reached_promo_quantity, product.maxPromoQuantity)));
      }
    }
  }

  public void setProductCounter(int quantity) {
    uiViewTotalItemInCart.setText(String.valueOf(quantity));
    // At 0 only add is enabled. Above 0 add is disabled and remove is enabled.
    if (quantity == 0) {
      uiViewAddItem.setEnabled(true);
      uiViewRemoveItem.setEnabled(false);
    } else {
      uiViewAddItem.setEnabled(false);
      uiViewRemoveItem.setEnabled(true);
    }
  }

  public void showToast(Product product, int cartCounter, boolean isRefreshList) {
    // The free-item toast needs the first promotion to report notification type 2 for this count
    // and isRefreshList to be true. Later promotions are never checked.
    if (product.promotions != null
        && !product.promotions.isEmpty()
        && product.promotions.get(0).getInAppNotificationType(cartCounter) == 2) {
      if (isRefreshList) {
        eventObservable.emit(UiStateEvent.class, new ToastMessage(getContext().getString(R.string.free_item_notification_applied)));
      }
    }
  }

  public boolean flagAsMaxQuantityIfNeeded(int cartQuantity, @Nullable Integer maxQuantity) {
    // Returns true and disables add only when a max exists and equals the quantity exactly.
    // Example: max 5 with quantity 5 disables add. Any other value, or a null max, enables add and
    // returns false.
    if (maxQuantity != null && maxQuantity == cartQuantity) {
      uiViewAddItem.setEnabled(false);
      return true;
    } else {
      uiViewAddItem.setEnabled(true);
      return false;
    }
  }

  public void setLoading(boolean isLoading, int numberLoading) {
    // While loading, the counter text is greyed and the spinner replaces the plus icon. Enabled
    // states change only in shopper-notes mode, where remove is re-enabled after loading only when
    // numberLoading is non-zero.
    if (isLoading) {
      uiViewTotalItemInCart.setTextColor(ContextCompat.getColor(getContext(), R.color.hf_asset_black_05));
      if(isShopperNotesEnabled) {
        uiViewPlusAddItem.setEnabled(false);
        uiViewRemoveItem.setEnabled(false);
      }
      uiViewCircularProgressBar.setVisibility(View.VISIBLE);
      uiViewPlusAddItem.setVisibility(View.INVISIBLE);
    } else {
      uiViewTotalItemInCart.setTextColor(ContextCompat.getColor(getContext(), R.color.hf_asset_black_02));
      if(isShopperNotesEnabled){
        uiViewPlusAddItem.setEnabled(true);
        if(numberLoading == 0)
          uiViewRemoveItem.setEnabled(false);
        else
          uiViewRemoveItem.setEnabled(true);
      }
      uiViewCircularProgressBar.setVisibility(View.GONE);
      uiViewPlusAddItem.setVisibility(View.VISIBLE);
    }
  }


  /**
   * Called when a product loads, before the order is known. Both buttons stay off and both
   * spinners stay on until enableButtonAddAndRemoveCart runs.
   */
  public void disableButtonAddAndRemoveCartWhenLoading() {
    uiViewAddItem.setEnabled(false);
    uiViewRemoveItem.setEnabled(false);
    uiViewCircularProgressBar.setVisibility(View.VISIBLE);
    uiViewCircularProgressBarItemQuantity.setVisibility(View.VISIBLE);
  }

  /**
   * Leaves remove unchanged, because setProductCounter decides that from the quantity.
   */
  public void enableButtonAddAndRemoveCart() {
    uiViewAddItem.setEnabled(true);
    uiViewCircularProgressBar.setVisibility(View.GONE);
    uiViewCircularProgressBarItemQuantity.setVisibility(View.GONE);
  }

  public void hasShopperNotes(boolean hasShopperNotes) {
    // Switches the notes button's left icon and label between the saved and add-notes states.
    if(hasShopperNotes){
      Drawable drawNoted = getContext().getResources().getDrawable(R.drawable.ic_notes_saved);
      uiViewShopperNotes.setCompoundDrawablesWithIntrinsicBounds(drawNoted, null, null, null);
      uiViewShopperNotes.setText(noteSaved);
    }else{
      Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_notes_add);
      uiViewShopperNotes.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
      uiViewShopperNotes.setText(addNotes);
    }

  }

  /**
   * The out-of-stock footer replaces both the add/remove controls and the notes button.
   */
  public void showOOSFooter(){
    uiViewFooterOOS.setVisibility(View.VISIBLE);
    uiViewContainerShopperNotesContainer.setVisibility(View.GONE);
    uiViewAddRemoveItemContainer.setVisibility(View.GONE);
  }

  public void showShopperNotes(int quantity){
    // The notes button appears only in shopper-notes mode with a non-zero quantity. Then add and
    // its container wrap their content and the add-to-cart label hides. Otherwise both fill the
    // parent. The params are set again each time so the new width takes effect.
    if(isShopperNotesEnabled && quantity != 0) {
      layoutParamsUiViewAddItem.width = ViewGroup.LayoutParams.WRAP_CONTENT;
      uiViewAddItem.setLayoutParams(layoutParamsUiViewAddItem);
      layoutParamsUiViewAddRemoveItemContainer.width = ViewGroup.LayoutParams.WRAP_CONTENT;
      uiViewAddRemoveItemContainer.setLayoutParams(layoutParamsUiViewAddRemoveItemContainer);
      uiViewContainerShopperNotesContainer.setVisibility(View.VISIBLE);
      uiViewAddToCartTextView.setVisibility(View.GONE);
    }else{
      layoutParamsUiViewAddItem.width = ViewGroup.LayoutParams.MATCH_PARENT;
      uiViewAddItem.setLayoutParams(layoutParamsUiViewAddItem);
      layoutParamsUiViewAddRemoveItemContainer.width = ViewGroup.LayoutParams.MATCH_PARENT;
      uiViewAddRemoveItemContainer.setLayoutParams(layoutParamsUiViewAddRemoveItemContainer);
      uiViewAddToCartTextView.setVisibility(View.VISIBLE);
      uiViewContainerShopperNotesContainer.setVisibility(View.GONE);
    }
  }

  public void setShopperNotesEnabled(boolean shopperNotesEnabled){
    isShopperNotesEnabled = shopperNotesEnabled;
  }
}
