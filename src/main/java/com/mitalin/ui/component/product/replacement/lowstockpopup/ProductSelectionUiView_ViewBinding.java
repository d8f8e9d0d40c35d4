/*
 * Binds ProductSelectionUiView's list, shimmer progress layout and confirm button, and wires the
 * confirm and other-options clicks to its methods; unbind reverses both. Missing or mistyped views
 * make binding throw, and unbind throws if called a second time.
 */
package com.mitalin.ui.component.product.replacement.lowstockpopup;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mitalin.android.R;

public class ProductSelectionUiView_ViewBinding implements Unbinder {
  private ProductSelectionUiView target;

  private View view2131364214;

  private View view2131364624;

  @UiThread
  public ProductSelectionUiView_ViewBinding(final ProductSelectionUiView target, View source) {
    this.target = target;

    View view;
    target.productSelectionList = Utils.findRequiredViewAsType(source, R.id.ui_view_product_selection_list, "field 'productSelectionList'", RecyclerView.class);
    target.progresslayout = Utils.findRequiredViewAsType(source, R.id.ui_view_product_selection_progress, "field 'progresslayout'", ShimmerFrameLayout.class);
    // The confirm view is both cast into btnConfirm and given a debounced listener, so disabling
    // btnConfirm through the UI view also stops taps from reaching this listener.
    view = Utils.findRequiredView(source, R.id.ui_view_confirm_button, "field 'btnConfirm' and method 'confirmButtonClick'");
    target.btnConfirm = Utils.castView(view, R.id.ui_view_confirm_button, "field 'btnConfirm'", AppCompatTextView.class);
    view2131364214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmButtonClick();
      }
    });
    // Other options binds only a method, so its view is kept just in view2131364624 for unbind.
    view = Utils.findRequiredView(source, R.id.ui_view_other_options_button, "method 'otherOptionsButtonClick'");
    view2131364624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherOptionsButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target before clearing the fields marks the binding as cleared at once, so a second
    // call throws.
    ProductSelectionUiView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productSelectionList = null;
    target.progresslayout = null;
    target.btnConfirm = null;

    view2131364214.setOnClickListener(null);
    view2131364214 = null;
    view2131364624.setOnClickListener(null);
    view2131364624 = null;
  }
}
