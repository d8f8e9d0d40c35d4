/*
 * Binds the question chip container, comment box, question container and question title of a
 * BaseRatingViewHolder by id inside the given root. Each lookup fails if the view is absent.
 * unbind nulls all four and the stored target.
 */
package com.mitalin.ui.component.rating.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.nex3z.flowlayout.FlowLayout;

public class BaseRatingViewHolder_ViewBinding implements Unbinder {
  private BaseRatingViewHolder target;

  @UiThread
  public BaseRatingViewHolder_ViewBinding(BaseRatingViewHolder target, View source) {
    this.target = target;

    target.uiViewQuestionFlowLayout = Utils.findRequiredViewAsType(source, R.id.ui_view_question_flow, "field 'uiViewQuestionFlowLayout'", FlowLayout.class);
    target.feedbackText = Utils.findRequiredViewAsType(source, R.id.ui_view_edit_feedback_text, "field 'feedbackText'", EditText.class);
    // Bound as a plain View with no type check, since only its visibility is changed.
    target.ratingQuestionContainer = Utils.findRequiredView(source, R.id.item_rating_question, "field 'ratingQuestionContainer'");
    target.uiViewTextTitleQuestion = Utils.findRequiredViewAsType(source, R.id.ui_view_text_title_question, "field 'uiViewTextTitleQuestion'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    BaseRatingViewHolder target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uiViewQuestionFlowLayout = null;
    target.feedbackText = null;
    target.ratingQuestionContainer = null;
    target.uiViewTextTitleQuestion = null;
  }
}
