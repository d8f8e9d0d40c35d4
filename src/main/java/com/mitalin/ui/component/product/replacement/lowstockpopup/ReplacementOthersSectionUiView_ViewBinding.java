/*
 * Wires the three buttons of ReplacementOthersSectionUiView to its click methods and removes those
 * listeners in unbind. No fields are set on the target, so each clicked view is kept in a private
 * field solely to detach its listener later.
 */
package com.mitalin.ui.component.product.replacement.lowstockpopup;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class ReplacementOthersSectionUiView_ViewBinding implements Unbinder {
  private ReplacementOthersSectionUiView target;

  private View view2131364865;

  private View view2131364520;

  private View view2131364315;

  @UiThread
  public ReplacementOthersSectionUiView_ViewBinding(final ReplacementOthersSectionUiView target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if an id is absent from source, so all three buttons must exist in
    // the inflated layout.
    view = Utils.findRequiredView(source, R.id.ui_view_select_product_replacement, "method 'selectProductReplacementOnClick'");
    view2131364865 = view;
    // The listener captures target and is debounced, so a rapid second tap is dropped while the
    // first is being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectProductReplacementOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ui_view_let_shopper_pick, "method 'letShopperPickOnClick'");
    view2131364520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.letShopperPickOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ui_view_do_not_replace, "method 'doNotReplaceOnClick'");
    view2131364315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doNotReplaceOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The null check and reset make unbind callable once; a second call throws before any listener
    // is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listeners drops the anonymous classes' hold on target, so the layout no longer
    // keeps the UI view reachable.
    view2131364865.setOnClickListener(null);
    view2131364865 = null;
    view2131364520.setOnClickListener(null);
    view2131364520 = null;
    view2131364315.setOnClickListener(null);
    view2131364315 = null;
  }
}
