/*
 * Holds a payment's order number and any pending cart-error action type, and sends the payment.
 * submitPayment looks up the order, gets the type and payload from the subclass, and posts them to
 * the order service with a callback that reports to the controller through PaymentView. A
 * successful response leads to the issuer page or straight to the status screen; a failure
 * response becomes an action type stored here for handleErrorAction. Both fields round-trip
 * through saveState and restoreState under the same keys.
 */
package com.mitalin.modules.Payment;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.mitalin.abstracts.BaseInteractor;
import com.mitalin.callbacks.BaseCallback;
import com.mitalin.common.ICartErrorPayment;
import com.mitalin.managers.tracking.AnalyticsTracker;
import com.mitalin.models.PaymentResponse;
import com.mitalin.models.PaymentType;
import com.mitalin.models.payload.PaymentPayload;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.PaymentMethod;

import okhttp3.ResponseBody;

public abstract class PaymentPresenter<I extends PaymentView> extends BaseInteractor<I> {
    /**
     * Set from an error response and cleared by the controller once it is handled; null means
     * there is nothing to redirect.
     */
    private ICartErrorPayment.ActionType actionType;
    private String orderNumber;

    public ICartErrorPayment.ActionType getActionType() {
        return actionType;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public Order getOrder() {
        return getApplication().getOrderByNumber(orderNumber);
    }

    /**
     * The payload is captured so each result names its order by the payload's orderNumber, not by
     * this presenter's field.
     */
    public BaseCallback createPaymentCallback(final PaymentPayload paymentPayload) {
        return new BaseCallback<PaymentResponse>(getClass().getSimpleName()) {
            @Override
            public void onSuccess(PaymentResponse response) {
                // When the response asks for the card issuer, the user goes to redirect3dUrl and
                // the outcome later arrives as activity result 23; otherwise success goes directly
                // to the status screen.
                if (response.shouldRedirectToCardIssuer()) {
                    getOutput().openIssuerPage(paymentPayload.orderNumber, response.redirect3dUrl);
                } else
                    getOutput().showPaymentStatus(paymentPayload.orderNumber, getPaymentMethod());

            }

            @Override
            public void onFailure(Throwable throwable) {
                getOutput().hideProgress();
            }

            @Override
            public void onFailureResponse(int code, ResponseBody errorResponse) {
                // The controller hides progress, shows the cart error popup and returns its action
                // type, which replaces any earlier one.
                actionType = getOutput().getActionTypeFromError(errorResponse);
            }
        };
    }

    public void saveState(Bundle outState) {
        outState.putString("ICartConstant.ORDER_NUMBER", orderNumber);
        // A null action type is left out of the bundle; getSerializable then returns null on
        // restore, so null survives the round trip.
        if (actionType != null)
            outState.putSerializable("ICartConstant.EXTRAS.ERROR_PAYMENT_ACTION_TYPE", actionType);
    }

    @NonNull
    public abstract PaymentMethod getPaymentMethod();

    public void submitPayment() {
        // With no order for orderNumber nothing is sent, so the progress is cleared here.
        if (getOrder() == null) {
            getOutput().hideProgress();
            return;
        }
        PaymentType paymentType = getPaymentType();
        PaymentPayload payload = createPaymentPayload();
        BaseCallback callback = createPaymentCallback(payload);
        getApplication().getOrderService().createPaymentWithType(
                paymentType,
                payload,
                callback);
    }

    @NonNull
    public abstract PaymentPayload createPaymentPayload();

    @NonNull
    public abstract PaymentType getPaymentType();

    public void restoreState(Bundle args) {
        orderNumber = args.getString("ICartConstant.ORDER_NUMBER");
        actionType = (ICartErrorPayment.ActionType) args.getSerializable("ICartConstant.EXTRAS.ERROR_PAYMENT_ACTION_TYPE");
    }

    public abstract void processPayment(Boolean isVisa, Boolean replaceCart, Boolean changeDate);

    public void trackPaymentScreen() {
        AnalyticsTracker.setTrackerScreen("payment");
    }

    public void setActionType(ICartErrorPayment.ActionType actionType) {
        this.actionType = actionType;
    }

}
