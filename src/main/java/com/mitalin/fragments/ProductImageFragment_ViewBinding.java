/*
 * Binds the target fragment's mImageView to the image_pager view and sends clicks on the image
 * view to its onClick through a debounced listener. unbind clears the field and the listener, and
 * it throws if the bindings were already cleared.
 */
package com.mitalin.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class ProductImageFragment_ViewBinding implements Unbinder {
  private ProductImageFragment target;

  private View clickableView;

  @UiThread
  public ProductImageFragment_ViewBinding(final ProductImageFragment target, View source) {
    this.target = target;

    View view;
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_pager, "field 'mImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.image, "method 'onClick'");
    clickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickableView) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductImageFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mImageView = null;

    // The click listener is detached as well as the field being nulled, so later taps on the view
    // do nothing.
    clickableView.setOnClickListener(null);
    clickableView = null;
  }
}
