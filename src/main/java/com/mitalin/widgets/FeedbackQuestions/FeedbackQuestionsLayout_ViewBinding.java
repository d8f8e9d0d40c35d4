/*
 * Points FeedbackQuestionsLayout's container field at the LinearLayout found by id under the given
 * root and clears it on unbind; binding fails if the id is missing or not a LinearLayout, and
 * unbinding twice throws IllegalStateException.
 */
package com.mitalin.widgets.FeedbackQuestions;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class FeedbackQuestionsLayout_ViewBinding implements Unbinder {
  private FeedbackQuestionsLayout target;

  @UiThread
  public FeedbackQuestionsLayout_ViewBinding(FeedbackQuestionsLayout target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.reason_container, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackQuestionsLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
