/*
 * Resolves the views of an order card layout, rooted at a CardView, into final fields so code can
 * set order text, images and the reorder button without searching the hierarchy. bind performs
 * twelve lookups in a fixed order inside a labeled block. Any null result breaks to the code after
 * the block, which reports the ID of that lookup; only a complete set reaches the constructor.
 * getRoot returns the CardView that was passed in.
 */
package com.mitalin.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mitalin.android.R;

public final class OrderCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView circleImage1Container;

  @NonNull
  public final CardView circleImage2Container;

  @NonNull
  public final CardView circleImage3Container;

  @NonNull
  public final AppCompatTextView counterTextView;

  @NonNull
  public final AppCompatImageView image1;

  @NonNull
  public final AppCompatImageView image2;

  @NonNull
  public final AppCompatTextView orderChatBadgeTextView;

  @NonNull
  public final AppCompatTextView orderDateTextView;

  @NonNull
  public final AppCompatTextView orderStatusTextView;

  @NonNull
  public final AppCompatTextView orderStockLocationTextView;

  @NonNull
  public final AppCompatButton reorderButton;

  private OrderCardBinding(@NonNull CardView rootView, @NonNull CardView circleImage1Container,
      @NonNull CardView circleImage2Container, @NonNull CardView circleImage3Container,
      @NonNull AppCompatTextView counterTextView, @NonNull AppCompatImageView image1,
      @NonNull AppCompatImageView image2, @NonNull ConstraintLayout imagesAndButtonContainer,
      @NonNull CardView root, @NonNull AppCompatTextView orderChatBadgeTextView,
      @NonNull AppCompatTextView orderDateTextView, @NonNull AppCompatTextView orderStatusTextView,
      @NonNull AppCompatTextView orderStockLocationTextView,
      @NonNull AppCompatButton reorderButton) {
    this.rootView = rootView;
    this.circleImage1Container = circleImage1Container;
    this.circleImage2Container = circleImage2Container;
    this.circleImage3Container = circleImage3Container;
    this.counterTextView = counterTextView;
    this.image1 = image1;
    this.image2 = image2;
    this.orderChatBadgeTextView = orderChatBadgeTextView;
    this.orderDateTextView = orderDateTextView;
    this.orderStatusTextView = orderStatusTextView;
    this.orderStockLocationTextView = orderStockLocationTextView;
    this.reorderButton = reorderButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderCardBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    // Lookups run in the alphabetical order of their ID names, and that order decides which ID is
    // reported when several views are missing.
    missingId: {
      id = R.id.ui_view_circleImage1_container;
      // findViewById searches the root and its descendants and returns the first match. If two
      // descendants share an ID, the one reached first is the one bound.
      CardView circleImage1Container = rootView.findViewById(id);
      if (circleImage1Container == null) {
        break missingId;
      }

      id = R.id.ui_view_circleImage2_container;
      CardView circleImage2Container = rootView.findViewById(id);
      if (circleImage2Container == null) {
        break missingId;
      }

      id = R.id.ui_view_circleImage3_container;
      CardView circleImage3Container = rootView.findViewById(id);
      if (circleImage3Container == null) {
        break missingId;
      }

      id = R.id.ui_view_counter_textview;
      // The typed lookup throws ClassCastException if the view with this ID is not an
      // AppCompatTextView; that error does not go through the missing-view message.
      AppCompatTextView counterTextView = rootView.findViewById(id);
      if (counterTextView == null) {
        break missingId;
      }

      id = R.id.ui_view_image1_imageview;
      AppCompatImageView image1 = rootView.findViewById(id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.ui_view_image2_imageview;
      AppCompatImageView image2 = rootView.findViewById(id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.ui_view_images_and_button_container;
      ConstraintLayout imagesAndButtonContainer = rootView.findViewById(id);
      if (imagesAndButtonContainer == null) {
        break missingId;
      }

      // The root is cast only after the first seven lookups succeed. A wrong root type combined
      // with one of those views missing therefore shows up as the missing-view
      // NullPointerException, not as ClassCastException.
      CardView root = (CardView) rootView;

      id = R.id.ui_view_order_chat_badge_textview;
      AppCompatTextView orderChatBadgeTextView = rootView.findViewById(id);
      if (orderChatBadgeTextView == null) {
        break missingId;
      }

      id = R.id.ui_view_order_date_texview;
      AppCompatTextView orderDateTextView = rootView.findViewById(id);
      if (orderDateTextView == null) {
        break missingId;
      }

      id = R.id.ui_view_order_status_textview;
      AppCompatTextView orderStatusTextView = rootView.findViewById(id);
      if (orderStatusTextView == null) {
        break missingId;
      }

      id = R.id.ui_view_order_stock_location_textview;
      AppCompatTextView orderStockLocationTextView = rootView.findViewById(id);
      if (orderStockLocationTextView == null) {
        break missingId;
      }

      id = R.id.ui_view_reorder_button;
      AppCompatButton reorderButton = rootView.findViewById(id);
      if (reorderButton == null) {
        break missingId;
      }

      // All twelve references are non-null here, matching the @NonNull contract on the fields.
      return new OrderCardBinding((CardView) rootView, circleImage1Container, circleImage2Container,
          circleImage3Container, counterTextView, image1, image2, imagesAndButtonContainer, root,
          orderChatBadgeTextView, orderDateTextView, orderStatusTextView, orderStockLocationTextView,
          reorderButton);
    }
    // For example, if only the order status text is missing, id still holds
    // ui_view_order_status_textview when the break fires. The stock location and reorder button
    // lookups are skipped, and the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
