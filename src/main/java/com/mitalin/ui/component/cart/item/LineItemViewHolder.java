/*
 * Renders one cart line item in a recycled list row and turns taps on it into cart events. onBind
 * fills name, image, price, promo labels, weight icon, quantity, promo split, free item and
 * shopper-notes icon from the LineItem. onBindAdditional later supplies the Order and the
 * in-flight cart edits, and recomputes the shown quantity from them. Add and remove taps read the
 * count back from the quantity text views, update the views locally and emit IntentUpdateProduct
 * to CartItemComponent. When the count passes the promo limit, the row splits into a promo-priced
 * part and a normal-priced part, each with its own count and buttons.
 */
package com.mitalin.ui.component.cart.item;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.models.EditingCartInProgress;
import com.mitalin.snowflakes.hoverfly.models.DisplayPromoAction;
import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.ReplacementPreference;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.event.IntentOpenProductDetail;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.userinteractionevent.IntentOpenShopperNotesDialog;
import com.mitalin.ui.event.userinteractionevent.IntentOpenShopperNotesFlyout;
import com.mitalin.ui.event.userinteractionevent.IntentRemoveLineItem;
import com.mitalin.ui.event.userinteractionevent.IntentUpdateProduct;
import com.mitalin.ui.module.WrapperPicasso;
import com.mitalin.util.NullSafeUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds per-row state for one line item; the add and remove paths depend on order and lineItem
 * being set by the two bind methods.
 */
public class LineItemViewHolder extends SimpleAdapter.ViewHolder<LineItem> {

    @BindView(R.id.item_cart_product)
    RelativeLayout itemContainer;

    @BindView(R.id.ui_view_cart_item_product_detail_container)
    RelativeLayout itemDetailContainer;

    @BindView(R.id.ui_view_cart_normal_item_product_detail_container)
    RelativeLayout normalItemDetailContainer;

    @BindView(R.id.ui_view_cart_free_item_product_detail_container)
    RelativeLayout freeItemContainer;

    @BindView(R.id.ui_view_cart_free_item_name)
    TextView freeProductName;

    @BindView(R.id.ui_view_cart_free_item_image)
    ImageView freeItemImage;

    @BindView(R.id.ui_view_cart_free_item_total)
    TextView freeTotalItem;

    @BindView(R.id.ui_view_cart_item_image)
    ImageView productImage;

    @BindView(R.id.ui_view_cart_item_product_name)
    TextView productName;

    @BindView(R.id.ui_view_cart_item_price_each)
    TextView productPriceEach;

    @BindView(R.id.ui_view_cart_item_price)
    TextView productPrice;

    @BindView(R.id.ui_view_cart_item_total)
    TextView totalItem;

    @BindView(R.id.ui_view_cart_item_original_price)
    TextView productOriginalPrice;

    @BindView(R.id.ui_view_cart_item_unavailable_banner)
    TextView oosBanner;

    @BindView(R.id.ui_view_cart_item_banner)
    LinearLayout labelContainer;

    @BindView(R.id.ui_view_cart_total_item_view)
    LinearLayout totalItemContainer;

    @BindView(R.id.ui_view_cart_item_remove_button)
    Button removeItemButton;

    @BindView(R.id.ui_view_cart_item_add_button)
    Button addItemButton;

    @BindView(R.id.ui_view_cart_normal_item_remove_button)
    Button removeNormalItemButton;

    @BindView(R.id.ui_view_cart_normal_item_add_button)
    Button addNormalItemButton;

    @BindView(R.id.ui_view_cart_discount_label)
    TextView discountLabel;

    @BindView(R.id.ui_view_cart_promo_label)
    TextView promoLabel;

    @BindView(R.id.ui_view_cart_freedelivery_label)
    TextView freeDeliveryLabel;

    @BindView(R.id.ui_view_cart_normal_item_price)
    TextView normalProductPrice;

    @BindView(R.id.ui_view_cart_normal_item_name)
    TextView normalProductName;

    @BindView(R.id.ui_view_cart_normal_item_total)
    TextView normalTotalItem;

    @BindView(R.id.ui_view_cart_normal_item_image)
    ImageView normalProductImage;

