/*
 * Connects CartMenuUiView to its layout. The constructor fills cartBadge and routes clicks on the
 * menu container to onClickCart, and unbind later drops both references.
 */
package com.mitalin.ui.component.cart.menu;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class CartMenuUiView_ViewBinding implements Unbinder {
  private CartMenuUiView target;

  private View componentCartMenu;

  @UiThread
  public CartMenuUiView_ViewBinding(CartMenuUiView target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks either id or the badge is not a TextView, so construction fails
    // rather than leaving a null field.
    target.cartBadge = Utils.findRequiredViewAsType(source, R.id.ui_view_cart_menu_badge, "field 'cartBadge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.component_cart_menu, "method 'onClickCart'");
    componentCartMenu = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap opens the cart once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickCart();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CartMenuUiView target = this.target;
    // A binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cartBadge = null;

    componentCartMenu.setOnClickListener(null);
    componentCartMenu = null;
  }
}
