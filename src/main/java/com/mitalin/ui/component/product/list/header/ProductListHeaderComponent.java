/*
 * Drives the product-list header from UI state events. onCreateView builds a
 * ProductListHeaderUiView on the shared EventObservable, and each subscriber below then pushes
 * event data into that view. A loaded header payload sets the result count and category.
 * Filter-by-brand and sort-by events arrive on the UiStateEvent channel with keepAlive set, and
 * each one replaces the matching label.
 */
package com.mitalin.ui.component.product.list.header;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.payload.ProductListHeaderPayload;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.FilterByLoaded;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.SortByLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;

public class ProductListHeaderComponent extends BaseComponent<ProductListHeaderUiView> {
  public ProductListHeaderComponent(@NonNull View parent, @NonNull LifecycleOwner lifecycleOwner) {
    super(parent, lifecycleOwner);
  }

  @NonNull @Override public ProductListHeaderUiView onCreateView(View parent,
      EventObservable eventObservable) {
    return new ProductListHeaderUiView(parent, eventObservable);
  }

  /**
   * Subscribed under ProductListHeaderComponent's own class rather than the UiStateEvent channel
   * that the two handlers below use.
   */
  @Subscribe(ProductListHeaderComponent.class) public void showHeaderText(
      Loaded<ProductListHeaderPayload> payloadUiStateEvent) {
    ProductListHeaderPayload payload = payloadUiStateEvent.getData();
    // A Loaded event with no data leaves the header unchanged, so the count container stays in
    // whatever state it already had.
    if (payload != null) {
      getUiView().showHeaderTextContainer(payload.getTotalCount());
      getUiView().setCategoryText(payload.getCategory());
    }
  }

  @Subscribe(value = UiStateEvent.class, keepAlive = true)
  public void setFilterByBrand(FilterByLoaded filterByLoaded) {
    // A null or empty brand string falls back to the all-brands text inside the view.
    getUiView().setFilterByBrandText(filterByLoaded.getData());
  }

  @Subscribe(value = UiStateEvent.class, keepAlive = true) public void setSortBy(
      SortByLoaded sortByLoadedUi) {
    // The event's data is a string resource id, not text; the view resolves it with getString.
    getUiView().setSortByText(sortByLoadedUi.getData());
  }
}
