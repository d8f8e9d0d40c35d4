/*
 * Reacts to a NewsfeedLoaded event by pushing the fields of its Newsfeed into the
 * PromotionDetailUiView inherited from PromotionDetailComponent. The handler first tags the view
 * with this class, so a later copy click is emitted under this component's class. It then sets the
 * title and description unconditionally and toggles each optional section. The summary card's
 * visibility is derived from three of those sections, and the large image and remote id come last.
 * Each optional section is explicitly shown or hidden, so nothing from an earlier event is left as
 * it was.
 */
package com.mitalin.ui.component.promotion;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.Newsfeed;
import com.mitalin.ui.event.uistateevent.NewsfeedLoaded;

import org.apache.commons.lang3.StringUtils;

/**
 * Fills the shared promotion detail view from a loaded Newsfeed. Each optional section is shown
 * with its text, or hidden when the StringUtils.isEmpty check holds for that field.
 */
public class NewsfeedPromotionDetailComponent extends PromotionDetailComponent {

    public NewsfeedPromotionDetailComponent(@NonNull View containerView, @NonNull LifecycleOwner lifecycleOwner) {
        super(containerView, lifecycleOwner);
    }

    @Subscribe(NewsfeedPromotionDetailComponent.class)
    public void subscribeNewsfeedLoaded(NewsfeedLoaded event) {
        Newsfeed newsfeed = event.getData();

        // This must be set before any copy click, because onCopyClick emits under viewTag, which
        // stays null until setViewTag runs.
        getUiView().setViewTag(NewsfeedPromotionDetailComponent.class);

        getUiView().showPromotionTitle(newsfeed.getTitle());
        getUiView().showPromotionDescription(newsfeed.getDescription());

        // TERM AND CONDITION
        String termAndCondition = newsfeed.getTerms();

        if (StringUtils.isEmpty(termAndCondition)) {
            getUiView().hidePromotionTermAnCondition();
        } else {
            getUiView().showPromotionTermAndCondition(termAndCondition);
        }

        // PERIOD PROMOTION
        String expiryDate = newsfeed.getExpiryDate();
        // Only period, minimum purchase and voucher code feed the summary decision below; terms
        // and notes never affect it.
        boolean isPeriodPromotionVisible = false;

        if (StringUtils.isEmpty(expiryDate)) {
            getUiView().hidePromotionPeriod();
        } else {
            getUiView().showPromotionPeriod(expiryDate);
            isPeriodPromotionVisible = true;
        }

        // MINIMUM PURCHASE
        String minimumPurchase = newsfeed.getMinimumPurchase();
        boolean isMinimumPurchaseVisible = false;

        if (StringUtils.isEmpty(minimumPurchase)) {
            getUiView().hideMinimumPurchase();
        } else {
            getUiView().showMinimumPurchase(minimumPurchase);
            isMinimumPurchaseVisible = true;
        }

        // NOTES
        String notes = newsfeed.getNote();

        if (StringUtils.isEmpty(notes)) {
            getUiView().hideNotes();
        } else {
            getUiView().showNotes(notes);
        }

        // VOUCHER CODE
        String voucherCode = newsfeed.getVoucherCode();
        boolean isVoucherCodeVisible = false;

        if (StringUtils.isEmpty(voucherCode)) {
            getUiView().hideVoucherCode();
        } else {
            getUiView().showVoucherCode(voucherCode);
            isVoucherCodeVisible = true;
        }

        // The summary hides only when all three flags are false. For example, an empty expiry and
        // an empty voucher but a minimum purchase of "50" still show it.
        if (!isPeriodPromotionVisible && !isMinimumPurchaseVisible && !isVoucherCodeVisible) {
            getUiView().hideSummary();
        } else {
            getUiView().showSummary();
        }

        // There is no emptiness check here because showPromotionImage cancels the previous load
        // and skips empty URLs itself.
        getUiView().showPromotionImage(newsfeed.getImageLargeUrl());
        getUiView().setNewsfeedId(newsfeed.getRemoteId());
    }

}
