/*
 * Binds a supplier card layout under a ConstraintLayout root. It nests another bound component and
 * adds views for a new label, a promotion label and supplier images. bind finds the nested
 * component by id and wraps it at once in an InstantDeliveryBinding, then looks up the other
 * twelve children in order. A missing id breaks out of the labeled block and ends in a
 * NullPointerException that names it. The finished object exposes the nested binding and nine
 * child views as public final fields, and the root through getRoot.
 */
package com.mitalin.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mitalin.android.R;

public final class SupplierInfoBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout to match the cast bind applies to the root before constructing.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding built over the nested component's view, not that view itself.
   */
  @NonNull
  public final InstantDeliveryBinding supplierInfo;

  /**
   * Typed FrameLayout, so the view found under the container id must be a FrameLayout, or the
   * typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View uiViewNewLabelBackgroundView;

  @NonNull
  public final ConstraintLayout newLabelContainer;

  @NonNull
  public final AppCompatTextView newTextView;

  @NonNull
  public final ConstraintLayout uiViewPromotionLabelContainer;

  @NonNull
  public final AppCompatImageView uiViewPromotionRightsideImageview;

  @NonNull
  public final AppCompatTextView uiViewPromotionTextview;

  @NonNull
  public final AppCompatImageView supplierBackgroundImage;

  @NonNull
  public final AppCompatImageView supplierImage;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private SupplierInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull InstantDeliveryBinding supplierInfo, @NonNull FrameLayout container,
      @NonNull View uiViewNewLabelBackgroundView,
      @NonNull ConstraintLayout newLabelContainer,
      @NonNull AppCompatImageView uiViewNewLeftsideImageview,
      @NonNull AppCompatImageView uiViewNewRightsideImageview,
      @NonNull AppCompatTextView newTextView,
      @NonNull ConstraintLayout uiViewPromotionLabelContainer,
      @NonNull AppCompatImageView uiViewPromotionRightsideImageview,
      @NonNull AppCompatTextView uiViewPromotionTextview,
      @NonNull AppCompatImageView supplierBackgroundImage,
      @NonNull AppCompatImageView uiViewSupplierCropImageview,
      @NonNull AppCompatImageView supplierImage) {
    this.rootView = rootView;
    this.supplierInfo = supplierInfo;
    this.container = container;
    this.uiViewNewLabelBackgroundView = uiViewNewLabelBackgroundView;
    this.newLabelContainer = newLabelContainer;
    this.newTextView = newTextView;
    this.uiViewPromotionLabelContainer = uiViewPromotionLabelContainer;
    this.uiViewPromotionRightsideImageview = uiViewPromotionRightsideImageview;
    this.uiViewPromotionTextview = uiViewPromotionTextview;
    this.supplierBackgroundImage = supplierBackgroundImage;
    this.supplierImage = supplierImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * All lookups run on rootView, which findViewById searches together with all its descendants, so
   * the nested component's own children could also match these ids.
   */
  @NonNull
  public static SupplierInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Example: if ui_view_new_textview is absent, every earlier lookup has succeeded and id stays
    // R.id.ui_view_new_textview. The break skips the later lookups, and the message names that id.
    missingId: {
      id = R.id.component_supplier_info;
      View supplierInfo = rootView.findViewById(id);
      if (supplierInfo == null) {
        break missingId;
      }
      // The nested binding is built here, before container and the later ids are checked. Whatever
      // InstantDeliveryBinding.bind does therefore happens even if a later lookup then fails.
      InstantDeliveryBinding binding_componentSupplierInfo = InstantDeliveryBinding.bind(supplierInfo);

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
      ConstraintLayout newLabelContainer = rootView.findViewById(id);
      if (newLabelContainer == null) {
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
      AppCompatTextView newTextView = rootView.findViewById(id);
      if (newTextView == null) {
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
      AppCompatImageView supplierBackgroundImage = rootView.findViewById(id);
      if (supplierBackgroundImage == null) {
        break missingId;
      }

      id = R.id.ui_view_supplier_crop_imageview;
      AppCompatImageView uiViewSupplierCropImageview = rootView.findViewById(id);
      if (uiViewSupplierCropImageview == null) {
        break missingId;
      }

      id = R.id.ui_view_supplier_imageview;
      AppCompatImageView supplierImage = rootView.findViewById(id);
      if (supplierImage == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a missing child is reported before a
      // root of the wrong class, which fails here with ClassCastException.
      return new SupplierInfoBinding((ConstraintLayout) rootView, binding_componentSupplierInfo,
          container, uiViewNewLabelBackgroundView, newLabelContainer, uiViewNewLeftsideImageview,
          uiViewNewRightsideImageview, newTextView, uiViewPromotionLabelContainer,
          uiViewPromotionRightsideImageview, uiViewPromotionTextview, supplierBackgroundImage,
          uiViewSupplierCropImageview, supplierImage);
    }
    // Reached only through a break. getResourceName turns the failed id into a package:type/entry
    // name and throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
