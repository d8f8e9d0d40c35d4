/*
 * Binds one packaging row: its radio state, image, name, price with an optional promo, and a side
 * label. Because RecyclerView recycles holders, the price, promo and label views are set in both
 * branches instead of assuming a fresh row. Tapping an unchecked row emits IntentUpdatePackaging
 * to PackagingComponent, which re-marks the whole list and reloads it, so the radio state here is
 * redrawn from defaultPackaging rather than toggled locally.
 */
package com.mitalin.ui.component.packaging;

import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.Packaging;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.event.userinteractionevent.IntentUpdatePackaging;
import com.mitalin.ui.module.WrapperPicasso;

import org.apache.commons.lang3.StringUtils;

public class PackagingViewHolder extends SimpleAdapter.ViewHolder<Packaging> {

    @BindView(R.id.ui_view_item_packaging_radio_button)
    AppCompatRadioButton radioButton;
    @BindView(R.id.ui_view_item_packaging_image)
    AppCompatImageView packagingImage;
    @BindView(R.id.ui_view_item_packaging_display_name)
    AppCompatTextView packagingName;
    @BindView(R.id.ui_view_item_packaging_display_price)
    AppCompatTextView packagingPrice;
    @BindView(R.id.ui_view_label_free_packaging)
    AppCompatTextView tvLabelFreePackaging;
    @BindView(R.id.ui_view_container_left_label)
    LinearLayoutCompat containerLeftLabel;
    @BindView(R.id.ui_view_item_packaging_display_price_promo)
    AppCompatTextView tvItemPackagingDisplayPricePromo;

    @VisibleForTesting
    public Packaging packaging;

    public PackagingViewHolder(@NonNull View itemView,
                               EventObservable eventObservable,
                               Class containerClass) {
        super(itemView, eventObservable, containerClass);
    }

    @OnClick(R.id.ui_view_item_packaging_container)
    public void onRadioButtonClick() {
        // Tapping an already checked row does nothing, so no duplicate event is sent.
        if (!radioButton.isChecked()) {
            // The flag is set on the shared list item before the event; the component then sets it
            // again and clears it on all other items.
            packaging.defaultPackaging = Boolean.TRUE;
            eventObservable.emit(PackagingComponent.class, new IntentUpdatePackaging(packaging));
        }
    }

    @Override
    public void onBind(Packaging packaging) {
        this.packaging = packaging;
        radioButton.setChecked(false);
        radioButton.setChecked(packaging.defaultPackaging);
        // Any pending load into this recycled image view is cancelled before the new one starts,
        // so an earlier bind's image cannot arrive late over this one.
        if (StringUtils.isNotEmpty(packaging.imageUrl)) {
            WrapperPicasso.with(itemView.getContext())
                .cancelRequest(packagingImage);
            WrapperPicasso.with(itemView.getContext())
                .load(packaging.imageUrl)
                .fit()
                .into(packagingImage);
        }
        packagingName.setText(packaging.clientName);
        // With a promo, the normal price is shown struck through in grey and the promo view
        // carries the current price; OR-ing the flag sets the strike bit and leaves the other
        // paint flags as they were.
        if (packaging.hasPromo()) {
            tvItemPackagingDisplayPricePromo.setVisibility(View.VISIBLE);
            packagingPrice.setText(packaging.displayNormalPrice);
            packagingPrice.setTextAppearance(getContext(), R.style.hf_title_12);
            packagingPrice.setTextColor(ContextCompat
                .getColor(getContext(), R.color.hf_grey_40));
            packagingPrice.setPaintFlags(packagingPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvItemPackagingDisplayPricePromo.setText(packaging.displayPrice);
        } else {
            packagingPrice.setText(packaging.displayPrice);
            packagingPrice.setTextAppearance(getContext(), R.style.hf_micro);
            packagingPrice.setTextColor(ContextCompat
                .getColor(getContext(), R.color.hf_button_text_link_negative));
            // Clears the strike-through flag, undoing a strike-through left by a recycled promo row.
            packagingPrice.setPaintFlags(packagingPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            tvItemPackagingDisplayPricePromo.setVisibility(View.GONE);
        }
        // The label container is hidden when the label is empty so no blank badge remains from a
        // recycled row.
        if (StringUtils.isNotEmpty(packaging.label)) {
            containerLeftLabel.setVisibility(View.VISIBLE);
            tvLabelFreePackaging.setText(packaging.label);
        }
        else {
            containerLeftLabel.setVisibility(View.GONE);
        }
    }

}
