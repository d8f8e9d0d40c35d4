/*
 * Binds a survey dialog layout. bind finds an embedded survey component, wraps it in its own
 * binding, and then finds a close image. The inflate overloads create the layout and hand its root
 * to bind. An absent required view causes a NullPointerException carrying that view's resource
 * name.
 */
package com.mitalin.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mitalin.android.R;

public final class PopupSurveyDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SurveyPopupBinding surveyPopup;

  @NonNull
  public final AppCompatImageView closeImageView;

  private PopupSurveyDialogBinding(ConstraintLayout rootView, SurveyPopupBinding surveyPopup,
      AppCompatImageView closeImageView) {
    this.rootView = rootView;
    this.surveyPopup = surveyPopup;
    this.closeImageView = closeImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSurveyDialogBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the ID of the lookup that returned null, which the lines after
    // the block turn into the message.
    missingId: {
      id = R.id.ui_view_component_popup_survey;
      View surveyPopup = rootView.findViewById(id);
      if (surveyPopup == null) {
        break missingId;
      }
      // The nested binding is built before the close image is looked up, so its own failure
      // surfaces first.
      SurveyPopupBinding binding_surveyPopup = SurveyPopupBinding.bind(surveyPopup);

      id = R.id.ui_view_popup_survey_close_image_view;
      AppCompatImageView closeImageView = rootView.findViewById(id);
      if (closeImageView == null) {
        break missingId;
      }

      // The root is cast only once both views are found, so a root that lacks one of them reports
      // the missing view rather than a cast error.
      return new PopupSurveyDialogBinding((ConstraintLayout) rootView, binding_surveyPopup,
          closeImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource.
   */
  @NonNull
  public static PopupSurveyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without a parent's layout parameters and is left
    // detached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource. Throws
   * {@link java.lang.NullPointerException} if {@code attachToParent} is true and {@code parent}
   * is {@code null}.
   */
  @NonNull
  public static PopupSurveyDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to addView, so the value given to bind is always the inflated root, not
    // the parent.
    View root = inflater.inflate(R.layout.fragment_popup_survey_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
