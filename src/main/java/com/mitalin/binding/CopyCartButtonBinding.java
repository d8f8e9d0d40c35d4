/*
 * Binds a copy-cart button layout whose root must be a ConstraintLayout. bind looks up eight child
 * views by ID under the given root and stops at the first one that is absent. It then either
 * returns a binding that holds the root and four of those views, or throws naming the missing ID.
 * The binding only reads views that already exist and does not inflate or attach anything, so the
 * caller must pass a view inflated from the matching layout. All fields are final and set once in
 * the private constructor, so a binding stays tied to the one root it was created from.
 */
package com.mitalin.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;

import com.mitalin.android.R;

public final class CopyCartButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton copyCartButton;

  @NonNull
  public final ProgressBar copyCartProgress;

  @NonNull
  public final AppCompatImageView closeImage;

  @NonNull
  public final AppCompatTextView titleText;

  private CopyCartButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull AppCompatButton copyCartButton,
      @NonNull ConstraintLayout copyCartButtonContainer, @NonNull ProgressBar copyCartProgress,
      @NonNull AppCompatImageView closeImage, @NonNull Space closeSpace,
      @NonNull AppCompatImageView copyCartImage, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.copyCartButton = copyCartButton;
    this.copyCartProgress = copyCartProgress;
    this.closeImage = closeImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is cast before any lookup, so a root of another type fails with ClassCastException
   * rather than with the missing-view message. Each findViewById result is cast to the declared
   * local type, so a view with the right ID but the wrong class also throws ClassCastException.
   */
  @NonNull
  public static CopyCartButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.ui_view_copy_cart_button;
      AppCompatButton copyCartButton = rootView.findViewById(id);
      if (copyCartButton == null) {
        break missingId;
      }

      id = R.id.ui_view_copy_cart_button_container;
      ConstraintLayout copyCartButtonContainer = rootView.findViewById(id);
      if (copyCartButtonContainer == null) {
        break missingId;
      }

      id = R.id.ui_view_copy_cart_button_progress;
      ProgressBar copyCartProgress = rootView.findViewById(id);
      if (copyCartProgress == null) {
        break missingId;
      }

      id = R.id.ui_view_copy_cart_close_imageview;
      AppCompatImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.ui_view_copy_cart_close_space;
      Space closeSpace = rootView.findViewById(id);
      if (closeSpace == null) {
        break missingId;
      }

      id = R.id.ui_view_copy_cart_imageview;
      AppCompatImageView copyCartImage = rootView.findViewById(id);
      if (copyCartImage == null) {
        break missingId;
      }

      id = R.id.ui_view_copy_cart_subtitle_textview;
      AppCompatTextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.ui_view_copy_cart_title_textview;
      AppCompatTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new CopyCartButtonBinding(rootLayout, rootLayout, copyCartButton,
          copyCartButtonContainer, copyCartProgress, closeImage, closeSpace, copyCartImage,
          subtitleText, titleText);
    }
    // Reached only through a break, when id still holds the ID whose lookup returned null;
    // getResourceName turns it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
