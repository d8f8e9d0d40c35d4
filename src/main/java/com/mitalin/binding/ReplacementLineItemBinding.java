package com.mitalin.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.mitalin.android.R;

/**
 * Holds typed references to the child views of a layout whose root is a CardView. Each field is
 * set once from bind and never reassigned.
 */
public final class ReplacementLineItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView uiViewEditReplacement;

  @NonNull
  public final AppCompatImageView uiViewImageLineItem;

  @NonNull
  public final AppCompatTextView uiViewPriceLineItemTitle;

  @NonNull
  public final AppCompatTextView uiViewReplacementLineItemFinalPrice;

  @NonNull
  public final AppCompatImageView uiViewReplacementLineItemImage;

  @NonNull
  public final AppCompatImageView uiViewReplacementLineItemOptions;

  @NonNull
  public final AppCompatTextView uiViewReplacementLineItemOriginalPrice;

  @NonNull
  public final AppCompatTextView uiViewReplacementLineItemTitle;

  @NonNull
  public final AppCompatTextView uiViewTitleLineItem;

  /**
   * The three guidelines and appCompatImageView are taken only so bind can require them. No field
   * keeps them, so callers cannot reach them through this binding.
   */
  private ReplacementLineItemBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView appCompatImageView, @NonNull Guideline centerGuideline,
      @NonNull Guideline leftGuideline, @NonNull Guideline rightGuideline,
      @NonNull AppCompatImageView uiViewEditReplacement,
      @NonNull AppCompatImageView uiViewImageLineItem,
      @NonNull AppCompatTextView uiViewPriceLineItemTitle,
      @NonNull AppCompatTextView uiViewReplacementLineItemFinalPrice,
      @NonNull AppCompatImageView uiViewReplacementLineItemImage,
      @NonNull AppCompatImageView uiViewReplacementLineItemOptions,
      @NonNull AppCompatTextView uiViewReplacementLineItemOriginalPrice,
      @NonNull AppCompatTextView uiViewReplacementLineItemTitle,
      @NonNull AppCompatTextView uiViewTitleLineItem) {
    this.rootView = rootView;
    this.uiViewEditReplacement = uiViewEditReplacement;
    this.uiViewImageLineItem = uiViewImageLineItem;
    this.uiViewPriceLineItemTitle = uiViewPriceLineItemTitle;
    this.uiViewReplacementLineItemFinalPrice = uiViewReplacementLineItemFinalPrice;
    this.uiViewReplacementLineItemImage = uiViewReplacementLineItemImage;
    this.uiViewReplacementLineItemOptions = uiViewReplacementLineItemOptions;
    this.uiViewReplacementLineItemOriginalPrice = uiViewReplacementLineItemOriginalPrice;
    this.uiViewReplacementLineItemTitle = uiViewReplacementLineItemTitle;
    this.uiViewTitleLineItem = uiViewTitleLineItem;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Looks up each child by id in a fixed order and stops at the first one that is absent. Every
   * view is required, including the guidelines and appCompatImageView that get no field.
   */
  @NonNull
  public static ReplacementLineItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this block and skips the return. Falling through therefore
    // always means id names the first missing view.
    missingId: {
      id = R.id.appCompatImageView;
      AppCompatImageView appCompatImageView = rootView.findViewById(id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = R.id.center_guideline;
      Guideline centerGuideline = rootView.findViewById(id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = rootView.findViewById(id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = rootView.findViewById(id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.ui_view_edit_replacement;
      AppCompatImageView uiViewEditReplacement = rootView.findViewById(id);
      if (uiViewEditReplacement == null) {
        break missingId;
      }

      id = R.id.ui_view_image_line_item;
      AppCompatImageView uiViewImageLineItem = rootView.findViewById(id);
      if (uiViewImageLineItem == null) {
        break missingId;
      }

      id = R.id.ui_view_price_line_item_title;
      AppCompatTextView uiViewPriceLineItemTitle = rootView.findViewById(id);
      if (uiViewPriceLineItemTitle == null) {
        break missingId;
      }

      id = R.id.ui_view_replacement_line_item_final_price;
      AppCompatTextView uiViewReplacementLineItemFinalPrice = rootView.findViewById(id);
      if (uiViewReplacementLineItemFinalPrice == null) {
        break missingId;
      }

      id = R.id.ui_view_replacement_line_item_image;
      AppCompatImageView uiViewReplacementLineItemImage = rootView.findViewById(id);
      if (uiViewReplacementLineItemImage == null) {
        break missingId;
      }

      id = R.id.ui_view_replacement_line_item_options;
      AppCompatImageView uiViewReplacementLineItemOptions = rootView.findViewById(id);
      if (uiViewReplacementLineItemOptions == null) {
        break missingId;
      }

      id = R.id.ui_view_replacement_line_item_original_price;
      AppCompatTextView uiViewReplacementLineItemOriginalPrice = rootView.findViewById(id);
      if (uiViewReplacementLineItemOriginalPrice == null) {
        break missingId;
      }

      id = R.id.ui_view_replacement_line_item_title;
      AppCompatTextView uiViewReplacementLineItemTitle = rootView.findViewById(id);
      if (uiViewReplacementLineItemTitle == null) {
        break missingId;
      }

      id = R.id.ui_view_title_line_item;
      AppCompatTextView uiViewTitleLineItem = rootView.findViewById(id);
      if (uiViewTitleLineItem == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a CardView. It runs only after
      // every child was found, so a wrong root with all ids present fails here rather than with
      // the missing-view message.
      return new ReplacementLineItemBinding((CardView) rootView, appCompatImageView, centerGuideline,
          leftGuideline, rightGuideline, uiViewEditReplacement, uiViewImageLineItem,
          uiViewPriceLineItemTitle, uiViewReplacementLineItemFinalPrice,
          uiViewReplacementLineItemImage, uiViewReplacementLineItemOptions,
          uiViewReplacementLineItemOriginalPrice, uiViewReplacementLineItemTitle,
          uiViewTitleLineItem);
    }
    // getResourceName turns the integer id into its package:type/name form for the message. An id
    // with no resource name makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
