/*
 * Binds the correction holder's icon image and message text by id, and clears both fields on
 * unbind. bind needs these fields set before it runs.
 */
package com.mitalin.widgets.Search.SearchSuggestion;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class SuggestedCorrectionViewHolder_ViewBinding implements Unbinder {
  private SuggestedCorrectionViewHolder target;

  @UiThread
  public SuggestedCorrectionViewHolder_ViewBinding(SuggestedCorrectionViewHolder target,
      View source) {
    this.target = target;

    // The icon must be an ImageView and the message a TextView. A wrong type or a missing id
    // throws here.
    target.suggestedCorrectionIcon = Utils.findRequiredViewAsType(source, R.id.suggested_icon, "field 'suggestedCorrectionIcon'", ImageView.class);
    target.suggestedCorrection = Utils.findRequiredViewAsType(source, R.id.suggested_correction, "field 'suggestedCorrection'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestedCorrectionViewHolder target = this.target;
    // A second unbind finds null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.suggestedCorrectionIcon = null;
    target.suggestedCorrection = null;
  }
}
