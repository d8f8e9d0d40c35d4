package com.mitalin.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mitalin.android.R;

/**
 * Binding for a voucher card with a ConstraintLayout root. Twelve views are exposed as fields, and
 * five more are only required to exist.
 */
public final class VoucherCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout uiViewVoucherCardContainer;

  @NonNull
  public final AppCompatTextView uiViewVoucherCodeDescriptionTextview;

  @NonNull
  public final AppCompatTextView uiViewVoucherCodeExpiryDateTextview;

  /**
   * Ndreason and Streason are two separate text views, and both must exist in the layout for bind
   * to succeed.
   */
  @NonNull
  public final AppCompatTextView uiViewVoucherCodeIneligibleNdreasonTextview;

  @NonNull
  public final AppCompatTextView uiViewVoucherCodeIneligibleStreasonTextview;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View uiViewVoucherCodeTileColorView;

  @NonNull
  public final AppCompatImageView uiViewVoucherCodeTileDealsImageview;

  @NonNull
  public final AppCompatTextView uiViewVoucherCodeTitleTextview;

  @NonNull
  public final LinearLayoutCompat uiViewVoucherEligibleContainer;

  @NonNull
  public final ConstraintLayout uiViewVoucherInnercardContainer;

  @NonNull
  public final AppCompatRadioButton uiViewVoucherRadioButton;

  @NonNull
  public final AppCompatTextView uiViewVoucherSeeDetailsTextview;

  /**
   * The left label container and image, the left rectangle text, the right label image and the
   * tile cropper image are checked by bind but not kept. getRoot() is the only route to them.
   */
  private VoucherCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout uiViewLeftLabelContainer,
      @NonNull AppCompatImageView uiViewLeftLabelImageview,
      @NonNull AppCompatTextView uiViewRectangleLeftTextview,
      @NonNull AppCompatImageView uiViewRightLabelImageview,
      @NonNull FrameLayout uiViewVoucherCardContainer,
      @NonNull AppCompatTextView uiViewVoucherCodeDescriptionTextview,
      @NonNull AppCompatTextView uiViewVoucherCodeExpiryDateTextview,
      @NonNull AppCompatTextView uiViewVoucherCodeIneligibleNdreasonTextview,
      @NonNull AppCompatTextView uiViewVoucherCodeIneligibleStreasonTextview,
      @NonNull View uiViewVoucherCodeTileColorView,
      @NonNull AppCompatImageView uiViewVoucherCodeTileCropperImageview,
      @NonNull AppCompatImageView uiViewVoucherCodeTileDealsImageview,
      @NonNull AppCompatTextView uiViewVoucherCodeTitleTextview,
      @NonNull LinearLayoutCompat uiViewVoucherEligibleContainer,
      @NonNull ConstraintLayout uiViewVoucherInnercardContainer,
      @NonNull AppCompatRadioButton uiViewVoucherRadioButton,
      @NonNull AppCompatTextView uiViewVoucherSeeDetailsTextview) {
    this.rootView = rootView;
    this.uiViewVoucherCardContainer = uiViewVoucherCardContainer;
    this.uiViewVoucherCodeDescriptionTextview = uiViewVoucherCodeDescriptionTextview;
    this.uiViewVoucherCodeExpiryDateTextview = uiViewVoucherCodeExpiryDateTextview;
    this.uiViewVoucherCodeIneligibleNdreasonTextview = uiViewVoucherCodeIneligibleNdreasonTextview;
    this.uiViewVoucherCodeIneligibleStreasonTextview = uiViewVoucherCodeIneligibleStreasonTextview;
    this.uiViewVoucherCodeTileColorView = uiViewVoucherCodeTileColorView;
    this.uiViewVoucherCodeTileDealsImageview = uiViewVoucherCodeTileDealsImageview;
    this.uiViewVoucherCodeTitleTextview = uiViewVoucherCodeTitleTextview;
    this.uiViewVoucherEligibleContainer = uiViewVoucherEligibleContainer;
    this.uiViewVoucherInnercardContainer = uiViewVoucherInnercardContainer;
    this.uiViewVoucherRadioButton = uiViewVoucherRadioButton;
    this.uiViewVoucherSeeDetailsTextview = uiViewVoucherSeeDetailsTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoucherCardBinding bind(@NonNull View rootView) {
    // Holds the id being tried, so the error names the first of the seventeen lookups that failed.
    int id;
    missingId: {
      // Lookups go in this fixed order and stop at the first miss, so a layout lacking several ids
      // reports only the earliest one.
      id = R.id.ui_view_left_label_container;
      ConstraintLayout uiViewLeftLabelContainer = rootView.findViewById(id);
      if (uiViewLeftLabelContainer == null) {
        break missingId;
      }

      id = R.id.ui_view_left_label_imageview;
      AppCompatImageView uiViewLeftLabelImageview = rootView.findViewById(id);
      if (uiViewLeftLabelImageview == null) {
        break missingId;
      }

      id = R.id.ui_view_rectangle_left_textview;
      AppCompatTextView uiViewRectangleLeftTextview = rootView.findViewById(id);
      if (uiViewRectangleLeftTextview == null) {
        break missingId;
      }

      id = R.id.ui_view_right_label_imageview;
      AppCompatImageView uiViewRightLabelImageview = rootView.findViewById(id);
      if (uiViewRightLabelImageview == null) {
        break missingId;
      }

      id = R.id.ui_view_voucher_card_container;
      FrameLayout uiViewVoucherCardContainer = rootView.findViewById(id);
      if (uiViewVoucherCardContainer == null) {
        break missingId;
      }

      id = R.id.ui_view_voucher_code_description_textview;
      AppCompatTextView uiViewVoucherCodeDescriptionTextview = rootView.findViewById(id);
      if (uiViewVoucherCodeDescriptionTextview == null) {
        break missingId;
      }

      id = R.id.ui_view_voucher_code_expiry_date_textview;
      AppCompatTextView uiViewVoucherCodeExpiryDateTextview = rootView.findViewById(id);
      if (uiViewVoucherCodeExpiryDateTextview == null) {
        break missingId;
      }

      id = R.id.ui_view_voucher_code_ineligible_ndreason_textview;
      AppCompatTextView uiViewVoucherCodeIneligibleNdreasonTextview = rootView.findViewById(id);
      if (uiViewVoucherCodeIneligibleNdreasonTextview == null) {
        break missingId;
      }

      id = R.id.ui_view_voucher_code_ineligible_streason_textview;
      AppCompatTextView uiViewVoucherCodeIneligibleStreasonTextview = rootView.findViewById(id);
      if (uiViewVoucherCodeIneligibleStreasonTextview == null) {
        break missingId;
      }

      id = R.id.ui_view_voucher_code_tile_color_view;
      // Any View matches here. In the other lookups the result is cast to the declared type on
      // assignment, so a view of another class throws ClassCastException.
      View uiViewVoucherCodeTileColorView = rootView.findViewById(id);
      if (uiViewVoucherCodeTileColorView == null) {
        break missingId;
      }

      id = R.id.ui_view_voucher_code_tile_cropper_imageview;
      AppCompatImageView uiViewVoucherCodeTileCropperImageview = rootView.findViewById(id);
      if (uiViewVoucherCodeTileCropperImageview == null) {
        break missingId;
      }

      id = R.id.ui_view_voucher_code_tile_deals_imageview;
      AppCompatImageView uiViewVoucherCodeTileDealsImageview = rootView.findViewById(id);
      if (uiViewVoucherCodeTileDealsImageview == null) {
        break missingId;
      }

      id = R.id.ui_view_voucher_code_title_textview;
      AppCompatTextView uiViewVoucherCodeTitleTextview = rootView.findViewById(id);
      if (uiViewVoucherCodeTitleTextview == null) {
        break missingId;
      }

      id = R.id.ui_view_voucher_eligible_container;
      LinearLayoutCompat uiViewVoucherEligibleContainer = rootView.findViewById(id);
      if (uiViewVoucherEligibleContainer == null) {
        break missingId;
      }

      id = R.id.ui_view_voucher_innercard_container;
      ConstraintLayout uiViewVoucherInnercardContainer = rootView.findViewById(id);
      if (uiViewVoucherInnercardContainer == null) {
        break missingId;
      }

      id = R.id.ui_view_voucher_radio_button;
      AppCompatRadioButton uiViewVoucherRadioButton = rootView.findViewById(id);
      if (uiViewVoucherRadioButton == null) {
        break missingId;
      }

      id = R.id.ui_view_voucher_see_details_textview;
      AppCompatTextView uiViewVoucherSeeDetailsTextview = rootView.findViewById(id);
      if (uiViewVoucherSeeDetailsTextview == null) {
        break missingId;
      }

      // The root is cast here, after all lookups, so a missing id is reported ahead of a wrong
      // root type.
      return new VoucherCardBinding((ConstraintLayout) rootView, uiViewLeftLabelContainer,
          uiViewLeftLabelImageview, uiViewRectangleLeftTextview, uiViewRightLabelImageview,
          uiViewVoucherCardContainer, uiViewVoucherCodeDescriptionTextview,
          uiViewVoucherCodeExpiryDateTextview, uiViewVoucherCodeIneligibleNdreasonTextview,
          uiViewVoucherCodeIneligibleStreasonTextview, uiViewVoucherCodeTileColorView,
          uiViewVoucherCodeTileCropperImageview, uiViewVoucherCodeTileDealsImageview,
          uiViewVoucherCodeTitleTextview, uiViewVoucherEligibleContainer,
          uiViewVoucherInnercardContainer, uiViewVoucherRadioButton, uiViewVoucherSeeDetailsTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
