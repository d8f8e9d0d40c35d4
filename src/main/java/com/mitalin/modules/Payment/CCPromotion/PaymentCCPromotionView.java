/*
 * Lists the UI operations the credit-card promotion controller drives on its screen, beyond those
 * inherited from PaymentFragmentView.
 */
package com.mitalin.modules.Payment.CCPromotion;

import com.mitalin.modules.Payment.PaymentFragmentView;
import com.mitalin.snowflakes.hoverfly.models.CreditCard;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.PaymentReward;

import java.util.List;

/**
 * Screen operations called by PaymentCCPromotionController.
 */
public interface PaymentCCPromotionView extends PaymentFragmentView {
    void showError(String message);

    /**
     * Called by submitPayment when no card is selected, in place of starting a redemption.
     */
    void onNoPaymentOptions();

    /**
     * The controller calls this after showing a failure message and after a card is added.
     */
    void closeDialog();

    void showCartMessage(String message);

    void showErrorMessage(String message);

    void showCardList(List<CreditCard> cardList, CreditCard selectedCard);

    /**
     * The controller calls this only with a non-empty image URL.
     */
    void showCardError(String message);

    /**
     * Called right after hideProgress once the payment completes.
     */
    void showPaymentResult(Order order, PaymentReward paymentReward, CreditCard selectedCard);

    void hideCardForm();

    void fillPaymentInfo(String imageUrl, String title, String description, String termCondition);

    void finishCardFlow();
}
