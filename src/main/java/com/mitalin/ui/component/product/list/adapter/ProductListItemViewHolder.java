/*
 * Binds one product to a list row (name, prices, unit, promo banners, free-item image, cart
 * quantity and product image) and turns taps on the row into events sent through eventObservable
 * under eventTag. onBindAdditional stores the order, the pending cart edits and the section, and
 * onBind(Product) then reuses those stored fields. The add, minus and plus handlers update the
 * counter text at once and emit IntentUpdateProduct. The counter TextView holds the current
 * quantity: the minus and plus handlers parse it back from there. Age-restricted products emit
 * IntentOpenAgeRestriction instead of changing the quantity.
 */
package com.mitalin.ui.component.product.list.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.customs.CircleTransformation;
import com.mitalin.customs.CircularProgressBar;
import com.mitalin.fragments.AgeVerificationDialogFragment;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.models.EditingCartInProgress;
import com.mitalin.snowflakes.hoverfly.models.DisplayPromoAction;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.Promotion;
import com.mitalin.snowflakes.hoverfly.models.PromotionAction;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.snowflakes.hoverfly.models.Variant;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.event.IntentOpenProductDetail;
import com.mitalin.ui.event.userinteractionevent.IntentOpenAgeRestriction;
import com.mitalin.ui.event.userinteractionevent.IntentUpdateProduct;
import com.mitalin.ui.module.WrapperPicasso;
import com.mitalin.util2.ScreenUtils;
import com.squareup.picasso.Callback;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class ProductListItemViewHolder extends ProductListViewHolder {
  @BindView(R.id.ui_view_product_list_product_image_view) ImageView productImageView;
  @BindView(R.id.ui_view_product_list_product_name_text_view) TextView productNameTextView;
  @BindView(R.id.ui_view_product_list_product_price_text_view) TextView productPriceTextView;
  @BindView(R.id.ui_view_product_list_product_original_price_text_view)
  TextView productOriginalPriceTextView;
  @BindView(R.id.ui_view_product_list_editing_progress_bar) CircularProgressBar progressBar;
  @BindView(R.id.ui_view_product_list_product_cart_counter) TextView productCartCounter;
  @BindView(R.id.ui_view_product_list_product_free_delivery_text_view)
  TextView tvPromoFreeDelivery;
  @BindView(R.id.ui_view_product_list_banner_text) TextView tvPromoOther;
  @BindView(R.id.ui_view_product_list_product_unit) TextView mProductUnit;
  @BindView(R.id.ui_view_product_list_product_unit_price) TextView mProductUnitPrice;
  @BindView(R.id.ui_view_product_list_free_product_banner) TextView freeProductBanner;
  @BindView(R.id.ui_view_product_list_free_product_image_view) ImageView freeProductImageView;
  @BindView(R.id.ui_view_product_list_add_to_cart_button) AppCompatButton addToCartButton;
  @BindView(R.id.ui_view_product_list_minus_plus_cart_container) View minusPlusCartContainer;
  @BindView(R.id.ui_view_product_list_discount_container) View containerPromoDiscount;
  @BindView(R.id.ui_view_product_list_footer_container) View footerContainer;
  @BindView(R.id.ui_view_product_list_discount_banner) TextView discountProductBanner;
  @BindView(R.id.ui_view_product_list_plus_cart_image_view) ImageView imageViewPlusCart;

  /**
   * Read for the cart quantity and passed along with every update event. When it is null the
   * counter shows 0.
   */
  @Nullable @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED) public Order order;
  @Nullable @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED) public Product product;
  /**
   * When present, pending edits for the bound variant override the quantity taken from the order.
   */
  @Nullable @VisibleForTesting
  public EditingCartInProgress editingCartInProgress;

  /**
   * Kept so that each new message cancels the one still showing instead of queueing behind it.
   */
  private Toast toast;
  /**
   * Set only by onBindAdditional, and sent with the update and detail events.
   */
  private String productSection;

  /**
   * Reset to false whenever promo handling runs, and set to true once the percentage discount
   * container is shown.
   */
  @VisibleForTesting
  public boolean promoAlreadyExist;

  /**
   * Sent with the detail event. When bound through onBind(Product) it is the adapter position plus
   * one, so the third row gets 3.
   */
  @VisibleForTesting public Integer itemPosition;

  public ProductListItemViewHolder(@NonNull View itemView, @NonNull EventObservable eventObservable,
                                   Class eventTag) {
    super(itemView, eventObservable, eventTag);
  }

  /**
   * Delegates with the order and cart edits stored by onBindAdditional. Adapter position 0 becomes
   * position 1.
   */
  @Override public void onBind(@NonNull Product item) {
    super.onBind(item);
    onBind(item, order, editingCartInProgress, getAdapterPosition()+ 1);
  }

  public void onBind(@NonNull Product item, @Nullable Order order,
                     @Nullable EditingCartInProgress editingCartInProgress, Integer position) {
    this.product = item;
    this.order = order;
    this.editingCartInProgress = editingCartInProgress;
    this.itemPosition = position;
    // The show methods read inStock and remoteId from this variant directly, so binding expects
    // getVariant to return one.
    final Variant variant = item.getVariant();

    // A product with no name hides the whole row and skips every other view update.
    if (StringUtils.isEmpty(item.getName())) {
      itemView.setVisibility(View.GONE);
      return;
    }
    // Needed because a recycled holder may have been hidden by an earlier nameless product.
    itemView.setVisibility(View.VISIBLE);

    productNameTextView.setText(item.getName().trim());
    productPriceTextView.setText(item.displayPrice);
    mProductUnit.setText(item.displayUnit);

    // The order matters here. For an out-of-stock variant, showBanner sets a disabled add button,
    // and showNumberOfVariantInCart returns early so setProductCounter does not override that
    // visibility.
    showBanner(item, variant);
    showFreeProductImage(item, variant);
    showNumberOfVariantInCart(item, variant);
    showProductImage(variant);
  }

  /**
   * Call this before onBind(Product), which reads these fields. It is the only place
   * productSection is set.
   */
  public void onBindAdditional(Order order,
                               EditingCartInProgress editingCartInProgress, String section) {
    this.order = order;
    this.editingCartInProgress = editingCartInProgress;
    this.productSection = section;
  }

  @OnClick(R.id.ui_view_product_list_add_to_cart_button)
  void onAddToCartContainerClick() {
    if (product == null || product.variants == null || product.variants.isEmpty()) {
      return;
    }

    // Age-restricted products only emit the restriction event, and the counter stays unchanged.
    if (showAgeRestriction(product)) {
      eventObservable.emit(eventTag, new IntentOpenAgeRestriction());
      return;
    }

    final Variant variant = product.variants.get(0);
    if (variant == null) {
      return;
    }

    addToCartButton.setVisibility(View.INVISIBLE);
    minusPlusCartContainer.setVisibility(View.VISIBLE);

    // A first add always goes from 0 to 1, and its event carries action code 0 and a previous
    // quantity of 0.
    int newQuantity = 1;

    // UI changes
    this.setProductCounter(newQuantity);

    int previousQuantity = 0;

    eventObservable.emit(eventTag, new IntentUpdateProduct(product, 0,
        newQuantity, order, getAdapterPosition(), previousQuantity, productSection));
    // With a max order quantity of 1, the plus button is disabled right after the first add and
    // the max-quantity toast is shown.
    if (flagAsMaxQuantityIfNeeded(newQuantity, product.maxOrderQuantity)) {
      showMaxQtyReached();
    }
    // Passing true means only the "applied" free-item toast can appear.
    showFreeItemToast(product, newQuantity, true);
  }

  @OnClick(R.id.ui_view_product_list_minus_plus_cart_container)
  void onMinusCartClick() {
    if (product == null || product.variants == null || product.variants.isEmpty() || product.getVariant() == null) {
      return;
    }

    // The counter text is the current quantity. Integer.parseInt throws if the text is not a
    // number.
    int previousQuantity = Integer.parseInt(productCartCounter.getText().toString());
    int newQuantity = previousQuantity - 1;
    Integer maxOrderQuantity = product.maxOrderQuantity;

    setProductCounter(newQuantity);

    // Action code 2 is sent when the quantity reaches zero and 1 otherwise. For example, a counter
    // of "1" gives newQuantity 0, code 2, and the add button comes back.
    if (newQuantity == 0) {
      eventObservable.emit(eventTag, new IntentUpdateProduct(product, 2,
          newQuantity, order, getAdapterPosition(), previousQuantity, productSection));
    } else {
      eventObservable.emit(eventTag, new IntentUpdateProduct(product, 1,
          newQuantity, order, getAdapterPosition(), previousQuantity, productSection));
    }

    // Going below the maximum re-enables the plus button. No toast is shown on the way down.
    flagAsMaxQuantityIfNeeded(newQuantity, maxOrderQuantity);
    showFreeItemToast(product, newQuantity, false);
    if (newQuantity == 0) {
      addToCartButton.setVisibility(View.VISIBLE);
      minusPlusCartContainer.setVisibility(View.INVISIBLE);
    }
  }

  @OnClick(R.id.ui_view_product_list_plus_cart_image_view)
  void onPlusCartClick() {
    if (product == null || product.variants == null || product.variants.isEmpty()) {
      return;
    }
    if (showAgeRestriction(product)) {
      eventObservable.emit(eventTag, new IntentOpenAgeRestriction());
      return;
    }

    final Variant variant = product.variants.get(0);

    if (variant == null) {
      return;
    }

    // The previous quantity comes from the counter. For example, "3" gives newQuantity 4, and the
    // event is sent with code 1 and previous quantity 3.
    int previousQuantity = Integer.parseInt(productCartCounter.getText().toString());
    int quantity = Integer.parseInt(productCartCounter.getText().toString());
    Integer maxOrderQuantity = product.maxOrderQuantity;
    int newQuantity = previousQuantity + 1;
    previousQuantity = quantity;
    eventObservable.emit(eventTag, new IntentUpdateProduct(product, 1,
        newQuantity, order, getAdapterPosition(), previousQuantity, productSection));
    // If both limits are hit at once, the max-order toast that follows cancels this promo-limit
    // toast.
    if (product.isEqualMaxPromoQuantity(newQuantity)) {
      showMaxPromoQtyReached(product.maxPromoQuantity);
    }

    if (flagAsMaxQuantityIfNeeded(newQuantity, maxOrderQuantity)) {
      showMaxQtyReached();
    }

    // The counter is written only after the event and the toasts.
    setProductCounter(newQuantity);
    showFreeItemToast(product, newQuantity, true);
  }

  @VisibleForTesting
  public boolean showAgeRestriction(Product product) {
    // A product without a taxon is never treated as age-restricted.
    final Taxon taxon =  product.getTaxon();
    return taxon != null && AgeVerificationDialogFragment.isAgeRestricted(taxon);
  }

  /**
   * Here the count alone decides which control shows: 0 shows the add button, and any other value
   * shows the minus/plus container.
   */
  private void setProductCounter(int counter) {
    productCartCounter.setText(String.valueOf(counter));
    // UI changes
    if (counter == 0) {
      addToCartButton.setVisibility(View.VISIBLE);
      minusPlusCartContainer.setVisibility(View.INVISIBLE);
    } else {
      addToCartButton.setVisibility(View.INVISIBLE);
      minusPlusCartContainer.setVisibility(View.VISIBLE);
    }
  }
  @OnClick(R.id.ui_view_product_list_product_view_container)
  void onProductClick() {
    if (product == null) {
      return;
    }

    // Uses the position and section stored at the last bind.
    eventObservable.emit(eventTag, new IntentOpenProductDetail(product, itemPosition, productSection));
  }

  private String getString(@StringRes int resId, Object... args) {
    return getContext().getString(resId, args);
  }

  /**
   * Every shared view is reset first, because the holder may still show the state of a recycled
   * product.
   */
  protected void showBanner(Product item, Variant variant) {
    footerContainer.setVisibility(View.VISIBLE);
    containerPromoDiscount.setVisibility(View.GONE);
    tvPromoFreeDelivery.setVisibility(View.GONE);
    addToCartButton.setEnabled(true);
    // An out-of-stock product gets the banner, an image dimmed to 40%, a visible but disabled add
    // button and a hidden stepper. It returns before the unit price and promo handling.
    if (!variant.inStock) {
      showOutOfStockBanner();
      productImageView.setAlpha(0.4f);
      progressBar.setVisibility(View.GONE);
      addToCartButton.setVisibility(View.VISIBLE);
      addToCartButton.setEnabled(false);
      minusPlusCartContainer.setVisibility(View.INVISIBLE);
      return;
    }

    String displayUnitPrice = item.displayUnitPrice;
    if (displayUnitPrice != null && !displayUnitPrice.isEmpty()) {
      mProductUnitPrice.setVisibility(View.VISIBLE);
      mProductUnitPrice.setText(item.displayUnitPrice);
    } else {
      // INVISIBLE rather than GONE, so the unit price keeps its layout space when empty.
      mProductUnitPrice.setVisibility(View.INVISIBLE);
    }

    tvPromoOther.setText("");
    tvPromoOther.setVisibility(View.GONE);
    productImageView.setAlpha(1f);
    tvPromoFreeDelivery.setVisibility(View.GONE);
    // The default price colour, which the discount branch replaces with the promo colour.
    productPriceTextView
        .setTextColor(ContextCompat.getColorStateList(getContext(), R.color.hf_dark));

    StringBuilder otherPromo = new StringBuilder();

    if (item.hasPromo()) {
      String displayNormalOriginalPrice = item.displayNormalPrice;
      String displayPromoPercentage = item.displayPromoPercentage;
      promoAlreadyExist = false;
      // The discount container shows only when a percentage text exists. The original price is
      // then struck through.
      if (TextUtils.isEmpty(displayPromoPercentage)) {
        containerPromoDiscount.setVisibility(View.GONE);
      } else {
        containerPromoDiscount.setVisibility(View.VISIBLE);
        productOriginalPriceTextView
            .setText(getPromoStringBuilder(displayNormalOriginalPrice));
        // Minus signs are stripped, so "-20%" is formatted as "20%". An asterisk is added when the
        // product has a max promo quantity.
        String discountText =
            getString(R.string.product_detail_discount_banner,
                displayPromoPercentage.replace("-", ""));
        StringBuilder promoStringBuilder = new StringBuilder(discountText);
        if (item.hasMaxPromoQuantity()) {
          promoStringBuilder.append("*");
        }
        productPriceTextView.setTextColor(
            ContextCompat.getColorStateList(getContext(), R.color.hf_happy_100));
        discountProductBanner.setText(promoStringBuilder.toString());
        promoAlreadyExist = true;
      }
      // Adjustment texts are concatenated with no separator. Each free-delivery action overwrites
      // the separate label, so the last one wins.
      List<DisplayPromoAction> displayPromoAction = item.displayPromoActions;
      if (CollectionUtils.isNotEmpty(displayPromoAction)) {
        for (DisplayPromoAction action : displayPromoAction) {
          if (action.isPromoAdjustment()) {
            otherPromo.append(action.displayShortText);
          } else if (action.isPromoFreeDelivery()) {
            tvPromoFreeDelivery.setVisibility(View.VISIBLE);
            tvPromoFreeDelivery.setText(action.displayShortText);
          }
        }
      }

      // Banner texts are appended after the action texts, also without a separator. The banner is
      // shown only if the combined text is non-empty.
      if(CollectionUtils.isNotEmpty(item.displayBannerTexts)) {
        for(String bannerText : item.displayBannerTexts) {
          otherPromo.append(bannerText);
        }
      }

      if(otherPromo.length() > 0) {
        showPromoBanner(otherPromo.toString());
      }
    }
  }

  /**
   * Only the first action of the first promotion is checked, and only a get-Y action yields a
   * free-item image, looked up by the variant's remoteId.
   */
  protected void showFreeProductImage(Product item, Variant variant) {
    String freeProductImageUrl = null;
      if(item.promotions != null && !item.promotions.isEmpty()) {
        final Promotion promotion = item.promotions.get(0);
        if(promotion.actions != null && !promotion.actions.isEmpty()) {
          final PromotionAction action = promotion.actions.get(0);
          if(action.isGetY()) {
            freeProductImageUrl = action.getFreeImageUrl(variant.remoteId);
          }
        }
      }

    if (freeProductImageUrl != null) {
      freeProductBanner.setVisibility(View.VISIBLE);
      freeProductImageView.setVisibility(View.VISIBLE);
      // Clears the old picture and cancels any pending request, so a recycled row neither shows
      // nor later receives the previous product's image.
      freeProductImageView.setImageResource(0);

      final int colBorder = ContextCompat.getColor(getContext(), R.color.hf_module_card_shadow);
      WrapperPicasso.with(getContext()).cancelRequest(freeProductImageView);
      WrapperPicasso.with(getContext())
          .load(freeProductImageUrl)
          .transform(new CircleTransformation(ScreenUtils.dpToPx(1), colBorder))
          .noPlaceholder()
          .fit()
          .centerInside()
          .into(freeProductImageView, new Callback() {
            @Override public void onSuccess() {
            }

            // On a load failure, a fixed resource id is loaded into the same view with the same
            // bordered circle transform.
            @Override public void onError() {
              WrapperPicasso.with(getContext())
                  .load(2131231869)
                  .transform(
                      new CircleTransformation(ScreenUtils.dpToPx(1), colBorder))
                  .noPlaceholder()
                  .into(freeProductImageView);
            }
          });
    } else {
      freeProductBanner.setVisibility(View.GONE);
      freeProductImageView.setVisibility(View.GONE);
    }
  }

  /**
   * Later sources override earlier ones: order quantity, then the in-progress edit, then the
   * countdown. For example, order 2, in-progress 3 and countdown absent gives 3. Without an order
   * the count is 0 whatever the edits are.
   */
  protected void showNumberOfVariantInCart(Product item, Variant variant) {
    if (!variant.inStock) {
      return;
    }
    int quantity = 0;
    if (order != null) {
      quantity = order.getQuantityForProductCellAndDetail(variant.remoteId, order.getStockLocationId());

      int quantityInCart = getQuantityInProgressInCart(variant.remoteId);
      boolean hasQuantityInCart = quantityInCart != Integer.MIN_VALUE;
      if (hasQuantityInCart) {
        quantity = quantityInCart;
      }

      quantityInCart = getQuantityCountdownInCart(variant.remoteId);
      hasQuantityInCart = quantityInCart != Integer.MIN_VALUE;
      if (hasQuantityInCart) {
        quantity = quantityInCart;
      }
    }
    setProductCounter(quantity);

    // Re-evaluates the plus button for the bound quantity without showing a toast.
    flagAsMaxQuantityIfNeeded(quantity, item.maxOrderQuantity);
    progressBar.setVisibility(View.GONE);
    productCartCounter.setVisibility(View.VISIBLE);
  }

  // Integer.MIN_VALUE means there is no quantity in progress for the variant
  private int getQuantityInProgressInCart(long variantId) {
    // With no pending edits, the sentinel is returned, so the order quantity is kept.
    return editingCartInProgress == null ? Integer.MIN_VALUE
        : editingCartInProgress.getQuantityInProgressInCart(variantId);
  }

  // Integer.MIN_VALUE means there is no countdown quantity for the variant
  private int getQuantityCountdownInCart(long variantId) {
    return editingCartInProgress == null ? Integer.MIN_VALUE
        : editingCartInProgress.getQuantityCountdownInCart(variantId);
  }

  /**
   * Cancelling before the branch stops an older pending load from replacing the default image set
   * for an empty URL.
   */
  protected void showProductImage(Variant variant) {
    String productImageUrl = variant.getFirstImageProductUrl();

    WrapperPicasso.with(getContext()).cancelRequest(productImageView);

    if (StringUtils.isNotEmpty(productImageUrl)) {
      WrapperPicasso.with(getContext())
          .load(productImageUrl)
          .error(R.drawable.ic_default_product_image_160dp)
          .placeholder(R.drawable.ic_default_product_image_160dp)
          .fit()
          .centerInside()
          .into(productImageView);
    } else {
      productImageView.setImageDrawable(
          ContextCompat.getDrawable(getContext(), R.drawable.ic_default_product_image_160dp));
    }
  }

  @Override public Context getContext() {
    return itemView.getContext();
  }

  /**
   * Only exact equality disables the plus button. For example, a max of 5 and a quantity of 5
   * returns true, and a quantity of 4 re-enables the button and returns false.
   */
  public boolean flagAsMaxQuantityIfNeeded(int quantity, @Nullable Integer maxOrderQuantity) {
    if (maxOrderQuantity != null && maxOrderQuantity == quantity) {
      imageViewPlusCart.setEnabled(false);
      return true;
    } else {
      imageViewPlusCart.setEnabled(true);
      return false;
    }
  }

  /**
   * The first promotion maps the new quantity to a notification type. Type 2 toasts only when
   * adding, type 1 only when removing, and other types show nothing.
   */
  private void showFreeItemToast(@NonNull Product product, int quantityOfItem, boolean appliedOrRemoved) {
    if(product.promotions == null || product.promotions.isEmpty()) {
      return;
    }

    int inAppNotUnit = product.promotions.get(0).getInAppNotificationType(quantityOfItem);
    if (inAppNotUnit == 2 && appliedOrRemoved) {
      showToastMessage(R.string.free_item_notification_applied);
    } else if (inAppNotUnit == 1 && !appliedOrRemoved) {
      showToastMessage(R.string.free_item_notification_removed);
    }
  }

  private void showMaxQtyReached() {
    showToastMessage(R.string.item_reached_max_quantity);
  }

  private void showMaxPromoQtyReached(int maxPromoQty) {
    showToastMessage(R.string.item_reached_promo_quantity, maxPromoQty);
  }

  /**
   * Cancelling the held toast keeps only the newest message on screen, shown at the bottom.
   */
  private void showToastMessage(@StringRes int message, Object... params) {
    if (toast != null) {
      toast.cancel();
    }

    toast = Toast.makeText(getContext(), getString(message, params), Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.BOTTOM, 0, 0);
    toast.show();
  }

  /**
   * This shares its label with showPromoBanner, so the background and all-caps setting are set on
   * every call.
   */
  private void showOutOfStockBanner() {
    tvPromoOther.setVisibility(View.VISIBLE);
    tvPromoOther.setBackground(
        ContextCompat.getDrawable(getContext(), R.drawable.banner_oos_background));
    tvPromoOther.setText(getString(R.string.out_of_stock));
    tvPromoOther.setAllCaps(true);
  }

  private void showPromoBanner(String bannerText) {
    tvPromoOther.setVisibility(View.VISIBLE);
    tvPromoOther.setBackground(
        ContextCompat.getDrawable(getContext(), R.drawable.background_app_label_4));
    tvPromoOther.setText(bannerText);
    tvPromoOther.setAllCaps(false);
  }

  /**
   * A null price becomes empty text, and the strikethrough spans the whole text.
   */
  private SpannableStringBuilder getPromoStringBuilder(String discountText) {
    discountText = discountText != null ? discountText : "";
    SpannableStringBuilder promoStringBuilder = new SpannableStringBuilder(discountText);
    promoStringBuilder.setSpan(new StrikethroughSpan(), 0, discountText.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return promoStringBuilder;
  }
}
