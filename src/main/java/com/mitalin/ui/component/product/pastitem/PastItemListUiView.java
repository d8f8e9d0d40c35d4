/*
 * Wraps the root RecyclerView of the past-item list. The adapter and the list setup are built
 * lazily on the first call to getAdapter, so addProducts and setOrder both set up the list if
 * needed before they delegate to the adapter. Scrolling near the end emits IntentLoadMore under
 * PastItemListComponent to ask for the next page.
 */
package com.mitalin.ui.component.product.pastitem;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.models.EditingCartInProgress;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.component.product.pastitem.adapter.PastItemListAdapter;
import com.mitalin.ui.custom.listener.EndlessListScrollListener;
import com.mitalin.ui.event.userinteractionevent.IntentLoadMore;

import java.util.List;

/**
 * The component's view is the list itself; scrolling near its end asks for the next page.
 */
public class PastItemListUiView extends BaseUiView {

  @VisibleForTesting public PastItemListAdapter adapter;

  public PastItemListUiView(@NonNull View rootView, @NonNull EventObservable eventObservable) {
    super(rootView, eventObservable);
  }

  @VisibleForTesting public PastItemListAdapter getAdapter() {
    // Only the first call wires the list: it sets the layout manager, the adapter and one endless
    // scroll listener. Repeating this on later calls would add another listener, and each
    // load-more would then be emitted more than once.
    if (adapter == null) {
      adapter = new PastItemListAdapter(eventObservable);
      // The root view must be a RecyclerView; any other view makes this cast throw
      // ClassCastException.
      RecyclerView recyclerView = (RecyclerView) getRootView();
      LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
      recyclerView.setLayoutManager(layoutManager);
      recyclerView.setAdapter(adapter);
      recyclerView.addOnScrollListener(new EndlessListScrollListener(layoutManager) {
        @Override public void onLoadMore() {
          eventObservable.emit(PastItemListComponent.class, new IntentLoadMore());
        }
      });
    }
    return adapter;
  }

  public void addProducts(List<Product> products) {
    getAdapter().addProducts(products);
  }

  public void setOrder(@Nullable Order order, @Nullable EditingCartInProgress editingCartInProgress) {
    getAdapter().setOrder(order, editingCartInProgress);
  }
}
