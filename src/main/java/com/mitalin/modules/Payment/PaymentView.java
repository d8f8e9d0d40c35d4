/*
 * The callbacks PaymentPresenter makes on its controller: show the status screen, turn an error
 * body into an action type, hide progress, and open the issuer page.
 */
package com.mitalin.modules.Payment;

import com.mitalin.abstracts.MvpPresenter;
import com.mitalin.common.ICartErrorPayment;
import com.mitalin.snowflakes.hoverfly.models.PaymentMethod;

import okhttp3.ResponseBody;

public interface PaymentView extends MvpPresenter {

    void showPaymentStatus(String orderNumber, PaymentMethod paymentMethodName);

    ICartErrorPayment.ActionType getActionTypeFromError(ResponseBody response);

    void hideProgress();

    void openIssuerPage(String paymentNumber, String redirect3dUrl);
}
