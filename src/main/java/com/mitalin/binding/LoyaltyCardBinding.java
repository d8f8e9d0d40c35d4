/*
 * Gives typed, null-checked access to the views inside a CardView-rooted loyalty card layout. bind
 * runs nine findViewById lookups in a fixed order and stops at the first that returns null,
 * turning its ID into a NullPointerException message. Only when all nine succeed does it call the
 * private constructor. The constructor copies the references into final fields, and getRoot hands
 * back the same CardView that was passed to bind.
 */
package com.mitalin.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mitalin.android.R;

public final class LoyaltyCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as plain View, so a view of any class with this ID satisfies the lookup; cast it where a
   * narrower type is needed.
   */
  @NonNull
  public final View guidelineCenter;

  @NonNull
  public final ConstraintLayout loyaltyContainer;

  @NonNull
  public final AppCompatImageView loyaltyImage;

  @NonNull
  public final AppCompatTextView loyaltyText;

  @NonNull
  public final AppCompatTextView myVoucherText;

  @NonNull
  public final AppCompatTextView pointLoyaltyText;

  @NonNull
  public final ConstraintLayout voucherContainer;

  private LoyaltyCardBinding(@NonNull CardView rootView, @NonNull CardView root,
      @NonNull View guidelineCenter, @NonNull ConstraintLayout loyaltyContainer,
      @NonNull AppCompatImageView loyaltyImage, @NonNull AppCompatTextView loyaltyText,
      @NonNull ConstraintLayout loyaltyVoucherContainer, @NonNull AppCompatTextView myVoucherText,
      @NonNull AppCompatTextView pointLoyaltyText, @NonNull ConstraintLayout voucherContainer,
      @NonNull AppCompatImageView voucherImage) {
    this.rootView = rootView;
    this.guidelineCenter = guidelineCenter;
    this.loyaltyContainer = loyaltyContainer;
    this.loyaltyImage = loyaltyImage;
    this.loyaltyText = loyaltyText;
    this.myVoucherText = myVoucherText;
    this.pointLoyaltyText = pointLoyaltyText;
    this.voucherContainer = voucherContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyCardBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a CardView fails with
      // ClassCastException rather than with the missing-view error.
      CardView root = (CardView) rootView;

      id = R.id.guidelineCenter;
      View guidelineCenter = rootView.findViewById(id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.ui_view_loyalty_container;
      // findViewById is generic and takes its type from the variable. A view with this ID of
      // another class throws ClassCastException here instead of breaking to the missing-view
      // error.
      ConstraintLayout loyaltyContainer = rootView.findViewById(id);
      if (loyaltyContainer == null) {
        break missingId;
      }

      id = R.id.ui_view_loyalty_imageview;
      AppCompatImageView loyaltyImage = rootView.findViewById(id);
      if (loyaltyImage == null) {
        break missingId;
      }

      id = R.id.ui_view_loyalty_textview;
      AppCompatTextView loyaltyText = rootView.findViewById(id);
      if (loyaltyText == null) {
        break missingId;
      }

      id = R.id.ui_view_loyalty_voucher_container;
      ConstraintLayout loyaltyVoucherContainer = rootView.findViewById(id);
      if (loyaltyVoucherContainer == null) {
        break missingId;
      }

      id = R.id.ui_view_myvoucher_textview;
      AppCompatTextView myVoucherText = rootView.findViewById(id);
      if (myVoucherText == null) {
        break missingId;
      }

      id = R.id.ui_view_pointloyalty_textview;
      AppCompatTextView pointLoyaltyText = rootView.findViewById(id);
      if (pointLoyaltyText == null) {
        break missingId;
      }

      id = R.id.ui_view_voucher_container;
      ConstraintLayout voucherContainer = rootView.findViewById(id);
      if (voucherContainer == null) {
        break missingId;
      }

      id = R.id.ui_view_voucher_imageview;
      AppCompatImageView voucherImage = rootView.findViewById(id);
      if (voucherImage == null) {
        break missingId;
      }

      // Reached only once all nine lookups returned non-null, which is what lets the @NonNull
      // fields hold.
      return new LoyaltyCardBinding((CardView) rootView, root, guidelineCenter, loyaltyContainer,
          loyaltyImage, loyaltyText, loyaltyVoucherContainer, myVoucherText, pointLoyaltyText,
          voucherContainer, voucherImage);
    }
    // id is the value assigned just before the failing lookup. For example, if the voucher text is
    // missing, the message names ui_view_myvoucher_textview and the three lookups after it never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
