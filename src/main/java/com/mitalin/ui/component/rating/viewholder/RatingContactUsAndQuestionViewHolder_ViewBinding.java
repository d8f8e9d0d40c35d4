/*
 * Extends the base binding with the rating bar, title texts, contact-us area and a contact-us
 * button for RatingContactUsAndQuestionViewHolder. Taps on the button call onClickButtonContactUs.
 * unbind clears this class's fields and detaches the button listener before the base fields are
 * cleared.
 */
package com.mitalin.ui.component.rating.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class RatingContactUsAndQuestionViewHolder_ViewBinding extends BaseRatingViewHolder_ViewBinding {
  private RatingContactUsAndQuestionViewHolder target;

  private View viewButtonContactUs;

  @UiThread
  public RatingContactUsAndQuestionViewHolder_ViewBinding(RatingContactUsAndQuestionViewHolder target,
      View source) {
    // The base fields are bound first; the question container and comment box ids are bound again
    // below into this class's own fields.
    super(target, source);

    this.target = target;

    View view;
    target.uiViewRatingBar = Utils.findRequiredViewAsType(source, R.id.ui_view_rating_bar, "field 'uiViewRatingBar'", AppCompatRatingBar.class);
    target.uiViewTextTitleRatingScreen = Utils.findRequiredViewAsType(source, R.id.ui_view_text_title_rating_screen, "field 'uiViewTextTitleRatingScreen'", TextView.class);
    target.itemContactUsRating = Utils.findRequiredView(source, R.id.item_contact_us_rating, "field 'itemContactUsRating'");
    target.itemRatingQuestion = Utils.findRequiredView(source, R.id.item_rating_question, "field 'itemRatingQuestion'");
    target.uiViewEditFeedbackText = Utils.findRequiredViewAsType(source, R.id.ui_view_edit_feedback_text, "field 'uiViewEditFeedbackText'", EditText.class);
    target.uiViewTextTitleRating = Utils.findRequiredViewAsType(source, R.id.ui_view_text_title_rating, "field 'uiViewTextTitleRating'", TextView.class);
    // The button gets no field on the target; it is kept here only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.ui_view_button_contact_us, "method 'onClickButtonContactUs'");
    viewButtonContactUs = view;
    // DebouncingOnClickListener drops taps that arrive too quickly after one another, so rapid
    // double taps open the help center once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickButtonContactUs();
      }
    });
  }

  @Override
  public void unbind() {
    RatingContactUsAndQuestionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uiViewRatingBar = null;
    target.uiViewTextTitleRatingScreen = null;
    target.itemContactUsRating = null;
    target.itemRatingQuestion = null;
    target.uiViewEditFeedbackText = null;
    target.uiViewTextTitleRating = null;

    // Removing the listener stops a later tap from calling into a holder whose fields are now
    // null.
    viewButtonContactUs.setOnClickListener(null);
    viewButtonContactUs = null;

    // Runs last, so the base binding clears the shared question views after this class's fields
    // are cleared.
    super.unbind();
  }
}
