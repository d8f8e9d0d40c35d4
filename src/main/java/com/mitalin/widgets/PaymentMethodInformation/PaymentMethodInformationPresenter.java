/*
 * Decides which of the two payment lines a PaymentMethodInformationView shows, based on the title1
 * and title2 strings of a PaymentMethodInformation. Two entry points exist: one handles both
 * titles, and one handles only title1 and forces the second line hidden. The interactor and router
 * factories both return null.
 */
package com.mitalin.widgets.PaymentMethodInformation;

import android.content.Context;

import com.mitalin.abstracts.BaseInteractor;
import com.mitalin.abstracts.BasePresenter;
import com.mitalin.abstracts.BaseRouter;
import com.mitalin.snowflakes.hoverfly.models.PaymentMethodInformation;

import org.apache.commons.lang3.StringUtils;

public class PaymentMethodInformationPresenter extends BasePresenter<BaseInteractor, BaseRouter, PaymentMethodInformationView> {

  public PaymentMethodInformationPresenter(Context context) {
    super(context);
  }

  /**
   * Null info hides both lines. Otherwise StringUtils.isEmpty decides each title separately, so one line can show
   * while the other hides.
   */
  public void bindPaymentMethodInfo(PaymentMethodInformation paymentMethodInfo) {
    if (paymentMethodInfo == null) {
      view.hidePaymentInfo1();
      view.hidePaymentInfo2();
      return;
    }

    if (StringUtils.isEmpty(paymentMethodInfo.title1)) {
      view.hidePaymentInfo1();
    } else {
      view.showPaymentInfo1(paymentMethodInfo.title1);
    }

    if (StringUtils.isEmpty(paymentMethodInfo.title2)) {
      view.hidePaymentInfo2();
    } else {
      view.showPaymentInfo2(paymentMethodInfo.title2);
    }
  }

  public void bindPaymentMethodInfo1(PaymentMethodInformation paymentMethodInfo) {
    if (paymentMethodInfo == null || StringUtils.isEmpty(paymentMethodInfo.title1)) {
      view.hidePaymentInfo1();
    } else {
      view.showPaymentInfo1(paymentMethodInfo.title1);
    }
    view.hidePaymentInfo2();
  }

  @Override protected BaseInteractor createInteractor() {
    return null;
  }

  @Override protected BaseRouter createRouter(Context context) {
    return null;
  }
}
