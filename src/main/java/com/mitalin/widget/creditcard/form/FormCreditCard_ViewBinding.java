/*
 * Connects FormCreditCard's view fields to the children of an inflated layout by id, and releases
 * them again. The constructor looks up all seven views and requires each to exist; every view
 * except mExpiryDate must also have its declared type. unbind nulls every field and drops the
 * target, so the form's view references become null after unbinding.
 */
package com.mitalin.widget.creditcard.form;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.customs.CustomEditText;

public class FormCreditCard_ViewBinding implements Unbinder {
  private FormCreditCard target;

  @UiThread
  public FormCreditCard_ViewBinding(FormCreditCard target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the id is missing or the
    // view has another type.
    target.mCardNumberInput = Utils.findRequiredViewAsType(source, R.id.card_number_input, "field 'mCardNumberInput'", CustomEditText.class);
    target.mCardHolderNameInput = Utils.findRequiredViewAsType(source, R.id.card_holder_name_input, "field 'mCardHolderNameInput'", CustomEditText.class);
    target.mExpiryMonthInput = Utils.findRequiredViewAsType(source, R.id.expiry_month_input, "field 'mExpiryMonthInput'", CustomEditText.class);
    target.mExpiryYearInput = Utils.findRequiredViewAsType(source, R.id.expiry_year_input, "field 'mExpiryYearInput'", CustomEditText.class);
    target.mExpiryDate = Utils.findRequiredView(source, R.id.expiry_date, "field 'mExpiryDate'");
    target.mCardNetwork = Utils.findRequiredViewAsType(source, R.id.card_network, "field 'mCardNetwork'", ImageView.class);
    target.mCvv = Utils.findRequiredViewAsType(source, R.id.cvv, "field 'mCvv'", CustomEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormCreditCard target = this.target;
    // A second unbind finds target already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardNumberInput = null;
    target.mCardHolderNameInput = null;
    target.mExpiryMonthInput = null;
    target.mExpiryYearInput = null;
    target.mExpiryDate = null;
    target.mCardNetwork = null;
    target.mCvv = null;
  }
}
