/*
 * Binds and clears the three view fields of CartMenuItem from an inflated view tree. Each of the
 * three lookups tolerates a missing id and leaves its field null, matching the @Nullable fields.
 */
package com.mitalin.widgets.Menu.Cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class CartMenuItem_ViewBinding implements Unbinder {
  private CartMenuItem target;

  @UiThread
  public CartMenuItem_ViewBinding(CartMenuItem target, View source) {
    this.target = target;

    target.menuLayout = source.findViewById(R.id.layout_menu);
    target.cartImageView = Utils.findOptionalViewAsType(source, R.id.imageview_cart_icon, "field 'cartImageView'", ImageView.class);
    target.cartBadgeTextView = Utils.findOptionalViewAsType(source, R.id.textview_cart_badge, "field 'cartBadgeTextView'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    CartMenuItem target = this.target;
    // unbind works only once: target is nulled right after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuLayout = null;
    target.cartImageView = null;
    target.cartBadgeTextView = null;
  }
}
