/*
 * Binds a store category item whose ConstraintLayout root is also exposed as containerLayout, next
 * to an image view and a name text view. bind casts the root first, then looks up the two children
 * and builds the binding. The first missing child ends the lookups with a NullPointerException
 * naming its resource.
 */
package com.mitalin.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mitalin.android.R;

public final class CategoryStoreItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the inflated root once for this field and again for the
   * constructor's first argument, so both references point to the root.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final AppCompatImageView categoryStoreImageView;

  @NonNull
  public final AppCompatTextView categoryStoreNameTextView;

  private CategoryStoreItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout,
      @NonNull AppCompatImageView categoryStoreImageView,
      @NonNull AppCompatTextView categoryStoreNameTextView) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.categoryStoreImageView = categoryStoreImageView;
    this.categoryStoreNameTextView = categoryStoreNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryStoreItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      // The image is looked up before the name, so when both are missing the error names
      // ui_view_categorystore_imageview.
      id = R.id.ui_view_categorystore_imageview;
      AppCompatImageView categoryStoreImageView = rootView.findViewById(id);
      if (categoryStoreImageView == null) {
        break missingId;
      }

      id = R.id.ui_view_categorystore_name_textview;
      AppCompatTextView categoryStoreNameTextView = rootView.findViewById(id);
      if (categoryStoreNameTextView == null) {
        break missingId;
      }

      return new CategoryStoreItemBinding((ConstraintLayout) rootView, containerLayout,
          categoryStoreImageView, categoryStoreNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
