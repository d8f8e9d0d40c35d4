/*
 * Binds a delivery-option header whose root is a ConstraintLayout. The root holds a RecyclerView,
 * a promo container with its text and a help image, and a wet-market text view. bind casts the
 * root first, then resolves the five children in order and hands them to the private constructor,
 * which keeps the root and four children as public fields. Any missing child stops the lookups and
 * raises a NullPointerException naming that child's resource ID.
 */
package com.mitalin.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mitalin.android.R;

public final class DeliveryOptionHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView headerRecyclerView;

  @NonNull
  public final ConstraintLayout promoContainer;

  @NonNull
  public final TextView promoText;

  @NonNull
  public final TextView wetMarketText;

  private DeliveryOptionHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull RecyclerView headerRecyclerView,
      @NonNull ConstraintLayout promoContainer, @NonNull ImageView promoHelpImageView,
      @NonNull TextView promoText, @NonNull TextView wetMarketText) {
    this.rootView = rootView;
    this.headerRecyclerView = headerRecyclerView;
    this.promoContainer = promoContainer;
    this.promoText = promoText;
    this.wetMarketText = wetMarketText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveryOptionHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // Cast up front, so a root of any other type throws ClassCastException before the first
      // findViewById, and no ID appears in that error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.ui_view_delivery_option_header_recycler_view;
      RecyclerView headerRecyclerView = rootView.findViewById(id);
      if (headerRecyclerView == null) {
        break missingId;
      }

      id = R.id.ui_view_delivery_option_promo_container;
      ConstraintLayout promoContainer = rootView.findViewById(id);
      if (promoContainer == null) {
        break missingId;
      }

      // The help image is required like the other views, so a layout without it makes bind throw
      // even though no field exposes it.
      id = R.id.ui_view_delivery_option_promo_help_imageview;
      ImageView promoHelpImageView = rootView.findViewById(id);
      if (promoHelpImageView == null) {
        break missingId;
      }

      id = R.id.ui_view_delivery_option_promo_textview;
      TextView promoText = rootView.findViewById(id);
      if (promoText == null) {
        break missingId;
      }

      id = R.id.ui_view_delivery_option_wet_market_textview;
      TextView wetMarketText = rootView.findViewById(id);
      if (wetMarketText == null) {
        break missingId;
      }

      // The root is passed twice, once as the value getRoot returns and once as the already cast
      // rootLayout; both are the same object.
      return new DeliveryOptionHeaderBinding((ConstraintLayout) rootView, rootLayout,
          headerRecyclerView, promoContainer, promoHelpImageView, promoText, wetMarketText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
