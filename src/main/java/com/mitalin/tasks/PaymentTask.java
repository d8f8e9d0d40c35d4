/*
 * Submits payments through the application's order service and marks saved credit cards for
 * refresh.
 */
package com.mitalin.tasks;

import com.mitalin.callbacks.BaseCallback;
import com.mitalin.common.ICartApplication;
import com.mitalin.models.PaymentType;
import com.mitalin.models.payload.PaymentPayload;

public class PaymentTask {

    private ICartApplication app;

    public PaymentTask() {
        this.app = ICartApplication.getInstance();
    }

    public PaymentTask(ICartApplication app) {
        this.app = app;
    }


    public void submitPayment(PaymentPayload payload, BaseCallback callback) {
        app.getOrderService().createPayment(payload, callback);
        // The refresh flag is set once createPayment returns, whatever the callback later reports.
        setRefreshCreditCards(true);
    }


    public void setRefreshCreditCards(boolean b) {
        app.getPreferences().setMustRefreshCreditCards(b);
    }

    public void submitPaymentWithType(PaymentType type, PaymentPayload payload, BaseCallback callback) {
        // Unlike submitPayment, this path leaves the credit card refresh flag untouched.
        app.getOrderService().createPaymentWithType(type, payload, callback);
    }
}
