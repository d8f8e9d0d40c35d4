/*
 * Connects FeedbackFragment's annotated fields to views in its inflated layout and wires the
 * submit button to submitFeedback. The constructor looks up each view by id and assigns it to the
 * fragment; unbind later clears those fields and the click listener. One instance binds once and
 * can be unbound once.
 */
package com.mitalin.modules.Feedback;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;
import com.mitalin.widgets.FeedbackQuestions.FeedbackQuestionsLayout;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  /**
   * Kept so unbind can remove the click listener it attached.
   */
  private View viewSubmit;

  @UiThread
  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, naming the field in the message, so a
    // renamed id fails at bind time rather than later.
    target.overlayProgressBar = Utils.findRequiredView(source, R.id.progressbar_overlay, "field 'overlayProgressBar'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", CircularProgressBar.class);
    target.feedbackQuestionsLayout = Utils.findRequiredViewAsType(source, R.id.feedback_questions, "field 'feedbackQuestionsLayout'", FeedbackQuestionsLayout.class);
    target.buttonProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_button, "field 'buttonProgressBar'", CircularProgressBar.class);
    view = Utils.findRequiredView(source, R.id.button_submit, "method 'submitFeedback'");
    viewSubmit = view;
    // The debouncing listener drops taps that arrive while an earlier click is still being
    // handled, limiting duplicate submissions from fast double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitFeedback();
      }
    });
  }

  /**
   * A second call throws because target is already null; clearing the fields stops the fragment
   * from holding views after its view is gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    FeedbackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.overlayProgressBar = null;
    target.progressBar = null;
    target.feedbackQuestionsLayout = null;
    target.buttonProgressBar = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
