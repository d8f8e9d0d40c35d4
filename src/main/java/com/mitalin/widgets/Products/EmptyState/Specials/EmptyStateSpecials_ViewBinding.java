/*
 * Wires the two clickable views of EmptyStateSpecials to their handler methods and undoes that on
 * unbind. Both ids are required, so a layout missing either one throws during binding.
 * DebouncingOnClickListener suppresses rapid repeated clicks so a handler does not run twice on a
 * double tap.
 */
package com.mitalin.widgets.Products.EmptyState.Specials;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class EmptyStateSpecials_ViewBinding implements Unbinder {
  private EmptyStateSpecials target;

  /**
   * Kept so unbind can detach the listeners it installed.
   */
  private View findOtherProductsView;
  private View tryAnotherStoreView;

  @UiThread
  public EmptyStateSpecials_ViewBinding(final EmptyStateSpecials target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.find_other_products, "method 'findOtherProducts'");
    findOtherProductsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.findOtherProducts();
      }
    });
    view = Utils.findRequiredView(source, R.id.try_another_store, "method 'tryAnotherStore'");
    tryAnotherStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.tryAnotherStore();
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    // A second unbind throws; the listeners are then removed so the views no longer call into the
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    findOtherProductsView.setOnClickListener(null);
    findOtherProductsView = null;
    tryAnotherStoreView.setOnClickListener(null);
    tryAnotherStoreView = null;
  }
}
