/*
 * Shows one payment promotion in the newsfeed preview. onBind loads the item's logo through
 * WrapperPicasso, fills the title and subtitle, and tints the card with the item's banner color.
 * PaymentPromotionPreviewViewHolder_ViewBinding assigns the views from the @BindView ids. A click
 * on the item_newsfeed_preview_ccewallet view emits IntentOpenPaymentPromotion with the item and
 * its adapter position under the adapter's event tag.
 */
package com.mitalin.ui.component.newsfeed.preview.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.PromotionPayment;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.event.IntentOpenPaymentPromotion;
import com.mitalin.ui.module.WrapperPicasso;

public class PaymentPromotionPreviewViewHolder extends SimpleAdapter.ViewHolder<PromotionPayment> {

    /**
     * These fields are package-visible so the binding class in the same package can assign them.
     */
    @BindView(R.id.ui_view_logo_imageview)
    ImageView logoImageView;

    @BindView(R.id.ui_view_title_textview)
    AppCompatTextView tvTitle;

    @BindView(R.id.ui_view_description_textview)
    AppCompatTextView tvDescription;

    @BindView(R.id.ui_view_container_data_promotion)
    CardView containerContent;


    public PaymentPromotionPreviewViewHolder(@NonNull View itemView, EventObservable eventObservable, Class eventTag) {
        super(itemView, eventObservable, eventTag);
    }

    @OnClick(R.id.item_newsfeed_preview_ccewallet)
    public void onClickItem(){
        eventObservable.emit(eventTag, new IntentOpenPaymentPromotion(item, getAdapterPosition()));
    }

    @Override
    public void onBind(PromotionPayment item) {
        super.onBind(item);
        // Cancels any pending load for this reused ImageView first, so a slow request for an
        // earlier item cannot land on top of the new logo.
        WrapperPicasso.with(getContext()).cancelRequest(logoImageView);
        // fit() scales the logo to the view's measured size, and centerInside keeps the whole logo
        // visible. The same drawable resource is shown while loading and on error.
        WrapperPicasso.with(getContext())
                .load(item.logoUrl)
                .fit()
                .centerInside()
                .placeholder(2131231868)
                .error(2131231868)
                .into(logoImageView);
        tvTitle.setText(item.getTitle());
        tvDescription.setText(item.getSubTitle());
        containerContent.setCardBackgroundColor(item.getBannerColor());
    }
}
