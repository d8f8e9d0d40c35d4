/*
 * Binds the two containers and two text views of PaymentMethodInformationLayout and clears them on
 * unbind. Each findRequired lookup throws an exception naming the field when its id is absent, so
 * the layout must contain all four ids.
 */
package com.mitalin.widgets.PaymentMethodInformation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class PaymentMethodInformationLayout_ViewBinding implements Unbinder {
  private PaymentMethodInformationLayout target;

  @UiThread
  public PaymentMethodInformationLayout_ViewBinding(PaymentMethodInformationLayout target, View source) {
    this.target = target;

    target.paymentMethodInfo1Container = Utils.findRequiredView(source, R.id.payment_method_info_1_container, "field 'paymentMethodInfo1Container'");
    target.paymentMethodInfo1TextView = Utils.findRequiredViewAsType(source, R.id.payment_method_info_1, "field 'paymentMethodInfo1TextView'", TextView.class);
    target.paymentMethodInfo2Container = Utils.findRequiredView(source, R.id.payment_method_info_2_container, "field 'paymentMethodInfo2Container'");
    target.paymentMethodInfo2TextView = Utils.findRequiredViewAsType(source, R.id.payment_method_info_2, "field 'paymentMethodInfo2TextView'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    PaymentMethodInformationLayout target = this.target;
    // A second call throws: target is nulled right after this check, so unbind works once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references leaves the layout's fields null after unbind.
    target.paymentMethodInfo1Container = null;
    target.paymentMethodInfo1TextView = null;
    target.paymentMethodInfo2Container = null;
    target.paymentMethodInfo2TextView = null;
  }
}
