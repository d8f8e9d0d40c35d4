/*
 * Binds a delivery-option title block with an icon, a title image, a title and a subtitle under a
 * ConstraintLayout root. bind looks up the four children in order, stops at the first missing one
 * and throws a NullPointerException naming its ID. Otherwise it casts the root and returns a
 * binding that exposes all four children.
 */
package com.mitalin.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mitalin.android.R;

public final class DeliveryOptionTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView titleImage;

  @NonNull
  public final TextView title;

  private DeliveryOptionTitleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextView subtitle, @NonNull ImageView titleImage, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.subtitle = subtitle;
    this.titleImage = titleImage;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveryOptionTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // ImageView and TextView are assigned from the generic findViewById, so a view under one of
    // these IDs that is not of that class throws ClassCastException here instead of the
    // missing-view error.
    missingId: {
      id = R.id.ui_view_delivery_option_icon_image_view;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ui_view_delivery_option_sub_title_text_view;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.ui_view_delivery_option_title_image_view;
      ImageView titleImage = rootView.findViewById(id);
      if (titleImage == null) {
        break missingId;
      }

      id = R.id.ui_view_delivery_option_title_text_view;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root cast is the final step, so it only runs once every child lookup has succeeded.
      return new DeliveryOptionTitleBinding((ConstraintLayout) rootView, icon, subtitle, titleImage,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
