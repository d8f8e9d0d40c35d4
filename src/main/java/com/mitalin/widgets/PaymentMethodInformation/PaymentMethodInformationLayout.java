/*
 * View holding two optional lines of payment method text, each in its own container. Callers pass
 * a PaymentMethodInformation to one of the two setters, which delegate to the presenter. The
 * presenter then calls back the show and hide methods of PaymentMethodInformationView implemented
 * here. Showing makes a container visible and sets its text; hiding sets it to GONE and empties
 * the text.
 */
package com.mitalin.widgets.PaymentMethodInformation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.base.BasePresenterView;
import com.mitalin.snowflakes.hoverfly.models.PaymentMethodInformation;

public class PaymentMethodInformationLayout extends BasePresenterView<PaymentMethodInformationPresenter> implements PaymentMethodInformationView {
  @BindView(R.id.payment_method_info_1_container) View paymentMethodInfo1Container;
  @BindView(R.id.payment_method_info_1) TextView paymentMethodInfo1TextView;

  @BindView(R.id.payment_method_info_2_container) View paymentMethodInfo2Container;
  @BindView(R.id.payment_method_info_2) TextView paymentMethodInfo2TextView;

  public PaymentMethodInformationLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected int getLayoutRes() {
    return R.layout.widget_payment_method_information;
  }

  @Override public void hidePaymentInfo1() {
    paymentMethodInfo1Container.setVisibility(GONE);
    // Clearing the text as well means a hidden line holds no leftover value.
    paymentMethodInfo1TextView.setText("");
  }

  @Override public void showPaymentInfo1(String text) {
    paymentMethodInfo1Container.setVisibility(VISIBLE);
    paymentMethodInfo1TextView.setText(text);
  }

  @Override public void hidePaymentInfo2() {
    paymentMethodInfo2Container.setVisibility(GONE);
    paymentMethodInfo2TextView.setText("");
  }

  @Override protected PaymentMethodInformationPresenter createPresenter() {
    return new PaymentMethodInformationPresenter(getContext());
  }

  @Override public void showPaymentInfo2(String text) {
    paymentMethodInfo2Container.setVisibility(VISIBLE);
    paymentMethodInfo2TextView.setText(text);
  }

  /**
   * Shows either line, both or neither, each depending on its own title.
   */
  public void setPaymentMethodInformation(PaymentMethodInformation paymentMethodInfo) {
    getPresenter().bindPaymentMethodInfo(paymentMethodInfo);
  }

  /**
   * Shows at most the first line; the second is always hidden.
   */
  public void setPaymentMethodInformation1(PaymentMethodInformation paymentMethodInfo) {
    getPresenter().bindPaymentMethodInfo1(paymentMethodInfo);
  }

}
