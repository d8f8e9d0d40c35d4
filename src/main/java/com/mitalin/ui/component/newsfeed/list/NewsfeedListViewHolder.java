/*
 * Binds one newsfeed card row. It loads the image, sets the title and subtitle, shows or hides a
 * voucher promo strip, sets a "new" label from the highlight state and type, logs an impression
 * and wires the row click. The promo flag comes in through onBindAdditional and is read during
 * onBind, so it must be set before binding for the strip to reflect it. A click logs on the card,
 * marks the card highlighted so the label hides on the next bind, and emits an open-detail event
 * with the item and its adapter position.
 */
package com.mitalin.ui.component.newsfeed.list;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;

import com.appboy.models.cards.Card;
import com.mitalin.android.R;
import com.mitalin.binding.PromoTypeItemBinding;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.Newsfeed;
import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.ui.component.BaseViewHolderBinding;
import com.mitalin.ui.event.IntentOpenNewsfeedDetail;
import com.mitalin.ui.module.WrapperPicasso;
import com.mitalin.util.NullSafeUtils;

import org.apache.commons.lang3.StringUtils;

public class NewsfeedListViewHolder extends BaseViewHolderBinding<NewsfeedWithCard, PromoTypeItemBinding> {
    /**
     * Starts false, so the promo strip stays hidden until onBindAdditional passes true.
     */
    boolean isPromoTypeShow = false;

    public NewsfeedListViewHolder(@NonNull View itemView, EventObservable eventObservable, Class clazz) {
        super(itemView, eventObservable, clazz);
    }


    private void handleClick(View view) {
        onClick();
    }

    @Override
    public PromoTypeItemBinding getViewBinding(View itemView) {
        return PromoTypeItemBinding.bind(itemView);
    }

    @Override
    public void onBind(@NonNull NewsfeedWithCard data) {
        super.onBind(data);

        Card card = data.getCard();
        Newsfeed newsfeed = data.getNewsfeed();
        Newsfeed.Type newsfeedType = newsfeed.getType();

        NullSafeUtils.consumeIfPresent(viewBinding, viewBinding -> bindContent(newsfeed, card, newsfeedType, viewBinding));
    }

    private void bindContent(
            Newsfeed newsfeed,
            Card card,
            Newsfeed.Type newsfeedType,
            PromoTypeItemBinding viewBinding
    ) {
        // Cancels any pending load into this reused image view, so an image requested for an
        // earlier row cannot land here after rebinding.
        WrapperPicasso.with(getContext())
                .cancelRequest(viewBinding.listImageView);

        // fit with centerInside scales the image to the view's bounds without cropping; a failed
        // load shows the given error drawable instead.
        WrapperPicasso.with(getContext())
                .load(newsfeed.getImageUrl())
                .error(2131231793)
                .fit()
                .centerInside()
                .into(viewBinding.listImageView);

        viewBinding.titleTextView.setText(newsfeed.getTitle());
        viewBinding.subtitleTextView.setText(newsfeed.getSubtitle());

        preparePromoType(newsfeed);
        // The highlight flag read here is the one onClick sets to true, so a clicked row loses its
        // label on its next bind.
        prepareNewLabel(card.isIndicatorHighlighted(), newsfeedType);

        // Logged on every bind, so a row scrolled back into view logs again.
        card.logImpression();

        // Set again on each bind; the handler reads the current item at click time.
        viewBinding.container.setOnClickListener(view -> handleClick(view));
    }

    private void updatePromoType(Newsfeed newsfeed, PromoTypeItemBinding viewBinding) {
        // Both conditions are needed: the flag must be on and the voucher title non-empty, and a
        // null or "" title hides the strip. The else branch resets the arrow to the default icon,
        // because applyLabelStyle may have left the green one on a recycled holder.
        if (isPromoTypeShow && StringUtils.isNotEmpty(newsfeed.getTitleVoucherTiles())) {
            setValuePromoType(newsfeed.getTitleVoucherTiles(), newsfeed.getPromoType());
            viewBinding.promoTypeGroup.setVisibility(View.VISIBLE);
        } else {
            viewBinding.rightArrowImageView.setImageResource(R.drawable.ic_angle_right);
            viewBinding.promoTypeGroup.setVisibility(View.GONE);
        }
    }

