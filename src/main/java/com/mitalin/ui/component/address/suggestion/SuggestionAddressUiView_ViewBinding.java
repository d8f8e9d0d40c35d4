/*
 * A Butter Knife binding that assigns SuggestionAddressUiView's recycler view and shimmer layout
 * from the source view, each looked up by id and cast to its type. A missing id or a wrong view
 * type fails at construction. unbind clears the target and both fields.
 */
package com.mitalin.ui.component.address.suggestion;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mitalin.android.R;

public class SuggestionAddressUiView_ViewBinding implements Unbinder {
  private SuggestionAddressUiView target;

  @UiThread
  public SuggestionAddressUiView_ViewBinding(SuggestionAddressUiView target, View source) {
    this.target = target;

    target.suggestionList = Utils.findRequiredViewAsType(source, R.id.ui_view_suggestion_address_recycler_view, "field 'suggestionList'", RecyclerView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.ui_view_suggestion_address_loading_progress, "field 'progressView'", ShimmerFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestionAddressUiView target = this.target;
    // The first unbind sets target to null, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.suggestionList = null;
    target.progressView = null;
  }
}
