/*
 * Binds one PromotionPayment to a grid cell, showing its logo, title and subtitle, and reports a
 * click on the cell with its adapter position. The constructor records the item's starting left
 * and right margins. updateMargins widens the outer margin of the first and last items relative to
 * those recorded values.
 */
package com.mitalin.widgets.Promotion.CreditCard.List.ViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mitalin.abstracts.BasePresenter;
import com.mitalin.android.R;
import com.mitalin.base.BaseViewHolder;
import com.mitalin.snowflakes.hoverfly.models.PromotionPayment;
import com.mitalin.ui.module.WrapperPicasso;

public class PromotionCreditCardListViewHolder extends BaseViewHolder<BasePresenter, PromotionPayment> {
    @BindView(R.id.imageview_logo) ImageView logoImageView;
    @BindView(R.id.textview_title) TextView titleTextView;
    @BindView(R.id.textview_subtitle) TextView subTitleTextView;
    private int baseLeftMargin;
    private int baseRightMargin;

    public PromotionCreditCardListViewHolder(Context context, View itemView) {
        super(context, itemView);
        // This assumes the item view already carries RecyclerView.LayoutParams, which is the case
        // when it is inflated against the RecyclerView parent. Otherwise the cast throws.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        baseLeftMargin = layoutParams.leftMargin;
        baseRightMargin = layoutParams.rightMargin;
    }

    private void setMargins(int leftMargin, int rightMargin) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rootView.getLayoutParams();
        layoutParams.leftMargin = Math.round(leftMargin);
        layoutParams.rightMargin = Math.round(rightMargin);
        rootView.setLayoutParams(layoutParams);
    }

    @Override
    public void bind(final PromotionPayment promotionPayment) {
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read when the click happens, not when the item is bound, so
                    // it stays correct after items move.
                    itemClickListener.onItemClick(v, PromotionCreditCardListViewHolder.this.getAdapterPosition(), promotionPayment);
                }
            }
        });

        // fit() waits until the ImageView has been measured before loading. placeholder_product is
        // shown if the load fails.
        WrapperPicasso.with(context)
                .load(promotionPayment.logoUrl)
                .error(R.drawable.placeholder_product)
                .fit()
                .into(logoImageView);
        titleTextView.setText(promotionPayment.getTitle());
        subTitleTextView.setText(promotionPayment.getSubTitle());
    }

    public static int getLayoutResId() {
        return R.layout.widget_promotion_credit_card_list_item;
    }

    /**
     * Worked example with base margins of 8: position 0 gets left 16 and right 8, the last
     * position gets left 8 and right 16, and other positions get 8 and 8. With a single item,
     * position 0 is also the last one, and the first branch wins, so only the left margin is
     * doubled.
     */
    public void updateMargins(int itemCount) {
        int adapterPosition = getAdapterPosition();
        if (adapterPosition == 0) {
            setMargins(baseLeftMargin * 2, baseRightMargin);
        } else if (adapterPosition == itemCount - 1) {
            setMargins(baseLeftMargin, baseRightMargin * 2);
        } else {
            setMargins(baseLeftMargin, baseRightMargin);
        }
    }
}
