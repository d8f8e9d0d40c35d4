/*
 * Draws one replacement product card and reports taps on it. onBind first hides the footer, the
 * free banner and the unit-price views. It then fills the name, unit, image, price, selected
 * background and discount state in turn. showProductDiscount runs after showProductPrice and sets
 * the price colour in both branches, so the colour follows the current item. The chosen product
 * lives in selectedProduct, and onBindAdditional must set it before onBind for a highlight to be
 * drawn. A tap records the row position on the item and emits OnSelectItem under the holder's
 * eventTag.
 */
package com.mitalin.ui.component.product.replacement.viewholder;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.Variant;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.event.userinteractionevent.OnSelectItem;
import com.mitalin.ui.module.WrapperPicasso;

import org.apache.commons.lang3.StringUtils;

public class ProductReplacementViewHolder extends SimpleAdapter.ViewHolder<Product> {
    @BindView(R.id.ui_view_product_list_product_image_view)
    ImageView productImageView;
    @BindView(R.id.ui_view_product_list_product_name_text_view)
    TextView productNameTextView;
    @BindView(R.id.ui_view_product_list_footer_container)
    View footerContainer;
    @BindView(R.id.ui_view_product_list_product_price_text_view)
    TextView productPriceTextView;
    @BindView(R.id.ui_view_product_list_product_original_price_text_view)
    TextView productOriginalPriceTextView;
    @BindView(R.id.ui_view_product_list_product_unit)
    TextView mProductUnit;
    @BindView(R.id.ui_view_product_list_product_unit_price)
    TextView mProductUnitPrice;
    @BindView(R.id.ui_view_product_list_discount_banner)
    TextView tvDiscountProductBanner;
    @BindView(R.id.ui_view_product_list_discount_container)
    View discountContainer;
    @BindView(R.id.ui_view_product_list_free_product_banner)
    TextView freeBanner;
    @BindView(R.id.ui_view_product_list_ripple)
    ConstraintLayout productContainer;

    /**
     * Null until onBindAdditional is called. While it is null, showProductSelection leaves the
     * card background unchanged.
     */
    @VisibleForTesting
    public Product selectedProduct;

    public ProductReplacementViewHolder(@NonNull View itemView, EventObservable eventObservable, Class eventTag) {
        super(itemView, eventObservable, eventTag);
    }

    public void onBindAdditional(Product business) {
        this.selectedProduct = business;
    }

    @Override
    public void onBind(@NonNull Product item) {
        super.onBind(item);
        // This holder never makes these three views visible. Hiding them on each bind keeps a
        // reused layout from showing state left over from another use.
        footerContainer.setVisibility(View.GONE);
        freeBanner.setVisibility(View.GONE);
        mProductUnitPrice.setVisibility(View.GONE);
        Variant variant = item.getVariant();
        // The name comes from the variant, not the product, and trim() throws if variant.name is
        // null.
        productNameTextView.setText(variant.name.trim());
        mProductUnit.setText(item.displayUnit);
        showProductImage(variant);
        showProductPrice();
        showProductSelection();
        showProductDiscount();
    }

    @OnClick(R.id.ui_view_product_list_ripple)
    public void onItemClick() {
        // The position is written onto the bound item before the emit, so whoever handles
        // OnSelectItem can read which row was tapped.
        item.selectedPosition = getItemPosition();
        eventObservable.emit(eventTag, new OnSelectItem<>(item));
    }

    void showProductDiscount() {
        Product item = this.item;
        // In the discount branch, the struck-through normal price goes into the original-price
        // view and the banner shows the promo percentage. For example, "-20%" is formatted as
        // "20%", and "*" is appended when hasMaxPromoQuantity is true.
        if (item.hasDiscountPercentage()) {
            SpannableStringBuilder strikeNormalPrice;
            StringBuilder discountPercentage = new StringBuilder();

            String normalPrice = item.displayNormalPrice;
            String promoPercentage = item.displayPromoPercentage;

            discountContainer.setVisibility(View.VISIBLE);
            strikeNormalPrice = strikeNormalPrice(normalPrice);
            productOriginalPriceTextView.setText(strikeNormalPrice);

            // Every "-" is removed before formatting; promoPercentage must be non-null or replace
            // throws.
            discountPercentage.append(getContext().getString(R.string.product_detail_discount_banner, promoPercentage.replace("-", "")));
            if (item.hasMaxPromoQuantity()) {
                discountPercentage.append("*");
            }
            // The discounted price colour is set here, after showProductPrice has already set the
            // text.
            productPriceTextView.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.hf_happy_100));
            tvDiscountProductBanner.setText(discountPercentage.toString());
        } else {
            // Without a discount the price returns to grey and the container is hidden, undoing
            // any discount styling a previous item left on this view.
            productPriceTextView.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.hf_grey_100));
            discountContainer.setVisibility(View.GONE);
        }
    }

    public void showProductImage(Variant variant) {
        String imageUrl = variant.getFirstImageProductUrl();
        // Cancels any load still pending for this view from an earlier bind before a new image is
        // chosen.
        WrapperPicasso.with(getContext()).cancelRequest(productImageView);
        // 2131231868 is the product placeholder drawable
        if (StringUtils.isNotEmpty(imageUrl)) {
            // The error and placeholder use the same drawable, so a failed load ends looking the
            // same as having no URL.
            WrapperPicasso.with(getContext())
                    .load(imageUrl)
                    .error(2131231868)
                    .placeholder(2131231868)
                    .fit()
                    .centerInside()
                    .into(productImageView);
        } else {
            productImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131231868));
        }
    }

    public void showProductPrice() {
        String displayPrice = item.displayPrice;
        productPriceTextView.setText(displayPrice);
    }

    public void showProductSelection() {
        // Only a non-null selection sets or clears the background.
        if (selectedProduct != null) {
            // Products are matched by remoteId, and equals is called on the selection's id, so
            // that id must be non-null.
            if (selectedProduct.remoteId.equals(item.remoteId)) {
                productContainer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_selection_3));
            } else {
                productContainer.setBackground(null);
            }
        }
    }

    SpannableStringBuilder strikeNormalPrice(String normalPrice) {
        // Null becomes "" so the span covers 0 to 0 instead of throwing. For "12.500" the span
        // covers indices 0 to 6.
        normalPrice = normalPrice == null ? "" : normalPrice;
        SpannableStringBuilder builder = new SpannableStringBuilder(normalPrice);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either end of the span from being struck
        // through.
        builder.setSpan(new StrikethroughSpan(), 0, normalPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
