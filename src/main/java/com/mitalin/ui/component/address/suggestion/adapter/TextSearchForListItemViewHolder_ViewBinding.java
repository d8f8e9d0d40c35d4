/*
 * Binds the text-search row's label and container views into the holder and sends taps on the
 * content container to clickItem; unbind nulls them and detaches the listener.
 */
package com.mitalin.ui.component.address.suggestion.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class TextSearchForListItemViewHolder_ViewBinding implements Unbinder {
  private TextSearchForListItemViewHolder target;

  private View viewSuggestedContentContainer;

  @UiThread
  public TextSearchForListItemViewHolder_ViewBinding(final TextSearchForListItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.suggestedName = Utils.findRequiredViewAsType(source, R.id.suggested_name, "field 'suggestedName'", TextView.class);
    // Plain findRequiredView here because the field is typed as View; only the label needs the
    // TextView type check.
    target.suggestedContainer = Utils.findRequiredView(source, R.id.suggested_container, "field 'suggestedContainer'");
    // The tap target is a different view from suggestedContainer, the one that bind shows or
    // hides.
    view = Utils.findRequiredView(source, R.id.suggested_content_container, "method 'clickItem'");
    viewSuggestedContentContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickItem();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TextSearchForListItemViewHolder target = this.target;
    // Guards against a double unbind; target was saved to a local first so its fields can still be
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.suggestedName = null;
    target.suggestedContainer = null;

    viewSuggestedContentContainer.setOnClickListener(null);
    viewSuggestedContentContainer = null;
  }
}
