/*
 * Connects the close and got-it buttons in EditOrderDialogFragment's layout to its close and
 * finishEditOrder methods. No fragment fields are assigned. The two views are kept only so that
 * unbind can remove their listeners, and unbind throws if it is called twice.
 */
package com.mitalin.fragments.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class EditOrderDialogFragment_ViewBinding implements Unbinder {
  private EditOrderDialogFragment target;

  private View closeView;
  private View gotItView;

  @UiThread
  public EditOrderDialogFragment_ViewBinding(EditOrderDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.header_navigate_button, "method 'close'");
    closeView = view;
    // The debouncing listener drops a repeat tap that arrives before the first tap is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_got_it, "method 'finishEditOrder'");
    gotItView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishEditOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // No fragment fields are cleared here because the constructor assigned none.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    closeView.setOnClickListener(null);
    closeView = null;
    gotItView.setOnClickListener(null);
    gotItView = null;
  }
}
