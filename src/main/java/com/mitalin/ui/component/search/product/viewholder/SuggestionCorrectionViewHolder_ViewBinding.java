/*
 * Connects SuggestionCorrectionViewHolder to its row views. The constructor finds the icon, the
 * correction text and the container by id, assigns the first two to the holder and sends container
 * taps to onClickItem via a debouncing listener. unbind undoes this wiring once and throws
 * IllegalStateException on a repeat call.
 */
package com.mitalin.ui.component.search.product.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class SuggestionCorrectionViewHolder_ViewBinding implements Unbinder {
  private SuggestionCorrectionViewHolder target;

  /**
   * Held only so unbind can remove the click listener from it.
   */
  private View viewSuggestedContainer;

  @UiThread
  public SuggestionCorrectionViewHolder_ViewBinding(final SuggestionCorrectionViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, naming the quoted
    // field in the message.
    target.suggestedCorrectionIcon = Utils.findRequiredViewAsType(source, R.id.suggested_icon, "field 'suggestedCorrectionIcon'", ImageView.class);
    target.suggestedCorrection = Utils.findRequiredViewAsType(source, R.id.suggested_correction, "field 'suggestedCorrection'", TextView.class);
    view = Utils.findRequiredView(source, R.id.suggested_container, "method 'onClickItem'");
    viewSuggestedContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickItem();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestionCorrectionViewHolder target = this.target;
    // Clearing target right after the check makes it a one-shot guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.suggestedCorrectionIcon = null;
    target.suggestedCorrection = null;

    viewSuggestedContainer.setOnClickListener(null);
    viewSuggestedContainer = null;
  }
}
