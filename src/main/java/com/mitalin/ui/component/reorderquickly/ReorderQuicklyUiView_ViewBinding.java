/*
 * Attaches a debounced click listener to the component_reorder_quickly view that calls
 * ReorderQuicklyUiView.onClick, and removes it again in unbind. No fields of the target are bound;
 * only the clicked view is kept.
 */
package com.mitalin.ui.component.reorderquickly;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class ReorderQuicklyUiView_ViewBinding implements Unbinder {
  private ReorderQuicklyUiView target;

  /**
   * Kept only so unbind can clear the listener on this view.
   */
  private View view7f0a024e;

  @UiThread public ReorderQuicklyUiView_ViewBinding(final ReorderQuicklyUiView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.component_reorder_quickly, "method 'onClick'");
    view7f0a024e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override @CallSuper public void unbind() {
    ReorderQuicklyUiView target = this.target;
    // Throws on a second unbind, as target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f0a024e.setOnClickListener(null);
    view7f0a024e = null;
  }
}
