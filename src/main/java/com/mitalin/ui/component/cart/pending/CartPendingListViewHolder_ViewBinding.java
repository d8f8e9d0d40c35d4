/*
 * Connects CartPendingListViewHolder to its row layout. The constructor fills the supplier name
 * and badge fields and routes clicks on the row container to onPendingCartClick through a
 * debouncing listener. unbind clears those fields and removes the click listener.
 */
package com.mitalin.ui.component.cart.pending;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class CartPendingListViewHolder_ViewBinding implements Unbinder {
  private CartPendingListViewHolder target;

  private View pendingListContainer;

  @UiThread
  public CartPendingListViewHolder_ViewBinding(CartPendingListViewHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the row layout lacks that id or the view is not a TextView, so
    // construction fails at once rather than leaving null fields.
    target.supplierName = Utils.findRequiredViewAsType(source, R.id.ui_view_supplier_name, "field 'supplierName'", TextView.class);
    target.cartMenuBadge = Utils.findRequiredViewAsType(source, R.id.ui_view_cart_menu_badge, "field 'cartMenuBadge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_cart_pending_list_container, "method 'onPendingCartClick'");
    pendingListContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPendingCartClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CartPendingListViewHolder target = this.target;
    // Clearing works only once: a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.supplierName = null;
    target.cartMenuBadge = null;

    // Removing the listener stops the container view from calling back into a holder whose binding
    // has been cleared.
    pendingListContainer.setOnClickListener(null);
    pendingListContainer = null;
  }
}
