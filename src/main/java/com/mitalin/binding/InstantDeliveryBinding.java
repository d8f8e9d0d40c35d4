package com.mitalin.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mitalin.android.R;

/**
 * Holds the views of a layout rooted in a ConstraintLayout; bind resolves every field once, and
 * none is null afterwards.
 */
public final class InstantDeliveryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat instantDeliveryContainer;

  @NonNull
  public final AppCompatImageView instantDeliveryImage;

  @NonNull
  public final AppCompatTextView instantDeliveryText;

  @NonNull
  public final AppCompatTextView nearbyText;

  @NonNull
  public final LinearLayoutCompat promoDealsContainer;

  @NonNull
  public final AppCompatTextView promoDealsText;

  @NonNull
  public final AppCompatTextView storeDescriptionText;

  @NonNull
  public final AppCompatTextView storeNameText;

  @NonNull
  public final AppCompatTextView valuePrepositionText;

  @NonNull
  public final LinearLayoutCompat xHourDeliveryContainer;

  @NonNull
  public final AppCompatTextView xHourDeliveryText;

  private InstantDeliveryBinding(ConstraintLayout rootView, ConstraintLayout root,
      LinearLayoutCompat instantDeliveryContainer, AppCompatImageView instantDeliveryImage,
      AppCompatTextView instantDeliveryText, AppCompatTextView nearbyText,
      LinearLayoutCompat promoDealsContainer, AppCompatImageView promoImage,
      AppCompatTextView promoDealsText, AppCompatTextView storeDescriptionText,
      AppCompatTextView storeNameText, AppCompatTextView valuePrepositionText,
      LinearLayoutCompat xHourDeliveryContainer, AppCompatTextView xHourDeliveryText) {
    this.rootView = rootView;
    this.instantDeliveryContainer = instantDeliveryContainer;
    this.instantDeliveryImage = instantDeliveryImage;
    this.instantDeliveryText = instantDeliveryText;
    this.nearbyText = nearbyText;
    this.promoDealsContainer = promoDealsContainer;
    this.promoDealsText = promoDealsText;
    this.storeDescriptionText = storeDescriptionText;
    this.storeNameText = storeNameText;
    this.valuePrepositionText = valuePrepositionText;
    this.xHourDeliveryContainer = xHourDeliveryContainer;
    this.xHourDeliveryText = xHourDeliveryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstantDeliveryBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first missing view
    // in this order. Reordering the lookups changes which id the error reports when several are
    // absent.
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view error.
      ConstraintLayout root = (ConstraintLayout) rootView;
      id = R.id.ui_view_instant_delivery_container;
      LinearLayoutCompat instantDeliveryContainer = rootView.findViewById(id);
      if (instantDeliveryContainer == null) {
        break missingId;
      }

      id = R.id.ui_view_instant_delivery_image_view;
      AppCompatImageView instantDeliveryImage = rootView.findViewById(id);
      if (instantDeliveryImage == null) {
        break missingId;
      }

      id = R.id.ui_view_instant_delivery_textview;
      AppCompatTextView instantDeliveryText = rootView.findViewById(id);
      if (instantDeliveryText == null) {
        break missingId;
      }

      id = R.id.ui_view_nearby_textview;
      AppCompatTextView nearbyText = rootView.findViewById(id);
      if (nearbyText == null) {
        break missingId;
      }

      id = R.id.ui_view_promo_deals_container;
      LinearLayoutCompat promoDealsContainer = rootView.findViewById(id);
      if (promoDealsContainer == null) {
        break missingId;
      }

      id = R.id.ui_view_promo_deals_image_view;
      AppCompatImageView promoImage = rootView.findViewById(id);
      if (promoImage == null) {
        break missingId;
      }

      id = R.id.ui_view_promo_deals_textview;
      AppCompatTextView promoDealsText = rootView.findViewById(id);
      if (promoDealsText == null) {
        break missingId;
      }

      id = R.id.ui_view_store_info_description_textview;
      AppCompatTextView storeDescriptionText = rootView.findViewById(id);
      if (storeDescriptionText == null) {
        break missingId;
      }

      id = R.id.ui_view_store_name_textview;
      AppCompatTextView storeNameText = rootView.findViewById(id);
      if (storeNameText == null) {
        break missingId;
      }

      id = R.id.ui_view_value_preposition_textview;
      AppCompatTextView valuePrepositionText = rootView.findViewById(id);
      if (valuePrepositionText == null) {
        break missingId;
      }

      id = R.id.ui_view_x_hour_delivery_container;
      LinearLayoutCompat xHourDeliveryContainer = rootView.findViewById(id);
      if (xHourDeliveryContainer == null) {
        break missingId;
      }

      id = R.id.ui_view_x_hour_delivery_textview;
      AppCompatTextView xHourDeliveryText = rootView.findViewById(id);
      if (xHourDeliveryText == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view.
      return new InstantDeliveryBinding(root, root, instantDeliveryContainer,
          instantDeliveryImage, instantDeliveryText, nearbyText, promoDealsContainer, promoImage,
          promoDealsText, storeDescriptionText, storeNameText, valuePrepositionText,
          xHourDeliveryContainer, xHourDeliveryText);
    }
    // The resource name identifies the layout entry by name instead of a bare integer id, which
    // makes the failing view easy to find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
