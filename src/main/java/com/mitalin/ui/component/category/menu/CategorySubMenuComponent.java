/*
 * Feeds the sub-menu view from two sources. Loaded lists under this class's own tag supply the
 * child taxa, or hide the view when the list is empty. Selections published under
 * CategoryMenuComponent's tag supply the parent taxon. The view renders once it holds both.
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

public class CategorySubMenuComponent extends BaseComponent<CategorySubMenuUiView> {

  public CategorySubMenuComponent(@NonNull View view,
      @NonNull LifecycleOwner lifecycleOwner) {
    super(view, lifecycleOwner);
  }

  @Subscribe(CategorySubMenuComponent.class)
  public void subscribeLoaded(Loaded<List<Taxon>> data) {
    // The tag is set before setTaxonList, because loadSubMenu inside it may create the adapter
    // with that tag.
    getUiView().setEventTag(getClass());
    if (!CollectionUtils.isEmpty(data.getData())) {
      getUiView().show();

      getUiView().setTaxonList(data.getData());

    } else {
      getUiView().hide();
    }
  }

  /**
   * Listens under CategoryMenuComponent's tag, so every side-menu selection becomes the sub menu's
   * title, including the one emitted right after loading.
   */
  @Subscribe(CategoryMenuComponent.class)
  public void subscribeOnSelectItem(OnSelectItem<Taxon> data) {
    getUiView().setParentTaxon(data.getItem());
  }

  @NonNull @Override public CategorySubMenuUiView onCreateView(View view, EventObservable eventObservable) {
    return new CategorySubMenuUiView(view, eventObservable);
  }
}
