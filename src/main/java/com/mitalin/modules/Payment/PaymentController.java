/*
 * Drives a payment screen. startPayment shows progress and asks the PaymentPresenter to submit,
 * and the presenter answers through the PaymentView methods here, which open the status or issuer
 * screen or pass error bodies to the fragment's dialog. A cart error yields an action type that
 * the presenter keeps; when the user answers the popup, handleErrorAction reads it, calls the
 * subclass's navigateToCart or navigateToDelivery and clears it.
 */
package com.mitalin.modules.Payment;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.VisibleForTesting;

import com.mitalin.abstracts.BasePresenter;
import com.mitalin.common.ICartErrorPayment;
import com.mitalin.customs.PaymentErrorDialog;
import com.mitalin.models.PaymentStatus;
import com.mitalin.snowflakes.hoverfly.models.BasketThreshold;
import com.mitalin.snowflakes.hoverfly.models.PaymentMethod;

import okhttp3.ResponseBody;

public abstract class PaymentController<I extends PaymentPresenter, R extends PaymentRouter, V extends PaymentFragmentView>
        extends BasePresenter<I, R, V> implements PaymentView {
    BasketThreshold basketThreshold;

    // region error listener

    @VisibleForTesting
    PaymentErrorDialog.ActionListener errorListener =
            new PaymentErrorDialog.ActionListener() {};

    // endregion

    public PaymentController(Context context) {
        super(context);
    }

    @Override
    public void showPaymentStatus(String orderNumber, PaymentMethod paymentMethodName) {
        getRouter().openPaymentStatusActivity(orderNumber, paymentMethodName, basketThreshold);
    }

    public void handleErrorAction() {
        ICartErrorPayment.ActionType actionType = getInteractor().getActionType();
        // Nothing is stored, for example after a popup from showPaymentError, so there is nowhere
        // to redirect.
        if (actionType == null) {
            return;
        }
        if (actionType == ICartErrorPayment.ActionType.REDIRECT_TO_CART) {
            navigateToCart();
        } else if (actionType == ICartErrorPayment.ActionType.REDIRECT_TO_DELIVERY) {
            navigateToDelivery();
        }
        // Cleared after handling, so answering a later popup does not redirect again; an action
        // type matching neither branch is cleared without navigating.
        getInteractor().setActionType(null);
    }

    public void saveState(Bundle outState) {
        getInteractor().saveState(outState);
    }

    public void trackScreen() {
        getInteractor().trackPaymentScreen();
    }

    public void startPayment() {
        // submitPayment hides this progress itself when there is no order; otherwise the
        // callback's failure paths or the later result handling hide it.
        view.showProgress();
        getInteractor().submitPayment();
    }

    public abstract void navigateToCart();

    public abstract void navigateToDelivery();

    public void restoreState(Bundle args) {
        getInteractor().restoreState(args);
    }

    public void handlePaymentResult(String orderStatus, String errorMessage) {
        // SUCCESS opens the status screen; FAIL and every other status show the payment error
        // popup and hide progress, so those two branches behave the same.
        switch (PaymentStatus.fromString(orderStatus)) {
            case SUCCESS:
                showPaymentStatus(getInteractor().getOrderNumber(), getInteractor().getPaymentMethod());
                break;
            case FAIL:
                view.showPaymentError(errorMessage, errorListener);
                view.hideProgress();
                break;
            default:
                view.showPaymentError(errorMessage, errorListener);
                view.hideProgress();
        }

    }

    public void startPaymentProcess(boolean success, boolean replaceCart) {
        // The first argument is always false here; success and replaceCart follow in that order,
        // and the subclass decides what processPayment does with them.
        getInteractor().processPayment(false, success, replaceCart);
    }


    @Override
    public ICartErrorPayment.ActionType getActionTypeFromError(ResponseBody errorResponse) {
        // Progress is hidden before the cart error popup appears; the returned action type is what
        // the presenter stores.
        hideProgress();
        return view.showCartErrorDialog(errorResponse, errorListener);
    }
    @Override
    public void hideProgress() {
        if (view == null) return; // just make sure not error when hide progress
        view.hideProgress();
    }

    @Override
    public void openIssuerPage(String paymentNumber, String redirect3dUrl) {
        getRouter().openIssuerActivity(paymentNumber, redirect3dUrl);
    }
}
