package com.mitalin.contract;

import com.mitalin.snowflakes.hoverfly.models.PaymentMethod;

import okhttp3.ResponseBody;

/**
 * Callbacks a payment-method screen implements for listing, errors, empty state and retry.
 */
public interface PaymentMethodView {

  void showPaymentMethod(String paymentGroupName, PaymentMethod paymentMethod);

  void showNoPaymentMethods();

  void showProgress();

  void hideProgress();

  void clearPaymentMethods();

  void showError(String message);

  void showResponseError(ResponseBody responseBody);

  void showEmptyState();

  void showPaymentError(String errorTitle, String errorMessage);

  void onRetry();
}
