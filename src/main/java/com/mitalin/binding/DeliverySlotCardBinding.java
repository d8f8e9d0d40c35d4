/*
 * Binds a delivery slot card whose root is a CardView. bind walks thirteen IDs in a fixed order,
 * from the guideline through the text, container and image views. It breaks out at the first
 * absent one so the final statements can name it in a NullPointerException. Once all are found, it
 * hands them, with the root twice, to the private constructor. That constructor keeps the root
 * privately and exposes twelve of the looked-up views plus the root again as cardView.
 */
package com.mitalin.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.mitalin.android.R;

public final class DeliverySlotCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Resolved from an ID like any child, so the layout must declare a Guideline under that ID
   * inside the card.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatTextView cardOnlyText;

  @NonNull
  public final AppCompatTextView deliveryFeeBeforeDiscText;

  @NonNull
  public final AppCompatTextView deliveryFeeText;

  @NonNull
  public final AppCompatTextView deliveryFleetInfoText;

  @NonNull
  public final LinearLayout deliveryInfoContainer;

  @NonNull
  public final ConstraintLayout deliveryOptionContainer;

  @NonNull
  public final ConstraintLayout deliveryOptionSlotContainer;

  /**
   * Holds the same object as the private root, so after bind getRoot() == cardView, and code may
   * use either to reach the card.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatTextView deliverySlotTimeText;

  @NonNull
  public final AppCompatTextView deliverySlotUnavailableText;

  @NonNull
  public final AppCompatImageView slotLevelImage;

  @NonNull
  public final AppCompatImageView slotSelectedImage;

  private DeliverySlotCardBinding(@NonNull CardView rootView, @NonNull Guideline guideline,
      @NonNull AppCompatTextView cardOnlyText, @NonNull AppCompatTextView deliveryFeeBeforeDiscText,
      @NonNull AppCompatTextView deliveryFeeText, @NonNull AppCompatTextView deliveryFleetInfoText,
      @NonNull LinearLayout deliveryInfoContainer,
      @NonNull ConstraintLayout deliveryOptionContainer,
      @NonNull ConstraintLayout deliveryOptionSlotContainer,
      @NonNull ConstraintLayout deliveryPriceContainer, @NonNull CardView cardView,
      @NonNull AppCompatTextView deliverySlotTimeText,
      @NonNull AppCompatTextView deliverySlotUnavailableText,
      @NonNull AppCompatImageView slotLevelImage, @NonNull AppCompatImageView slotSelectedImage) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.cardOnlyText = cardOnlyText;
    this.deliveryFeeBeforeDiscText = deliveryFeeBeforeDiscText;
    this.deliveryFeeText = deliveryFeeText;
    this.deliveryFleetInfoText = deliveryFleetInfoText;
    this.deliveryInfoContainer = deliveryInfoContainer;
    this.deliveryOptionContainer = deliveryOptionContainer;
    this.deliveryOptionSlotContainer = deliveryOptionSlotContainer;
    this.cardView = cardView;
    this.deliverySlotTimeText = deliverySlotTimeText;
    this.deliverySlotUnavailableText = deliverySlotUnavailableText;
    this.slotLevelImage = slotLevelImage;
    this.slotSelectedImage = slotSelectedImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * A result is returned only when all thirteen lookups succeed and the root is a CardView.
   * Otherwise exactly one exception is thrown: either the NullPointerException below for the first
   * missing ID, or a ClassCastException from a cast.
   */
  @NonNull
  public static DeliverySlotCardBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // The guideline is looked up first, so if it and later views are all missing, the error
      // names this ID. Reordering the lookups changes which ID a broken layout reports.
      id = R.id.center_in_parent;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ui_view_card_only_textview;
      AppCompatTextView cardOnlyText = rootView.findViewById(id);
      if (cardOnlyText == null) {
        break missingId;
      }

      id = R.id.ui_view_delivery_fee_before_disc_textview;
      AppCompatTextView deliveryFeeBeforeDiscText = rootView.findViewById(id);
      if (deliveryFeeBeforeDiscText == null) {
        break missingId;
      }

      id = R.id.ui_view_delivery_fee_textview;
      AppCompatTextView deliveryFeeText = rootView.findViewById(id);
      if (deliveryFeeText == null) {
        break missingId;
      }

      id = R.id.ui_view_delivery_fleet_info_textview;
      AppCompatTextView deliveryFleetInfoText = rootView.findViewById(id);
      if (deliveryFleetInfoText == null) {
        break missingId;
      }

      id = R.id.ui_view_delivery_info_container;
      LinearLayout deliveryInfoContainer = rootView.findViewById(id);
      if (deliveryInfoContainer == null) {
        break missingId;
      }

      // This container and the price container are required like the rest. If either is absent,
      // bind fails even though no public field exposes the price container.
      id = R.id.ui_view_delivery_option_container;
      ConstraintLayout deliveryOptionContainer = rootView.findViewById(id);
      if (deliveryOptionContainer == null) {
        break missingId;
      }

      id = R.id.ui_view_delivery_option_slot_container;
      ConstraintLayout deliveryOptionSlotContainer = rootView.findViewById(id);
      if (deliveryOptionSlotContainer == null) {
        break missingId;
      }

      id = R.id.ui_view_delivery_price_container;
      ConstraintLayout deliveryPriceContainer = rootView.findViewById(id);
      if (deliveryPriceContainer == null) {
        break missingId;
      }

      // The root cast sits between the lookups. A non-CardView root fails here only after the
      // first nine IDs were found, so a root of the wrong type that also lacks an early child
      // still reports the missing ID. If the cast passes, the last four lookups run next.
      CardView cardView = (CardView) rootView;

      id = R.id.ui_view_delivery_slot_time_textview;
      AppCompatTextView deliverySlotTimeText = rootView.findViewById(id);
      if (deliverySlotTimeText == null) {
        break missingId;
      }

      id = R.id.ui_view_delivery_slot_unavailable_textview;
      AppCompatTextView deliverySlotUnavailableText = rootView.findViewById(id);
      if (deliverySlotUnavailableText == null) {
        break missingId;
      }

      id = R.id.ui_view_slot_level_imageview;
      AppCompatImageView slotLevelImage = rootView.findViewById(id);
      if (slotLevelImage == null) {
        break missingId;
      }

      id = R.id.ui_view_slot_selected_imageview;
      AppCompatImageView slotSelectedImage = rootView.findViewById(id);
      if (slotSelectedImage == null) {
        break missingId;
      }

      return new DeliverySlotCardBinding((CardView) rootView, guideline, cardOnlyText,
          deliveryFeeBeforeDiscText, deliveryFeeText, deliveryFleetInfoText, deliveryInfoContainer,
          deliveryOptionContainer, deliveryOptionSlotContainer, deliveryPriceContainer,
          cardView, deliverySlotTimeText, deliverySlotUnavailableText, slotLevelImage,
          slotSelectedImage);
    }
    // id holds the ID of the last lookup that ran. For example, if the slot time text is absent,
    // the lookups from the guideline through the price container have all passed, id holds the
    // slot time ID, and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
