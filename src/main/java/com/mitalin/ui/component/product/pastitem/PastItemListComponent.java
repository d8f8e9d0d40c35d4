/*
 * Feeds the past-item list from UI state events. Pages of products that arrive as Loaded under
 * this component's tag are appended to the view. OrderLoaded, which arrives under UiStateEvent,
 * passes the current order and cart-editing state to the view. onCreateView builds the view over
 * the root view with the shared event channel.
 */
package com.mitalin.ui.component.product.pastitem;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;

import java.util.List;

/**
 * The list of products bought before: each Loaded page is appended, and the current order's
 * quantities show in the rows' cart counters.
 */
public class PastItemListComponent extends BaseComponent<PastItemListUiView> {

  public PastItemListComponent(@NonNull View rootView, @NonNull LifecycleOwner lifecycleOwner) {
    super(rootView, lifecycleOwner);
  }

  @Subscribe(PastItemListComponent.class)
  public void subscribeLoaded(Loaded<List<Product>> loaded) {
    // A Loaded without data is ignored, so the list keeps the rows it already shows.
    if (loaded.getData() != null) {
      getUiView().addProducts(loaded.getData());
    }
  }

  @Subscribe(UiStateEvent.class)
  public void subscribeOrderLoaded(OrderLoaded orderLoaded) {
    getUiView().setOrder(orderLoaded.getOrder(), orderLoaded.getEditingCartInProgress());
  }

  @NonNull
  @Override
  public PastItemListUiView onCreateView(View rootView, EventObservable eventObservable) {
    return new PastItemListUiView(rootView, eventObservable);
  }
}
