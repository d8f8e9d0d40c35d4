/*
 * Fills the product detail header from a Product: name, weight, prices, discount, promotion
 * labels, promises grid, description, unit price and vendor. onBind first resets the label list
 * and its container, then runs the prepare methods in a fixed order. Several of them append a
 * LabelDescriptionPayload through addLabelDescription, which shows the accumulated rows in a
 * ProductInfoLabelDescUiView that shares this item view and is only created when first needed.
 * Clicks on the vendor area, its picture and read-more emit IntentOpenVendor events.
 */
package com.mitalin.ui.component.productdetail;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.LabelDescriptionPayload;
import com.mitalin.snowflakes.hoverfly.models.DisplayPromoAction;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.Promise;
import com.mitalin.snowflakes.hoverfly.models.TaxonPromise;
import com.mitalin.snowflakes.hoverfly.models.Vendor;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.event.IntentOpenVendor;
import com.mitalin.ui.module.WrapperPicasso;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.widget.promise.gridview.GridViewPromise;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class ProductInfoViewHolder extends SimpleAdapter.ViewHolder<Product> {

  @BindView(R.id.ui_view_product_name_textview)
  AppCompatTextView tvProductName;

  @BindView(R.id.ui_view_product_weight_textview)
  AppCompatTextView tvProductWeight;

  @BindView(R.id.ui_view_product_discount_textview)
  AppCompatTextView tvProductDiscount;

  @BindView(R.id.ui_view_product_original_price_textview)
  AppCompatTextView tvProductOriginalPrice;

  @BindView(R.id.ui_view_product_price_textview)
  AppCompatTextView tvProductPrice;

  @BindView(R.id.ui_view_product_unit_price_textview)
  AppCompatTextView tvProductUnitPrice;

  @BindView(R.id.ui_view_vendor_container)
  ConstraintLayout containerVendor;

  @BindView(R.id.ui_view_readmore_textview)
  AppCompatTextView tvReadmore;

  @BindView(R.id.ui_view_product_description_textview)
  AppCompatTextView tvProductDescription;

  @BindView(R.id.ui_view_vendor_imageview)
  AppCompatImageView ivVendor;

  @BindView(R.id.ui_view_vendor_name_textview)
  AppCompatTextView tvVendorName;

  @BindView(R.id.ui_view_vendor_description_textview)
  AppCompatTextView tvVendorDescription;

  @BindView(R.id.ui_view_right_label_imageview)
  AppCompatImageView imgRightLabel;

  @BindView(R.id.ui_view_right_label_textview)
  AppCompatTextView tvRightLabel;

  @BindView(R.id.ui_view_container_right_label)
  View containerRightLabel;

  @BindView(R.id.container_square_only)
  View containerRightLabelSquare;

  @BindView(R.id.ui_view_right_label_ribbon_imageview)
  View ribbonRightLabel;

  @BindView(R.id.promises)
  GridViewPromise promisesGrid;

  @BindView(R.id.promises_container)
  View containerPromises;

  @BindView(R.id.ui_view_discount_container)
  View discountContainer;

  @BindView(R.id.ui_view_label_detail_container)
  View labelInfoDetailContainer;

  @BindColor(R.color.hf_text_discount_price)
  int textColorDiscountPrice;

  /**
   * Reused across binds; preparePromise clears it before refilling it.
   */
  List<Promise> promises = new ArrayList<>();

  /**
   * The label list view is only built when the first label row is added, so products without
   * labels never create it.
   */
  public NullSafeUtils.LazyValue<ProductInfoLabelDescUiView> uiView =
      new NullSafeUtils.LazyValue<>(this::createUiView);

  /**
   * Label rows for the current product; onBind clears it so rows never carry over from a
   * previously bound product.
   */
  public List<LabelDescriptionPayload> labelDescriptionPayloads = new ArrayList<>();

  public ProductInfoViewHolder(@NonNull View itemView, EventObservable eventObservable,
      Class targetClass) {
    super(itemView, eventObservable, targetClass);
  }

  private ProductInfoLabelDescUiView createUiView() {
    return new ProductInfoLabelDescUiView(itemView, eventObservable);
  }

  /**
   * readMoreChecked used to ensure we only check once
   * See {@link ProductInfoViewHolder#updateReadMore()}
   */
  boolean readMoreChecked = false;

  /**
   * If tvVendorDescription has more than 3 lines, we limit it to 3 lines and show the read-more view
   */
  private void updateReadMore() {
    // Once a description longer than three lines has been clamped, the flag makes later calls
    // return early. For three lines or fewer the flag stays false and read-more stays hidden.
    int lines = tvVendorDescription.getLineCount();
    if (readMoreChecked) return;
    if (lines > 3) {
      readMoreChecked = true;
      tvReadmore.setVisibility(View.VISIBLE);
      tvVendorDescription.setMaxLines(3);
    } else {
      tvReadmore.setVisibility(View.GONE);
    }
  }

  private void bindVendor(Vendor vendor) {
    containerVendor.setVisibility(View.VISIBLE);
    String finalProvidedBy = getContext().getString(R.string.provided_by_vendorname, vendor.name);
    tvVendorName.setText(finalProvidedBy);
    // The flag and the line limit are reset for each vendor, so read-more is decided again for the
    // new description.
    readMoreChecked = false;
    tvVendorDescription.setMaxLines(Integer.MAX_VALUE);
    tvVendorDescription.setText(vendor.description);
    // Posted rather than called directly, so the line count is read after the new text has been
    // laid out.
    tvVendorDescription.post(this::updateReadMore);

    // Loads the vendor image into ivVendor, scaled to fit inside the view, with a placeholder
    // drawable shown until it arrives.
    WrapperPicasso.with(getContext())
        .load(vendor.imageUrl)
        .placeholder(2131231865)
        .fit()
        .centerInside()
        .into(ivVendor);
  }

  private LabelDescriptionPayload labelDiscount() {
    LabelDescriptionPayload labelDescriptionPayload = new LabelDescriptionPayload();
    labelDescriptionPayload.label = getContext().getString(R.string.discount_promo_label, item.displayPromoPercentage);
    labelDescriptionPayload.description = getContext().getString(
        R.string.limited_to_first_n_items_per_customers, String.valueOf(item.maxPromoQuantity));
    labelDescriptionPayload.icon = 2131231475;
    return labelDescriptionPayload;
  }

  private LabelDescriptionPayload labelLowStock() {
    LabelDescriptionPayload labelDescriptionPayload = new LabelDescriptionPayload();
    labelDescriptionPayload.label = StringUtils.capitalize(getContext().getString(R.string.low_stock));
    labelDescriptionPayload.description = getContext().getString(R.string.we_recommed_that_you);
    labelDescriptionPayload.icon = 2131231479;
    return labelDescriptionPayload;
  }

  /**
   * Needs a non-empty displayBannerTexts for the substring below; its only caller,
   * prepareDisplayPromoBanner, returns early on an empty list.
   */
  private LabelDescriptionPayload labelPromotionOther() {
    StringBuilder stringBuilder = new StringBuilder();
    for (String bannerText : item.displayBannerTexts ) {
      stringBuilder.append(bannerText);
      stringBuilder.append("\n");
    }
    int length = stringBuilder.length();
    LabelDescriptionPayload labelDescriptionPayload = new LabelDescriptionPayload();
    // Drops the trailing newline: banner texts "A" and "B" build "A\nB\n" of length 4, and
    // substring(0, 3) gives "A\nB".
    labelDescriptionPayload.label = stringBuilder.substring(0, length-1);
    labelDescriptionPayload.description = getContext().getString(
        R.string.limited_to_first_n_items_per_customers, String.valueOf(item.maxPromoQuantity));
    labelDescriptionPayload.icon = 2131231479;
    return labelDescriptionPayload;
  }

  private LabelDescriptionPayload labelWeightAdjustment() {
    LabelDescriptionPayload labelDescriptionPayload = new LabelDescriptionPayload();
    labelDescriptionPayload.label = getContext().getString(R.string.weight_adjustments);
    labelDescriptionPayload.description = getContext().getString(R.string.will_be_updated_after_weighing);
    labelDescriptionPayload.icon = 2131231690;
    return labelDescriptionPayload;
  }

  /**
   * Each call shows the container and sends the whole accumulated list, because
   * showLabelDescription replaces the list's contents; rows appear in the order of these calls.
   */
  void addLabelDescription(LabelDescriptionPayload labelDescriptionPayload) {
    labelInfoDetailContainer.setVisibility(View.VISIBLE);
    labelDescriptionPayloads.add(labelDescriptionPayload);
    uiView.getValue().showLabelDescription(labelDescriptionPayloads);
  }

  @OnClick(R.id.ui_view_readmore_textview) void onClickReadmore() {
    tvReadmore.setVisibility(View.GONE);
    // Lifts the three-line cap in place and reports the click with the "read more" tag.
    tvVendorDescription.setMaxLines(Integer.MAX_VALUE);
    eventObservable.emit(ProductInfoViewHolder.class, new IntentOpenVendor("read more"));
  }

  @OnClick(R.id.ui_view_vendor_container) void onClickVendor() {
    eventObservable.emit(ProductInfoViewHolder.class, new IntentOpenVendor("random"));
  }

  @OnClick(R.id.ui_view_vendor_imageview) void onClickVendorPicture() {
    eventObservable.emit(ProductInfoViewHolder.class, new IntentOpenVendor("picture"));
  }

  void prepareDisplayLowStock() {
    if (item.isLowStock()) {
      addLabelDescription(labelLowStock());
    }
  }

  public void prepareDisplayPrice() {
    if (item.displayPrice == null && item.displayUnit == null) {
      tvProductPrice.setText("");
    } else {
      tvProductPrice.setText(item.displayPrice);
    }
  }

  void prepareDisplayPromoActions() {
    // Actions are matched by their type string, ignoring case, and other types are skipped. When
    // several actions match, each overwrites tvRightLabel, so the last match wins.
    if (CollectionUtils.isEmpty(item.displayPromoActions)) return;

    for (DisplayPromoAction displayPromoAction : item.displayPromoActions) {
      if ("Spree::Promotion::Actions::CreateAdjustment".equalsIgnoreCase(displayPromoAction.type)) {
        containerRightLabel.setVisibility(View.VISIBLE);
        tvRightLabel.setText(displayPromoAction.displayShortText);
      } else if ("Spree::Promotion::Actions::FreeShipping".equalsIgnoreCase(displayPromoAction.type)) {
        // Only the free-shipping branch swaps the square's background, the icon and the ribbon;
        // the adjustment branch sets the text alone.
        containerRightLabel.setVisibility(View.VISIBLE);
        containerRightLabelSquare.setBackgroundResource(R.drawable.rounded_top_blue_4dp);
        imgRightLabel.setImageResource(2131231456);
        tvRightLabel.setText(displayPromoAction.displayShortText);
        ribbonRightLabel.setBackgroundResource(2131231894);
      }
    }
  }

  void prepareDisplayPromoBanner() {
    // Runs after prepareDisplayPromoActions in onBind, so a banner replaces any right label text
    // set by a promo action.
    if (CollectionUtils.isEmpty(item.displayBannerTexts)) return;

    containerRightLabel.setVisibility(View.VISIBLE);
    StringBuilder stringBuilder = new StringBuilder();
    for (String bannerText : item.displayBannerTexts ) {
      stringBuilder.append(bannerText);
      stringBuilder.append("\n");
    }
    int length = stringBuilder.length();
    // Joined the same way as in labelPromotionOther, without the trailing newline.
    tvRightLabel.setText(stringBuilder.substring(0, length-1));
    imgRightLabel.setImageResource(2131231356);
    // The extra row repeats the banner text together with the per-customer limit, so it is added
    // only when a maximum promo quantity exists.
    if (item.hasMaxPromoQuantity()) {
      addLabelDescription(labelPromotionOther());
    }
  }

  public void prepareDisplayWeight() {
    // With no average weight, the unit alone is shown only when both price and unit are set;
    // otherwise tvProductWeight keeps its earlier text.
    if (item.displayAverageWeight == null && item.naturalAverageWeight == null) {
      if (item.displayPrice != null && item.displayUnit != null) {
        tvProductWeight.setText(item.displayUnit);
      }
    } else {
      // Example: displayUnit "500 g", naturalAverageWeight "0.5" and supermarketUnit "kg" give
      // "500 g (~0.5 kg)"; any null part prints as empty.
      String formattedWeightUnit = String.format(
          "%s (~%s %s)",
          NullSafeUtils.orElse(item.displayUnit, ""),
          NullSafeUtils.orElse(item.naturalAverageWeight, ""),
          NullSafeUtils.orElse(item.supermarketUnit, "")
      );

      tvProductWeight.setText(formattedWeightUnit);
      addLabelDescription(labelWeightAdjustment());
    }
  }

  void preparePromise() {
    promises.clear();
    List<Long> taxonIdList = item.taxonIds;
    // A null or empty taxon id list leaves promises empty, which hides the grid below.
    int numberOfPromises = taxonIdList != null ? taxonIdList.size() : 0;
    if (numberOfPromises > 0) {
      Long[] taxonIds = new Long[numberOfPromises];
      taxonIds = item.taxonIds.toArray(taxonIds);
      List<Promise> result = TaxonPromise.getPromisesByTaxonId(taxonIds);
      promises.addAll(result);
    }

    if (CollectionUtils.isEmpty(promises)) {
      containerPromises.setVisibility(View.GONE);
    } else {
      containerPromises.setVisibility(View.VISIBLE);
      promisesGrid.setPromises(promises);
    }
  }

  void preparePromotion() {
    if (!item.hasPromo()) return;

    String displayNormalPrice = item.displayNormalPrice;
    String displayPromoPercentage = item.displayPromoPercentage;
    // If either the normal price or the percentage is empty, only the discount text is hidden.
    if (TextUtils.isEmpty(displayNormalPrice) || TextUtils.isEmpty(displayPromoPercentage)) {
      tvProductDiscount.setVisibility(View.GONE);
    } else {
      discountContainer.setVisibility(View.VISIBLE);
      tvProductPrice.setTextColor(textColorDiscountPrice);
      tvProductOriginalPrice.setVisibility(View.VISIBLE);
      tvProductOriginalPrice.setText(displayNormalPrice);
      // The strike-through flag is OR-ed into the existing paint flags, so the other flags stay
      // set.
      tvProductOriginalPrice.setPaintFlags(tvProductOriginalPrice.getPaintFlags() |Paint.STRIKE_THRU_TEXT_FLAG);
      String discountText = getContext().getString(R.string.product_detail_discount_banner, displayPromoPercentage);
      if (item.hasMaxPromoQuantity()) {
        // The asterisk points to the label row added next, which states the per-customer limit.
        discountText += "*";
        addLabelDescription(labelDiscount());
      }
      tvProductDiscount.setText(discountText);
    }
  }

  public void prepareUnitPrice() {
    // The unit price is shown only when both the numeric value and its display string exist.
    if (item.unitPrice == null || StringUtils.isEmpty(item.displayUnitPrice)) {
      tvProductUnitPrice.setVisibility(View.GONE);
    } else {
      tvProductUnitPrice.setVisibility(View.VISIBLE);
      tvProductUnitPrice.setText(item.displayUnitPrice);
    }
  }

  void prepareVendor() {
    // Hidden first so a product without a vendor shows no vendor section; bindVendor makes it
    // visible again for a vendor that is present.
    containerVendor.setVisibility(View.GONE);
    NullSafeUtils.consumeIfPresent(item.vendor, this::bindVendor);
  }

  @Override public void onBind(@NonNull Product item) {
    super.onBind(item);

    labelDescriptionPayloads.clear();
    labelInfoDetailContainer.setVisibility(View.GONE);

    String displayName = item.name;
    // A null name is shown as an empty string.
    if (displayName == null) displayName = "";

    tvProductName.setText(displayName);
    // Order matters: prepareDisplayPrice sets the price text before preparePromotion recolours it,
    // and the promo actions run before the banner so the banner text wins. Label rows appear in
    // the order weight, discount, promotion limit, low stock.
    prepareDisplayWeight();
    prepareDisplayPrice();
    preparePromotion();
    prepareDisplayPromoActions();
    prepareDisplayPromoBanner();
    prepareDisplayLowStock();
    preparePromise();
    tvProductDescription.setText(item.description);
    prepareUnitPrice();
    prepareVendor();
  }
}
