/*
 * Maps a PaymentPromotionLoaded event onto the same detail view that newsfeed promotions use,
 * taking the payment's subtitle as the title and its logo URL as the image. Only the terms and the
 * expiry are optional here. Minimum purchase, notes and voucher code are always hidden, so the
 * copy button's container never appears for this source.
 */
package com.mitalin.ui.component.promotion;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.PromotionPayment;
import com.mitalin.ui.event.uistateevent.PaymentPromotionLoaded;

import org.apache.commons.lang3.StringUtils;

public class PaymentPromotionDetailComponent extends PromotionDetailComponent {

    public PaymentPromotionDetailComponent(@NonNull View containerView, @NonNull LifecycleOwner lifecycleOwner) {
        super(containerView, lifecycleOwner);
    }

    @Subscribe(PaymentPromotionDetailComponent.class)
    public void subscribePaymentPromotionLoaded(PaymentPromotionLoaded event) {
        PromotionPayment newsfeed = event.getData();

        getUiView().showPromotionTitle(newsfeed.getSubTitle());
        getUiView().showPromotionDescription(newsfeed.getDescription());

        // TERM AND CONDITION
        String termAndCondition = newsfeed.getTermCondition();

        if (StringUtils.isEmpty(termAndCondition)) {
            getUiView().hidePromotionTermAnCondition();
        } else {
            getUiView().showPromotionTermAndCondition(newsfeed.getTermCondition());
        }

        // PERIOD PROMOTION
        String expiryDate = newsfeed.getExpiry();
        boolean isPeriodPromotionVisible = false;

        if (StringUtils.isEmpty(expiryDate)) {
            getUiView().hidePromotionPeriod();
        } else {
            getUiView().showPromotionPeriod(expiryDate);
            isPeriodPromotionVisible = true;
        }

        // These are hidden unconditionally so that sections left visible by an earlier update on
        // the same view are cleared.
        getUiView().hideMinimumPurchase();
        getUiView().hideNotes();
        getUiView().hideVoucherCode();

        // With the voucher and minimum purchase always hidden above, the expiry alone decides the
        // summary card.
        if (!isPeriodPromotionVisible) {
            getUiView().hideSummary();
        } else {
            getUiView().showSummary();
        }

        getUiView().showPromotionImage(newsfeed.logoUrl);
    }

}
