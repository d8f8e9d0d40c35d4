/*
 * Connects PaymentCreditCardFragment to its layout: the constructor looks up the four required
 * views by id and stores them in the fragment's fields, and unbind clears them again.
 * Utils.findRequiredViewAsType fails when a view is missing or of another type, so the layout must
 * contain each id with a matching widget.
 */
package com.mitalin.fragments;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.widget.creditcard.form.FormCreditCard;
import com.mitalin.widget.payment.info.PaymentInfo;
import com.mitalin.widgets.PaymentMethodInformation.PaymentMethodInformationLayout;

public class PaymentCreditCardFragment_ViewBinding implements Unbinder {
  private PaymentCreditCardFragment target;

  @UiThread
  public PaymentCreditCardFragment_ViewBinding(PaymentCreditCardFragment target, View source) {
    this.target = target;

    target.mPaymentInfo = Utils.findRequiredViewAsType(source, R.id.payment_info, "field 'mPaymentInfo'", PaymentInfo.class);
    target.mFormCreditCard = Utils.findRequiredViewAsType(source, R.id.form_credit_card, "field 'mFormCreditCard'", FormCreditCard.class);
    target.mSaveThisCard = Utils.findRequiredViewAsType(source, R.id.save_this_card, "field 'mSaveThisCard'", CheckBox.class);
    target.paymentMethodInformationLayout = Utils.findRequiredViewAsType(source, R.id.payment_method_information, "field 'paymentMethodInformationLayout'", PaymentMethodInformationLayout.class);
  }

  /**
   * Unbinding can happen only once; target is cleared first, so a second call throws instead of
   * nulling the fields again.
   */
  @CallSuper
  @Override
  public void unbind() {
    PaymentCreditCardFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mPaymentInfo = null;
    target.mFormCreditCard = null;
    target.mSaveThisCard = null;
    target.paymentMethodInformationLayout = null;
  }
}
