/*
 * Assigns AddCardFragment's three view fields from its inflated layout and wires the save button
 * to the fragment's save method. unbind clears them again. unbind may run only once per binding,
 * because a second call throws.
 */
package com.mitalin.fragments;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;
import com.mitalin.widget.creditcard.form.FormCreditCard;

public class AddCardFragment_ViewBinding implements Unbinder {
  private AddCardFragment target;

  /**
   * Kept separately so unbind can detach the click listener even after the fragment's saveButton
   * field is nulled.
   */
  private View saveButtonView;

  @UiThread
  public AddCardFragment_ViewBinding(final AddCardFragment target, View source) {
    this.target = target;

    View view;
    target.buttonProgress = Utils.findRequiredViewAsType(source, R.id.button_progress, "field 'buttonProgress'", CircularProgressBar.class);
    target.formCreditCard = Utils.findRequiredViewAsType(source, R.id.form_credit_card, "field 'formCreditCard'", FormCreditCard.class);
    view = Utils.findRequiredView(source, R.id.save, "field 'saveButton' and method 'save'");
    target.saveButton = Utils.castView(view, R.id.save, "field 'saveButton'", Button.class);
    saveButtonView = view;
    // DebouncingOnClickListener ignores taps that come in quick succession, so a burst of clicks
    // calls save once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCardFragment target = this.target;
    // A null target marks an earlier unbind, so a repeated call fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonProgress = null;
    target.formCreditCard = null;
    target.saveButton = null;

    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
