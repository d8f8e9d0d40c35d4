/*
 * Runs the credit-card promotion payment screen. User actions arrive as public methods and go
 * either to the PaymentCCPromotionPresenter, which this class creates as its interactor, or to the
 * PaymentCCPromotionRouter. Results come back through the contract callbacks and become view
 * calls. The order number used for navigation and for opening the add-card screen is read from the
 * interactor at the moment of each call. The spinner that submitPayment shows is hidden in three
 * places: here on a thrown error, and in the showFailure and onPaymentComplete callbacks.
 */
package com.mitalin.modules.Payment.CCPromotion;

import android.content.Context;

import com.mitalin.modules.Payment.PaymentController;
import com.mitalin.snowflakes.hoverfly.models.CreditCard;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.PaymentMethodInformation;
import com.mitalin.snowflakes.hoverfly.models.PaymentReward;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PaymentCCPromotionController extends PaymentController<PaymentCCPromotionPresenter, PaymentCCPromotionRouter, PaymentCCPromotionView> implements PaymentCCPromotionPresenterContract {
    public PaymentCCPromotionController(Context context) {
        super(context);
    }

    @Override
    public void showFailure(String message) {
        // When no view is attached, the whole callback is skipped, including hiding the progress.
        if (null == view) return;
        view.hideProgress();
        // The error is shown first and the dialog is closed afterwards.
        view.showError(message);
        view.closeDialog();
    }

    @Override
    public void onPaymentComplete(Order order, PaymentReward paymentReward, CreditCard selectedCard) {
        if (null == view) return;
        view.hideProgress();
        view.showPaymentResult(order, paymentReward, selectedCard);
    }

    @Override
    public void onPaymentReady() {
        view.hideCardForm();
        view.finishCardFlow();
    }

    @Override
    public void openCreditCardPayment(String orderNumber, CreditCard creditCard, PaymentMethodInformation paymentInfo, Long promotionId, PaymentReward paymentReward) {
        // The values pass through unchanged. The router builds the payment intent from them, and
        // it calls toParcel on paymentReward, so that value must be non-null.
        getRouter().openCreditCardPayment(orderNumber, creditCard, paymentInfo, promotionId, paymentReward);
    }

    @Override
    public void navigateToCart() {
        // Rebuilds a home, then cart back stack for the interactor's current order number.
        getRouter().navigateToCart(getInteractor().getOrderNumber());
    }

    @Override
    public void navigateToDelivery() {
        // Same stack as navigateToCart, with checkout placed on top of the cart.
        getRouter().navigateToCheckout(getInteractor().getOrderNumber());
    }


    @Override
    public void onCardAdded() {
        view.closeDialog();
    }

    @Override
    public void showRecurringCards(List<CreditCard> cards, CreditCard selectedCard) {
        if (null == view) return;
        view.showCardList(cards, selectedCard);
    }

    public void deleteCard(CreditCard card) {
        getInteractor().selectCreditCard(card);
    }

    public void continueIfValid() {
        // Payment starts only when prepareCardPayment returns true. Otherwise this method does
        // nothing.
        if (getInteractor().prepareCardPayment()) {
            startPayment();
            return;
        }
    }

    void clearPaymentData() {
        getInteractor().refreshIfHidden();
    }

    public void openAddCard() {
        getRouter().openAddCard(getInteractor().getOrderNumber());
    }

    @Override
    public void showPaymentInfo(String imageUrl, String title, String description, String termCondition, String expiry) {
        if (null == view) return;
        // The card image is shown only when StringUtils.isNotEmpty(imageUrl) holds. The text fields are filled either
        // way.
        if (StringUtils.isNotEmpty(imageUrl)) {
            // Only non-empty URLs reach the view. An empty or null imageUrl skips this call.
            view.showCardError(imageUrl);
        }
        view.fillPaymentInfo(title, description, termCondition, expiry);
        view.showCartMessage(title);
    }

    public void resetState() {
        getInteractor().showPromotionDetails();
    }

    public void onPayClicked() {
        // When the interactor reports the action as hidden, the screen finishes with RESULT_OK and
        // takes no payment.
        if (getInteractor().isActionHidden()) {
            getRouter().finishWithResult();
            return;
        }
        submitPayment();
    }

    public void submitPayment() {
        // With no selected card, no progress is shown and no redemption is attempted. The view is
        // told instead.
        if (!getInteractor().hasSelectedCard()) {
            view.onNoPaymentOptions();
            return;
        }

        view.showProgress();
        // Any Throwable from redeemPromotion is caught, including Errors. The catch hides the
        // spinner again and shows the localized message, so a failure never leaves the progress
        // visible.
        try {
            getInteractor().redeemPromotion();
        } catch (Throwable e) {
            view.hideProgress();
            view.showErrorMessage(e.getLocalizedMessage());
        }
    }



    @Override
    protected PaymentCCPromotionPresenter createInteractor() {
        // Each call builds a new presenter. No state carries over from an earlier one.
        return new PaymentCCPromotionPresenter();
    }

    @Override
    protected PaymentCCPromotionRouter createRouter(Context context) {
        return new PaymentCCPromotionRouter(context);
    }


    public void setSelectedCard(CreditCard card) {
        getInteractor().setSelectedCard(card);
    }

}
