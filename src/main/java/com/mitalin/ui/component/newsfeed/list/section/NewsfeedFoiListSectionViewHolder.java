/*
 * Binds one promotional card with a title, an optional voucher code and an image, and colours it
 * from the newsfeed's scheme colours. onBind stores the item and hands the view binding to
 * bindCard for the text, border and image. It then paints the card background. A later onItemClick
 * emits a detail-open event with the stored item, the adapter position and the section label
 * "foi".
 */
package com.mitalin.ui.component.newsfeed.list.section;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.mitalin.android.R;
import com.mitalin.binding.VoucherCodeBinding;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.ui.component.BaseViewPagerViewHolderBinding;
import com.mitalin.ui.event.IntentOpenNewsfeedDetail;
import com.mitalin.ui.module.WrapperPicasso;
import com.mitalin.util.NullSafeUtils;

import org.apache.commons.lang3.StringUtils;

public class NewsfeedFoiListSectionViewHolder extends BaseViewPagerViewHolderBinding<VoucherCodeBinding> {

    /**
     * Holds the item from the last non-null onBind, which onItemClick reads; a null bind leaves
     * the previous item in place.
     */
    private NewsfeedWithCard newsfeedWithCard;

    public NewsfeedFoiListSectionViewHolder(@NonNull View itemView,
                                            EventObservable eventObservable,
                                            Class ownerEventTag) {
        super(itemView, eventObservable, ownerEventTag);
        this.eventObservable = eventObservable;
    }

    @Override
    public VoucherCodeBinding getViewBinding(View itemView) {
        return VoucherCodeBinding.bind(itemView);
    }

    /**
     * There are two layouts. When StringUtils.isNotEmpty(voucherCode) holds, the subtitle shows the code inside a
     * dashed border tinted with the scheme color. Otherwise the subtitle shows the
     * automatically-applied text in grey with no border.
     */
    private void bindCard(NewsfeedWithCard item, @NonNull VoucherCodeBinding binding) {
        String voucherCode = item.getNewsfeed().getVoucherCode();
        String subtitle;
        int subtitleTextAppearance;

        int cardTextSchemeColor = item.getNewsfeed().getCardTextSchemeColor();
        binding.titleTextView.setText(item.getNewsfeed().getTitleVoucherTiles());
        // The title keeps the scheme colour even in the no-code branch, because that branch
        // recolours only the subtitle.
        binding.titleTextView.setTextColor(cardTextSchemeColor);

        if (StringUtils.isNotEmpty(voucherCode)) {
            subtitle = " " + voucherCode;
            subtitleTextAppearance = R.style.hf_micro_bold;
            binding.codeTextView.setVisibility(View.VISIBLE);
            binding.voucherCodeContainer.setBackgroundResource(R.drawable.rectangle_coupon_code);
            // The cast holds only while rectangle_coupon_code inflates to a GradientDrawable; any
            // other drawable type would throw ClassCastException here.
            GradientDrawable voucherDrawable = (GradientDrawable) binding.voucherCodeContainer.getBackground();
            int strokeWidth = 3;
            int dashWidth = 10;
            int dashGap = 10;
            // The stroke is 3 px wide, with 10 px dashes separated by 10 px gaps, drawn in the
            // title's scheme colour.
            voucherDrawable.setStroke(strokeWidth, cardTextSchemeColor, dashWidth, dashGap);
        } else {
            subtitle = getContext().getString(R.string.automatically_applied);
            // Reassigned so the shared setTextColor call below paints the subtitle grey; a null or
            // empty code, for example, yields the grey automatically-applied text.
            cardTextSchemeColor = ContextCompat.getColor(getContext(), R.color.hf_grey_80);
            subtitleTextAppearance = R.style.hf_micro;
            binding.codeTextView.setVisibility(View.GONE);
            // Resource id 0 clears the dashed background left over from an earlier bind of this
            // holder.
            binding.voucherCodeContainer.setBackgroundResource(0);
        }
        binding.subtitleTextView.setText(subtitle);
        binding.subtitleTextView.setTextAppearance(getContext(), subtitleTextAppearance);
        // The colour is set after setTextAppearance because a style can carry its own text colour,
        // which would otherwise win.
        binding.subtitleTextView.setTextColor(cardTextSchemeColor);

        // The same drawable id serves as the placeholder while loading and as the fallback on
        // error.
        WrapperPicasso.with(getContext())
                .load(item.getNewsfeed().getCardsImageUrl())
                .fit()
                .centerCrop()
                .error(2131231793)
                .placeholder(2131231793)
                .into(binding.imageView);
    }

    public void onBind(NewsfeedWithCard item) {
        if (item == null) {
            return;
        }

        this.newsfeedWithCard = item;

        NullSafeUtils.consumeIfPresent(viewBinding, it -> bindCard(item, it));
        viewBinding.backgroundCard.setBackgroundColor(item.getNewsfeed().getCardBackgroundSchemeColor());
    }

    @Override
    public void onItemClick() {
        eventObservable.emit(eventTag, new IntentOpenNewsfeedDetail(newsfeedWithCard, getAdapterPosition(),
                "foi"));
    }
}
