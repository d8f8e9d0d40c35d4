/*
 * Wraps a store-info layout with a LinearLayout root, exposing a ConstraintLayout container, the
 * store image and the store name text view. bind casts the root, then resolves five ids in order:
 * a guideline, a preview action button, the container, the image and the name. It stops at the
 * first lookup that returns null and reports that id in a NullPointerException. All five views
 * must be present for bind to succeed, though the constructor keeps only the root and three of
 * them as fields.
 */
package com.mitalin.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.mitalin.android.R;

public final class StoreInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout storeInfoContainer;

  @NonNull
  public final AppCompatImageView storeImage;

  @NonNull
  public final AppCompatTextView storeNameTextView;

  private StoreInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout productStoreInfo, @NonNull Guideline guideline,
      @NonNull AppCompatButton uiViewPreviewAction,
      @NonNull ConstraintLayout storeInfoContainer,
      @NonNull AppCompatImageView storeImage,
      @NonNull AppCompatTextView storeNameTextView) {
    this.rootView = rootView;
    this.storeInfoContainer = storeInfoContainer;
    this.storeImage = storeImage;
    this.storeNameTextView = storeNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout productStoreInfo = (LinearLayout) rootView;

      // Lookup order decides which id the error names. If both the guideline and the name view
      // were absent, only the guideline's id would be reported.
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ui_view_preview_action;
      AppCompatButton uiViewPreviewAction = rootView.findViewById(id);
      if (uiViewPreviewAction == null) {
        break missingId;
      }

      id = R.id.ui_view_product_store_info_container_constraintlayout;
      ConstraintLayout storeInfoContainer = rootView.findViewById(id);
      if (storeInfoContainer == null) {
        break missingId;
      }

      id = R.id.ui_view_store_image_imageview;
      AppCompatImageView storeImage = rootView.findViewById(id);
      if (storeImage == null) {
        break missingId;
      }

      id = R.id.ui_view_store_name_textview;
      AppCompatTextView storeNameTextView = rootView.findViewById(id);
      if (storeNameTextView == null) {
        break missingId;
      }

      return new StoreInfoBinding((LinearLayout) rootView, productStoreInfo, guideline,
          uiViewPreviewAction, storeInfoContainer,
          storeImage, storeNameTextView);
    }
    // id holds the last value assigned before the break, so it always matches the view whose
    // lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
