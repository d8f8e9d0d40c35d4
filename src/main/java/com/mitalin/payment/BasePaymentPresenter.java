/*
 * Holds the shared flow for paying one order, while subclasses supply the payment method, type,
 * payload and tracking. submitPayment looks up the order by the number set through setOrderNumber,
 * shows progress, builds the payload and passes it with a callback to PaymentTask. On success the
 * callback either sends the view to the card issuer's redirect URL or shows the chosen payment
 * method. handleStatus maps a status string to that same success outcome or to an error. The
 * callbacks ignore results once the view field is null.
 */
package com.mitalin.payment;

import androidx.annotation.NonNull;

import com.mitalin.callbacks.BaseCallback;
import com.mitalin.contract.PaymentMethodView;
import com.mitalin.tasks.AccountSetup;
import com.mitalin.tasks.ReservedTask;
import com.mitalin.tasks.OrderTask;
import com.mitalin.tasks.PaymentTask;
import com.mitalin.models.PaymentResponse;
import com.mitalin.models.PaymentStatus;
import com.mitalin.models.PaymentType;
import com.mitalin.models.payload.PaymentPayload;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.PaymentMethod;

import okhttp3.ResponseBody;

public abstract class BasePaymentPresenter<T extends PaymentMethodView> {
    protected PaymentTask paymentService;
    protected OrderTask orderService;
    protected String orderNumber;

    protected T view;

    public abstract PaymentMethod getPaymentMethod();

    public abstract PaymentPayload buildPayload();

    public abstract PaymentType getPaymentType();

    public abstract void trackPayment(Boolean fromInitiateCheckout, Boolean fromVoucher, Boolean fromDelivery);

    public BasePaymentPresenter(
            T view,
            PaymentTask paymentService,
            OrderTask orderService,
            ReservedTask observableUtils,
            AccountSetup accountSetup) {
        this.view = view;
        this.paymentService = paymentService;
        this.orderService = orderService;
    }

    public Order getOrder() {
        // orderNumber is null until setOrderNumber is called.
        return orderService.getOrder(orderNumber);
    }

    public BaseCallback createCallback(final PaymentPayload paymentPayload) {
        return new BaseCallback<PaymentResponse>(getClass().getSimpleName()) {
            @Override
            public void onSuccess(PaymentResponse response) {
                // The view can be cleared while the request is in flight; the result is then
                // dropped.
                if (view == null) return;

                // The redirect passes the payload's order number, captured when the callback was
                // created, together with the 3-D redirect URL.
                if (response.shouldRedirectToCardIssuer()) {
                    view.redirectToCardIssuer(
                            paymentPayload.orderNumber,
                            response.redirect3dUrl);
                } else {
                    view.showPaymentMethod(paymentPayload.orderNumber, getPaymentMethod());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (view == null) return;
                // A transport failure only hides progress; no error is shown.
                view.hideProgress();
            }

            @Override
            public void onFailureResponse(int responseCode, ResponseBody errorBody) {
                if (view == null) return;
                view.hideProgress();
                view.showResponseError(errorBody);
            }
        };
    }

    public void handleStatus(String status, String message) {
        PaymentStatus paymentStatus = PaymentStatus.fromString(status);

        // FAIL and any unlisted status behave the same, showing the message and hiding progress;
        // only SUCCESS moves on.
        switch (paymentStatus) {
            case FAIL:
                view.showError(message);
                view.hideProgress();
                break;

            case SUCCESS:
                // The order is read again here and must still be found, since its number is
                // dereferenced.
                view.showPaymentMethod(getOrder().number, getPaymentMethod());
                break;

            default:
                view.showError(message);
                view.hideProgress();
                break;
        }
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void attachView(@NonNull T view) {
        this.view = view;
    }

    public void submitPayment() {
        Order order = getOrder();

        // Without an order nothing happens at all: progress is not shown and no request is sent.
        if (order == null) {
            return;
        }

        view.showProgress();

        PaymentType paymentType = getPaymentType();
        PaymentPayload paymentPayload = buildPayload();
        // The callback is built from the same payload that is submitted, so the success path
        // reports the submitted order number.
        BaseCallback baseCallback = createCallback(paymentPayload);

        paymentService.submitPaymentWithType(paymentType, paymentPayload, baseCallback);
    }

    public void pay(boolean isInitiation, boolean hasSubmitService) {
        // The arguments go by position: fromInitiateCheckout is always false, isInitiation becomes
        // fromVoucher and hasSubmitService becomes fromDelivery.
        trackPayment(false, isInitiation, hasSubmitService);
    }
}
