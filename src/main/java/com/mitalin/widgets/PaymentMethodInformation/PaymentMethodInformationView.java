/*
 * Callbacks the presenter uses to show or hide each of the two payment information lines.
 */
package com.mitalin.widgets.PaymentMethodInformation;

import com.mitalin.abstracts.MvpView;

public interface PaymentMethodInformationView extends MvpView {
  void hidePaymentInfo1();
  void showPaymentInfo1(String text);
  void hidePaymentInfo2();
  void showPaymentInfo2(String text);
}
