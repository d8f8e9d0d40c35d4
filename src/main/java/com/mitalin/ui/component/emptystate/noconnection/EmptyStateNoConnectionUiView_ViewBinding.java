/*
 * Attaches the try-again click handler to the no-connection view and detaches it on unbind.
 */
package com.mitalin.ui.component.emptystate.noconnection;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class EmptyStateNoConnectionUiView_ViewBinding implements Unbinder {
  private EmptyStateNoConnectionUiView target;

  /**
   * Kept so unbind can remove the listener, since the view class has no bound field for the
   * button.
   */
  private View tryAgainButtonView;

  @UiThread
  public EmptyStateNoConnectionUiView_ViewBinding(EmptyStateNoConnectionUiView target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the button, so a missing id shows up at bind time rather than on
    // click.
    view = Utils.findRequiredView(source, R.id.ui_view_empty_state_no_connection_try_again_button, "method 'tryAgain'");
    tryAgainButtonView = view;
    // The debouncing listener drops taps that arrive in quick succession, so a burst of clicks
    // yields one tryAgain call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.tryAgain();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tryAgainButtonView.setOnClickListener(null);
    tryAgainButtonView = null;
  }
}
