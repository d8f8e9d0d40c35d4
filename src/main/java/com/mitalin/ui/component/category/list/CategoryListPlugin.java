package com.mitalin.ui.component.category.list;

import com.mitalin.happyarch.ComponentPlugin;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.ui.event.uistateevent.Error;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;

import java.util.List;

/**
 * Category list of a host component: loading, the loaded categories (an empty or missing list
 * hides them) and failures arrive under CategoryListComponent and are handed to the host.
 */
public class CategoryListPlugin extends ComponentPlugin<CategoryListPlugin.Component> {

  public interface Component {
    void onLoadingCategoryList();
    void onErrorCategoryList(Throwable error);
    void onHideCategoryList();
    void onShowCategoryList(List<Taxon> taxons);
  }

  @Subscribe(CategoryListComponent.class)
  public void onLoading(Loading event) {
    component.onLoadingCategoryList();
  }

  @Subscribe(CategoryListComponent.class)
  public void onLoaded(Loaded<List<Taxon>> event) {
    List<Taxon> taxons = event.getData();
    if (taxons == null || taxons.isEmpty()) {
      component.onHideCategoryList();
    } else {
      component.onShowCategoryList(taxons);
    }
  }

  @Subscribe(CategoryListComponent.class)
  public void onError(Error event) {
    component.onErrorCategoryList(event.getThrowable());
  }
}
