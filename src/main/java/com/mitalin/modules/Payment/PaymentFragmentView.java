/*
 * The calls a payment controller makes on its fragment: progress on and off, a payment-error
 * popup, and a cart-error popup that returns the parsed error's action type.
 */
package com.mitalin.modules.Payment;

import com.mitalin.abstracts.MvpView;
import com.mitalin.common.ICartErrorPayment;
import com.mitalin.customs.PaymentErrorDialog;

import okhttp3.ResponseBody;

public interface PaymentFragmentView extends MvpView {
    void showProgress();

    void showPaymentError(String message, PaymentErrorDialog.ActionListener errorListener);

    void hideProgress();

    ICartErrorPayment.ActionType showCartErrorDialog(ResponseBody errorResponse, PaymentErrorDialog.ActionListener errorListener);
}
