/*
 * Shows a chip list of top-level categories for search, driven by events from other components.
 * Loaded categories are filtered to root taxons that have products, capped at 20, kept in taxons
 * and passed to the view. Loading shows the progress state and errors hide the view. A loaded
 * product suggestion with data hides the category list; one with null data shows it again.
 */
package com.mitalin.ui.component.search.category;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.AutoSuggestionResponse;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.component.search.product.ProductSuggestionComponent;
import com.mitalin.ui.event.uistateevent.CategoryLoaded;
import com.mitalin.ui.event.uistateevent.Error;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.UiStateEvent;

import java.util.ArrayList;
import java.util.List;

public class CategorySearchProductsComponent
    extends BaseComponent<CategorySearchProductsUiView> {

  /**
   * Holds the filtered categories of the latest non-empty load. A null or empty load leaves it as
   * it was.
   */
  @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
  public List<Taxon> taxons;

  public CategorySearchProductsComponent(@NonNull View view,
      @NonNull LifecycleOwner lifecycleOwner) {
    super(view, lifecycleOwner);
  }

  @NonNull @Override
  public CategorySearchProductsUiView onCreateView(View view, EventObservable eventObservable) {
    return new CategorySearchProductsUiView(view, eventObservable);
  }

  @Subscribe(keepAlive = true, value = UiStateEvent.class)
  public void onCategoryLoaded(CategoryLoaded categoryloaded) {
    List<Taxon> taxons = categoryloaded.getData();

    // Null or empty data hides the view and leaves the stored list untouched.
    if (taxons == null || taxons.isEmpty()) {
      getUiView().hide();
      return;
    }

    this.taxons = new ArrayList<>();

    // Counts the slots left. With 30 qualifying taxons, the 20th one added brings this to 0, and
    // the next iteration breaks, so the other 10 are skipped.
    int limitAmount = 20;

    for (Taxon t : taxons) {
      if (limitAmount == 0) {
        break;
      }

      // Only root taxons with at least one product use a slot; all others are passed over.
      if (t.isRoot && t.productCount > 0) {
        this.taxons.add(t);
        limitAmount--;
      }
    }

    // If no taxon qualifies, the view is still shown, with an empty chip list.
    getUiView().show();
    getUiView().showCategory(this.taxons);
  }

  @Subscribe(CategorySearchProductsComponent.class)
  public void onError(Error error) {
    getUiView().hide();
  }

  @Subscribe(CategorySearchProductsComponent.class)
  public void onLoading(Loading loading) {
    getUiView().show();
    getUiView().showProgress();
  }

  @Subscribe(ProductSuggestionComponent.class)
  public void subscribeLoaded(Loaded<AutoSuggestionResponse> responseLoaded) {
    // Any non-null suggestion response hides the categories, even one with no entries. Only a null
    // payload brings them back.
    if (responseLoaded.getData() != null) {
      getUiView().hide();
    } else {
      getUiView().show();
    }
  }
}
