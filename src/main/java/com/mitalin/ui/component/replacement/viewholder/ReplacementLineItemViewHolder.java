/*
 * Binds each line item after a section's first: the base class's product details and then its
 * replacement part, on the ReplacementLineItemBinding of the whole row.
 */
package com.mitalin.ui.component.replacement.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.mitalin.binding.ReplacementLineItemBinding;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.LineItem;

public class ReplacementLineItemViewHolder extends ReplacementBaseViewHolder {
    public ReplacementLineItemViewHolder(@NonNull View rootView, EventObservable eventObservable, Class c) {
        super(rootView, eventObservable, c);
    }

    @Override
    public ReplacementLineItemBinding getViewBinding(View rootView) {
        return ReplacementLineItemBinding.bind(rootView);
    }

    @Override
    public void onBind(@NonNull LineItem lineItem) {
        // The base class binds the item first; both steps below rely on that.
        super.onBind(lineItem);
        lineItemProductInfo(lineItem);
        lineItemReplacementProductInfo(lineItem);

    }
}
