/*
 * Binds a LineItem into a replacement row: the product's name, image and price, then whatever
 * replacement has been chosen for it. Subclasses call lineItemProductInfo and then
 * lineItemReplacementProductInfo from onBind; the second also wires the two buttons, which both
 * emit IntentOpenOthersReplacement with the holder's item and position. Each binding step runs
 * only while the view binding is present. Earlier image loads on the product image, and on the
 * replacement image when a preference is set, are cancelled before new ones start.
 */
package com.mitalin.ui.component.replacement.viewholder;

import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.mitalin.android.R;
import com.mitalin.binding.ReplacementLineItemBinding;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.snowflakes.hoverfly.models.Variant;
import com.mitalin.ui.component.BaseViewHolderBinding;
import com.mitalin.ui.component.replacement.ReplacementComponent;
import com.mitalin.ui.event.IntentOpenOthersReplacement;
import com.mitalin.ui.module.WrapperPicasso;
import com.mitalin.util.NullSafeUtils;

import org.apache.commons.lang3.StringUtils;

public abstract class ReplacementBaseViewHolder extends BaseViewHolderBinding<LineItem, ReplacementLineItemBinding> {
    public ReplacementBaseViewHolder(@NonNull View rootView, EventObservable eventObservable, Class c) {
        super(rootView, eventObservable, c);
    }

