/*
 * Opens the screens a payment can lead to: the card issuer page, started for a result with request
 * code 23, and the order payment status screen, which replaces the current activity. Both methods
 * cast the stored context to Activity, so the router must be built with an Activity or they throw
 * ClassCastException.
 */
package com.mitalin.modules.Payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mitalin.abstracts.BaseRouter;
import com.mitalin.activities.IssuerPaymentActivity;
import com.mitalin.activities.OrderPaymentStatusActivity;
import com.mitalin.models.PaymentStatus;
import com.mitalin.snowflakes.hoverfly.models.BasketThreshold;
import com.mitalin.snowflakes.hoverfly.models.PaymentMethod;

public abstract class PaymentRouter<A extends PaymentActivityBase> extends BaseRouter {

    public PaymentRouter(Context context) {
        super(context);
    }

    public void openIssuerActivity(String paymentNumber, String redirect3dUrl) {
        Intent intent = new Intent(context, IssuerPaymentActivity.class);
        intent.putExtra("ICartConstant.EXTRAS.ISSUER_URL", redirect3dUrl);
        intent.putExtra("ICartConstant.ORDER_NUMBER", paymentNumber);
        ((Activity) context).startActivityForResult(intent, 23);
    }

    public void openPaymentStatusActivity(String orderNumber, PaymentMethod paymentMethodName, BasketThreshold basketThreshold) {
        Intent intent = new Intent(context, OrderPaymentStatusActivity.class);
        // The status passed on is always SUCCESS, whichever caller reaches this method.
        intent.putExtra("ICartConstant.ORDER_STATUS", PaymentStatus.SUCCESS.toString());
        intent.putExtra("ICartConstant.ORDER_NUMBER", orderNumber);
        intent.putExtra("ICartConstant.EXTRAS.PAYMENT_METHOD", paymentMethodName.toString());
        context.startActivity(intent);
        ((Activity) context).finish();
    }
}
