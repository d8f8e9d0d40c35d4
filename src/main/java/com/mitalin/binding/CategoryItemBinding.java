/*
 * Binds a category item with a ConstraintLayout root, exposing its image and text views. bind
 * requires a CardView container, the image and the text under the root, and reports the first one
 * missing by resource name in a NullPointerException. The CardView must be present, but it is not
 * kept.
 */
package com.mitalin.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mitalin.android.R;

public final class CategoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView textView;

  /**
   * imageContainer is accepted but not stored; only the root, imageView and textView survive
   * construction.
   */
  private CategoryItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView imageContainer,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The root is cast only at the constructor call. A root that is not a ConstraintLayout
      // therefore passes all three lookups and then fails with ClassCastException.
      id = R.id.ui_view_category_image_container;
      CardView imageContainer = rootView.findViewById(id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.ui_view_category_imageview;
      AppCompatImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ui_view_category_textview;
      AppCompatTextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new CategoryItemBinding((ConstraintLayout) rootView, imageContainer, imageView,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
