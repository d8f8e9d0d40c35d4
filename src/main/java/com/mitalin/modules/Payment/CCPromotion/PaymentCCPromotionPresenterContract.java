/*
 * Declares the callbacks the payment promotion presenter side calls back into, on top of the
 * shared PaymentView operations. Through them, card lists, promotion text, navigation requests and
 * payment outcomes reach the controller.
 */
package com.mitalin.modules.Payment.CCPromotion;

import com.mitalin.modules.Payment.PaymentView;
import com.mitalin.snowflakes.hoverfly.models.CreditCard;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.PaymentMethodInformation;
import com.mitalin.snowflakes.hoverfly.models.PaymentReward;

import java.util.List;

/**
 * Result callbacks implemented by PaymentCCPromotionController, which passes each one on to the
 * view or the router.
 */
public interface PaymentCCPromotionPresenterContract extends PaymentView {

    void showFailure(String message);

    void onPaymentReady();

    /**
     * The controller forwards all five values to the router unchanged. paymentReward must be
     * non-null there, because the router calls toParcel on it.
     */
    void openCreditCardPayment(String orderNumber, CreditCard creditCard, PaymentMethodInformation paymentInfo,
                               Long promotionId, PaymentReward paymentReward);

    void onCardAdded();

    void showRecurringCards(List<CreditCard> creditCards, CreditCard selectedCard);

    /**
     * imageUrl may be empty. The controller then shows only the text fields.
     */
    void showPaymentInfo(String imageUrl, String title, String description, String termCondition, String expiry);

    /**
     * The controller hides the progress before passing these three values to the view.
     */
    void onPaymentComplete(Order order, PaymentReward paymentReward, CreditCard selectedCard);
}