    @BindView(R.id.ui_view_cart_normal_item_price_each)
    TextView normalProductPriceEach;

    @BindView(R.id.ui_view_cart_item_shopper_notes)
    LinearLayout shopperNotes;

    @BindView(R.id.ui_view_cart_item_img_weight)
    ImageView imgWeight;

    @BindView(R.id.ui_view_cart_item_shopper_notes_image)
    ImageView shopperNotesImage;

    @BindView(R.id.ui_view_cart_normal_item_shopper_notes_image)
    ImageView normalShopperNotesImage;

    /**
     * Kept so the previous toast can be cancelled before a new one is shown, so rapid taps do not
     * queue messages.
     */
    private Toast toast;

    /**
     * These three keys select which label addBannerText fills.
     */
    public static final String PROMO = "PROMO";
    public static final String FREE_DELIVERY = "FREE_DELIVERY";
    public static final String DISCOUNT = "DISCOUNT";

    /**
     * Set only by onBindAdditional; addItem and removeItem read order.lineItems, so they expect it
     * to be non-null by then.
     */
    @VisibleForTesting
    public Order order;

    @VisibleForTesting
    public EditingCartInProgress editingCartInProgress;

    @VisibleForTesting
    public LineItem lineItem;

    /**
     * Both counts record the most recent add or remove step and are sent as the new and old
     * quantity in IntentUpdateProduct.
     */
    @VisibleForTesting
    public int currentCount = 0;

    @VisibleForTesting
    public int previousCount = 0;

    public LineItemViewHolder(@NonNull View itemView, EventObservable eventObservable, Class key) {
        super(itemView, eventObservable, key);
    }

    /**
     * Shows one of the three label views; any unknown type leaves every label untouched.
     */
    private void addBannerText(String text, String type) {
        switch (type) {
            case PROMO:
                promoLabel.setVisibility(View.VISIBLE);
                promoLabel.setText(text);
                break;
            case FREE_DELIVERY:
                freeDeliveryLabel.setVisibility(View.VISIBLE);
                // The passed text is ignored for free delivery, and a fixed string resource is
                // shown instead.
                freeDeliveryLabel.setText(itemView.getContext().getString(R.string.free_delivery));
                break;
            case DISCOUNT:
                discountLabel.setVisibility(View.VISIBLE);
                discountLabel.setText(text);
                break;
            default:
                // do nothing
                break;
        }
    }

    /**
     * Undoes the 0.3 dimming from showProductQuantity, which a recycled row may still carry from
     * an out-of-stock item.
     */
    private void resetAlpha() {
        itemDetailContainer.setAlpha(1);
        labelContainer.setAlpha(1);
        productName.setAlpha(1);
        productImage.setAlpha(1);
    }

    /**
     * Below or at the promo limit, only the main row is shown and its buttons stay active. Above
     * it, the main row shows the promo portion and a second container shows the rest at normal
     * price.
     */
    private void showNormalItemDetailIfNeeded(LineItem lineItem, int countInCart) {
        if (!lineItem.isAboveMaxPromoQuantity(countInCart)) {
            normalItemDetailContainer.setVisibility(View.GONE);
            removeItemButton.setVisibility(View.VISIBLE);
            addItemButton.setVisibility(View.VISIBLE);
            shopperNotes.setVisibility(View.VISIBLE);
            return;
        }

        // INVISIBLE rather than GONE keeps the main row's layout space while its controls are
        // replaced by the normal-price row.
        removeItemButton.setVisibility(View.INVISIBLE);
        addItemButton.setVisibility(View.INVISIBLE);
        shopperNotes.setVisibility(View.INVISIBLE);
        normalItemDetailContainer.setVisibility(View.VISIBLE);
        productPrice.setText(lineItem.displayPromoPriceTotal);
        totalItem.setText(String.valueOf(lineItem.promoQuantity));
        productOriginalPrice.setText(lineItem.displayNormalPromoPriceTotal);
        normalProductPrice.setText(lineItem.displayNormalPriceTotal);

        // For example, countInCart 5 with promoQuantity 3 shows 2 in the normal row.
        int normalItemQuantity = countInCart - lineItem.promoQuantity;
        normalTotalItem.setText(String.valueOf(normalItemQuantity));

        normalProductName.setText(NullSafeUtils.applyOrNull(lineItem.getName(), String::trim));

        // The per-unit text needs both the price and the unit, otherwise it is cleared so a
        // recycled row shows no stale value.
        if (lineItem.displaySingleNormalPrice != null && lineItem.singleDisplayUnit != null) {
            normalProductPriceEach.setText(lineItem.displaySingleNormalPrice + " / " + lineItem.singleDisplayUnit);
        } else {
            normalProductPriceEach.setText("");
        }

        // Cancelling first stops an image still loading for a previously bound item from landing
        // in this recycled view.
        WrapperPicasso.with(itemView.getContext()).cancelRequest(normalProductImage);
        WrapperPicasso.with(itemView.getContext()).load(lineItem.variant.getFirstImageSmallUrl())
                .error(2131231868).placeholder(2131231868)
                .fit().into(normalProductImage);
    }

