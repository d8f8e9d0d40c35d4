/*
 * Binds SuggestionPastItemViewHolder to its layout. The constructor resolves the leading icon, the
 * name text, the arrow icon and the container by id, stores the first three in the holder and
 * forwards container taps to onItemClick through a debouncing listener. unbind clears those fields
 * and the listener, and it may run only once.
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

public class SuggestionPastItemViewHolder_ViewBinding implements Unbinder {
  private SuggestionPastItemViewHolder target;

  /**
   * Kept only so unbind can remove its listener.
   */
  private View viewSuggestedContainer;

  @UiThread
  public SuggestionPastItemViewHolder_ViewBinding(final SuggestionPastItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.suggestedIcon = Utils.findRequiredViewAsType(source, R.id.suggested_icon, "field 'suggestedIcon'", ImageView.class);
    target.suggestedName = Utils.findRequiredViewAsType(source, R.id.suggested_name, "field 'suggestedName'", TextView.class);
    target.suggestedIconArrow = Utils.findRequiredViewAsType(source, R.id.suggested_icon_arrow, "field 'suggestedIconArrow'", ImageView.class);
    // The description names onItemClick, the handler this holder uses in place of onClickItem.
    view = Utils.findRequiredView(source, R.id.suggested_container, "method 'onItemClick'");
    viewSuggestedContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestionPastItemViewHolder target = this.target;
    // A repeat call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.suggestedIcon = null;
    target.suggestedName = null;
    target.suggestedIconArrow = null;

    // Detaching the listener releases its captured reference to the holder.
    viewSuggestedContainer.setOnClickListener(null);
    viewSuggestedContainer = null;
  }
}
