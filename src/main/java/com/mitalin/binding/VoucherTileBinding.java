/*
 * Binds a vouchers tile whose root is a CardView, with a text line, four tile image views, a
 * background view and a title. bind checks seven child ids in a fixed sequence below the root and
 * throws with the resource name of the first missing one. When all seven exist, it builds the
 * binding through the private constructor. The public fields expose only the background view and
 * the title to callers.
 */
package com.mitalin.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.mitalin.android.R;

public final class VoucherTileBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View tileBackgroundView;

  @NonNull
  public final AppCompatTextView titleTextView;

  private VoucherTileBinding(@NonNull CardView rootView, @NonNull AppCompatTextView freeDeliveryTextView,
      @NonNull AppCompatImageView cropEndTileImageView,
      @NonNull AppCompatImageView cropLeftTileImageView,
      @NonNull AppCompatImageView cropRightTileImageView,
      @NonNull AppCompatImageView seeAllImageView, @NonNull View tileBackgroundView,
      @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.tileBackgroundView = tileBackgroundView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VoucherTileBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The text view is checked first, so if it and later views are absent the error names this
      // id.
      id = R.id.ui_view_free_delivery_and_voucher_textview;
      AppCompatTextView freeDeliveryTextView = (AppCompatTextView) rootView.findViewById(id);
      if (freeDeliveryTextView == null) {
        break missingId;
      }

      id = R.id.ui_view_my_vouchers_crop_end_tile_imageview;
      AppCompatImageView cropEndTileImageView = (AppCompatImageView) rootView.findViewById(id);
      if (cropEndTileImageView == null) {
        break missingId;
      }

      id = R.id.ui_view_my_vouchers_crop_left_tile_imageview;
      AppCompatImageView cropLeftTileImageView = (AppCompatImageView) rootView.findViewById(id);
      if (cropLeftTileImageView == null) {
        break missingId;
      }

      id = R.id.ui_view_my_vouchers_crop_right_tile_imageview;
      AppCompatImageView cropRightTileImageView = (AppCompatImageView) rootView.findViewById(id);
      if (cropRightTileImageView == null) {
        break missingId;
      }

      id = R.id.ui_view_my_vouchers_see_all_imageview;
      AppCompatImageView seeAllImageView = (AppCompatImageView) rootView.findViewById(id);
      if (seeAllImageView == null) {
        break missingId;
      }

      // This is a plain View found without a cast, so any view type with this id passes.
      id = R.id.ui_view_my_vouchers_tile_background_view;
      View tileBackgroundView = rootView.findViewById(id);
      if (tileBackgroundView == null) {
        break missingId;
      }

      id = R.id.ui_view_my_vouchers_title_textview;
      AppCompatTextView titleTextView = (AppCompatTextView) rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast only here, after all seven checks, so a wrong root type shows up as
      // ClassCastException only when the layout has every required child.
      return new VoucherTileBinding((CardView) rootView, freeDeliveryTextView, cropEndTileImageView,
          cropLeftTileImageView, cropRightTileImageView, seeAllImageView, tileBackgroundView,
          titleTextView);
    }
    // If only the title is missing, six checks pass, id ends at the title's resource, and the
    // message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
