/*
 * Binds a delivery time row whose root is a RelativeLayout. bind resolves a container, date and
 * day text views, a divider and a selected marker under the root. It then casts the root and
 * stores the root and all five children in final fields. The first absent child stops the chain
 * and is reported by resource name in a NullPointerException.
 */
package com.mitalin.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.mitalin.android.R;

public final class DeliveryOptionTimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout deliveryOptionTimeContainer;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final AppCompatTextView  dayText;

  @NonNull
  public final View divider;

  @NonNull
  public final View selectedView;

  private DeliveryOptionTimeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout deliveryOptionTimeContainer, @NonNull AppCompatTextView  dateText,
      @NonNull AppCompatTextView  dayText, @NonNull View divider, @NonNull View selectedView) {
    this.rootView = rootView;
    this.deliveryOptionTimeContainer = deliveryOptionTimeContainer;
    this.dateText = dateText;
    this.dayText = dayText;
    this.divider = divider;
    this.selectedView = selectedView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveryOptionTimeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ui_view_item_delivery_option_time_container;
      LinearLayout deliveryOptionTimeContainer = rootView.findViewById(id);
      if (deliveryOptionTimeContainer == null) {
        break missingId;
      }

      id = R.id.ui_view_item_delivery_option_time_date_text_view;
      AppCompatTextView  dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.ui_view_item_delivery_option_time_day_text_view;
      AppCompatTextView  dayText = rootView.findViewById(id);
      if (dayText == null) {
        break missingId;
      }

      // divider and selectedView are looked up as plain View, so any view class under these IDs is
      // accepted, and these two lookups can fail only by returning null.
      id = R.id.ui_view_item_delivery_option_time_divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ui_view_item_delivery_option_time_selected_view;
      View selectedView = rootView.findViewById(id);
      if (selectedView == null) {
        break missingId;
      }

      // The RelativeLayout cast comes last, after all five lookups, so a root of another type is
      // detected only when every child exists, and it then surfaces as ClassCastException.
      return new DeliveryOptionTimeBinding((RelativeLayout) rootView, deliveryOptionTimeContainer,
          dateText, dayText, divider, selectedView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
