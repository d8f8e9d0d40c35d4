/*
 * Wraps a view that is itself the image, so bind needs no child lookups: it checks the argument,
 * casts it, and getRoot returns that same view.
 */
package com.mitalin.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class ImageViewBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  private ImageViewBinding(@NonNull AppCompatImageView rootView, @NonNull AppCompatImageView imageView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageViewBinding bind(@NonNull View rootView) {
    // A null argument fails here with the message "rootView". A non-AppCompatImageView fails at
    // the cast with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");

    AppCompatImageView imageView = (AppCompatImageView) rootView;

    return new ImageViewBinding(imageView, imageView);
  }
}
