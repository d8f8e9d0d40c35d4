/*
 * Saves a new card by submitting encrypted form data for an order, then shows the saved card.
 * submitCard sends the request and stores the response on success. If the response has no redirect
 * URL, the flow finishes at once; otherwise the view opens the 3-D redirect URL. handleStatus
 * later resumes the flow: on SUCCESS it finishes with the stored response. setCreditCardResponse
 * lets a caller supply that response directly. There are no view null checks, so attachView must
 * come before any other call.
 */
package com.mitalin.payment;

import adyen.com.adyencse.encrypter.exception.EncrypterException;

import androidx.annotation.NonNull;

import com.mitalin.contract.CreditCardView;
import com.mitalin.callbacks.BaseCallback;
import com.mitalin.tasks.OrderTask;
import com.mitalin.tasks.PaymentTask;
import com.mitalin.models.PaymentStatus;
import com.mitalin.models.payload.PaymentPayload;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.SaveCreditCardResponse;
import com.mitalin.widget.creditcard.form.FormCreditCardException;

import org.apache.commons.lang3.StringUtils;

import okhttp3.ResponseBody;

public class CreditCardPresenter {
    public static final String TAG = "a";

    private PaymentTask paymentService;
    private OrderTask orderService;
    /**
     * Used as the lookup key for orderService.getOrder.
     */
    private String token;

    private SaveCreditCardResponse creditCardResponse;
    private CreditCardView view;

    public CreditCardPresenter(PaymentTask paymentService, OrderTask orderService) {
        this.paymentService = paymentService;
        this.orderService = orderService;
    }

    public SaveCreditCardResponse getCreditCardResponse() {
        return creditCardResponse;
    }

    /**
     * Requires a stored response with non-null info; the fallbacks below write into that stored
     * object.
     */
    public void finishPayment() {
        // Fall back to the alias when no recurring reference was returned
        if (StringUtils.isEmpty(creditCardResponse.recurringDetailReference)) {
            creditCardResponse.recurringDetailReference = creditCardResponse.alias;
        }

        if (StringUtils.isEmpty(creditCardResponse.info.holderName)) {
            // The holder name typed into the form fills in a name the response left empty.
            creditCardResponse.info.holderName = view.getCardHolderName();
        }

        view.showCreditCard(creditCardResponse);
    }

    public void handleStatus(String status, String message) {
        PaymentStatus paymentStatus = PaymentStatus.fromString(status);

        // Any status other than SUCCESS shows the message and hides progress.
        switch (paymentStatus) {
            case FAIL:
                view.showError(message);
                view.hideProgress();
                break;

            case SUCCESS:
                finishPayment();
                break;

            default:
                view.showError(message);
                view.hideProgress();
                break;
        }
    }

    public void submitCard() {
        view.showProgress();

        try {
            // Inside the try, so form or encryption errors from the view reading below are caught;
            // the order lookup runs first.
            Order order = orderService.getOrder(token);

            PaymentPayload paymentPayload = new PaymentPayload();
            paymentPayload.orderNumber = order.number;
            paymentPayload.orderToken = order.token;
            paymentPayload.encryptedCardData = view.getEncryptedCardData();
            paymentPayload.binNumber = view.getCardNumber();

            paymentService.submitPayment(paymentPayload, new BaseCallback<SaveCreditCardResponse>(TAG) {
                @Override
                public void onSuccess(SaveCreditCardResponse creditCardResponse) {
                    // Stored before branching, so both finishPayment and a later handleStatus call
                    // read this response.
                    CreditCardPresenter.this.creditCardResponse = creditCardResponse;

                    // An empty redirect URL means no 3-D step is needed.
                    if (StringUtils.isEmpty(CreditCardPresenter.this.creditCardResponse.redirect3dUrl)) {
                        finishPayment();
                    } else {
                        view.openRedirectUrl(CreditCardPresenter.this.creditCardResponse.redirect3dUrl);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    view.hideProgress();
                }

                @Override
                public void onFailureResponse(int responseCode, ResponseBody errorBody) {
                    view.showResponseError(errorBody);
                    view.hideProgress();
                }
            });
        } catch (FormCreditCardException | EncrypterException e) {
            // No request was sent; the exception's message is shown and progress hidden.
            view.showError(e.getMessage());
            view.hideProgress();
        }
    }

    public void setCreditCardResponse(SaveCreditCardResponse creditCardResponse) {
        this.creditCardResponse = creditCardResponse;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void attachView(@NonNull CreditCardView view) {
        this.view = view;
    }
}
