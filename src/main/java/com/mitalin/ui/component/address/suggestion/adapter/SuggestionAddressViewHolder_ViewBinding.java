/*
 * Binds the suggestion row's two text views into the holder's public fields and routes container
 * taps to onContainerClick; unbind clears both the fields and the listener.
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

public class SuggestionAddressViewHolder_ViewBinding implements Unbinder {
  private SuggestionAddressViewHolder target;

  private View viewSuggestionAddressContainer;

  @UiThread
  public SuggestionAddressViewHolder_ViewBinding(final SuggestionAddressViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Type-checked lookup: throws if the id is missing or its view is not a TextView.
    target.suggestedNamePrimary = Utils.findRequiredViewAsType(source, R.id.ui_view_suggestion_address_location_primary, "field 'suggestedNamePrimary'", TextView.class);
    target.suggestedNameSecondary = Utils.findRequiredViewAsType(source, R.id.ui_view_suggestion_address_location_secondary, "field 'suggestedNameSecondary'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ui_view_suggestion_address_container, "method 'onContainerClick'");
    viewSuggestionAddressContainer = view;
    // Debounced, so a quick double tap yields a single selection event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onContainerClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the holder's fields can still be cleared after this.target is nulled;
    // calling unbind twice throws.
    SuggestionAddressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.suggestedNamePrimary = null;
    target.suggestedNameSecondary = null;

    viewSuggestionAddressContainer.setOnClickListener(null);
    viewSuggestionAddressContainer = null;
  }
}
