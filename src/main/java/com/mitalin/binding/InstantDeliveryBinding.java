/*
 * Gives typed access to the views of a store delivery layout. bind casts the given root to
 * ConstraintLayout, finds each required child by ID in a fixed order, and passes them to the
 * private constructor, which keeps them in final fields. Binding stops with a NullPointerException
 * naming the first child not found. No inflate method is defined here, so callers must supply a
 * root they have already inflated.
 */
package com.mitalin.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mitalin.android.R;

public final class InstantDeliveryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat deliveryContainer;

  @NonNull
  public final AppCompatImageView deliveryIcon;

  @NonNull
  public final AppCompatTextView deliveryText;

  @NonNull
  public final AppCompatTextView nearbyOutletsText;

  @NonNull
  public final LinearLayoutCompat promotionContainer;

  @NonNull
  public final AppCompatTextView promotionText;

  /**
   * Bound from ui_view_store_info_description_textview.
   */
  @NonNull
  public final AppCompatTextView storeCategoryText;

  @NonNull
  public final AppCompatTextView storeNameText;

  /**
   * Bound from ui_view_value_preposition_textview.
   */
  @NonNull
  public final AppCompatTextView promiseText;

  @NonNull
  public final LinearLayoutCompat deliveryTimeContainer;

  /**
   * Bound from ui_view_x_hour_delivery_textview.
   */
  @NonNull
  public final AppCompatTextView deliveryFromText;

  /**
   * Parameter order must match the single call in bind. Many neighbouring parameters share a type,
   * so a swapped pair would still compile but store the wrong views.
   */
  private InstantDeliveryBinding(ConstraintLayout rootView, ConstraintLayout root,
      LinearLayoutCompat deliveryContainer, AppCompatImageView deliveryIcon,
      AppCompatTextView deliveryText, AppCompatTextView nearbyOutletsText,
      LinearLayoutCompat promotionContainer, AppCompatImageView promoImage,
      AppCompatTextView promotionText, AppCompatTextView storeCategoryText,
      AppCompatTextView storeNameText, AppCompatTextView promiseText,
      LinearLayoutCompat deliveryTimeContainer, AppCompatTextView deliveryFromText) {
    this.rootView = rootView;
    this.deliveryContainer = deliveryContainer;
    this.deliveryIcon = deliveryIcon;
    this.deliveryText = deliveryText;
    this.nearbyOutletsText = nearbyOutletsText;
    this.promotionContainer = promotionContainer;
    this.promotionText = promotionText;
    this.storeCategoryText = storeCategoryText;
    this.storeNameText = storeNameText;
    this.promiseText = promiseText;
    this.deliveryTimeContainer = deliveryTimeContainer;
    this.deliveryFromText = deliveryFromText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstantDeliveryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than a missing-view error.
      ConstraintLayout root = (ConstraintLayout) rootView;
      // Each step sets id first, then looks the view up and breaks on null. On a break, id names
      // the missing view, and every earlier lookup has already succeeded.
      id = R.id.ui_view_instant_delivery_container;
      LinearLayoutCompat deliveryContainer = rootView.findViewById(id);
      if (deliveryContainer == null) {
        break missingId;
      }

      id = R.id.ui_view_instant_delivery_image_view;
      AppCompatImageView deliveryIcon = rootView.findViewById(id);
      if (deliveryIcon == null) {
        break missingId;
      }

      id = R.id.ui_view_instant_delivery_textview;
      AppCompatTextView deliveryText = rootView.findViewById(id);
      if (deliveryText == null) {
        break missingId;
      }

      id = R.id.ui_view_nearby_textview;
      AppCompatTextView nearbyOutletsText = rootView.findViewById(id);
      if (nearbyOutletsText == null) {
        break missingId;
      }

      id = R.id.ui_view_promo_deals_container;
      LinearLayoutCompat promotionContainer = rootView.findViewById(id);
      if (promotionContainer == null) {
        break missingId;
      }

      id = R.id.ui_view_promo_deals_image_view;
      // This view, like each other one in the block, must be present or binding fails.
      AppCompatImageView promoImage = rootView.findViewById(id);
      if (promoImage == null) {
        break missingId;
      }

      id = R.id.ui_view_promo_deals_textview;
      AppCompatTextView promotionText = rootView.findViewById(id);
      if (promotionText == null) {
        break missingId;
      }

      id = R.id.ui_view_store_info_description_textview;
      AppCompatTextView storeCategoryText = rootView.findViewById(id);
      if (storeCategoryText == null) {
        break missingId;
      }

      id = R.id.ui_view_store_name_textview;
      AppCompatTextView storeNameText = rootView.findViewById(id);
      if (storeNameText == null) {
        break missingId;
      }

      id = R.id.ui_view_value_preposition_textview;
      AppCompatTextView promiseText = rootView.findViewById(id);
      if (promiseText == null) {
        break missingId;
      }

      id = R.id.ui_view_x_hour_delivery_container;
      LinearLayoutCompat deliveryTimeContainer = rootView.findViewById(id);
      if (deliveryTimeContainer == null) {
        break missingId;
      }

      id = R.id.ui_view_x_hour_delivery_textview;
      AppCompatTextView deliveryFromText = rootView.findViewById(id);
      if (deliveryFromText == null) {
        break missingId;
      }

      return new InstantDeliveryBinding(root, root, deliveryContainer,
          deliveryIcon, deliveryText, nearbyOutletsText, promotionContainer, promoImage,
          promotionText, storeCategoryText, storeNameText, promiseText,
          deliveryTimeContainer, deliveryFromText);
    }
    // Example: if every view through the store name is present but
    // ui_view_value_preposition_textview is absent, the block breaks with id set to that ID. The
    // message ends with its resource name, and the two delivery time views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
