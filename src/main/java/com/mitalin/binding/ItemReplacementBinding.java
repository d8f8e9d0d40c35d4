/*
 * Binds a replacement item card under a ConstraintLayout root, including a nested line item that
 * has its own binding. bind first finds the included line-item view and binds it through
 * ReplacementLineItemBinding. It then resolves the header image, a rounded view and the title and
 * subtitle texts, and finally casts the root. The nested binding is stored as a public field, so
 * callers reach the line item's views through it instead of searching the tree again.
 */
package com.mitalin.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mitalin.android.R;

public final class ItemReplacementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ReplacementLineItemBinding replacementLineItem;

  @NonNull
  public final AppCompatImageView headerImage;

  @NonNull
  public final View roundedBlueView;

  @NonNull
  public final AppCompatTextView subTitleText;

  @NonNull
  public final AppCompatTextView  titleText;

  private ItemReplacementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ReplacementLineItemBinding replacementLineItem,
      @NonNull AppCompatImageView headerImage, @NonNull View roundedBlueView,
      @NonNull AppCompatTextView subTitleText, @NonNull AppCompatTextView  titleText) {
    this.rootView = rootView;
    this.replacementLineItem = replacementLineItem;
    this.headerImage = headerImage;
    this.roundedBlueView = roundedBlueView;
    this.subTitleText = subTitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReplacementBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.item_replacement_line_item;
      View replacementLineItem = rootView.findViewById(id);
      if (replacementLineItem == null) {
        break missingId;
      }
      // Runs before the remaining lookups. Any exception raised while binding the included view
      // propagates out of bind first, and the header, rounded view and text lookups are never
      // reached.
      ReplacementLineItemBinding replacementLineItemBinding = ReplacementLineItemBinding.bind(replacementLineItem);

      id = R.id.ui_view_image_header_replacement;
      AppCompatImageView headerImage = rootView.findViewById(id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.ui_view_rounded_blue;
      View roundedBlueView = rootView.findViewById(id);
      if (roundedBlueView == null) {
        break missingId;
      }

      id = R.id.ui_view_sub_title_replacement;
      AppCompatTextView subTitleText = rootView.findViewById(id);
      if (subTitleText == null) {
        break missingId;
      }

      id = R.id.ui_view_title_replacement;
      AppCompatTextView  titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemReplacementBinding((ConstraintLayout) rootView, replacementLineItemBinding, headerImage,
          roundedBlueView, subTitleText, titleText);
    }
    // Only IDs looked up directly in this method reach this message; a failure inside the nested
    // bind is not converted here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
