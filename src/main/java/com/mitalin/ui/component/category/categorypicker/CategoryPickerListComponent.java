/*
 * Switches the category picker between loading, list, hidden and error states in response to
 * events tagged with this class. Loading shows the whole view with its progress indicator. A
 * loaded list either hides the view when it is empty or shows the grid. An error logs and removes
 * the progress indicator, leaving visibility otherwise unchanged.
 */
package com.mitalin.ui.component.category.categorypicker;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.core.app.logging.DebugLog;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;

import java.util.List;

public class CategoryPickerListComponent extends BaseComponent<CategoryPickerListUiView> {

  public CategoryPickerListComponent(@NonNull View itemView, @NonNull LifecycleOwner lifecycleOwner) {
    super(itemView, lifecycleOwner);
  }

  @NonNull
  @Override
  public CategoryPickerListUiView onCreateView(View itemView, EventObservable eventObservable) {
    return new CategoryPickerListUiView(itemView, eventObservable);
  }

  @Subscribe(CategoryPickerListComponent.class)
  public void onError(com.mitalin.ui.event.uistateevent.Error error) {
    DebugLog.log(error);
    getUiView().hideProgress();
  }

  @Subscribe(CategoryPickerListComponent.class)
  public void onLoaded(Loaded<List<Taxon>> event) {
    List<Taxon> categories = event.getData();

    // An empty result hides the whole picker rather than showing an empty grid.
    if (categories.isEmpty()) {
      getUiView().hide();
    } else {
      getUiView().show();
      getUiView().showCategories(categories);
    }
  }

  @Subscribe(CategoryPickerListComponent.class)
  public void onLoading(Loading event) {
    getUiView().show();
    getUiView().showProgress();
  }
}
