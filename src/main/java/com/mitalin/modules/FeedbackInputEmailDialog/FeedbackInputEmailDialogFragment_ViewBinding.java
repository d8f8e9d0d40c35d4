/*
 * Connects the email dialog fragment to its layout. The constructor fills emailTextInput and
 * routes clicks on the send button to onClickSendFeedback, and unbind undoes both. unbind may run
 * only once for each binding.
 */
package com.mitalin.modules.FeedbackInputEmailDialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.widgets.TextInputLayout.HFTextInputLayout;

public class FeedbackInputEmailDialogFragment_ViewBinding implements Unbinder {
  private FeedbackInputEmailDialogFragment target;

  private View viewSendFeedback;

  @UiThread
  public FeedbackInputEmailDialogFragment_ViewBinding(
      final FeedbackInputEmailDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the view is missing or has another type, and the failure
    // message names the field.
    target.emailTextInput = Utils.findRequiredViewAsType(source, R.id.textinput_email, "field 'emailTextInput'", HFTextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.button_send_feedback, "method 'onClickSendFeedback'");
    viewSendFeedback = view;
    // The debouncing listener drops a tap that follows another too closely, so one tap submits the
    // email once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSendFeedback();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackInputEmailDialogFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a second unbind call throw instead of clearing the fields again.
    this.target = null;

    target.emailTextInput = null;

    viewSendFeedback.setOnClickListener(null);
    viewSendFeedback = null;
  }
}
