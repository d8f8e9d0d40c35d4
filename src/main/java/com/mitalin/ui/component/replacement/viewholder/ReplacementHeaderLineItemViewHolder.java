/*
 * Binds the first line item of each section: the item row itself, bound as
 * ReplacementLineItemViewHolder binds it, plus a section header above it. The header's image and
 * texts come from the string passed to onBindAdditional, which ReplacementUiView sets to
 * withReplacement or withoutReplacement.
 */
package com.mitalin.ui.component.replacement.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.mitalin.android.R;
import com.mitalin.binding.ItemReplacementBinding;
import com.mitalin.binding.ReplacementLineItemBinding;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.util.NullSafeUtils;

public class ReplacementHeaderLineItemViewHolder extends ReplacementBaseViewHolder {
    /**
     * Kept from getViewBinding so onBindAdditional can reach the header views; the base class
     * holds only the nested row binding.
     */
    ItemReplacementBinding itemHeaderReplacementLineItemBinding;

    public ReplacementHeaderLineItemViewHolder(@NonNull View rootView, EventObservable eventObservable, Class c) {
        super(rootView, eventObservable, c);
    }

    @Override
    public ReplacementLineItemBinding getViewBinding(View rootView) {
        // This layout wraps a replacement row; its nested binding is returned so the base class
        // binds the row as usual.
        itemHeaderReplacementLineItemBinding = ItemReplacementBinding.bind(rootView);
        return itemHeaderReplacementLineItemBinding.replacementLineItem;
    }

    @Override
    public void onBind(@NonNull LineItem lineItem) {
        super.onBind(lineItem);
        lineItemProductInfo(lineItem);
        lineItemReplacementProductInfo(lineItem);
    }

    public void onBindAdditional(String additional) {
        NullSafeUtils.consumeIfPresent(itemHeaderReplacementLineItemBinding, binding ->
                bindHeaderText(additional, binding));
    }

    private void bindHeaderText(String additional, ItemReplacementBinding binding) {
        // Tags are compared ignoring case; any other value leaves the header views unchanged.
        if (additional.equalsIgnoreCase("withoutReplacement")) {
            binding.headerImage.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131231698));
            binding.titleText.setText(getContext().getString(R.string.adjust_replacement));
            binding.subTitleText.setText(getContext().getString(R.string.give_specific_instructions_to_our_shopper));
        } else if (additional.equalsIgnoreCase("withReplacement")) {
            binding.headerImage.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131231893));
            binding.titleText.setText(getContext().getString(R.string.review_your_replacement));
            binding.subTitleText.setText(getContext().getString(R.string.choosen_replacement_adjust_option_below));
        }
    }
}
