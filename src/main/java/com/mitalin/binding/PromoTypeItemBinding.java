/*
 * Binds a promo card that combines a ConstraintLayout Group, list-style image and text views, a
 * set of tile image views with a background view, and a right arrow. bind checks twelve child ids
 * one after another under the root. It builds the binding only when all twelve are present, and
 * otherwise throws with the resource name of the first one missing. The root card is exposed
 * twice, through getRoot and through the public container field, so both refer to the same view.
 */
package com.mitalin.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.mitalin.android.R;

public final class PromoTypeItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * A ConstraintLayout Group applies visibility to all the views it references, so changing this
   * one changes every member at once.
   */
  @NonNull
  public final Group promoTypeGroup;

  /**
   * The same object as the root view, cast to CardView in bind.
   */
  @NonNull
  public final CardView container;

  @NonNull
  public final AppCompatImageView listImageView;

  @NonNull
  public final AppCompatTextView newTextView;

  @NonNull
  public final AppCompatTextView subtitleTextView;

  @NonNull
  public final AppCompatTextView titleTextView;

  @NonNull
  public final AppCompatImageView backgroundRightTileImageView;

  @NonNull
  public final AppCompatImageView cropLeftTileImageView;

  @NonNull
  public final AppCompatImageView cropRightTileImageView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final View tileBackgroundView;

  @NonNull
  public final AppCompatImageView rightArrowImageView;

  /**
   * Stores each view as given; bind ensures none is null before calling.
   */
  private PromoTypeItemBinding(@NonNull CardView rootView, @NonNull Group promoTypeGroup,
      @NonNull CardView container, @NonNull AppCompatImageView listImageView,
      @NonNull AppCompatTextView newTextView, @NonNull AppCompatTextView subtitleTextView,
      @NonNull AppCompatTextView titleTextView,
      @NonNull AppCompatImageView backgroundRightTileImageView,
      @NonNull AppCompatImageView cropLeftTileImageView,
      @NonNull AppCompatImageView cropRightTileImageView, @NonNull AppCompatImageView imageView,
      @NonNull AppCompatTextView textView, @NonNull View tileBackgroundView,
      @NonNull AppCompatImageView rightArrowImageView) {
    this.rootView = rootView;
    this.promoTypeGroup = promoTypeGroup;
    this.container = container;
    this.listImageView = listImageView;
    this.newTextView = newTextView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.backgroundRightTileImageView = backgroundRightTileImageView;
    this.cropLeftTileImageView = cropLeftTileImageView;
    this.cropRightTileImageView = cropRightTileImageView;
    this.imageView = imageView;
    this.textView = textView;
    this.tileBackgroundView = tileBackgroundView;
    this.rightArrowImageView = rightArrowImageView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the card passed in at construction, the same instance as container.
    return rootView;
  }

  @NonNull
  public static PromoTypeItemBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.ui_view_group_promo_type;
      // The group is looked up before the root is cast, so a missing group is reported even when
      // the root is not a CardView.
      Group promoTypeGroup = (Group) rootView.findViewById(id);
      if (promoTypeGroup == null) {
        break missingId;
      }

      // The cast comes after the first lookup. With the group present but a non-CardView root,
      // bind throws ClassCastException here before checking the remaining eleven ids.
      CardView container = (CardView) rootView;

      id = R.id.ui_view_item_newsfeed_list_image_view;
      AppCompatImageView listImageView = (AppCompatImageView) rootView.findViewById(id);
      if (listImageView == null) {
        break missingId;
      }

      id = R.id.ui_view_item_newsfeed_list_new_text_view;
      AppCompatTextView newTextView = (AppCompatTextView) rootView.findViewById(id);
      if (newTextView == null) {
        break missingId;
      }

      id = R.id.ui_view_item_newsfeed_list_subtitle_text_view;
      AppCompatTextView subtitleTextView = (AppCompatTextView) rootView.findViewById(id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.ui_view_item_newsfeed_list_title_text_view;
      AppCompatTextView titleTextView = (AppCompatTextView) rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.ui_view_promo_type_background_right_tile_image_view;
      AppCompatImageView backgroundRightTileImageView = (AppCompatImageView) rootView.findViewById(id);
      if (backgroundRightTileImageView == null) {
        break missingId;
      }

      id = R.id.ui_view_promo_type_crop_left_tile_image_view;
      AppCompatImageView cropLeftTileImageView = (AppCompatImageView) rootView.findViewById(id);
      if (cropLeftTileImageView == null) {
        break missingId;
      }

      id = R.id.ui_view_promo_type_crop_right_tile_image_view;
      AppCompatImageView cropRightTileImageView = (AppCompatImageView) rootView.findViewById(id);
      if (cropRightTileImageView == null) {
        break missingId;
      }

      id = R.id.ui_view_promo_type_image_view;
      AppCompatImageView imageView = (AppCompatImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ui_view_promo_type_text_view;
      AppCompatTextView textView = (AppCompatTextView) rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.ui_view_promo_type_tile_background_view;
      View tileBackgroundView = rootView.findViewById(id);
      if (tileBackgroundView == null) {
        break missingId;
      }

      // Final lookup: if only the arrow is missing, all eleven earlier checks pass and the error
      // names this id.
      id = R.id.ui_view_right_arrow_image_view;
      AppCompatImageView rightArrowImageView = (AppCompatImageView) rootView.findViewById(id);
      if (rightArrowImageView == null) {
        break missingId;
      }

      // rootView and container receive the same CardView, one through the earlier cast and one
      // through this cast.
      return new PromoTypeItemBinding((CardView) rootView, promoTypeGroup, container,
          listImageView, newTextView, subtitleTextView, titleTextView, backgroundRightTileImageView,
          cropLeftTileImageView, cropRightTileImageView, imageView, textView, tileBackgroundView,
          rightArrowImageView);
    }
    // Worked case: if the title view is the first one missing, id was last set to its resource and
    // the checks stopped there, leaving the tile views unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
