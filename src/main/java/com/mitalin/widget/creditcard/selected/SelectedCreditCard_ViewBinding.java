/*
 * Connects SelectedCreditCard to its two child views. The constructor looks up each id in source
 * and stores the cast view in the target's fields, and unbind later clears them.
 */
package com.mitalin.widget.creditcard.selected;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class SelectedCreditCard_ViewBinding implements Unbinder {
  private SelectedCreditCard target;

  @UiThread
  public SelectedCreditCard_ViewBinding(SelectedCreditCard target, View source) {
    this.target = target;

    // Fails at once if the id is missing or the view has another type. The quoted field name
    // appears in that error.
    target.paymentNetwork = Utils.findRequiredViewAsType(source, R.id.payment_network, "field 'paymentNetwork'", ImageView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedCreditCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw rather than run again.
    this.target = null;

    target.paymentNetwork = null;
    target.number = null;
  }
}
