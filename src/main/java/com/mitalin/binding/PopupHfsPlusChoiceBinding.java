/*
 * Collects the views of a popup built from two matching groups of views, left and right. Each
 * group exposes a RelativeLayout, title and description text, an image and a radio button, giving
 * ten public fields in all. bind also requires the guideline, ribbon image, main ribbon, title,
 * subtitle and warning views to be present before it builds the object. Lookups run in a fixed
 * order and stop at the first null, whose ID goes into the error. getRoot returns the
 * ConstraintLayout passed to bind.
 */
package com.mitalin.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.mitalin.android.R;

public final class PopupHfsPlusChoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The container of the left group. The five left fields and the five right fields pair up by
   * suffix: Desc, Image, Radio and Title.
   */
  @NonNull
  public final RelativeLayout leftSelection;

  @NonNull
  public final AppCompatTextView leftSelectionDesc;

  @NonNull
  public final AppCompatImageView leftSelectionImage;

  /**
   * The two radio buttons are found independently by their own IDs, and this binding does not link
   * them to each other.
   */
  @NonNull
  public final AppCompatRadioButton leftSelectionRadio;

  @NonNull
  public final AppCompatTextView leftSelectionTitle;

  @NonNull
  public final RelativeLayout rightSelection;

  @NonNull
  public final AppCompatTextView rightSelectionDesc;

  @NonNull
  public final AppCompatImageView rightSelectionImage;

  @NonNull
  public final AppCompatRadioButton rightSelectionRadio;

  @NonNull
  public final AppCompatTextView rightSelectionTitle;

  private PopupHfsPlusChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull Guideline guideline,
      @NonNull AppCompatImageView ribbonImage, @NonNull RelativeLayout leftSelection,
      @NonNull AppCompatTextView leftSelectionDesc, @NonNull AppCompatImageView leftSelectionImage,
      @NonNull AppCompatRadioButton leftSelectionRadio,
      @NonNull AppCompatTextView leftSelectionTitle, @NonNull AppCompatTextView mainRibbonText,
      @NonNull RelativeLayout rightSelection, @NonNull AppCompatTextView rightSelectionDesc,
      @NonNull AppCompatImageView rightSelectionImage,
      @NonNull AppCompatRadioButton rightSelectionRadio,
      @NonNull AppCompatTextView rightSelectionTitle, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView warningText) {
    this.rootView = rootView;
    this.leftSelection = leftSelection;
    this.leftSelectionDesc = leftSelectionDesc;
    this.leftSelectionImage = leftSelectionImage;
    this.leftSelectionRadio = leftSelectionRadio;
    this.leftSelectionTitle = leftSelectionTitle;
    this.rightSelection = rightSelection;
    this.rightSelectionDesc = rightSelectionDesc;
    this.rightSelectionImage = rightSelectionImage;
    this.rightSelectionRadio = rightSelectionRadio;
    this.rightSelectionTitle = rightSelectionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupHfsPlusChoiceBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      // Cast first: a root that is not a ConstraintLayout throws ClassCastException before any
      // lookup.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      id = R.id.ui_view_popup_hfs_plus_choice_guide_lines;
      // Guideline is a ConstraintLayout helper view. The typed lookup throws ClassCastException if
      // this ID belongs to a view of another class.
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ui_view_popup_hfs_plus_choice_left_ribbon_image_view;
      AppCompatImageView ribbonImage = rootView.findViewById(id);
      if (ribbonImage == null) {
        break missingId;
      }

      // Lookups follow the alphabetical order of the ID names, so all left-group IDs are checked
      // before the main ribbon and the right group.
      id = R.id.ui_view_popup_hfs_plus_choice_left_selection;
      RelativeLayout leftSelection = rootView.findViewById(id);
      if (leftSelection == null) {
        break missingId;
      }

      id = R.id.ui_view_popup_hfs_plus_choice_left_selection_desc_text_view;
      AppCompatTextView leftSelectionDesc = rootView.findViewById(id);
      if (leftSelectionDesc == null) {
        break missingId;
      }

      id = R.id.ui_view_popup_hfs_plus_choice_left_selection_image_view;
      AppCompatImageView leftSelectionImage = rootView.findViewById(id);
      if (leftSelectionImage == null) {
        break missingId;
      }

      id = R.id.ui_view_popup_hfs_plus_choice_left_selection_radio_button;
      AppCompatRadioButton leftSelectionRadio = rootView.findViewById(id);
      if (leftSelectionRadio == null) {
        break missingId;
      }

      id = R.id.ui_view_popup_hfs_plus_choice_left_selection_title_text_view;
      AppCompatTextView leftSelectionTitle = rootView.findViewById(id);
      if (leftSelectionTitle == null) {
        break missingId;
      }

      id = R.id.ui_view_popup_hfs_plus_choice_main_ribbon_text_view;
      AppCompatTextView mainRibbonText = rootView.findViewById(id);
      if (mainRibbonText == null) {
        break missingId;
      }

      id = R.id.ui_view_popup_hfs_plus_choice_right_selection;
      RelativeLayout rightSelection = rootView.findViewById(id);
      if (rightSelection == null) {
        break missingId;
      }

      id = R.id.ui_view_popup_hfs_plus_choice_right_selection_desc_text_view;
      AppCompatTextView rightSelectionDesc = rootView.findViewById(id);
      if (rightSelectionDesc == null) {
        break missingId;
      }

      id = R.id.ui_view_popup_hfs_plus_choice_right_selection_image_view;
      AppCompatImageView rightSelectionImage = rootView.findViewById(id);
      if (rightSelectionImage == null) {
        break missingId;
      }

      id = R.id.ui_view_popup_hfs_plus_choice_right_selection_radio_button;
      AppCompatRadioButton rightSelectionRadio = rootView.findViewById(id);
      if (rightSelectionRadio == null) {
        break missingId;
      }

      id = R.id.ui_view_popup_hfs_plus_choice_right_selection_title_text_view;
      AppCompatTextView rightSelectionTitle = rootView.findViewById(id);
      if (rightSelectionTitle == null) {
        break missingId;
      }

      id = R.id.ui_view_popup_hfs_plus_choice_subtitle_text_view;
      AppCompatTextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.ui_view_popup_hfs_plus_choice_title_text_view;
      AppCompatTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.ui_view_popup_hfs_plus_choice_warning_text_view;
      AppCompatTextView warningText = rootView.findViewById(id);
      if (warningText == null) {
        break missingId;
      }

      // Reached only once all sixteen lookups returned non-null.
      return new PopupHfsPlusChoiceBinding((ConstraintLayout) rootView, rootLayout, guideline,
          ribbonImage, leftSelection, leftSelectionDesc, leftSelectionImage, leftSelectionRadio,
          leftSelectionTitle, mainRibbonText, rightSelection, rightSelectionDesc,
          rightSelectionImage, rightSelectionRadio, rightSelectionTitle, subtitleText, titleText,
          warningText);
    }
    // Example: if both the warning text and the right radio button are missing, the radio button
    // is looked up first. The message then names
    // ui_view_popup_hfs_plus_choice_right_selection_radio_button, and the warning lookup never
    // runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
