/*
 * Binds the dialog's single button to finishEditOrder through a debouncing click listener, and the
 * button's id must exist in the layout. unbind detaches the listener and throws if it is called a
 * second time.
 */
package com.mitalin.fragments.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class OutOfTimeDialogFragment_ViewBinding implements Unbinder {
  private OutOfTimeDialogFragment target;

  private View gotItView;

  @UiThread
  public OutOfTimeDialogFragment_ViewBinding(final OutOfTimeDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_got_it, "method 'finishEditOrder'");
    gotItView = view;
    // Debouncing drops repeated taps that arrive before the first one is handled, so one double
    // tap does not run finishFlow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishEditOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    gotItView.setOnClickListener(null);
    gotItView = null;
  }
}
