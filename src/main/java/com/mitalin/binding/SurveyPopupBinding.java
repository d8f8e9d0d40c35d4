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

/**
 * Binding for the survey popup. Instances come only from bind, so every public field is non-null.
 */
public final class SurveyPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton uiViewPopupSurveyActionButton;

  @NonNull
  public final AppCompatImageView uiViewPopupSurveySelectedThumbImageView;

  @NonNull
  public final AppCompatTextView uiViewPopupSurveySubtitleTextView;

  @NonNull
  public final Group uiViewPopupSurveyThumbSelectedGroup;

  @NonNull
  public final AppCompatImageView uiViewPopupSurveyThumbsDownImageView;

  @NonNull
  public final Group uiViewPopupSurveyThumbsSelectionGroup;

  @NonNull
  public final AppCompatImageView uiViewPopupSurveyThumbsUpImageView;

  @NonNull
  public final AppCompatTextView uiViewPopupSurveyTitleTextView;

  /**
   * surveyPopupLayout is the root itself. The two thumb text views are required by bind but not
   * stored, so reach them through getRoot().
   */
  private SurveyPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout surveyPopupLayout,
      @NonNull AppCompatButton uiViewPopupSurveyActionButton,
      @NonNull AppCompatImageView uiViewPopupSurveySelectedThumbImageView,
      @NonNull AppCompatTextView uiViewPopupSurveySubtitleTextView,
      @NonNull Group uiViewPopupSurveyThumbSelectedGroup,
      @NonNull AppCompatImageView uiViewPopupSurveyThumbsDownImageView,
      @NonNull AppCompatTextView uiViewPopupSurveyThumbsDownTextView,
      @NonNull Group uiViewPopupSurveyThumbsSelectionGroup,
      @NonNull AppCompatImageView uiViewPopupSurveyThumbsUpImageView,
      @NonNull AppCompatTextView uiViewPopupSurveyThumbsUpTextView,
      @NonNull AppCompatTextView uiViewPopupSurveyTitleTextView) {
    this.rootView = rootView;
    this.uiViewPopupSurveyActionButton = uiViewPopupSurveyActionButton;
    this.uiViewPopupSurveySelectedThumbImageView = uiViewPopupSurveySelectedThumbImageView;
    this.uiViewPopupSurveySubtitleTextView = uiViewPopupSurveySubtitleTextView;
    this.uiViewPopupSurveyThumbSelectedGroup = uiViewPopupSurveyThumbSelectedGroup;
    this.uiViewPopupSurveyThumbsDownImageView = uiViewPopupSurveyThumbsDownImageView;
    this.uiViewPopupSurveyThumbsSelectionGroup = uiViewPopupSurveyThumbsSelectionGroup;
    this.uiViewPopupSurveyThumbsUpImageView = uiViewPopupSurveyThumbsUpImageView;
    this.uiViewPopupSurveyTitleTextView = uiViewPopupSurveyTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyPopupBinding bind(@NonNull View rootView) {
    // Last id attempted. After a break it names the first missing view in the error.
    int id;
    missingId: {
      // Casting first means a root of the wrong type fails with ClassCastException before any view
      // is looked up.
      ConstraintLayout surveyPopupLayout = (ConstraintLayout) rootView;

      // Lookups run in this order and stop at the first miss, so only one missing id is reported
      // even when several are absent.
      id = R.id.ui_view_popup_survey_action_button;
      AppCompatButton uiViewPopupSurveyActionButton = rootView.findViewById(id);
      if (uiViewPopupSurveyActionButton == null) {
        break missingId;
      }

      id = R.id.ui_view_popup_survey_selected_thumb_image_view;
      AppCompatImageView uiViewPopupSurveySelectedThumbImageView = rootView.findViewById(id);
      if (uiViewPopupSurveySelectedThumbImageView == null) {
        break missingId;
      }

      id = R.id.ui_view_popup_survey_subtitle_text_view;
      AppCompatTextView uiViewPopupSurveySubtitleTextView = rootView.findViewById(id);
      if (uiViewPopupSurveySubtitleTextView == null) {
        break missingId;
      }

      // A Group is found and checked for presence like any child view, so it must keep this id in
      // the layout.
      id = R.id.ui_view_popup_survey_thumb_selected_group;
      Group uiViewPopupSurveyThumbSelectedGroup = rootView.findViewById(id);
      if (uiViewPopupSurveyThumbSelectedGroup == null) {
        break missingId;
      }

      id = R.id.ui_view_popup_survey_thumbs_down_image_view;
      AppCompatImageView uiViewPopupSurveyThumbsDownImageView = rootView.findViewById(id);
      if (uiViewPopupSurveyThumbsDownImageView == null) {
        break missingId;
      }

      id = R.id.ui_view_popup_survey_thumbs_down_text_view;
      AppCompatTextView uiViewPopupSurveyThumbsDownTextView = rootView.findViewById(id);
      if (uiViewPopupSurveyThumbsDownTextView == null) {
        break missingId;
      }

      id = R.id.ui_view_popup_survey_thumbs_selection_group;
      Group uiViewPopupSurveyThumbsSelectionGroup = rootView.findViewById(id);
      if (uiViewPopupSurveyThumbsSelectionGroup == null) {
        break missingId;
      }

      id = R.id.ui_view_popup_survey_thumbs_up_image_view;
      AppCompatImageView uiViewPopupSurveyThumbsUpImageView = rootView.findViewById(id);
      if (uiViewPopupSurveyThumbsUpImageView == null) {
        break missingId;
      }

      id = R.id.ui_view_popup_survey_thumbs_up_text_view;
      AppCompatTextView uiViewPopupSurveyThumbsUpTextView = rootView.findViewById(id);
      if (uiViewPopupSurveyThumbsUpTextView == null) {
        break missingId;
      }

      id = R.id.ui_view_popup_survey_title_text_view;
      AppCompatTextView uiViewPopupSurveyTitleTextView = rootView.findViewById(id);
      if (uiViewPopupSurveyTitleTextView == null) {
        break missingId;
      }

      return new SurveyPopupBinding((ConstraintLayout) rootView, surveyPopupLayout,
          uiViewPopupSurveyActionButton,
          uiViewPopupSurveySelectedThumbImageView, uiViewPopupSurveySubtitleTextView,
          uiViewPopupSurveyThumbSelectedGroup, uiViewPopupSurveyThumbsDownImageView,
          uiViewPopupSurveyThumbsDownTextView, uiViewPopupSurveyThumbsSelectionGroup,
          uiViewPopupSurveyThumbsUpImageView, uiViewPopupSurveyThumbsUpTextView,
          uiViewPopupSurveyTitleTextView);
    }
    // getResourceName turns the numeric id into a readable name such as
    // "package:id/ui_view_popup_survey_title_text_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
