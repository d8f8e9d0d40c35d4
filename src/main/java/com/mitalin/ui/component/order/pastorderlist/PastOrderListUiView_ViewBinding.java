/*
 * Binds PastOrderListUiView's annotated fields to views found by id in the source view, and wires
 * the empty-state button to the view's onClick. The click goes through a debouncing listener.
 * unbind undoes all of this and may be called only once.
 */
package com.mitalin.ui.component.order.pastorderlist;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mitalin.android.R;

public class PastOrderListUiView_ViewBinding implements Unbinder {
  private PastOrderListUiView target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View baseEmptyStateButtonView;

  @UiThread
  public PastOrderListUiView_ViewBinding(PastOrderListUiView target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error raised when the id is missing or has the
    // wrong type.
    target.loadingState = Utils.findRequiredViewAsType(source, R.id.ui_view_past_orders_loading_state, "field 'loadingState'", ShimmerFrameLayout.class);
    target.pastOrderList = Utils.findRequiredViewAsType(source, R.id.ui_view_past_orders_list, "field 'pastOrderList'", RecyclerView.class);
    target.emptyStatePastItems = Utils.findRequiredView(source, R.id.component_empty_state_past_items, "field 'emptyStatePastItems'");
    view = Utils.findRequiredView(source, R.id.base_empty_state_button, "method 'onClick'");
    baseEmptyStateButtonView = view;
    // The debouncing listener drops rapid repeat clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PastOrderListUiView target = this.target;
    // A second unbind call fails loudly instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is released first; the local copy is still used to null the bound
    // fields.
    this.target = null;

    target.loadingState = null;
    target.pastOrderList = null;
    target.emptyStatePastItems = null;

    // Detaching the listener stops later clicks from reaching the released view.
    baseEmptyStateButtonView.setOnClickListener(null);
    baseEmptyStateButtonView = null;
  }
}
