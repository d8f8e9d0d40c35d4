/*
 * Adapts a list of PromotionPayment items to PromotionCreditCardListViewHolder rows, using one
 * item layout for every view type. After the base class binds an item, the adapter asks the holder
 * to adjust its side margins from its position and the current item count.
 */
package com.mitalin.widgets.Promotion.CreditCard.List;

import android.content.Context;
import android.view.View;

import com.mitalin.base.BaseListAdapter;
import com.mitalin.snowflakes.hoverfly.models.PromotionPayment;
import com.mitalin.widgets.Promotion.CreditCard.List.ViewHolder.PromotionCreditCardListViewHolder;

public class PromotionCreditCardListAdapter extends BaseListAdapter<PromotionPayment, PromotionCreditCardListViewHolder> {
    public PromotionCreditCardListAdapter(Context context) {
        super(context, null);
    }

    @Override
    public int getItemLayoutId(int i) {
        return PromotionCreditCardListViewHolder.getLayoutResId();
    }

    @Override
    public void onBindViewHolder(PromotionCreditCardListViewHolder promotionCreditCardListViewHolder, int position) {
        super.bindItem(promotionCreditCardListViewHolder, position);
        // This must run after bindItem on every bind, because holders are recycled and the margins
        // left by a previous position must be reset.
        promotionCreditCardListViewHolder.updateMargins(getItemCount());
    }

    @Override
    public PromotionCreditCardListViewHolder createViewHolder(View itemView, int viewType) {
        return new PromotionCreditCardListViewHolder(context, itemView);
    }
}
