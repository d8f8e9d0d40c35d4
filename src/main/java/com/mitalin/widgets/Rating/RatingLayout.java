/*
 * Shows a five-step rating as five image views, giving each view either a selected or an
 * unselected drawable when the presenter asks for it. Callers pass a number to setRating. The
 * presenter decides which images change and calls back into the setRateN methods through the
 * RatingView interface. This class keeps no rating value of its own.
 */
package com.mitalin.widgets.Rating;

import android.widget.ImageView;

import butterknife.BindView;

import com.mitalin.base.BasePresenterView;
import com.mitalin.android.R;

public class RatingLayout extends BasePresenterView<RatingPresenter> implements RatingView {

  /**
   * The five images are found by id when the binding runs. They are null before binding and after
   * unbinding, so no setRate method may run outside that window.
   */
  @BindView(R.id.rate_1_image) ImageView rate1ImageView;
  @BindView(R.id.rate_2_image) ImageView rate2ImageView;
  @BindView(R.id.rate_3_image) ImageView rate3ImageView;
  @BindView(R.id.rate_4_image) ImageView rate4ImageView;
  @BindView(R.id.rate_5_image) ImageView rate5ImageView;

  @Override
  public void setRate3Selected() {
    rate3ImageView.setImageResource(2131231595);
  }

  @Override
  public void setRate3Unselected() {
    rate3ImageView.setImageResource(2131231605);
  }

  @Override
  public void setRate4Selected() {
    rate4ImageView.setImageResource(2131231596);
  }

  @Override
  public void setRate2Unselected() {
    rate2ImageView.setImageResource(2131231604);
  }

  @Override
  public void setRate5Unselected() {
    rate5ImageView.setImageResource(2131231607);
  }

  @Override
  public void setRate1Selected() {
    rate1ImageView.setImageResource(2131231593);
  }

  @Override
  protected RatingPresenter createPresenter() {
    return new RatingPresenter(getContext());
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.widget_rating;
  }

  @Override
  public void setRate4Unselected() {
    rate4ImageView.setImageResource(2131231606);
  }

  @Override
  public void setRate5Selected() {
    rate5ImageView.setImageResource(2131231597);
  }

  @Override
  public void setRate1Unselected() {
    rate1ImageView.setImageResource(2131231603);
  }

  @Override
  public void setRate2Selected() {
    rate2ImageView.setImageResource(2131231594);
  }

  protected RatingLayout() {
    super(null);
  }

  /**
   * Forwards to the presenter, which resets the previously chosen image before marking the new
   * one. Only one image is ever marked at a time, and values outside 1 to 5 only clear the old
   * image.
   */
  public void setRating(int rating) {
    getPresenter().applyRating(rating);
  }
}
