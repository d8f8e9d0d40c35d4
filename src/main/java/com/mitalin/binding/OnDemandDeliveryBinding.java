/*
 * Binds an on-demand delivery panel whose root is a FrameLayout. The root holds cancel and
 * proceed-to-payment buttons, a progress container, a found-driver container, a save-slot subtitle
 * and a Lottie animation view. bind casts the root, then looks up the six children in order and
 * throws a NullPointerException naming the first missing ID. On success the binding exposes the
 * root again as container, together with the cancel button and the two containers.
 */
package com.mitalin.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.mitalin.android.R;

public final class OnDemandDeliveryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the private root returned by getRoot, since bind passes the one cast
   * FrameLayout for both.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final LinearLayout foundDriverContainer;

  @NonNull
  public final LinearLayout progressContainer;

  private OnDemandDeliveryBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull Button cancelButton, @NonNull LinearLayout foundDriverContainer,
      @NonNull Button proceedToPaymentButton, @NonNull LinearLayout progressContainer,
      @NonNull AppCompatTextView subtitleSaveSlotText,
      @NonNull LottieAnimationView thumbUpAnimationView) {
    this.rootView = rootView;
    this.container = container;
    this.cancelButton = cancelButton;
    this.foundDriverContainer = foundDriverContainer;
    this.progressContainer = progressContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnDemandDeliveryBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type fails with ClassCastException and no ID
      // is reported.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.ui_view_delivery_on_demand_cancel_button;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.ui_view_delivery_on_demand_found_driver;
      LinearLayout foundDriverContainer = rootView.findViewById(id);
      if (foundDriverContainer == null) {
        break missingId;
      }

      // The payment button, subtitle and animation view are all required: if any is absent, bind
      // throws, although the binding has no field for them.
      id = R.id.ui_view_delivery_on_demand_proceed_to_payment_button;
      Button proceedToPaymentButton = rootView.findViewById(id);
      if (proceedToPaymentButton == null) {
        break missingId;
      }

      id = R.id.ui_view_delivery_on_demand_progress;
      LinearLayout progressContainer = rootView.findViewById(id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.ui_view_subtitle_save_slot_textview;
      AppCompatTextView subtitleSaveSlotText = rootView.findViewById(id);
      if (subtitleSaveSlotText == null) {
        break missingId;
      }

      id = R.id.ui_view_thumb_up_lottie_animation_view;
      LottieAnimationView thumbUpAnimationView = rootView.findViewById(id);
      if (thumbUpAnimationView == null) {
        break missingId;
      }

      return new OnDemandDeliveryBinding((FrameLayout) rootView, container, cancelButton,
          foundDriverContainer, proceedToPaymentButton, progressContainer, subtitleSaveSlotText,
          thumbUpAnimationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
