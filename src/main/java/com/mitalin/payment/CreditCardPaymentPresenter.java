/*
 * Credit-card version of the base payment flow, with two modes chosen by whether a saved
 * CreditCard has been set. A saved card gives a ONE_CLICK payload with its recurring reference and
 * a CVC. Otherwise the payload is NEW_CARD, with encrypted form data, the card number and a save
 * flag. prepareAndSubmit first reads the inputs from the view into fields, and only then does
 * submitPayment build the payload from those fields. setCreditCard must therefore pick the mode
 * before prepareAndSubmit runs.
 */
package com.mitalin.payment;

import adyen.com.adyencse.encrypter.exception.EncrypterException;

import androidx.annotation.VisibleForTesting;

import com.mitalin.contract.CreditCardFormView;
import com.mitalin.tasks.AccountSetup;
import com.mitalin.tasks.ReservedTask;
import com.mitalin.tasks.OrderTask;
import com.mitalin.tasks.PaymentTask;
import com.mitalin.managers.tracking.AnalyticsTracker;
import com.mitalin.models.PaymentType;
import com.mitalin.models.payload.PaymentPayload;
import com.mitalin.snowflakes.hoverfly.models.CreditCard;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.PaymentMethod;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.widget.creditcard.form.FormCreditCardException;

public class CreditCardPaymentPresenter extends BasePaymentPresenter<CreditCardFormView> {
    @VisibleForTesting
    String encryptedCardData;

    @VisibleForTesting
    boolean saveCard;

    @VisibleForTesting
    String binNumber;

    private String cvc;
    /**
     * Optional; added to one-click payloads only when it is positive.
     */
    private Long promotionId;
    private CreditCard creditCard;

    public CreditCardPaymentPresenter(
            CreditCardFormView view,
            PaymentTask paymentService,
            OrderTask orderService,
            ReservedTask observableUtils,
            AccountSetup accountSetup) {
        super(view, paymentService, orderService, observableUtils, accountSetup);
    }

    @Override
    public PaymentMethod getPaymentMethod() {
        return PaymentMethod.CREDIT_CARD;
    }

    @Override
    public PaymentPayload buildPayload() {
        // Both this and getPaymentType branch on the same creditCard test, so the type and the
        // payload shape always match.
        return creditCard == null ? buildNewCardPayload() : buildOneClickPayload();
    }

    @Override
    public PaymentType getPaymentType() {
        return creditCard == null ? PaymentType.NEW_CARD : PaymentType.ONE_CLICK;
    }

    @Override
    public void trackPayment(Boolean fromInitiateCheckout, Boolean fromVoucher, Boolean fromDelivery) {
        AnalyticsTracker.trackCheckoutAddCreditCard(
                fromInitiateCheckout,
                fromVoucher,
                fromDelivery
        );
    }

    public void prepareAndSubmit() {
        // A saved card only needs its CVC; a new card is read and encrypted from the form
        if (creditCard != null) {
            cvc = view.getCvc();
        } else {
            try {
                encryptedCardData = view.getEncryptedCardData();
                binNumber = view.getCardNumber();
                saveCard = view.shouldSaveCard();
            } catch (FormCreditCardException e) {
                view.onCardFormError();

                return;
            } catch (EncrypterException e) {
                view.onCardFormError();

                return;
            }
        }

        // Tracking uses the orderNumber field, which is null until setOrderNumber is called.
        SegmentTracker.trackPaymentMethod(PaymentMethod.CREDIT_CARD, orderNumber, null);
        submitPayment();
    }

    public PaymentPayload buildNewCardPayload() {
        // Reached through submitPayment, which has already returned if getOrder gave null.
        Order order = getOrder();

        PaymentPayload paymentPayload = new PaymentPayload();
        paymentPayload.encryptedCardData = encryptedCardData;
        paymentPayload.orderNumber = order.number;
        paymentPayload.orderToken = order.token;
        paymentPayload.saveCard = saveCard;
        paymentPayload.binNumber = binNumber;

        return paymentPayload;
    }

    public PaymentPayload buildOneClickPayload() {
        Order order = getOrder();

        PaymentPayload paymentPayload = new PaymentPayload();
        paymentPayload.reference = this.creditCard.recurringDetailReference;
        paymentPayload.cvc = cvc;
        paymentPayload.orderNumber = order.number;
        paymentPayload.orderToken = order.token;

        // A null or zero promotion id, for example, leaves promotionId unset on the payload.
        if (promotionId != null && promotionId > 0) {
            paymentPayload.promotionId = promotionId;
        }

        return paymentPayload;
    }

    public void clearView() {
        // With the view cleared, the base callbacks drop late results instead of updating the UI.
        this.view = null;
    }

    public void setPromotionId(Long promotionId) {
        this.promotionId = promotionId;
    }

    public void setCreditCard(CreditCard creditCard) {
        this.creditCard = creditCard;

        // Passing null switches back to new-card mode without notifying the view.
        if (creditCard != null) {
            view.onCreditCardSelected();
        }
    }
}
