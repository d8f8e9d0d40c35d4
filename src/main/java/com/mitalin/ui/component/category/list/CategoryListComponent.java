/*
 * Hosts the category row view and turns the category list plugin's callbacks into what it shows.
 * Loading shows the progress indicator, loaded categories fill the row, and an error or an empty
 * result hides the row. The view is built with this component's event observable, which the row's
 * adapter emits to.
 */
package com.mitalin.ui.component.category.list;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Plugin;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.ui.component.BaseComponent;

import java.util.List;

/**
 * Row of sub-categories above a product list. A tap on one emits IntentOpenCategory under
 * CategoryListComponent.
 */
@Plugin(CategoryListPlugin.class)
public class CategoryListComponent extends BaseComponent<CategoryListUiView>
    implements CategoryListPlugin.Component {

  public CategoryListComponent(@NonNull View root, @NonNull LifecycleOwner lifecycleOwner) {
    super(root, lifecycleOwner);
  }

  @NonNull
  @Override
  public CategoryListUiView onCreateView(View root, EventObservable eventObservable) {
    return new CategoryListUiView(root, eventObservable);
  }

  @Override
  public void onLoadingCategoryList() {
    // The view shows itself and swaps the list for the progress indicator.
    getUiView().showProgress();
  }

  @Override
  public void onErrorCategoryList(Throwable error) {
    // The error is not shown to the user. The row just disappears, as it does when there are no
    // categories.
    getUiView().hide();
  }

  @Override
  public void onHideCategoryList() {
    getUiView().hide();
  }

  @Override
  public void onShowCategoryList(List<Taxon> taxons) {
    // The list is never empty here, because the plugin routes empty or null lists to
    // onHideCategoryList.
    getUiView().showCategories(taxons);
  }
}
