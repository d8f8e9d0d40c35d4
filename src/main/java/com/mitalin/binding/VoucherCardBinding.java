/*
 * Collects the views of a voucher card whose root is a ConstraintLayout. These include title,
 * description, expiry-date and two ineligibility-reason texts, a colour tile view, a tile image, a
 * radio button, a see-details text and several containers. bind resolves seventeen ids in a fixed
 * order without casting the root first. The first lookup that returns null sends control to the
 * end of the labelled block, which throws a NullPointerException naming that id. When all are
 * found, the root is cast and passed with every view to the private constructor, which keeps the
 * root and twelve views as fields. The two left-label views, the rectangle text view, the
 * right-label image and the tile cropper image are required by bind but not kept.
 */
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

public final class VoucherCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is found by the voucher card container id, so it is a FrameLayout somewhere under
   * the root, or the root itself only if the root carries that id.
   */
  @NonNull
  public final FrameLayout uiViewVoucherCardContainer;

  @NonNull
  public final AppCompatTextView descriptionTextView;

  @NonNull
  public final AppCompatTextView expiryDateTextView;

  @NonNull
  public final AppCompatTextView ineligibleNdReasonTextView;

  @NonNull
  public final AppCompatTextView ineligibleStReasonTextView;

  /**
   * The field is typed as a plain View, so bind accepts any widget class under this id, and
   * callers get only View methods such as setBackgroundColor.
   */
  @NonNull
  public final View uiViewVoucherCodeTileColorView;

  /**
   * This field holds the view that bind finds under the tile deals image id, not the view under
   * the tile cropper id, which bind only checks for presence.
   */
  @NonNull
  public final AppCompatImageView tileCropperImage;

  @NonNull
  public final AppCompatTextView titleTextView;

  @NonNull
  public final LinearLayoutCompat eligibleContainer;

  @NonNull
  public final ConstraintLayout innerCardContainer;

  /**
   * This is an AppCompatRadioButton, so callers read and set its selection through the standard
   * checked state of a CompoundButton.
   */
  @NonNull
  public final AppCompatRadioButton radioButton;

  @NonNull
  public final AppCompatTextView seeDetailsTextView;

  private VoucherCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout uiViewLeftLabelContainer,
      @NonNull AppCompatImageView uiViewLeftLabelImageview,
      @NonNull AppCompatTextView uiViewRectangleLeftTextview,
      @NonNull AppCompatImageView uiViewRightLabelImageview,
      @NonNull FrameLayout uiViewVoucherCardContainer,
      @NonNull AppCompatTextView descriptionTextView,
      @NonNull AppCompatTextView expiryDateTextView,
      @NonNull AppCompatTextView ineligibleNdReasonTextView,
      @NonNull AppCompatTextView ineligibleStReasonTextView,
      @NonNull View uiViewVoucherCodeTileColorView,
      @NonNull AppCompatImageView uiViewVoucherCodeTileCropperImageview,
      @NonNull AppCompatImageView tileCropperImage,
      @NonNull AppCompatTextView titleTextView,
      @NonNull LinearLayoutCompat eligibleContainer,
      @NonNull ConstraintLayout innerCardContainer,
      @NonNull AppCompatRadioButton radioButton,
      @NonNull AppCompatTextView seeDetailsTextView) {
    this.rootView = rootView;
    this.uiViewVoucherCardContainer = uiViewVoucherCardContainer;
    this.descriptionTextView = descriptionTextView;
    this.expiryDateTextView = expiryDateTextView;
    this.ineligibleNdReasonTextView = ineligibleNdReasonTextView;
    this.ineligibleStReasonTextView = ineligibleStReasonTextView;
    this.uiViewVoucherCodeTileColorView = uiViewVoucherCodeTileColorView;
    this.tileCropperImage = tileCropperImage;
    this.titleTextView = titleTextView;
    this.eligibleContainer = eligibleContainer;
    this.innerCardContainer = innerCardContainer;
    this.radioButton = radioButton;
    this.seeDetailsTextView = seeDetailsTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoucherCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No cast precedes the lookups, so the root's type is checked only after all seventeen views
      // are found. A missing view is therefore reported even when the root is not a
      // ConstraintLayout.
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
      AppCompatTextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.ui_view_voucher_code_expiry_date_textview;
      AppCompatTextView expiryDateTextView = rootView.findViewById(id);
      if (expiryDateTextView == null) {
        break missingId;
      }

      id = R.id.ui_view_voucher_code_ineligible_ndreason_textview;
      AppCompatTextView ineligibleNdReasonTextView = rootView.findViewById(id);
      if (ineligibleNdReasonTextView == null) {
        break missingId;
      }

      id = R.id.ui_view_voucher_code_ineligible_streason_textview;
      AppCompatTextView ineligibleStReasonTextView = rootView.findViewById(id);
      if (ineligibleStReasonTextView == null) {
        break missingId;
      }

      id = R.id.ui_view_voucher_code_tile_color_view;
      View uiViewVoucherCodeTileColorView = rootView.findViewById(id);
      if (uiViewVoucherCodeTileColorView == null) {
        break missingId;
      }

      // The view under this id goes only to the constructor. The public tileCropperImage field is
      // filled from the next lookup instead.
      id = R.id.ui_view_voucher_code_tile_cropper_imageview;
      AppCompatImageView uiViewVoucherCodeTileCropperImageview = rootView.findViewById(id);
      if (uiViewVoucherCodeTileCropperImageview == null) {
        break missingId;
      }

      id = R.id.ui_view_voucher_code_tile_deals_imageview;
      AppCompatImageView tileCropperImage = rootView.findViewById(id);
      if (tileCropperImage == null) {
        break missingId;
      }

      id = R.id.ui_view_voucher_code_title_textview;
      AppCompatTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.ui_view_voucher_eligible_container;
      LinearLayoutCompat eligibleContainer = rootView.findViewById(id);
      if (eligibleContainer == null) {
        break missingId;
      }

      id = R.id.ui_view_voucher_innercard_container;
      ConstraintLayout innerCardContainer = rootView.findViewById(id);
      if (innerCardContainer == null) {
        break missingId;
      }

      id = R.id.ui_view_voucher_radio_button;
      AppCompatRadioButton radioButton = rootView.findViewById(id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.ui_view_voucher_see_details_textview;
      AppCompatTextView seeDetailsTextView = rootView.findViewById(id);
      if (seeDetailsTextView == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly. Several
      // neighbouring parameters share a type, such as the description, expiry and two reason text
      // views, so a swap would still compile but would wire the wrong view to a field.
      return new VoucherCardBinding((ConstraintLayout) rootView, uiViewLeftLabelContainer,
          uiViewLeftLabelImageview, uiViewRectangleLeftTextview, uiViewRightLabelImageview,
          uiViewVoucherCardContainer, descriptionTextView,
          expiryDateTextView, ineligibleNdReasonTextView,
          ineligibleStReasonTextView, uiViewVoucherCodeTileColorView,
          uiViewVoucherCodeTileCropperImageview, tileCropperImage,
          titleTextView, eligibleContainer,
          innerCardContainer, radioButton, seeDetailsTextView);
    }
    // For example, if the radio button is the first missing view, id still holds its id and the
    // message ends with id/ui_view_voucher_radio_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
