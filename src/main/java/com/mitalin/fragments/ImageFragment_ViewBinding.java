/*
 * Connects ImageFragment's mImageView to the zoomable image view in the given layout and nulls it
 * again on unbind; a second unbind throws because the target is already cleared.
 */
package com.mitalin.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.mitalin.android.R;

/**
 * Binds ImageFragment's zoomable image.
 */
public class ImageFragment_ViewBinding implements Unbinder {
  private ImageFragment target;

  @UiThread
  public ImageFragment_ViewBinding(ImageFragment target, View source) {
    this.target = target;

    // Fails with the quoted field name if the layout lacks this view or it is not a
    // GestureImageView.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_pager, "field 'mImageView'", GestureImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
