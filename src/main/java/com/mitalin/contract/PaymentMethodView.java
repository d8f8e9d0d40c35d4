/*
 * View contract for listing payment methods by group name, with progress, error, empty and retry
 * states.
 */
package com.mitalin.contract;

import com.mitalin.snowflakes.hoverfly.models.PaymentMethod;

import okhttp3.ResponseBody;

public interface PaymentMethodView {

  void showPaymentMethod(String paymentGroupName, PaymentMethod paymentMethod);

  void showNoPaymentMethods();

  void showProgress();

  void hideProgress();

  void onCardFormError();

  void showError(String message);

  void showResponseError(ResponseBody responseBody);

  void showEmptyState();

  /**
   * Passes the order number together with the card issuer URL to open.
   */
  void redirectToCardIssuer(String orderNumber, String issuerUrl);

  void onRetry();
}
