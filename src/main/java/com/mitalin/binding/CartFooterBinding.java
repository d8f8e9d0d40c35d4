/*
 * Gives typed access to the children of an inflated cart footer layout. The static bind method is
 * the only way an instance is built. It looks up thirty-three children by id in a fixed order and
 * hands them to the private constructor. The constructor keeps twenty-eight of them as public
 * final fields, plus the root for getRoot. If any child cannot be found, the lookups stop and a
 * NullPointerException names that child's resource, so a built binding has no null field.
 */
package com.mitalin.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;

public final class CartFooterBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; bind passes this same object again as
   * cartFooterActionContainer.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Set once by the constructor like every public field here, so reflecting a re-inflated layout
   * needs a fresh call to bind.
   */
  @NonNull
  public final ConstraintLayout containerTop;

  @NonNull
  public final AppCompatImageView arrowImageView;

  /**
   * Holds the container at ui_view_big_basket_loading_state_container; the text view at
   * ui_view_big_basket_loading_state must also exist for bind to succeed, but it is not kept.
   */
  @NonNull
  public final LinearLayoutCompat bigBasketLoadingContainer;

  @NonNull
  public final AppCompatImageView blueboxPromoArrow;

  @NonNull
  public final LinearLayoutCompat blueboxPromoContainer;

  @NonNull
  public final AppCompatTextView blueboxPromoTextView;

  /**
   * Found at ui_view_cart_footer_action_checkout; the progress bar below is a separate view at
   * ui_view_cart_footer_checkout_progress_bar.
   */
  @NonNull
  public final AppCompatButton checkoutButton;

  @NonNull
  public final CircularProgressBar checkoutProgressBar;

  @NonNull
  public final AppCompatTextView footerPackagingLabel;

  @NonNull
  public final AppCompatTextView footerPackagingFee;

  @NonNull
  public final AppCompatTextView footerSubtotalLabel;

  /**
   * Bound from ui_view_cart_footer_potential_point, and typed as a container rather than a text
   * view.
   */
  @NonNull
  public final LinearLayoutCompat potentialPointContainer;

  @NonNull
  public final AppCompatTextView footerCartTotal;

  @NonNull
  public final LinearLayoutCompat freePackagingContainer;

  /**
   * A nested ImageViewBinding built by ImageViewBinding.bind from the view at
   * ui_view_dash_separator, not the raw view itself.
   */
  @NonNull
  public final ImageViewBinding dashSeparator;

  /**
   * Kept as a plain View, so bind accepts any view class at ui_view_divider.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView earnPointTextView;

  @NonNull
  public final AppCompatTextView footerFreePackaging;

  @NonNull
  public final AppCompatImageView deliveryPromoImageView;

  @NonNull
  public final AppCompatImageView pointImageView;

  @NonNull
  public final LinearLayoutCompat orangeboxPromoContainer;

  @NonNull
  public final AppCompatTextView orangeboxPromoTextView;

  @NonNull
  public final ShimmerFrameLayout shimmerCartTotal;

  @NonNull
  public final AppCompatTextView subtitleVoucherTextView;

  @NonNull
  public final AppCompatTextView titleVoucherTextView;

  @NonNull
  public final AppCompatButton voucherActionButton;

  @NonNull
  public final ConstraintLayout voucherContainer;

  @NonNull
  public final AppCompatImageView voucherImageView;

  /**
   * Receives every view bind found, in bind's lookup order, but stores only those with fields.
   * cartFooterActionContainer, containerSubTotal, sideGuideline, uiViewBigBasketLoadingState,
   * containerFooterAction and containerFooterInfo are accepted and not kept. The layout must still
   * contain them, yet callers cannot reach them through this binding.
   */
  private CartFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cartFooterActionContainer,
      @NonNull LinearLayoutCompat containerSubTotal, @NonNull ConstraintLayout containerTop,
      @NonNull Guideline sideGuideline, @NonNull AppCompatImageView arrowImageView,
      @NonNull AppCompatTextView uiViewBigBasketLoadingState,
      @NonNull LinearLayoutCompat bigBasketLoadingContainer,
      @NonNull AppCompatImageView blueboxPromoArrow,
      @NonNull LinearLayoutCompat blueboxPromoContainer,
      @NonNull AppCompatTextView blueboxPromoTextView, @NonNull AppCompatButton checkoutButton,
      @NonNull RelativeLayout containerFooterAction,
      @NonNull CircularProgressBar checkoutProgressBar,
      @NonNull RelativeLayout containerFooterInfo,
      @NonNull AppCompatTextView footerPackagingLabel,
      @NonNull AppCompatTextView footerSubtotalLabel, @NonNull AppCompatTextView footerPackagingFee,
      @NonNull LinearLayoutCompat potentialPointContainer,
      @NonNull AppCompatTextView footerCartTotal,
      @NonNull LinearLayoutCompat freePackagingContainer,
      @NonNull ImageViewBinding dashSeparator, @NonNull View divider,
      @NonNull AppCompatTextView earnPointTextView, @NonNull AppCompatTextView footerFreePackaging,
      @NonNull AppCompatImageView deliveryPromoImageView,
      @NonNull AppCompatImageView pointImageView,
      @NonNull LinearLayoutCompat orangeboxPromoContainer,
      @NonNull AppCompatTextView orangeboxPromoTextView,
      @NonNull ShimmerFrameLayout shimmerCartTotal,
      @NonNull AppCompatTextView subtitleVoucherTextView,
      @NonNull AppCompatTextView titleVoucherTextView, @NonNull AppCompatButton voucherActionButton,
      @NonNull ConstraintLayout voucherContainer, @NonNull AppCompatImageView voucherImageView) {
    this.rootView = rootView;
    this.containerTop = containerTop;
    this.arrowImageView = arrowImageView;
    this.bigBasketLoadingContainer = bigBasketLoadingContainer;
    this.blueboxPromoArrow = blueboxPromoArrow;
    this.blueboxPromoContainer = blueboxPromoContainer;
    this.blueboxPromoTextView = blueboxPromoTextView;
    this.checkoutButton = checkoutButton;
    this.checkoutProgressBar = checkoutProgressBar;
    this.footerPackagingLabel = footerPackagingLabel;
    this.footerPackagingFee = footerPackagingFee;
    this.footerSubtotalLabel = footerSubtotalLabel;
    this.potentialPointContainer = potentialPointContainer;
    this.footerCartTotal = footerCartTotal;
    this.freePackagingContainer = freePackagingContainer;
    this.dashSeparator = dashSeparator;
    this.divider = divider;
    this.earnPointTextView = earnPointTextView;
    this.footerFreePackaging = footerFreePackaging;
    this.deliveryPromoImageView = deliveryPromoImageView;
    this.pointImageView = pointImageView;
    this.orangeboxPromoContainer = orangeboxPromoContainer;
    this.orangeboxPromoTextView = orangeboxPromoTextView;
    this.shimmerCartTotal = shimmerCartTotal;
    this.subtitleVoucherTextView = subtitleVoucherTextView;
    this.titleVoucherTextView = titleVoucherTextView;
    this.voucherActionButton = voucherActionButton;
    this.voucherContainer = voucherContainer;
    this.voucherImageView = voucherImageView;
  }

  /**
   * Returns the narrower RelativeLayout type allowed by ViewBinding, so callers can use
   * layout-specific methods without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Expects a view already inflated from the cart footer layout. The lookups search only that view
   * and its descendants, so passing a parent fails with a ClassCastException at the root cast, and
   * passing a sibling fails at the first id outside it.
   */
  @NonNull
  public static CartFooterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that
    // failed. The label and the String declared after the block share a name, which Java permits
    // because labels and variables are kept apart.
    missingId: {
      // Throws ClassCastException before any lookup when the root is not a RelativeLayout.
      RelativeLayout cartFooterActionContainer = (RelativeLayout) rootView;

      // Setting id before each lookup keeps the error exact. For example, if container_sub_total
      // exists but container_top does not, the second break leaves id equal to R.id.container_top.
      id = R.id.container_sub_total;
      // findViewById is generic over its result type. A view with the right id but the wrong class
      // therefore throws ClassCastException at this assignment and never reaches the null check.
      LinearLayoutCompat containerSubTotal = rootView.findViewById(id);
      if (containerSubTotal == null) {
        break missingId;
      }

      id = R.id.container_top;
      ConstraintLayout containerTop = rootView.findViewById(id);
      if (containerTop == null) {
        break missingId;
      }

      id = R.id.side_guideline;
      Guideline sideGuideline = rootView.findViewById(id);
      if (sideGuideline == null) {
        break missingId;
      }

      id = R.id.ui_view_arrow_imageview;
      AppCompatImageView arrowImageView = rootView.findViewById(id);
      if (arrowImageView == null) {
        break missingId;
      }

      // The inner text view and its container are checked separately, so a layout that keeps the
      // container but drops the text view still fails, at this id.
      id = R.id.ui_view_big_basket_loading_state;
      AppCompatTextView uiViewBigBasketLoadingState = rootView.findViewById(id);
      if (uiViewBigBasketLoadingState == null) {
        break missingId;
      }

      id = R.id.ui_view_big_basket_loading_state_container;
      LinearLayoutCompat bigBasketLoadingContainer = rootView.findViewById(id);
      if (bigBasketLoadingContainer == null) {
        break missingId;
      }

      id = R.id.ui_view_bluebox_delivery_promo_arrow_imageview;
      AppCompatImageView blueboxPromoArrow = rootView.findViewById(id);
      if (blueboxPromoArrow == null) {
        break missingId;
      }

      id = R.id.ui_view_bluebox_delivery_promo_container;
      LinearLayoutCompat blueboxPromoContainer = rootView.findViewById(id);
      if (blueboxPromoContainer == null) {
        break missingId;
      }

      id = R.id.ui_view_bluebox_delivery_promo_textview;
      AppCompatTextView blueboxPromoTextView = rootView.findViewById(id);
      if (blueboxPromoTextView == null) {
        break missingId;
      }

      id = R.id.ui_view_cart_footer_action_checkout;
      AppCompatButton checkoutButton = rootView.findViewById(id);
      if (checkoutButton == null) {
        break missingId;
      }

      // This container and ui_view_cart_footer_info_container below are required, but the binding
      // keeps neither.
      id = R.id.ui_view_cart_footer_action_container;
      RelativeLayout containerFooterAction = rootView.findViewById(id);
      if (containerFooterAction == null) {
        break missingId;
      }

      id = R.id.ui_view_cart_footer_checkout_progress_bar;
      CircularProgressBar checkoutProgressBar = rootView.findViewById(id);
      if (checkoutProgressBar == null) {
        break missingId;
      }

      id = R.id.ui_view_cart_footer_info_container;
      RelativeLayout containerFooterInfo = rootView.findViewById(id);
      if (containerFooterInfo == null) {
        break missingId;
      }

      id = R.id.ui_view_cart_footer_label_packaging;
      AppCompatTextView footerPackagingLabel = rootView.findViewById(id);
      if (footerPackagingLabel == null) {
        break missingId;
      }

      id = R.id.ui_view_cart_footer_label_subtotal;
      AppCompatTextView footerSubtotalLabel = rootView.findViewById(id);
      if (footerSubtotalLabel == null) {
        break missingId;
      }

      id = R.id.ui_view_cart_footer_packaging_fee;
      AppCompatTextView footerPackagingFee = rootView.findViewById(id);
      if (footerPackagingFee == null) {
        break missingId;
      }

      id = R.id.ui_view_cart_footer_potential_point;
      LinearLayoutCompat potentialPointContainer = rootView.findViewById(id);
      if (potentialPointContainer == null) {
        break missingId;
      }

      id = R.id.ui_view_cart_footer_text_cart_total;
      AppCompatTextView footerCartTotal = rootView.findViewById(id);
      if (footerCartTotal == null) {
        break missingId;
      }

      id = R.id.ui_view_cart_free_packaging_container;
      LinearLayoutCompat freePackagingContainer = rootView.findViewById(id);
      if (freePackagingContainer == null) {
        break missingId;
      }

      id = R.id.ui_view_dash_separator;
      View dashSeparator = rootView.findViewById(id);
      if (dashSeparator == null) {
        break missingId;
      }
      // Runs as soon as the separator is found, before divider and the later views are checked, so
      // anything the nested bind does on a malformed separator happens ahead of those lookups.
      ImageViewBinding binding_dashSeparator = ImageViewBinding.bind(dashSeparator);

      id = R.id.ui_view_divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ui_view_earn_point_textview;
      AppCompatTextView earnPointTextView = rootView.findViewById(id);
      if (earnPointTextView == null) {
        break missingId;
      }

      id = R.id.ui_view_footer_free_packaging;
      AppCompatTextView footerFreePackaging = rootView.findViewById(id);
      if (footerFreePackaging == null) {
        break missingId;
      }

      id = R.id.ui_view_info_delivery_promo_imageview;
      AppCompatImageView deliveryPromoImageView = rootView.findViewById(id);
      if (deliveryPromoImageView == null) {
        break missingId;
      }

      id = R.id.ui_view_info_point_imageview;
      AppCompatImageView pointImageView = rootView.findViewById(id);
      if (pointImageView == null) {
        break missingId;
      }

      id = R.id.ui_view_orangebox_delivery_promo_container;
      LinearLayoutCompat orangeboxPromoContainer = rootView.findViewById(id);
      if (orangeboxPromoContainer == null) {
        break missingId;
      }

      id = R.id.ui_view_orangebox_delivery_promo_textview;
      AppCompatTextView orangeboxPromoTextView = rootView.findViewById(id);
      if (orangeboxPromoTextView == null) {
        break missingId;
      }

      id = R.id.ui_view_shimmerlayout_cart_total;
      ShimmerFrameLayout shimmerCartTotal = rootView.findViewById(id);
      if (shimmerCartTotal == null) {
        break missingId;
      }

      id = R.id.ui_view_subtitle_voucher_textview;
      AppCompatTextView subtitleVoucherTextView = rootView.findViewById(id);
      if (subtitleVoucherTextView == null) {
        break missingId;
      }

      id = R.id.ui_view_title_voucher_textview;
      AppCompatTextView titleVoucherTextView = rootView.findViewById(id);
      if (titleVoucherTextView == null) {
        break missingId;
      }

      id = R.id.ui_view_voucher_action_button;
      AppCompatButton voucherActionButton = rootView.findViewById(id);
      if (voucherActionButton == null) {
        break missingId;
      }

      id = R.id.ui_view_voucher_container;
      ConstraintLayout voucherContainer = rootView.findViewById(id);
      if (voucherContainer == null) {
        break missingId;
      }

      // The last lookup; reaching the return means all thirty-three ids resolved to views of the
      // expected classes.
      id = R.id.ui_view_voucher_imageview;
      AppCompatImageView voucherImageView = rootView.findViewById(id);
      if (voucherImageView == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and as cartFooterActionContainer, because both names
      // refer to the same cast object.
      return new CartFooterBinding((RelativeLayout) rootView, cartFooterActionContainer,
          containerSubTotal, containerTop, sideGuideline, arrowImageView, uiViewBigBasketLoadingState,
          bigBasketLoadingContainer, blueboxPromoArrow, blueboxPromoContainer, blueboxPromoTextView,
          checkoutButton, containerFooterAction, checkoutProgressBar, containerFooterInfo,
          footerPackagingLabel, footerSubtotalLabel, footerPackagingFee, potentialPointContainer,
          footerCartTotal, freePackagingContainer, binding_dashSeparator, divider, earnPointTextView,
          footerFreePackaging, deliveryPromoImageView, pointImageView, orangeboxPromoContainer,
          orangeboxPromoTextView, shimmerCartTotal, subtitleVoucherTextView, titleVoucherTextView,
          voucherActionButton, voucherContainer, voucherImageView);
    }
    // Reached only through a break. getResourceName turns the int id into a full name of the form
    // package:type/entry, so a missing voucher image yields a message ending in
    // id/ui_view_voucher_imageview.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing in this class catches the exception, so the code that called bind receives it
    // unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
