/*
 * Renders the survey popup in two states, switching between them by showing one constraint Group
 * and hiding the other, and sends taps to PopupSurveyComponent as OnSelectItem events.
 * showSelectionThumbs offers thumbs up and down, which emit "up" and "down". showSelectedThumbs
 * shows the chosen thumb with matching texts and a button that emits "go survey". Both methods do
 * nothing while the binding is null.
 */
package com.mitalin.ui.component.survey;

import android.view.View;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.mitalin.android.R;
import com.mitalin.binding.SurveyPopupBinding;
import com.mitalin.common.ViewVisibilityUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseUiViewBinding;
import com.mitalin.ui.event.userinteractionevent.OnSelectItem;

import org.jetbrains.annotations.NotNull;

public final class PopupSurveyUiView extends BaseUiViewBinding<SurveyPopupBinding> {

  public PopupSurveyUiView(@NotNull View view, @NotNull EventObservable eventObservable) {
    super(view, eventObservable);
  }

  @Override
  protected SurveyPopupBinding getViewBinding(View view) {
    return SurveyPopupBinding.bind(view);
  }

  public final void showSelectionThumbs() {
    // Read into a local so that the null check and every later use see the same binding.
    SurveyPopupBinding viewBinding = this.viewBinding;
    if (viewBinding != null) {
      Group uiViewPopupSurveyThumbsSelectionGroup = viewBinding.thumbsSelectionGroup;
      ViewVisibilityUtils.show(uiViewPopupSurveyThumbsSelectionGroup);

      Group uiViewPopupSurveyThumbSelectedGroup = viewBinding.thumbSelectedGroup;
      ViewVisibilityUtils.hide(uiViewPopupSurveyThumbSelectedGroup);

      viewBinding.titleTextView.setText(getContext().getString(R.string.how_did_it_go));

      viewBinding.subtitleTextView.setText(getContext().getString(R.string.you_re_one_of_the_first_to_order_from_mitalin_supermarket_how_was_your_shopping_experience));

      // These are the same strings that showSelectedThumbs tests for.
      viewBinding.thumbsDownImage.setOnClickListener(view -> onActionClick("down"));

      viewBinding.thumbsUpImage.setOnClickListener(view -> onActionClick("up"));
    }
  }

  public final void showSelectedThumbs(@NotNull String selectedAction) {
    SurveyPopupBinding viewBinding = this.viewBinding;
    if (viewBinding != null) {
      Group uiViewPopupSurveyThumbsSelectionGroup = viewBinding.thumbsSelectionGroup;
      ViewVisibilityUtils.hide(uiViewPopupSurveyThumbsSelectionGroup);

      Group uiViewPopupSurveyThumbSelectedGroup = viewBinding.thumbSelectedGroup;
      ViewVisibilityUtils.show(uiViewPopupSurveyThumbSelectedGroup);

      // Zero means no drawable: any value other than "up" or "down" leaves it at zero, so the
      // image is cleared with null instead of looking up a resource id.
      int selectedVectorId = 0;
      if ("up".equals(selectedAction)) {
        selectedVectorId = R.drawable.thumb_up_vector;
      } else if ("down".equals(selectedAction)) {
        selectedVectorId = R.drawable.thumb_down_vector;
      }
      viewBinding.selectedThumbImage.setImageDrawable(selectedVectorId != 0 ? ContextCompat.getDrawable(getContext(), selectedVectorId) : null);

      // Each call sets a new listener on the button, replacing the one from any earlier call,
      // since a view holds a single click listener.
      viewBinding.actionButton.setOnClickListener(view -> onActionClick("go survey"));

      // For an unrecognised selection the title and subtitle become empty, while the selected
      // group still stays visible.
      viewBinding.titleTextView.setText("up".equals(selectedAction) ? getContext().getString(R.string.thats_great_to_hear) : ("down".equals(selectedAction) ? getContext().getString(R.string.sorry_to_hear_about_that_2) : ""));

      viewBinding.subtitleTextView.setText("up".equals(selectedAction) ? getContext().getString(R.string.care_to_share_more_it_just_take_a_minute) : ("down".equals(selectedAction) ? getContext().getString(R.string.can_you_tell_us_why_it_just_take_minute) : ""));
    }
  }

  /**
   * The component class is passed as the emit key, the same class that PopupSurveyComponent's
   * subscriber is declared with.
   */
  public final void onActionClick(@NotNull String selection) {
    eventObservable.emit(PopupSurveyComponent.class, new OnSelectItem<>(selection));
  }
}
