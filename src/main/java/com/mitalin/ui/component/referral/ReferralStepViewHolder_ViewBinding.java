/*
 * Looks up the four step views by id in the item layout and stores them in the holder's fields,
 * then clears them again in unbind.
 */
package com.mitalin.ui.component.referral;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class ReferralStepViewHolder_ViewBinding implements Unbinder {
  private ReferralStepViewHolder target;

  @UiThread
  public ReferralStepViewHolder_ViewBinding(ReferralStepViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, so the item
    // layout must hold all four views with exactly these types.
    target.dashedLineStart = Utils.findRequiredViewAsType(source, R.id.ui_view_dashed_line_start, "field 'dashedLineStart'", AppCompatImageView.class);
    target.dashedLineEnd = Utils.findRequiredViewAsType(source, R.id.ui_view_dashed_line_end, "field 'dashedLineEnd'", AppCompatImageView.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.ui_view_step_textview, "field 'tvStep'", AppCompatTextView.class);
    target.tvCircleNumber = Utils.findRequiredViewAsType(source, R.id.ui_view_circle_number_textview, "field 'tvCircleNumber'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReferralStepViewHolder target = this.target;
    // A second unbind throws, since target is cleared on the first call; the check comes before
    // any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dashedLineStart = null;
    target.dashedLineEnd = null;
    target.tvStep = null;
    target.tvCircleNumber = null;
  }
}