    private void showShopperNotesIcon(int resourceId) {
        shopperNotesImage.setImageDrawable(ContextCompat.
                getDrawable(getContext(), resourceId));
        normalShopperNotesImage.setImageDrawable(ContextCompat.getDrawable(getContext(), resourceId));
    }

    /**
     * Formats the string resource with args and replaces any toast this holder is still showing.
     */
    private void showToastMessage(int strResId, Object... args) {
        if (toast != null) {
            toast.cancel();
        }

        Context context = itemView.getContext();
        toast = Toast.makeText(context, context.getString(strResId, args), Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * The count passed in is the whole quantity in the cart, promo plus normal, before the tap.
     * For example, 4 becomes previousCount 4 and currentCount 5. The caller's button pair is
     * updated, so the same logic serves both the main row and the normal-price row.
     */
    public void addItem(LineItem lineItem, int currentCount, Button textButton,
                        Button minusButton) {

        previousCount = currentCount;
        ++currentCount;
        this.currentCount = currentCount;

        lineItem.btnSubItemEnabled = true;
        minusButton.setEnabled(true);

        // Each later showToastMessage cancels this one, so if the max-quantity toast also fires,
        // only that one stays visible.
        if (lineItem.isEqualMaxPromoQuantity(currentCount)) {
            showToastMessage(R.string.item_reached_promo_quantity,
                    lineItem.maxPromoQuantity);
        }

        // A null maxOrderQuantity means no cap. With a cap of 5, reaching 5 disables this add
        // button.
        if (lineItem.maxOrderQuantity != null &&
                currentCount >= lineItem.maxOrderQuantity) {
            textButton.setEnabled(false);
            showToastMessage(R.string.item_reached_max_quantity);
        } else {
            textButton.setEnabled(true);
        }

        showTotalItemInTheCart(lineItem, currentCount);

        // Only the first promotion is checked, and a notification type of 2 for the new count
        // triggers the applied toast.
        if (lineItem.promotions != null && !lineItem.promotions.isEmpty() &&
                lineItem.promotions.get(0).getInAppNotificationType(currentCount) == 2) {
            showToastMessage(R.string.free_item_notification_applied);
        }

        // The position in the order is 1-based; an item not found in the list gives indexOf -1 and
        // so 0.
        int lineItemIndex = order.lineItems.indexOf(lineItem) + 1;

        eventObservable.emit(CartItemComponent.class, new IntentUpdateProduct(getProduct(lineItem),
                1, this.currentCount, order, lineItemIndex, previousCount));
    }

    /**
     * Picks the quantity to display with this precedence: countdown quantity, then in-progress
     * quantity, then the line item's own quantity. For example, with quantity 3, in-progress 5 and
     * no countdown, the result is 5.
     */
    public int getCountInCart() {

        int lineItemQuantity = lineItem.quantity;
        // Integer.MIN_VALUE marks a source as absent, both when there are no in-flight edits and
        // when the edit tracker returns it.
        int productInProgressQuantity = Integer.MIN_VALUE;
        int productCountdownQuantity = Integer.MIN_VALUE;

        if (editingCartInProgress != null) {
            productInProgressQuantity = editingCartInProgress.getQuantityInProgressInCart(lineItem.variantId);
            productCountdownQuantity = editingCartInProgress.getQuantityCountdownInCart(lineItem.variantId);
        }

        boolean hasCountdownQuantity = productCountdownQuantity != Integer.MIN_VALUE;
        boolean hasInProgressQuantity = productInProgressQuantity != Integer.MIN_VALUE;

        if (!hasCountdownQuantity) {

            if (hasInProgressQuantity) {
                return productInProgressQuantity;
            }

            // quantity from line item
            return lineItemQuantity;
        }

        return productCountdownQuantity;
    }

    public Product getProduct(LineItem lineItem) {
        return lineItem.convertToProduct();
    }

    /**
     * The count is parsed from the main quantity text, which showProductQuantity or
     * showTotalItemInTheCart last wrote as a plain integer.
     */
    @OnClick(R.id.ui_view_cart_item_add_button)
    public void onAddItemClick() {

        if (lineItem == null) {
            return;
        }

        int currentCount = Integer.parseInt(totalItem.getText().toString());

        addItem(lineItem, currentCount, addItemButton, removeItemButton);
    }

    @OnClick(R.id.ui_view_cart_normal_item_add_button)
    public void onAddNormalItemClick() {

        if (lineItem == null) {
            return;
        }

        // The normal row shows only the quantity above the promo part, so promoQuantity is added
        // back. For example, 2 shown plus 3 gives 5 as the full count.
        int currentCountNormalProduct = Integer.parseInt(normalTotalItem.getText().toString());
        int countInTheCart = currentCountNormalProduct + lineItem.promoQuantity;

        addItem(lineItem, countInTheCart, addNormalItemButton, removeNormalItemButton);
    }

    /**
     * Refreshes the quantity and promo split once the order and in-flight edits are known, because
     * onBind computed them without editingCartInProgress.
     */
    public void onBindAdditional(@NonNull OrderLoaded event) {
        order = event.getOrder();
        editingCartInProgress = event.getEditingCartInProgress();

        if (lineItem != null) {
            int countInTheCart = getCountInCart();
            showProductQuantity(countInTheCart);
            showNormalItemDetailIfNeeded(lineItem, countInTheCart);
        }
    }

    @OnClick({R.id.item_cart_product, R.id.ui_view_cart_item_product_detail_container,
            R.id.ui_view_cart_normal_item_product_detail_container,
            R.id.ui_view_cart_free_item_product_detail_container})
    public void onCartItemClick() {
        eventObservable.emit(CartItemComponent.class, new IntentOpenProductDetail(lineItem));
    }

    /**
     * Emits a remove intent only when an order is present. Returning true consumes the long press
     * so the click handler does not also fire.
     */
    @OnLongClick({R.id.item_cart_product, R.id.ui_view_cart_item_product_detail_container,
            R.id.ui_view_cart_normal_item_product_detail_container,
            R.id.ui_view_cart_free_item_product_detail_container})
    public boolean onLongCartItemClick() {
        if (order != null) {
            eventObservable.emit(
                    CartItemComponent.class,
                    new IntentRemoveLineItem(lineItem, order, getItemPosition())
            );
        }
        return true;
    }

    @OnClick(R.id.ui_view_cart_item_remove_button)
    public void onRemoveItemClick() {

        if (lineItem == null) {
            return;
        }

        int currentCount = Integer.parseInt(totalItem.getText().toString());
        removeItem(lineItem, currentCount, removeItemButton);
    }

    @OnClick(R.id.ui_view_cart_normal_item_remove_button)
    public void onRemoveNormalItemClick() {

        if (lineItem == null) {
            return;
        }

        // As with adding, the normal-row count plus promoQuantity gives the full cart quantity
        // that removeItem decrements.
        int currentCountNormalProduct = Integer.parseInt(normalTotalItem.getText().toString());
        int currentCount = currentCountNormalProduct + lineItem.promoQuantity;
        removeItem(lineItem, currentCount, removeNormalItemButton);
    }

    /**
     * When notes are disabled for the item, a flyout for the order's supplier and stock location
     * opens instead of the notes dialog. Both paths need an order and do nothing without one.
     */
    @OnClick({R.id.ui_view_cart_item_shopper_notes, R.id.ui_view_cart_normal_item_shopper_notes_image})
    public void onShopperNotesClick() {
        if (!lineItem.isShopperNotesEnabled()) {
            if (order != null) {
                eventObservable.emit(CartItemComponent.class,
                        new IntentOpenShopperNotesFlyout(order.getSupplierId(),
                                order.getStockLocationId()));
            }
            return;
        }

        if (order != null) {
            eventObservable.emit(CartItemComponent.class,
                    new IntentOpenShopperNotesDialog(lineItem, order.number, getItemPosition()));
        }
    }

    /**
     * Shows the free-item row only for a positive freeItemQuantity, with the item's own name and
     * small image. showProductQuantity zeroes this quantity for out-of-stock items, so it must run
     * first.
     */
    public void prepareFreeItem() {
        if (lineItem.freeItemQuantity != null && lineItem.freeItemQuantity > 0) {
            freeItemContainer.setVisibility(View.VISIBLE);
            freeProductName.setText(NullSafeUtils.applyOrNull(lineItem.getName(), String::trim));

            // With an empty image URL no load is started, so the view keeps whatever it already
            // shows.
            if (StringUtils.isNotEmpty(lineItem.variant.getFirstImageSmallUrl())) {
                WrapperPicasso.with(getContext()).cancelRequest(freeItemImage);
                WrapperPicasso.with(getContext()).load(lineItem.variant.getFirstImageSmallUrl()).error(2131231868).placeholder(2131231868).fit().into(freeItemImage);
            }

            freeTotalItem.setText(String.valueOf(lineItem.freeItemQuantity));
        } else {
            freeItemContainer.setVisibility(View.GONE);
        }
    }

    /**
     * With no product image URL, the fixed drawable resource is loaded directly so the recycled
     * view does not keep an old picture.
     */
    public void prepareProductInfo() {
        productName.setText(NullSafeUtils.applyOrNull(lineItem.getName(), String::trim));

        WrapperPicasso.with(getContext()).cancelRequest(productImage);
        if (StringUtils.isNotEmpty(lineItem.variant.getFirstImageProductUrl())) {
            WrapperPicasso
                    .with(getContext())
                    .load(lineItem.variant.getFirstImageProductUrl())
                    .error(2131231868)
                    .placeholder(2131231868)
                    .fit().into(productImage);
        } else {
            WrapperPicasso.with(getContext()).load(2131231868).fit().into(productImage);
        }
    }

    public void prepareProductPrice() {
        // Formats "amount / unit", or clears the text when either part is missing.
        if (lineItem.singleDisplayAmount != null && lineItem.getDisplayUnit() != null) {
            productPriceEach.setText(String.format("%s / %s", lineItem.singleDisplayAmount, lineItem.getDisplayUnit()));
        } else {
            productPriceEach.setText("");
        }

        productPrice.setText(lineItem.displayAmount);
    }

    /**
     * Adjustment-type actions append their short text to one builder and show the accumulated text
     * in the promo label, so after the loop it shows all of them joined. A free-shipping action
     * shows the free-delivery label.
     */
    public void preparePromoActionBanner() {
        StringBuilder promoText = new StringBuilder();

        if (lineItem.displayPromoActions != null && lineItem.displayPromoActions.size() > 0) {
            for (DisplayPromoAction displayPromoAction : lineItem.displayPromoActions) {
                if (displayPromoAction.type.equals("Spree::Promotion::Actions::CreateAdjustment") || displayPromoAction.type.equals("Spree::Promotion::Actions::CreateItemAdjustments")) {
                    promoText.append(displayPromoAction.displayShortText);
                    this.addBannerText(promoText.toString(), PROMO);
                } else if (displayPromoAction.type.equals("Spree::Promotion::Actions::FreeShipping")) {
                    this.addBannerText(displayPromoAction.displayShortText, FREE_DELIVERY);
                }
            }
        }
    }

    /**
     * All three labels are hidden first, so a recycled row shows only the labels this item earns.
     */
    public void preparePromoBanner() {
        discountLabel.setVisibility(View.GONE);
        promoLabel.setVisibility(View.GONE);
        freeDeliveryLabel.setVisibility(View.GONE);

        StringBuilder promoText = new StringBuilder();

        // Order matters: the discount label comes first, then the first banner text fills the
        // promo label, and any adjustment actions later overwrite that promo text.
        preparePromoDiscountBanner();

        if (lineItem.displayBannerTexts != null &&
                !lineItem.displayBannerTexts.isEmpty()) {
            addBannerText(promoText.append(lineItem.displayBannerTexts.get(0)).toString(), PROMO);
        }

        preparePromoActionBanner();
    }

    /**
     * With a percentage present, the value is shown without any minus sign, so "-20%" becomes
     * "20%". The normal price is struck through and the current price takes the discount color.
     * Otherwise the original price is hidden and the default color is restored.
     */
    public void preparePromoDiscountBanner() {
        StringBuilder discountText = new StringBuilder();

        if (lineItem.displayPromoPercentage != null && !lineItem.displayPromoPercentage.isEmpty()) {
            StringBuilder discountPercentage = new StringBuilder();
            discountPercentage.append(getContext()
                    .getString(
                            R.string.product_discount_banner,
                            lineItem.displayPromoPercentage.replace("-", "")
                    )
            );

            // The asterisk marks a discount that applies only up to a maximum promo quantity.
            if (lineItem.hasMaxPromoQuantity()) {
                discountPercentage.append("*");
            }

            discountText.append(discountPercentage);
            productOriginalPrice.setVisibility(View.VISIBLE);
            productOriginalPrice.setText(lineItem.displayNormalPrice);
            // The strike-through is added to productPrice's flags, so the original price inherits
            // that view's other paint flags too.
            productOriginalPrice.setPaintFlags(productPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            productPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.hf_text_discount_price));
            addBannerText(discountText.toString(), DISCOUNT);
        } else {
            productOriginalPrice.setVisibility(View.GONE);
            productPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.hf_dark));
        }
    }

    /**
     * Chooses one of four icons, checked in this order: notes disabled, a replacement preference
     * type is set (only when the replacement service is available), non-empty shopper notes, or
     * the default.
     */
    public void prepareShopperNotes() {
        if (!lineItem.isShopperNotesEnabled()) {
            showShopperNotesIcon(2131231527);
            return;
        }

        if (lineItem.isReplacementServiceAvailable()) {
            ReplacementPreference replacementPreference = lineItem.replacementPreference;
            if (replacementPreference != null && replacementPreference.replacementPreferenceType != null) {
                showShopperNotesIcon(2131231529);
            } else if (lineItem.isShopperNotesEnabled() && StringUtils.isNotEmpty(lineItem.shopperNotes)) {
                showShopperNotesIcon(2131231532);
            } else {
                showShopperNotesIcon(2131231526);
            }
        } else {
            if (lineItem.isShopperNotesEnabled() && StringUtils.isNotEmpty(lineItem.shopperNotes)) {
                showShopperNotesIcon(2131231532);
            } else {
                showShopperNotesIcon(2131231526);
            }
        }
    }

    /**
     * The weight icon is hidden only when there is neither a display weight nor an average-weight
     * property. INVISIBLE keeps its space in the layout.
     */
    public void prepareWeightInfo() {
        if (TextUtils.isEmpty(lineItem.variant.product.displayAverageWeight)
                && !lineItem.variant.product.hasAverageWeightProperty()) {
            imgWeight.setVisibility(View.INVISIBLE);
        } else {
            imgWeight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The mirror of addItem. For example, a count of 1 gives 0, which disables the minus button
     * and records that on the line item so a rebind keeps it disabled.
     */
    public void removeItem(LineItem lineItem, int currentCount, Button minusButton) {

        previousCount = currentCount;

        --currentCount;
        this.currentCount = currentCount;

        boolean btnSubItemEnabled = this.currentCount != 0;

        lineItem.btnSubItemEnabled = btnSubItemEnabled;
        minusButton.setEnabled(btnSubItemEnabled);

        showTotalItemInTheCart(lineItem, currentCount);

        if (lineItem.promotions != null && !lineItem.promotions.isEmpty() &&
                lineItem.promotions.get(0).getInAppNotificationType(currentCount) == 1) {
            showToastMessage(R.string.free_item_notification_removed);
        }

        int lineItemIndex = order.lineItems.indexOf(lineItem) + 1;

        // A count of 0 sends 2 as the second IntentUpdateProduct argument; any other count sends
        // 1.
        if (this.currentCount == 0) {
            eventObservable.emit(CartItemComponent.class, new IntentUpdateProduct(getProduct(lineItem),
                    2, this.currentCount, order, lineItemIndex, previousCount));
        } else {
            eventObservable.emit(CartItemComponent.class, new IntentUpdateProduct(getProduct(lineItem),
                    1, this.currentCount, order, lineItemIndex, previousCount));
        }
    }

    /**
     * Out-of-stock items hide the quantity controls, show the unavailable banner and dim the row.
     * In-stock items restore full opacity and set the add and remove buttons' enabled state from
     * maxOrderQuantity and btnSubItemEnabled.
     */
    public void showProductQuantity(int countInTheCart) {
        if (lineItem.isOutOfStock()) {

            totalItemContainer.setVisibility(View.GONE);
            oosBanner.setVisibility(View.VISIBLE);
            itemDetailContainer.setAlpha(0.3f);
            labelContainer.setAlpha(0.3f);
            productName.setAlpha(0.3f);
            productImage.setAlpha(0.3f);
            productPriceEach.setTextColor(ContextCompat.getColor(getContext(), R.color.hf_text_tertier));

            // This changes the model itself, so prepareFreeItem later hides the free-item row.
            if (lineItem.freeItemQuantity != null && lineItem.freeItemQuantity > 0) {
                lineItem.freeItemQuantity = 0;
            }
        } else {
            resetAlpha();
            totalItemContainer.setVisibility(View.VISIBLE);
            oosBanner.setVisibility(View.GONE);
            productPriceEach.setTextColor(ContextCompat.getColor(getContext(), R.color.hf_text_secondary));

            totalItem.setText(String.valueOf(countInTheCart));

            if (lineItem.maxOrderQuantity != null &&
                    countInTheCart >= lineItem.maxOrderQuantity) {
                addItemButton.setEnabled(false);
                addNormalItemButton.setEnabled(false);
            } else {
                addItemButton.setEnabled(true);
                addNormalItemButton.setEnabled(true);
            }

            // This reuses the flag set by addItem and removeItem, so a minus button disabled at
            // zero stays disabled after the row is rebound.
            removeItemButton.setEnabled(lineItem.btnSubItemEnabled);
            removeNormalItemButton.setEnabled(lineItem.btnSubItemEnabled);
        }
    }

    /**
     * Above the promo limit, the normal-row count gets the excess over maxPromoQuantity. For
     * example, 6 with a limit of 4 shows 2. Otherwise the main count is set directly.
     */
    public void showTotalItemInTheCart(LineItem lineItem, int currentCount) {
        if (lineItem.isAboveMaxPromoQuantity(currentCount)) {
            int normalItemQuantity = currentCount - lineItem.maxPromoQuantity;
            normalTotalItem.setText(String.valueOf(normalItemQuantity));
        } else {
            totalItem.setText(String.valueOf(currentCount));
        }

        // This re-runs the split so the rows switch as soon as a tap crosses the promo limit.
        showNormalItemDetailIfNeeded(lineItem, currentCount);
    }

    /**
     * The steps run in a fixed order: the promo banner before the quantity, so the discount color
     * is already set, and showProductQuantity before prepareFreeItem, so an out-of-stock item's
     * free quantity is already zeroed.
     */
    @Override
    public void onBind(@NonNull LineItem lineItem) {
        this.lineItem = lineItem;

        prepareProductInfo();
        prepareProductPrice();
        preparePromoBanner();
        prepareWeightInfo();

        // At this point editingCartInProgress may still hold the previous binding's value or null;
        // onBindAdditional recomputes the count after the order loads.
        final int countInTheCart = getCountInCart();
        showProductQuantity(countInTheCart);
        showNormalItemDetailIfNeeded(this.lineItem, countInTheCart);
        prepareFreeItem();
        prepareShopperNotes();
    }

}