    public void onBindAdditional(Boolean newsfeedAdditional) {
        this.isPromoTypeShow = newsfeedAdditional;
    }

    public void onClick() {
        item.getCard().logClick();
        // Marked highlighted before the event is emitted, so any rebind triggered downstream
        // already hides the label.
        item.getCard().setIndicatorHighlighted(true);

        eventObservable.emit(eventTag, new IntentOpenNewsfeedDetail(item, getBindingAdapterPosition()));
    }

    /**
     * Set visibility prepareNewLabel. When the card is highlighted it becomes "GONE",
     * except for app update newsfeeds, else this "VISIBLE"
     *
     * @param isHighlighted isIndicatorHighlighted form {@link Card#isIndicatorHighlighted()}
     */
    @VisibleForTesting
    void prepareNewLabel(boolean isHighlighted, Newsfeed.Type newsfeedType) {
        NullSafeUtils.consumeIfPresent(viewBinding, viewBinding -> {
            // Highlighted non-update cards hide the label, and all other cards show it. For
            // example, a highlighted APP_UPDATE card stays visible with the new_update text, while
            // a highlighted ordinary card is hidden.
            if (isHighlighted
                    && !newsfeedType.equals(Newsfeed.Type.APP_UPDATE)) {
                viewBinding.newTextView.setVisibility(View.GONE);
            } else {
                viewBinding.newTextView.setVisibility(View.VISIBLE);
            }

            // Change default newsfeed text when
            // the newsfeed type is app update.
            if (newsfeedType.equals(Newsfeed.Type.APP_UPDATE)) {
                viewBinding.newTextView.setText(R.string.new_update);
            } else {
                viewBinding.newTextView.setText(R.string.new_text);
            }
        });
    }

    public void preparePromoType(Newsfeed newsfeed) {
        NullSafeUtils.consumeIfPresent(viewBinding, viewBinding -> updatePromoType(newsfeed, viewBinding));
    }

    public void setValuePromoType(String vouchertext, String promoType) {
        NullSafeUtils.consumeIfPresent(viewBinding, viewBinding -> applyLabelStyle(vouchertext, promoType, viewBinding));
    }

    private void applyLabelStyle(String vouchVertext, String promoType, PromoTypeItemBinding viewBinding) {
        viewBinding.textView.setText(vouchVertext);

        // This is an exact, case-sensitive match that also accepts null. "delivery" gets the blue
        // shipping style; null or any other value, such as "Delivery", gets the green gift style.
        if ("delivery".equals(promoType)) {
            viewBinding.cropLeftTileImageView.setImageResource(R.drawable.hf_asset_promo_blue_left_tile);
            viewBinding.tileBackgroundView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.hf_happy_100));
            viewBinding.imageView.setImageResource(R.drawable.hf_ic_shipping);
            viewBinding.cropRightTileImageView.setImageResource(R.drawable.hf_asset_promo_blue_right_tile);
            viewBinding.textView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.hf_happy_00));
            viewBinding.textView.setTextColor(ContextCompat.getColor(getContext(), R.color.hf_happy_100));
            viewBinding.backgroundRightTileImageView.setImageResource(R.drawable.hf_asset_promo_blue_white_tile);
            viewBinding.rightArrowImageView.setImageResource(R.drawable.ic_angle_right);
        } else {
            viewBinding.cropLeftTileImageView.setImageResource(R.drawable.hf_asset_promo_green_left_tile);
            viewBinding.tileBackgroundView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.hf_fresh_100));
            viewBinding.imageView.setImageResource(R.drawable.hf_ic_gifts);
            viewBinding.cropRightTileImageView.setImageResource(R.drawable.hf_asset_promo_green_right_tile);
            viewBinding.textView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.hf_fresh_00));
            viewBinding.textView.setTextColor(ContextCompat.getColor(getContext(), R.color.hf_fresh_100));
            viewBinding.backgroundRightTileImageView.setImageResource(R.drawable.hf_asset_promo_green_white_tile);
            viewBinding.rightArrowImageView.setImageResource(R.drawable.ic_angle_right_green);
        }
    }
}
