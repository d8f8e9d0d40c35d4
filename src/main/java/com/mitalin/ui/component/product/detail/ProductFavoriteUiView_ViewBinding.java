/*
 * Connects ProductFavoriteUiView to its layout. It stores the favorite image view in favMenuItem
 * and sends clicks on the whole favorite component to onClickFavorite through a debouncing
 * listener. It keeps the clicked view so that unbind can remove the listener as well as clear the
 * field.
 */
package com.mitalin.ui.component.product.detail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class ProductFavoriteUiView_ViewBinding implements Unbinder {
  private ProductFavoriteUiView target;

  private View viewComponentProductFavorite;

  @UiThread
  public ProductFavoriteUiView_ViewBinding(final ProductFavoriteUiView target, View source) {
    this.target = target;

    View view;
    target.favMenuItem = Utils.findRequiredViewAsType(source, R.id.ui_view_action_favorite_item, "field 'favMenuItem'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.component_product_favorite, "method 'onClickFavorite'");
    viewComponentProductFavorite = view;
    // DebouncingOnClickListener ignores further clicks until a posted re-enable runs, so rapid
    // double taps produce a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickFavorite();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductFavoriteUiView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favMenuItem = null;

    // Removes the listener so the view no longer calls into the unbound target.
    viewComponentProductFavorite.setOnClickListener(null);
    viewComponentProductFavorite = null;
  }
}
