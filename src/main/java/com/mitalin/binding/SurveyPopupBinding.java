/*
 * Holds the views of a survey popup with a ConstraintLayout root: a title and subtitle, an action
 * button, thumbs-up and thumbs-down images, a selected-thumb image, and two Group views that each
 * gather a set of children. bind casts the root, then resolves ten child ids in order, stopping at
 * the first null lookup and throwing a NullPointerException that names that id. The two thumb
 * label text views must exist for bind to succeed, but only the root and eight other views are
 * stored as public fields. After bind returns, callers reach every view through these final
 * fields, and the class holds no other state.
 */
package com.mitalin.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.mitalin.android.R;

public final class SurveyPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final AppCompatImageView selectedThumbImage;

  @NonNull
  public final AppCompatTextView subtitleTextView;

  /**
   * A ConstraintLayout Group applies its visibility and elevation to every view it references, so
   * setting visibility on this one changes several widgets at once.
   */
  @NonNull
  public final Group thumbSelectedGroup;

  @NonNull
  public final AppCompatImageView thumbsDownImage;

  /**
   * Like thumbSelectedGroup, this Group fans a single visibility change out to all the views it
   * references.
   */
  @NonNull
  public final Group thumbsSelectionGroup;

  @NonNull
  public final AppCompatImageView thumbsUpImage;

  @NonNull
  public final AppCompatTextView titleTextView;

  private SurveyPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout surveyPopupLayout,
      @NonNull AppCompatButton actionButton,
      @NonNull AppCompatImageView selectedThumbImage,
      @NonNull AppCompatTextView subtitleTextView,
      @NonNull Group thumbSelectedGroup,
      @NonNull AppCompatImageView thumbsDownImage,
      @NonNull AppCompatTextView uiViewPopupSurveyThumbsDownTextView,
      @NonNull Group thumbsSelectionGroup,
      @NonNull AppCompatImageView thumbsUpImage,
      @NonNull AppCompatTextView uiViewPopupSurveyThumbsUpTextView,
      @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.selectedThumbImage = selectedThumbImage;
    this.subtitleTextView = subtitleTextView;
    this.thumbSelectedGroup = thumbSelectedGroup;
    this.thumbsDownImage = thumbsDownImage;
    this.thumbsSelectionGroup = thumbsSelectionGroup;
    this.thumbsUpImage = thumbsUpImage;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the same object that is later passed as rootView. Casting before the lookups means
      // a root of another type fails with ClassCastException before any view is searched.
      ConstraintLayout surveyPopupLayout = (ConstraintLayout) rootView;

      id = R.id.ui_view_popup_survey_action_button;
      AppCompatButton actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.ui_view_popup_survey_selected_thumb_image_view;
      AppCompatImageView selectedThumbImage = rootView.findViewById(id);
      if (selectedThumbImage == null) {
        break missingId;
      }

      id = R.id.ui_view_popup_survey_subtitle_text_view;
      AppCompatTextView subtitleTextView = rootView.findViewById(id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.ui_view_popup_survey_thumb_selected_group;
      Group thumbSelectedGroup = rootView.findViewById(id);
      if (thumbSelectedGroup == null) {
        break missingId;
      }

      id = R.id.ui_view_popup_survey_thumbs_down_image_view;
      AppCompatImageView thumbsDownImage = rootView.findViewById(id);
      if (thumbsDownImage == null) {
        break missingId;
      }

      // This label must resolve even though it is not stored as a field, so removing it from the
      // layout makes bind throw with this id.
      id = R.id.ui_view_popup_survey_thumbs_down_text_view;
      AppCompatTextView uiViewPopupSurveyThumbsDownTextView = rootView.findViewById(id);
      if (uiViewPopupSurveyThumbsDownTextView == null) {
        break missingId;
      }

      id = R.id.ui_view_popup_survey_thumbs_selection_group;
      Group thumbsSelectionGroup = rootView.findViewById(id);
      if (thumbsSelectionGroup == null) {
        break missingId;
      }

      id = R.id.ui_view_popup_survey_thumbs_up_image_view;
      AppCompatImageView thumbsUpImage = rootView.findViewById(id);
      if (thumbsUpImage == null) {
        break missingId;
      }

      id = R.id.ui_view_popup_survey_thumbs_up_text_view;
      AppCompatTextView uiViewPopupSurveyThumbsUpTextView = rootView.findViewById(id);
      if (uiViewPopupSurveyThumbsUpTextView == null) {
        break missingId;
      }

      id = R.id.ui_view_popup_survey_title_text_view;
      AppCompatTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      return new SurveyPopupBinding((ConstraintLayout) rootView, surveyPopupLayout,
          actionButton,
          selectedThumbImage, subtitleTextView,
          thumbSelectedGroup, thumbsDownImage,
          uiViewPopupSurveyThumbsDownTextView, thumbsSelectionGroup,
          thumbsUpImage, uiViewPopupSurveyThumbsUpTextView,
          titleTextView);
    }
    // The checks run top to bottom, so when several views are missing the message names only the
    // earliest, for instance the action button's id. The others go unreported until that one is
    // restored.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
