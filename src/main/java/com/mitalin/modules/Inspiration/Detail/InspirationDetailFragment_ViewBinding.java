/*
 * Connects the inspiration detail fragment to its layout. The constructor fills the list, the two
 * progress bars and the add-all button, and routes the button's clicks to addToCart. unbind clears
 * the same fields and the listener, and it may run only once.
 */
package com.mitalin.modules.Inspiration.Detail;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;

public class InspirationDetailFragment_ViewBinding implements Unbinder {
  private InspirationDetailFragment target;

  private View viewAddAllToCart;

  @UiThread
  public InspirationDetailFragment_ViewBinding(final InspirationDetailFragment target, View source) {
    this.target = target;

    View view;
    target.shoppingItemListRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview_inspiration, "field 'shoppingItemListRecycler'", RecyclerView.class);
    target.mainProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_main, "field 'mainProgressBar'", CircularProgressBar.class);
    target.buttonProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_button, "field 'buttonProgressBar'", CircularProgressBar.class);
    // One lookup serves both the button field and the click listener, so the view is cast
    // separately only for the field.
    view = Utils.findRequiredView(source, R.id.button_add_all_to_cart, "field 'addAllToCartButton' and method 'addToCart'");
    target.addAllToCartButton = Utils.castView(view, R.id.button_add_all_to_cart, "field 'addAllToCartButton'", Button.class);
    viewAddAllToCart = view;
    // Debouncing drops a tap that follows another too closely, on top of the button disabling
    // itself in addToCart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addToCart();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InspirationDetailFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any second unbind call throw.
    this.target = null;

    target.shoppingItemListRecycler = null;
    target.mainProgressBar = null;
    target.buttonProgressBar = null;
    target.addAllToCartButton = null;

    // The listener is removed so the released view no longer calls back into the fragment.
    viewAddAllToCart.setOnClickListener(null);
    viewAddAllToCart = null;
  }
}
