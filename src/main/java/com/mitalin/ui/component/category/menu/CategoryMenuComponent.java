/*
 * Connects the category data flow to the side-menu list. A non-empty Loaded list shows the menu
 * and fills the list, while an empty one hides it. OnSelectItem events published under this
 * class's own tag mark the chosen taxon in the view. Pause and resume are passed to the view so it
 * can restore the selection.
 */
package com.mitalin.ui.component.category.menu;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.common.util.CollectionUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.userinteractionevent.OnSelectItem;

import java.util.List;

public class CategoryMenuComponent extends BaseComponent<CategoryMenuUiView> {

  public CategoryMenuComponent(@NonNull View view,
      @NonNull LifecycleOwner lifecycleOwner) {
    super(view, lifecycleOwner);
  }

  /**
   * Forwarding pause lets the view flag that its list must be rebuilt on the next onResume.
   */
  @Override public void onPause() {
    super.onPause();
    getUiView().onPause();
  }

  @Override public void onResume() {
    super.onResume();
    getUiView().onResume();
  }

  @Subscribe(CategoryMenuComponent.class)
  public void subscribeLoaded(Loaded<List<Taxon>> data) {
    // The tag must be set before loadTaxons first builds the adapter, because the adapter is
    // created with whatever tag is current at that moment.
    getUiView().setEventTag(getClass());
    if (!CollectionUtils.isEmpty(data.getData())) {
      getUiView().show();

      getUiView().loadTaxons(data.getData());

    } else {
      getUiView().hide();
    }
  }

  @Subscribe(CategoryMenuComponent.class)
  public void subscribeOnSelectItem(OnSelectItem<Taxon> data) {
    // Two emits reach this handler: the view's own emit at the end of loadTaxons, and side-menu
    // clicks, which are emitted under the same class tag.
    getUiView().loadSelectedItem(data.getItem(), data.getItemPosition());
  }

  @NonNull @Override public CategoryMenuUiView onCreateView(View view, EventObservable eventObservable) {
    return new CategoryMenuUiView(view, eventObservable);
  }
}
