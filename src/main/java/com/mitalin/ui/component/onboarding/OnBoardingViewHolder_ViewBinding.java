/*
 * Looks up the image view and two text views of OnBoardingViewHolder by id under the item view and
 * assigns them to its fields; unbind nulls them again. Every lookup is required and typed, so a
 * missing or mistyped view fails at construction with the field name in the message.
 */
package com.mitalin.ui.component.onboarding;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class OnBoardingViewHolder_ViewBinding implements Unbinder {
  private OnBoardingViewHolder target;

  @UiThread public OnBoardingViewHolder_ViewBinding(OnBoardingViewHolder target, View source) {
    this.target = target;

    target.ivOnBoarding = Utils.findRequiredViewAsType(source, R.id.ui_view_on_boarding_imageview, "field 'ivOnBoarding'", AppCompatImageView.class);
    target.tvTitleOnBoarding = Utils.findRequiredViewAsType(source, R.id.ui_view_title_on_boarding_textview, "field 'tvTitleOnBoarding'", AppCompatTextView.class);
    target.tvSubtitleOnBoarding = Utils.findRequiredViewAsType(source, R.id.ui_view_subtitle_on_boarding_textview, "field 'tvSubtitleOnBoarding'", AppCompatTextView.class);
  }

  @CallSuper @Override public void unbind() {
    OnBoardingViewHolder target = this.target;
    // Calling unbind a second time throws, since target is set to null before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivOnBoarding = null;
    target.tvTitleOnBoarding = null;
    target.tvSubtitleOnBoarding = null;
  }
}
