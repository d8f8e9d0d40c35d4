package com.mitalin.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mitalin.android.R;

/**
 * Typed references for a ConstraintLayout root that embeds a nested InstantDeliveryBinding under
 * component_supplier_info.
 */
public final class SupplierInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InstantDeliveryBinding componentSupplierInfo;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View uiViewNewLabelBackgroundView;

  @NonNull
  public final ConstraintLayout uiViewNewLabelContainer;

  @NonNull
  public final AppCompatTextView uiViewNewTextview;

  @NonNull
  public final ConstraintLayout uiViewPromotionLabelContainer;

  @NonNull
  public final AppCompatImageView uiViewPromotionRightsideImageview;

  @NonNull
  public final AppCompatTextView uiViewPromotionTextview;

  @NonNull
  public final AppCompatImageView uiViewSupplierBackgroundImageview;

  @NonNull
  public final AppCompatImageView uiViewSupplierImageview;

  /**
   * The new-label side images and the crop image are required by bind but not kept as fields.
   */
  private SupplierInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull InstantDeliveryBinding componentSupplierInfo, @NonNull FrameLayout container,
      @NonNull View uiViewNewLabelBackgroundView,
      @NonNull ConstraintLayout uiViewNewLabelContainer,
      @NonNull AppCompatImageView uiViewNewLeftsideImageview,
      @NonNull AppCompatImageView uiViewNewRightsideImageview,
      @NonNull AppCompatTextView uiViewNewTextview,
      @NonNull ConstraintLayout uiViewPromotionLabelContainer,
      @NonNull AppCompatImageView uiViewPromotionRightsideImageview,
      @NonNull AppCompatTextView uiViewPromotionTextview,
      @NonNull AppCompatImageView uiViewSupplierBackgroundImageview,
      @NonNull AppCompatImageView uiViewSupplierCropImageview,
      @NonNull AppCompatImageView uiViewSupplierImageview) {
    this.rootView = rootView;
    this.componentSupplierInfo = componentSupplierInfo;
    this.container = container;
    this.uiViewNewLabelBackgroundView = uiViewNewLabelBackgroundView;
    this.uiViewNewLabelContainer = uiViewNewLabelContainer;
    this.uiViewNewTextview = uiViewNewTextview;
    this.uiViewPromotionLabelContainer = uiViewPromotionLabelContainer;
    this.uiViewPromotionRightsideImageview = uiViewPromotionRightsideImageview;
    this.uiViewPromotionTextview = uiViewPromotionTextview;
    this.uiViewSupplierBackgroundImageview = uiViewSupplierBackgroundImageview;
    this.uiViewSupplierImageview = uiViewSupplierImageview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up every child and stops at the first absent id. The nested component is bound as soon
   * as it is found, before the remaining siblings are checked.
   */
  @NonNull
  public static SupplierInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.component_supplier_info;
      View componentSupplierInfo = rootView.findViewById(id);
      if (componentSupplierInfo == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates from here, before any later sibling is
      // looked up.
      InstantDeliveryBinding binding_componentSupplierInfo = InstantDeliveryBinding.bind(componentSupplierInfo);

      // This id comes from a library's R class rather than com.mitalin.android.R. The layout's
      // container must carry that same id value for the lookup to match.
      id = com.instabug.all.R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ui_view_new_label_background_view;
      View uiViewNewLabelBackgroundView = rootView.findViewById(id);
      if (uiViewNewLabelBackgroundView == null) {
        break missingId;
      }

      id = R.id.ui_view_new_label_container;
      ConstraintLayout uiViewNewLabelContainer = rootView.findViewById(id);
      if (uiViewNewLabelContainer == null) {
        break missingId;
      }

      id = R.id.ui_view_new_leftside_imageview;
      AppCompatImageView uiViewNewLeftsideImageview = rootView.findViewById(id);
      if (uiViewNewLeftsideImageview == null) {
        break missingId;
      }

      id = R.id.ui_view_new_rightside_imageview;
      AppCompatImageView uiViewNewRightsideImageview = rootView.findViewById(id);
      if (uiViewNewRightsideImageview == null) {
        break missingId;
      }

      id = R.id.ui_view_new_textview;
      AppCompatTextView uiViewNewTextview = rootView.findViewById(id);
      if (uiViewNewTextview == null) {
        break missingId;
      }

      id = R.id.ui_view_promotion_label_container;
      ConstraintLayout uiViewPromotionLabelContainer = rootView.findViewById(id);
      if (uiViewPromotionLabelContainer == null) {
        break missingId;
      }

      id = R.id.ui_view_promotion_rightside_imageview;
      AppCompatImageView uiViewPromotionRightsideImageview = rootView.findViewById(id);
      if (uiViewPromotionRightsideImageview == null) {
        break missingId;
      }

      id = R.id.ui_view_promotion_textview;
      AppCompatTextView uiViewPromotionTextview = rootView.findViewById(id);
      if (uiViewPromotionTextview == null) {
        break missingId;
      }

      id = R.id.ui_view_supplier_background_imageview;
      AppCompatImageView uiViewSupplierBackgroundImageview = rootView.findViewById(id);
      if (uiViewSupplierBackgroundImageview == null) {
        break missingId;
      }

      id = R.id.ui_view_supplier_crop_imageview;
      AppCompatImageView uiViewSupplierCropImageview = rootView.findViewById(id);
      if (uiViewSupplierCropImageview == null) {
        break missingId;
      }

      id = R.id.ui_view_supplier_imageview;
      AppCompatImageView uiViewSupplierImageview = rootView.findViewById(id);
      if (uiViewSupplierImageview == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The cast runs only after all children, including the
      // nested component, were found.
      return new SupplierInfoBinding((ConstraintLayout) rootView, binding_componentSupplierInfo,
          container, uiViewNewLabelBackgroundView, uiViewNewLabelContainer, uiViewNewLeftsideImageview,
          uiViewNewRightsideImageview, uiViewNewTextview, uiViewPromotionLabelContainer,
          uiViewPromotionRightsideImageview, uiViewPromotionTextview, uiViewSupplierBackgroundImageview,
          uiViewSupplierCropImageview, uiViewSupplierImageview);
    }
    // id still holds the lookup that broke out of the block, so the message names the first
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