    public void lineItemProductInfo(LineItem lineItem) {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> bindLineItemProduct(lineItem, binding));
    }

    private void bindLineItemProduct(LineItem lineItem, ReplacementLineItemBinding binding) {
        // A null item leaves the row untouched; a null variant skips title and image, but the
        // price is still set.
        if (lineItem != null) {
            if (lineItem.variant != null) {
                binding.lineItemTitle.setText(lineItem.variant.name.trim());
                // Cancelling first stops an earlier request for a recycled row from landing after
                // this bind.
                WrapperPicasso.with(getContext()).cancelRequest(binding.lineItemImage);
                // With no image URL the fixed resource is loaded directly; with one, that resource
                // serves as placeholder and error image.
                if (StringUtils.isNotEmpty(lineItem.variant.getFirstImageSmallUrl())) {
                    WrapperPicasso.with(getContext())
                            .load(lineItem.variant.getFirstImageSmallUrl())
                            .error(2131231868)
                            .placeholder(2131231868)
                            .fit()
                            .centerInside()
                            .into(binding.lineItemImage);
                } else {
                    WrapperPicasso.with(getContext())
                            .load(2131231868)
                            .fit()
                            .centerInside()
                            .into(binding.lineItemImage);
                }
            }
            binding.lineItemPriceTitle.setText(lineItem.singleDisplayAmount);
        }
    }

    public void lineItemReplacementProductInfo(LineItem lineItem) {
        // Listeners are set on each bind; at click time they emit the holder's item field and
        // position.
        uiViewReplacementLineItemImageOnClick();
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> bindReplacementPreference(lineItem, binding));
    }

    private void bindReplacementPreference(LineItem lineItem, ReplacementLineItemBinding binding) {
        // No saved preference: every replacement view is hidden and the options button shown,
        // unless a shopper-pick option was copied onto the item, which swaps the options button
        // for its image, method name and the edit button.
        if (lineItem.replacementPreference == null) {
            binding.replacementImage.setVisibility(View.GONE);
            binding.replacementTitle.setVisibility(View.GONE);
            binding.replacementFinalPrice.setVisibility(View.GONE);
            binding.replacementOriginalPrice.setVisibility(View.GONE);
            binding.editReplacement.setVisibility(View.GONE);
            binding.replacementOptions.setVisibility(View.VISIBLE);
            if (lineItem.replacementShopperPickPayload != null) {
                binding.replacementImage.setVisibility(View.VISIBLE);
                binding.replacementOptions.setVisibility(View.GONE);
                binding.editReplacement.setVisibility(View.VISIBLE);
                WrapperPicasso.with(getContext())
                        .load(lineItem.replacementShopperPickPayload.getImageReplacementPreference())
                        .into(binding.replacementImage);
                // getNameReplacementMethod is used as a string resource id; the final price stays
                // hidden.
                setLineItemTitleAndPrice(getContext().getString(lineItem.replacementShopperPickPayload.getNameReplacementMethod()), View.GONE);
            }
        } else {
            // A saved preference always shows the image and edit button and hides the options
            // button; what fills them depends on the type string, compared ignoring case.
            binding.replacementImage.setVisibility(View.VISIBLE);
            binding.editReplacement.setVisibility(View.VISIBLE);
            binding.replacementOptions.setVisibility(View.GONE);
            // Cancels any earlier load into this image view before a type branch may start a new
            // one.
            WrapperPicasso.with(getContext()).cancelRequest(binding.replacementImage);
            // An empty type, or one matching none of the three values, leaves the title and price
            // views as the previous bind left them.
            if (StringUtils.isNotEmpty(lineItem.replacementPreference.replacementPreferenceType)) {
                if (lineItem.replacementPreference.replacementPreferenceType.equalsIgnoreCase("by_shopper")) {
                    WrapperPicasso.with(getContext())
                            .load(2131231801)
                            .into(binding.replacementImage);
                    setLineItemTitleAndPrice(getContext().getString(R.string.let_our_shopper_pick), View.GONE);
                }
                if (lineItem.replacementPreference.replacementPreferenceType.equalsIgnoreCase("dont_replace")) {
                    WrapperPicasso.with(getContext())
                            .load(2131231757)
                            .fit()
                            .centerInside()
                            .into(binding.replacementImage);
                    setLineItemTitleAndPrice(getContext().getString(R.string.do_not_replace), View.GONE);
                }
                if (lineItem.replacementPreference.replacementPreferenceType.equalsIgnoreCase("by_sku")) {
                    // A by_sku preference without replacementVariant sets no title, image or
                    // price.
                    if (lineItem.replacementPreference.replacementVariant != null) {
                        // Title and final price are shown here; bindPrice then fills the price and
                        // decides whether the struck-through original appears.
                        setLineItemTitleAndPrice(lineItem.replacementPreference.replacementVariant.name.trim(), View.VISIBLE);
                        if (StringUtils.isNotEmpty(lineItem.replacementPreference.replacementVariant.getFirstImageSmallUrl())) {
                            WrapperPicasso.with(getContext())
                                    .load(lineItem.replacementPreference.replacementVariant.getFirstImageSmallUrl())
                                    .error(2131231868)
                                    .placeholder(2131231868)
                                    .fit()
                                    .centerInside()
                                    .into(binding.replacementImage);
                        } else {
                            WrapperPicasso.with(getContext())
                                    .load(2131231868)
                                    .fit()
                                    .centerInside()
                                    .into(binding.replacementImage);
                        }
                        setReplacementProductPrice(lineItem.replacementPreference.replacementVariant);
                    }
                }
            }
        }
    }

    /**
     * The title is always made visible. The second argument sets the final price's visibility,
     * View.VISIBLE or View.GONE. The struck-through original price is hidden until bindPrice shows
     * it for a discount.
     */
    private void setLineItemTitleAndPrice(String title, int view) {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> {
            binding.replacementTitle.setVisibility(View.VISIBLE);
            binding.replacementTitle.setText(title);
            binding.replacementFinalPrice.setVisibility(view);
            binding.replacementOriginalPrice.setVisibility(View.GONE);
        });
    }

    public void setReplacementProductPrice(Variant variant) {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> bindPrice(variant, binding));
    }

    private void bindPrice(Variant variant, ReplacementLineItemBinding binding) {
        // The grey single price is used when there is no discount or the price is zero, and a zero
        // price shows displayNormalPrice instead of displayPrice. Example: normalPrice 10 and
        // price 8 give displayPrice in orange beside the struck-through displayNormalPrice.
        if (variant.normalPrice.equals(variant.price) || variant.price.doubleValue() == 0) {
            if (variant.price.doubleValue() == 0) {
                binding.replacementFinalPrice.setText(variant.displayNormalPrice);
            } else {
                binding.replacementFinalPrice.setText(variant.displayPrice);
            }
            binding.replacementFinalPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.hf_grey_100));
            binding.replacementOriginalPrice.setVisibility(View.GONE);
        } else {
            binding.replacementFinalPrice.setText(variant.displayPrice);
            binding.replacementFinalPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.hf_orange_1));
            binding.replacementOriginalPrice.setText(variant.displayNormalPrice);
            // OR-ing keeps the view's other paint flags while adding the strike-through.
            binding.replacementOriginalPrice.setPaintFlags(binding.replacementOriginalPrice.getPaintFlags()
                    | Paint.STRIKE_THRU_TEXT_FLAG);
            binding.replacementOriginalPrice.setVisibility(View.VISIBLE);
        }
    }

    public void uiViewReplacementLineItemImageOnClick() {
        NullSafeUtils.consumeIfPresent(viewBinding, this::setImageClickListeners);
    }

    private void setImageClickListeners(ReplacementLineItemBinding binding) {
        // Both the options button and the edit button send the same event for this item.
        binding.replacementOptions.setOnClickListener(this::onImageClick);
        binding.editReplacement.setOnClickListener(this::onButtonClick);
    }

    private void onImageClick(View view) {
        eventObservable.emit(ReplacementComponent.class, new IntentOpenOthersReplacement(item,
                getItemPosition()));
    }

    private void onButtonClick(View view) {
        eventObservable.emit(ReplacementComponent.class, new IntentOpenOthersReplacement(item,
                getItemPosition()));
    }
}
