/*
 * Holds typed references to the views of a card layout whose ids name a line item and its
 * replacement, with titles, images, prices and two icon views, inside a CardView root. bind looks
 * up thirteen ids in a fixed order, three of them Guideline views. It stops with a
 * NullPointerException naming the first id that is absent. Only after every lookup succeeds is the
 * root cast to CardView and passed, with the children, to the private constructor. The constructor
 * stores nine child references as public final fields and keeps the root for getRoot.
 */
package com.mitalin.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.mitalin.android.R;

public final class ReplacementLineItemBinding implements ViewBinding {
  /**
   * Typed as CardView, so getRoot hands back the card with its CardView methods available.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Both icon fields are image views, so any click handling has to be set on these references by
   * the caller.
   */
  @NonNull
  public final AppCompatImageView editReplacement;

  @NonNull
  public final AppCompatImageView lineItemImage;

  @NonNull
  public final AppCompatTextView lineItemPriceTitle;

  @NonNull
  public final AppCompatTextView replacementFinalPrice;

  @NonNull
  public final AppCompatImageView replacementImage;

  @NonNull
  public final AppCompatImageView replacementOptions;

  @NonNull
  public final AppCompatTextView replacementOriginalPrice;

  @NonNull
  public final AppCompatTextView replacementTitle;

  @NonNull
  public final AppCompatTextView lineItemTitle;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only non-null views.
   */
  private ReplacementLineItemBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView appCompatImageView, @NonNull Guideline centerGuideline,
      @NonNull Guideline leftGuideline, @NonNull Guideline rightGuideline,
      @NonNull AppCompatImageView editReplacement,
      @NonNull AppCompatImageView lineItemImage,
      @NonNull AppCompatTextView lineItemPriceTitle,
      @NonNull AppCompatTextView replacementFinalPrice,
      @NonNull AppCompatImageView replacementImage,
      @NonNull AppCompatImageView replacementOptions,
      @NonNull AppCompatTextView replacementOriginalPrice,
      @NonNull AppCompatTextView replacementTitle,
      @NonNull AppCompatTextView lineItemTitle) {
    this.rootView = rootView;
    this.editReplacement = editReplacement;
    this.lineItemImage = lineItemImage;
    this.lineItemPriceTitle = lineItemPriceTitle;
    this.replacementFinalPrice = replacementFinalPrice;
    this.replacementImage = replacementImage;
    this.replacementOptions = replacementOptions;
    this.replacementOriginalPrice = replacementOriginalPrice;
    this.replacementTitle = replacementTitle;
    this.lineItemTitle = lineItemTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Guideline views are ConstraintLayout helpers, but findViewById finds them like any child. The
   * layout must still declare all three guideline ids, or bind fails.
   */
  @NonNull
  public static ReplacementLineItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Example: if ui_view_edit_replacement is missing, the four lookups before it succeed and id
    // is left at R.id.ui_view_edit_replacement. The break then skips the remaining eight lookups
    // and the return, so the message names that id.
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
      AppCompatImageView editReplacement = rootView.findViewById(id);
      if (editReplacement == null) {
        break missingId;
      }

      id = R.id.ui_view_image_line_item;
      AppCompatImageView lineItemImage = rootView.findViewById(id);
      if (lineItemImage == null) {
        break missingId;
      }

      id = R.id.ui_view_price_line_item_title;
      AppCompatTextView lineItemPriceTitle = rootView.findViewById(id);
      if (lineItemPriceTitle == null) {
        break missingId;
      }

      id = R.id.ui_view_replacement_line_item_final_price;
      AppCompatTextView replacementFinalPrice = rootView.findViewById(id);
      if (replacementFinalPrice == null) {
        break missingId;
      }

      id = R.id.ui_view_replacement_line_item_image;
      AppCompatImageView replacementImage = rootView.findViewById(id);
      if (replacementImage == null) {
        break missingId;
      }

      id = R.id.ui_view_replacement_line_item_options;
      AppCompatImageView replacementOptions = rootView.findViewById(id);
      if (replacementOptions == null) {
        break missingId;
      }

      id = R.id.ui_view_replacement_line_item_original_price;
      AppCompatTextView replacementOriginalPrice = rootView.findViewById(id);
      if (replacementOriginalPrice == null) {
        break missingId;
      }

      id = R.id.ui_view_replacement_line_item_title;
      AppCompatTextView replacementTitle = rootView.findViewById(id);
      if (replacementTitle == null) {
        break missingId;
      }

      id = R.id.ui_view_title_line_item;
      AppCompatTextView lineItemTitle = rootView.findViewById(id);
      if (lineItemTitle == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a root that is not a CardView fails here with
      // ClassCastException only when every child was found.
      return new ReplacementLineItemBinding((CardView) rootView, appCompatImageView, centerGuideline,
          leftGuideline, rightGuideline, editReplacement, lineItemImage,
          lineItemPriceTitle, replacementFinalPrice,
          replacementImage, replacementOptions,
          replacementOriginalPrice, replacementTitle,
          lineItemTitle);
    }
    // id still holds the lookup that broke out. getResourceName maps it to its full name and
    // throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
