/*
 * Shows feedback answer choices as rounded, outlined text chips in a wrapping flow layout and lets
 * the user toggle each one. setRatingOptions hands the list to the presenter, which calls
 * renderOptions to build the chips. A tap flips that option's selected flag in place, recolours
 * its chip and passes the whole list to the presenter, which forwards it to any registered
 * OnOptionSelectedListener. The option objects carry the selection state themselves, so the
 * caller's own list reflects every toggle.
 */
package com.mitalin.widgets.RatingOption;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.mitalin.base.BasePresenterView;
import com.mitalin.android.R;
import com.mitalin.snowflakes.hoverfly.models.FeedbackQuestionOption;
import com.nex3z.flowlayout.FlowLayout;

import java.util.List;

public class RatingOptionLayout extends BasePresenterView<RatingOptionPresenter>
  implements RatingOptionView {
  @BindView(R.id.list) FlowLayout flowLayout;

  /**
   * Receives the full option list, not just the changed item, after every toggle. Read each
   * option's selected flag to find the current choice.
   */
  public interface OnOptionSelectedListener {
    void onSelectionChanged(List<FeedbackQuestionOption> options);
  }

  public RatingOptionLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Scales by screen density and adds 0.5 before the int cast to round to the nearest pixel.
   * Example: 8 dp at density 2.625 gives 21.0 + 0.5 = 21.5, which is stored as 21.
   */
  private int dpToPx(int dp) {
    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    return (int) ((dp * displayMetrics.density) + 0.5f);
  }

  private void onOptionClicked(
    FeedbackQuestionOption feedbackQuestionOption,
    int colorButtonGhostPositive,
    int colorTextTertier,
    TextView optionTextView,
    int colorButtonGhostPositive2,
    int colorAssetBlack20,
    int dpToPx,
    List<FeedbackQuestionOption> feedbackQuestionOptions,
    View v
  ) {
    // The flag is flipped on the shared option object first. Both colour choices below and the
    // list sent to the listener then see the new state.
    feedbackQuestionOption.selected = !feedbackQuestionOption.selected;

    int selectedTextColor = feedbackQuestionOption.selected
      ? colorButtonGhostPositive
      : colorTextTertier;
    optionTextView.setTextColor(ContextCompat.getColor(getContext(), selectedTextColor));

    // Reuses the GradientDrawable that renderOptions set, changing only its stroke so the corner
    // radius stays as it is.
    GradientDrawable mDrawable = (GradientDrawable) optionTextView.getBackground();
    int strokeColor = feedbackQuestionOption.selected
      ? colorButtonGhostPositive2
      : colorAssetBlack20;
    mDrawable.setStroke(dpToPx, ContextCompat.getColor(getContext(), strokeColor));

    getPresenter().notifyOptionSelected(feedbackQuestionOptions);
  }

  @Override protected RatingOptionPresenter createPresenter() {
    return new RatingOptionPresenter(getContext());
  }

  @Override protected int getLayoutRes() {
    return R.layout.widget_rating_template;
  }

  @Override public void renderOptions(List<FeedbackQuestionOption> options) {
    // Removes the old chips first, so repeated calls replace the chips rather than add to them.
    flowLayout.removeAllViews();

    for (FeedbackQuestionOption feedbackQuestionOption : options) {
      TextView optionTextView = new TextView(getContext());
      int padding = dpToPx(8);
      optionTextView.setPadding(padding, padding, padding, padding);

      int selectedTextColor =
        feedbackQuestionOption.selected
          ? R.color.hf_button_ghost_positive
          : R.color.hf_text_tertier;
      optionTextView.setTextColor(ContextCompat.getColor(getContext(), selectedTextColor));
      ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      );
      optionTextView.setLayoutParams(lp);
      optionTextView.setText(feedbackQuestionOption.displayName);

      GradientDrawable mDrawable = new GradientDrawable();
      int strokeColor =
        feedbackQuestionOption.selected
          ? R.color.hf_button_ghost_positive
          : R.color.hf_asset_black_20;
      // Stroke width is 1 dp in pixels. It is captured so that a tap redraws the border at the
      // same width.
      int dpToPx = dpToPx(1);
      mDrawable.setStroke(dpToPx, ContextCompat.getColor(getContext(), strokeColor));
      mDrawable.setCornerRadius(dpToPx(32));

      optionTextView.setBackground(mDrawable);
      // Each listener holds its own option, its own chip and the full list. A tap therefore
      // updates only that chip but reports every option.
      optionTextView.setOnClickListener(
        v -> onOptionClicked(
          feedbackQuestionOption,
          R.color.hf_button_ghost_positive,
          R.color.hf_text_tertier,
          optionTextView,
          R.color.hf_button_ghost_positive,
          R.color.hf_asset_black_20,
          dpToPx,
          options,
          v
        )
      );

      flowLayout.addView(optionTextView);
    }
  }

  /**
   * Sets the height and requests a new layout when layout params exist and the current height is
   * WRAP_CONTENT or differs from newHeight. Before the view has params, the call does nothing.
   */
  public void setHeight(int newHeight) {
    ViewGroup.LayoutParams layoutParams = getLayoutParams();
    if (layoutParams != null && (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT ||
                               layoutParams.height != newHeight)) {
      layoutParams.height = newHeight;
      requestLayout();
    }
  }

  public void setOnOptionSelectedListener(OnOptionSelectedListener optionSelectedListener) {
    getPresenter().setOptionSelectedListener(optionSelectedListener);
  }

  public void setRatingOptions(List<FeedbackQuestionOption> options) {
    getPresenter().setOptions(options);
  }
}
