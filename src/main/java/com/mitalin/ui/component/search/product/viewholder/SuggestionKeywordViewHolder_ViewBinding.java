/*
 * Binds SuggestionKeywordViewHolder to its layout. The constructor resolves the leading icon, the
 * name text, the arrow icon and the container by id, stores the first three in the holder's fields
 * and forwards container taps to onClickItem through a debouncing listener. unbind clears all
 * three fields and the listener, and it may run only once.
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

public class SuggestionKeywordViewHolder_ViewBinding implements Unbinder {
  private SuggestionKeywordViewHolder target;

  /**
   * Kept only so unbind can remove its listener.
   */
  private View viewSuggestedContainer;

  @UiThread
  public SuggestionKeywordViewHolder_ViewBinding(final SuggestionKeywordViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.suggestedIcon = Utils.findRequiredViewAsType(source, R.id.suggested_icon, "field 'suggestedIcon'", ImageView.class);
    target.suggestedName = Utils.findRequiredViewAsType(source, R.id.suggested_name, "field 'suggestedName'", TextView.class);
    target.suggestedIconArrow = Utils.findRequiredViewAsType(source, R.id.suggested_icon_arrow, "field 'suggestedIconArrow'", ImageView.class);
    // The description names the handler method, so a failed lookup points to onClickItem.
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
    SuggestionKeywordViewHolder target = this.target;
    // A second call finds target null and throws.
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
