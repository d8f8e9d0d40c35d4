/*
 * Connects the share view inside a ProductShareUiView to its onClickShare handler, and undoes that
 * connection in unbind. The constructor finds the view by id and keeps it in a field, so that
 * unbind can later remove the listener and release both references.
 */
package com.mitalin.ui.component.product.detail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class ProductShareUiView_ViewBinding implements Unbinder {
  private ProductShareUiView target;

  private View view2131362371;

  @UiThread
  public ProductShareUiView_ViewBinding(final ProductShareUiView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and the quoted text names the
    // handler in that error.
    view = Utils.findRequiredView(source, R.id.component_product_share, "method 'onClickShare'");
    view2131362371 = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a quick double tap does not share
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind fails loudly, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops the reference that the anonymous listener holds to target.
    view2131362371.setOnClickListener(null);
    view2131362371 = null;
  }
}
