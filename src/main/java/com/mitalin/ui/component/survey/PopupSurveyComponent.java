/*
 * Bridges survey state to the popup view: when a Loaded event carrying a string arrives, it
 * chooses between the screen showing the chosen thumb and the screen asking for one. The view is
 * built through onCreateView and reached afterwards through getUiView.
 */
package com.mitalin.ui.component.survey;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.ui.component.BaseComponentBinding;
import com.mitalin.ui.event.uistateevent.Loaded;

import org.jetbrains.annotations.NotNull;

public final class PopupSurveyComponent extends BaseComponentBinding<PopupSurveyUiView> {

  public PopupSurveyComponent(View view, LifecycleOwner owner) {
    super(view, owner);
  }

  @NotNull
  @Override
  public PopupSurveyUiView onCreateView(@NotNull View view, @NotNull EventObservable eventObservable) {
    return new PopupSurveyUiView(view, eventObservable);
  }

  @Subscribe(PopupSurveyComponent.class)
  public final void subscribeSurveyLoaded(@NotNull Loaded<String> surveyLoaded) {
    String data = surveyLoaded.getData();
    if (data != null) {
      // A null string and an empty string both lead to the selection screen, so "up" shows the
      // chosen thumb while "" asks again.
      String selection = data.length() == 0 ? null : data;
      if (selection != null) {
        getUiView().showSelectedThumbs(selection);
      } else {
        getUiView().showSelectionThumbs();
      }
    } else {
      getUiView().showSelectionThumbs();
    }
  }
}
