/*
 * Binds one product row of the past-items list. onBind stores the product, the order and any
 * in-progress cart edit, then fills the name, unit, counter, image and promo banner, and finally
 * lets the order's line item override the unit-price field. The plus and minus handlers read the
 * current count back from the counter text and emit an IntentUpdateProduct carrying an action code
 * and the one-based row position. They then adjust the button states and show toasts.
 * Age-restricted products emit IntentOpenAgeRestriction instead of an update, and every click is
 * ignored until onBind has set a product.
 */
package com.mitalin.ui.component.product.pastitem.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.mitalin.android.R;
import com.mitalin.fragments.AgeVerificationDialogFragment;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.models.EditingCartInProgress;
import com.mitalin.snowflakes.hoverfly.models.DisplayPromoAction;
import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.snowflakes.hoverfly.models.Variant;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.product.pastitem.PastItemListComponent;
import com.mitalin.ui.event.userinteractionevent.IntentOpenAgeRestriction;
import com.mitalin.ui.event.userinteractionevent.IntentUpdateProduct;
import com.mitalin.ui.module.WrapperPicasso;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class ProductPastItemListViewHolder extends BasePastItemListViewHolder {
  @BindView(R.id.ui_view_product_list_product_unit) TextView productUnit;
  @BindView(R.id.ui_view_product_list_product_unit_price) TextView productUnitPrice;
  @BindView(R.id.ui_view_product_list_product_cart_counter) TextView productCartCounter;
  @BindView(R.id.ui_view_item_not_available) TextView itemNotAvailable;
  @BindView(R.id.ui_view_product_list_plus_cart_image_view) ImageView plusCartImageView;
  @BindView(R.id.ui_view_product_list_minus_cart_image_view) ImageView minusCartImageView;
  @BindView(R.id.ui_view_product_list_product_name_text_view) TextView productNameTextView;
  @BindView(R.id.ui_view_product_list_banner_text) TextView bannerText;
  @BindView(R.id.ui_view_product_list_product_image_view) ImageView productImageView;

  /**
   * Kept from the last onBind so the click handlers can read the variants and the quantity limits;
   * it is null before the first bind.
   */
  @Nullable
  protected Product product;
  @Nullable protected Order order;
  /**
   * Unsaved cart edits whose quantities take precedence over the order's in
   * showNumberOfVariantInCart; null means there are none.
   */
  @Nullable private EditingCartInProgress editingCartInProgress;
  /**
   * One-based row position sent with each update event.
   */
  private int itemPosition;
  /**
   * Last toast shown, cancelled before a new one appears so quick taps replace messages instead of
   * queueing them.
   */
  private Toast toast;

  public ProductPastItemListViewHolder(@NonNull View itemView, PastItemListAdapter adapter,
      @NonNull EventObservable eventObservable) {
    super(itemView, adapter, eventObservable);
    // Events emitted by the click handlers are tagged with the list component class rather than
    // the holder.
    this.eventTag = PastItemListComponent.class;
  }

  public void onBind(@NonNull Product product, @Nullable Order order,
      @Nullable EditingCartInProgress editingCartInProgress, Integer position) {
    this.product = product;
    this.order = order;
    this.editingCartInProgress = editingCartInProgress;

    // position is unboxed here, so it must not be null; position 0 becomes 1.
    itemPosition = position+1;

    Variant variant = product.getVariant();
    productNameTextView.setText(variant.name.trim());
    productUnit.setText(String.format("%s/%s", product.displayPrice, product.displayUnit));
    showNumberOfVariantInCart(product, variant);
    showProductImage(variant);
    showBanner(product);

    // This runs after showBanner, so when the order has a line item for this variant its display
    // amount replaces the unit price set there and is shown, otherwise the field is hidden.
    LineItem item = null;
    if (order != null) {
      item = order.getLineItem(variant.remoteId);
    }
    if (item != null) {
      productUnitPrice.setText(item.displayAmount);
      productUnitPrice.setVisibility(View.VISIBLE);
    } else {
      productUnitPrice.setVisibility(View.GONE);
    }
  }

  @Optional
  @OnClick(R.id.ui_view_product_list_minus_cart_image_view)
  void onMinusCartClick() {
    if (product == null) {
      return;
    }
    if (product.variants == null
        || product.variants.isEmpty()) {
      return;
    }
    final Variant variant = product.getVariant();
    if (variant == null) {
      return;
    }
    // The count comes from the counter text, which setProductCounter always writes as an integer;
    // for example "3" gives counter 2 and update code 1, while "1" gives 0 and delete code 2.
    int originalCounter = Integer.parseInt(productCartCounter.getText().toString());
    int counter = originalCounter-1;

    Integer maxOrderQuantity = product.maxOrderQuantity;
    // Updating the counter first disables the minus button as soon as the count reaches zero, so
    // the count cannot be pushed below zero from this button.
    setProductCounter(counter);
    // 2 = delete, 1 = update
    if (counter == 0) {
      eventObservable.emit(eventTag, new IntentUpdateProduct(product, 2, counter, order, itemPosition, originalCounter));
    } else {
      eventObservable.emit(eventTag, new IntentUpdateProduct(product, 1, counter, order, itemPosition, originalCounter));
    }

    // Re-enables plus once the count falls below the limit, for example limit 5 and count 4.
    flagAsMaxQuantityIfNeeded(counter, maxOrderQuantity);
    showFreeItemToast(product, variant, counter, false);
  }

  @Optional
  @OnClick(R.id.ui_view_product_list_plus_cart_image_view)
  void onPlusCartClick() {
    if (product == null) {
      return;
    }
    if (product.variants == null
        || product.variants.isEmpty()) {
      return;
    }
    // For an age-restricted taxon nothing is counted or emitted as an update; only the request to
    // open the age check goes out.
    boolean showAgeRestriction = showAgeRestriction(product);
    if (showAgeRestriction){
      final IntentOpenAgeRestriction intentOpenAgeRestriction = new IntentOpenAgeRestriction();
      eventObservable.emit(eventTag, intentOpenAgeRestriction);
      return;
    }

    final Variant variant = product.variants.get(0);
    if (variant == null) {
      return;
    }
    // Both values read the same text: originalCounter is incremented into counter, while
    // originalQuantity keeps the count before the tap for the event, for example "0" gives counter
    // 1 and insert code 0.
    int originalCounter = Integer.parseInt(productCartCounter.getText().toString());
    int originalQuantity = Integer.parseInt(productCartCounter.getText().toString());

    Product productForUpdate = product;
    Integer maxOrderQuantity = product.maxOrderQuantity;
    int counter = ++originalCounter;
    // 0 = insert, 1 = update
    if(originalQuantity == 0) {
      eventObservable.emit(eventTag, new IntentUpdateProduct(productForUpdate, 0, counter, order, itemPosition, originalQuantity));
    } else {
      eventObservable.emit(eventTag, new IntentUpdateProduct(productForUpdate, 1, counter, order, itemPosition, originalQuantity));
    }

    // Toasts the promo limit when the new count equals it.
    if (product.isEqualMaxPromoQuantity(counter)) {
      showMaxPromoQtyReached(product.maxPromoQuantity);
    }

    // Reaching the order limit disables plus and shows a toast; the counter text is written only
    // after these checks.
    if (flagAsMaxQuantityIfNeeded(counter, maxOrderQuantity)) {
      showMaxQtyReached();
    }
    setProductCounter(counter);
    showFreeItemToast(product, variant, counter, true);
  }

  /**
   * A product that is not available takes precedence over one that is out of stock. Either case
   * dims the image, shows the message, hides the counter and buttons, and returns before any price
   * or promo work.
   */
  protected void showBanner(Product product) {
    StringBuilder bannerTextBuilder = new StringBuilder();
    productUnitPrice.setVisibility(View.INVISIBLE);
    if (!product.available) {
      productImageView.setAlpha(0.4f);
      itemNotAvailable.setText(getContext().getString(R.string.not_available_in_selected_store));
      showUnavailableBanner();
      return;
    } else if (!product.inStock) {
      productImageView.setAlpha(0.4f);
      itemNotAvailable.setText(getContext().getString(R.string.out_of_stock));
      showUnavailableBanner();
      return;
    } else {
      showItemAvailableBanner();
    }
    // An empty or missing unit price keeps the space with INVISIBLE rather than collapsing the
    // layout.
    if (product.displayUnitPrice != null && !product.displayUnitPrice.isEmpty()) {
      productUnitPrice.setVisibility(View.VISIBLE);
      productUnitPrice.setText(product.displayUnitPrice);
    } else {
      productUnitPrice.setVisibility(View.INVISIBLE);
    }
    bannerText.setText("");
    bannerText.setVisibility(View.INVISIBLE);
    productImageView.setAlpha(1f);
    productUnitPrice.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.hf_dark));
    // The final banner text comes from bannerTextBuilder whenever it holds anything; text set
    // directly on bannerText only stays when the builder ends up empty.
    if (product.hasPromo()){
      bannerText.setVisibility(View.VISIBLE);

      String displayNormalPrice = product.displayNormalPrice;
      String displayPromoPercentage = product.displayPromoPercentage;
      boolean bannerAlreadyAdded = false;
      // The percentage has its minus sign stripped, so "-20%" is shown as "20%". A trailing "*"
      // marks a promo that has a quantity cap.
      if (StringUtils.isNotEmpty(displayPromoPercentage)) {
        bannerText.setText(getPromoStringBuilder(displayNormalPrice));
        bannerAlreadyAdded=true;
        bannerTextBuilder.append(getString(R.string.product_discount_banner, displayPromoPercentage.replace("-", "")));
        if (product.hasMaxPromoQuantity()) {
          bannerTextBuilder.append("*");
        }
        bannerTextBuilder.append("\n");
        productUnitPrice.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.hf_text_discount_price));
        if (product.displayPromoPercentage != null && !product.displayPromoPercentage.isEmpty()) {
          bannerText.append(getContext().getString(R.string.product_discount_banner, product.displayPromoPercentage.replace("-", "")));
          bannerText.append("\n");
        }
      }
      // Only the first promo adjustment is added, and only when no percentage line was added. A
      // free-delivery action writes directly to the view, so it survives only if the builder stays
      // empty.
      if(product.displayPromoActions != null ){
        for(DisplayPromoAction action : product.displayPromoActions) {
          if (action.isPromoAdjustment() && !bannerAlreadyAdded) {
            bannerTextBuilder.append(action.displayShortText);
            bannerTextBuilder.append("\n");
            bannerAlreadyAdded=true;
          } else if (action.isPromoFreeDelivery() && !bannerAlreadyAdded) {
            bannerText.setText(action.displayShortText);
          }

        }
      }
      // Every extra banner text is appended as its own line.
      if (CollectionUtils.isNotEmpty(product.displayBannerTexts)) {
        for (String displayBannerText : product.displayBannerTexts) {
          bannerTextBuilder.append(displayBannerText);
          bannerTextBuilder.append("\n");
        }
      }

      // Drops the trailing newline, so a builder holding "A\nB\n" (length 4) is shown as "A\nB".
      int nLength = bannerTextBuilder.length();
      if(nLength > 0) {
        bannerText.setText(bannerTextBuilder.substring(0, nLength - 1));
      } else {
        bannerText.setVisibility(View.INVISIBLE);
      }
    } else {
      bannerText.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Strikes through the whole normal price; null becomes an empty string, giving a zero-length
   * span.
   */
  private SpannableStringBuilder getPromoStringBuilder(String displayNormalPrice) {
    displayNormalPrice = displayNormalPrice != null ? displayNormalPrice : "";
    SpannableStringBuilder str = new SpannableStringBuilder(displayNormalPrice);
    StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
    str.setSpan(strikethroughSpan, 0, displayNormalPrice.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return str;
  }

  protected void showNumberOfVariantInCart(Product product, Variant variant) {
    // Out-of-stock products leave the counter untouched; showBanner hides it in that case anyway.
    if (!product.inStock) {
      return;
    }

    // Precedence runs from the order quantity, to the quantity from an in-progress edit, to the
    // countdown quantity, with each later value replacing the earlier one when present. Without an
    // order the count stays 0.
    int quantity = 0;
    if (order != null) {
      quantity = order.getQuantityForProductCellAndDetail(variant.remoteId, order.getStockLocationId());
      // Integer.MIN_VALUE means no quantity is tracked for this variant
      int quantityEdit = getQuantityInProgressInCart(variant.remoteId);
      if (quantityEdit != Integer.MIN_VALUE) {
        quantity = quantityEdit;
      }
      int quantityCountdown = getQuantityCountdownInCart(variant.remoteId);
      if (quantityCountdown != Integer.MIN_VALUE) {
        quantity = quantityCountdown;
      }
    }
    setProductCounter(quantity);

    // Disables plus if the bound quantity already equals the order limit.
    flagAsMaxQuantityIfNeeded(quantity, product.maxOrderQuantity);
    productCartCounter.setVisibility(View.VISIBLE);
  }

  protected void showProductImage(Variant variant) {
    String imageUrl = variant.getFirstImageProductUrl();
    // Cancelling first stops an earlier load for a recycled row from landing on this row's image.
    WrapperPicasso.with(getContext()).cancelRequest(productImageView);
    WrapperPicasso.with(getContext()).load(imageUrl)
        .error(R.drawable.ic_placeholder_background)
        .placeholder(R.drawable.ic_placeholder_background)
        .fit().centerInside()
        .into(productImageView);
  }

  private int getQuantityInProgressInCart(long variantId) {
    return (editingCartInProgress == null ) ? Integer.MIN_VALUE : editingCartInProgress.getQuantityInProgressInCart(variantId);
  }

  private int getQuantityCountdownInCart(long variantId) {
    return (editingCartInProgress == null ) ? Integer.MIN_VALUE : editingCartInProgress.getQuantityCountdownInCart(variantId);
  }

  private String getString(@StringRes int resId, Object... formatArgs) {
    return getContext().getString(resId, formatArgs);
  }

  /**
   * The counter text written here is what the click handlers parse back as the current quantity.
   */
  private void setProductCounter(int quantity) {
    productCartCounter.setText(String.valueOf(quantity));
    if (quantity == 0) {
      minusCartImageView.setEnabled(false);
    } else {
      minusCartImageView.setEnabled(true);
    }
  }

  /**
   * Flag product card as max order quantity if needed
   * @param counter counter
   * @param maxOrderQuantity maxOrderQuantity
   * @return boolean true if max quantity is reached, false otherwise
   */
  public boolean flagAsMaxQuantityIfNeeded(int counter, @Nullable Integer maxOrderQuantity){
    // Only an exact match counts, so a count above the limit leaves plus enabled; a null limit
    // always enables it.
    if (maxOrderQuantity!=null && maxOrderQuantity==counter) {
      plusCartImageView.setEnabled(false);
      return true;
    } else {
      plusCartImageView.setEnabled(true);
    }
    return false;
  }

  private boolean showAgeRestriction(Product product) {
    // A product without a taxon is never age-restricted.
    Taxon taxon = product.getTaxon();
    return taxon != null && AgeVerificationDialogFragment.isAgeRestricted(taxon);
  }

  private void showFreeItemToast(Product product, Variant variant, int counter, boolean adding) {
    if (product.promotions != null && !product.promotions.isEmpty()) {
      // Only the first promotion is consulted, and its notification type depends on the new count.
      int inAppNotificationType = product.promotions.get(0).getInAppNotificationType(counter);
      // 2 = free item notification
      if (inAppNotificationType == 2){
        if (adding){
          showToastMessage(R.string.free_item_notification_applied);
        } else {
          showToastMessage(R.string.free_item_notification_removed);
        }
      }
    }
  }

  private void showMaxPromoQtyReached(int maxPromoQuantity) {
    showToastMessage(R.string.item_reached_promo_quantity, maxPromoQuantity);
  }

  private void showMaxQtyReached() {
    showToastMessage(R.string.item_reached_max_quantity);
  }

  /**
   * message is a string resource, formatted with formatArgs, and the toast is shown at the bottom
   * of the screen.
   */
  private void showToastMessage(int message, Object... formatArgs) {
    if (toast != null) {
      toast.cancel();
    }

    toast = Toast.makeText(getContext(), getString(message, formatArgs), Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.BOTTOM, 0, 0);
    toast.show();
  }

  /**
   * Hides every price and cart control, including the promo banner, leaving only the not-available
   * message.
   */
  private void showUnavailableBanner() {
    itemNotAvailable.setVisibility(View.VISIBLE);
    productUnit.setVisibility(View.GONE);
    productUnitPrice.setVisibility(View.GONE);
    productCartCounter.setVisibility(View.GONE);
    plusCartImageView.setVisibility(View.GONE);
    minusCartImageView.setVisibility(View.GONE);
    bannerText.setVisibility(View.GONE);
  }

  /**
   * Restores the views hidden by showUnavailableBanner; showBanner then sets the final visibility
   * of the unit price and banner.
   */
  private void showItemAvailableBanner() {
    productUnit.setVisibility(View.VISIBLE);
    productUnitPrice.setVisibility(View.VISIBLE);
    productCartCounter.setVisibility(View.VISIBLE);
    plusCartImageView.setVisibility(View.VISIBLE);
    minusCartImageView.setVisibility(View.VISIBLE);
    bannerText.setVisibility(View.VISIBLE);
    itemNotAvailable.setVisibility(View.GONE);
  }
}
