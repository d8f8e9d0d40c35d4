/*
 * Connects ProductCampaignPagerFragment to its layout: it binds the image_pager view into
 * mImageView and routes clicks on the separate image view to onClick. unbind reverses both.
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

public class ProductCampaignPagerFragment_ViewBinding implements Unbinder {
  private ProductCampaignPagerFragment target;

  private View clickableView;

  @UiThread
  public ProductCampaignPagerFragment_ViewBinding(final ProductCampaignPagerFragment target, View source) {
    this.target = target;

    View view;
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_pager, "field 'mImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.image, "method 'onClick'");
    clickableView = view;
    // DebouncingOnClickListener drops clicks that come too fast after one another, so a double tap
    // starts the full-screen activity only once.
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
    ProductCampaignPagerFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mImageView = null;

    // The listener is removed from the view as well, so the view no longer calls back into the
    // released fragment.
    clickableView.setOnClickListener(null);
    clickableView = null;
  }
}
