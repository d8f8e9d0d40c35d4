/*
 * Shows the footer row of the replacement list. The bound string becomes the title, while the
 * description and the illustration come from fixed resources. Tapping its button emits an
 * IntentOpenLetShopperPick event tagged with ChooseReplacementComponent.class instead of the
 * holder's own eventTag, so the tag the adapter passed in plays no part in routing this event.
 */
package com.mitalin.ui.component.product.replacement.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.text.resources.ResourceFormatter;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.component.product.replacement.choosereplacement.ChooseReplacementComponent;
import com.mitalin.ui.event.userinteractionevent.IntentOpenLetShopperPick;

public class FooterChooseReplacementViewHolder extends SimpleAdapter.ViewHolder<String> {
    @BindView(R.id.ui_view_item_footer_choose_replacement_title)
    AppCompatTextView footerTitle;
    @BindView(R.id.ui_view_item_footer_choose_replacement_description)
    AppCompatTextView footerDescription;
    @BindView(R.id.ui_view_item_footer_choose_replacement_image)
    AppCompatImageView footerImage;

    public FooterChooseReplacementViewHolder(@NonNull View itemView, EventObservable eventObservable, Class eventTag) {
        super(itemView, eventObservable, eventTag);
    }

    @OnClick(R.id.ui_view_item_footer_choose_replacement_button)
    public void onButtonClick() {
        // The event carries no data from the bound item; it only signals that the button was
        // pressed.
        eventObservable.emit(ChooseReplacementComponent.class, new IntentOpenLetShopperPick());
    }

    @Override
    public void onBind(@NonNull String item) {
        super.onBind(item);
        // The string is shown as given, so an empty item leaves a blank title.
        footerTitle.setText(item);
        // The description does not depend on the item and is set again on every bind.
        footerDescription.setText(ResourceFormatter.formatString(getContext(), R.string.do_you_know_mitalin_shopper_are_trained_to_pick_the_best_quality_products_for_you));
        // footer illustration drawable
        footerImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_replacement_footer));
    }
}
