/*
 * Shows the cart as a RecyclerView backed by one lazily created SimpleAdapter. The first
 * getAdapter call creates the adapter, registers each layout with its view holder, and adds three
 * fixed rows: store info header, packaging and footer. loadLineItems then replaces the variable
 * rows from a given position with product rows, or with a single empty-state row when there are no
 * items, and refreshes the whole list.
 */
package com.mitalin.ui.component.cart.item;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.component.cart.storeinfo.CartStoreInfoViewHolder;
import com.mitalin.ui.component.packaging.PackagingListViewHolder;
import com.mitalin.ui.event.uistateevent.OrderLoaded;

import java.util.List;

public class CartItemUiView extends BaseUiView {
  @BindView(R.id.ui_view_cart_item_recycler_view) RecyclerView listLineItem;
  /**
   * Null until getAdapter first runs, and setupRecyclerView runs only at that moment, so
   * registration and fixed rows happen once.
   */
  private SimpleAdapter adapter;

  public CartItemUiView(@NonNull View view, @NonNull EventObservable eventObservable) {
    super(view, eventObservable);
  }

  @VisibleForTesting public SimpleAdapter createAdapter() {
    return new SimpleAdapter(eventObservable);
  }

  @VisibleForTesting public SimpleAdapter getAdapter() {
    if (adapter == null) {
      // Assigned before setupRecyclerView because that method calls getAdapter itself, which would
      // otherwise create another adapter and recurse.
      adapter = createAdapter();
      setupRecyclerView(adapter);
    }

    return adapter;
  }

  public void loadLineItems(List<LineItem> lineItems, int packagingPosition, OrderLoaded orderLoaded) {
    // The second argument is the row count less the three fixed rows; for example, with 8 rows it
    // is 5, the rows added by earlier loads.
    getAdapter().removeItem(packagingPosition,getAdapter().getItemCount() - 3);

    if (!lineItems.isEmpty()) {
      getAdapter().addItems(R.layout.item_cart_product, packagingPosition, lineItems,
              new Object[] { orderLoaded });
    } else {
      // A single placeholder row fills the same slot when the cart has no items.
      getAdapter().addItem(R.layout.component_cart_empty_items, packagingPosition,
              "EmptyState");
    }

    getAdapter().notifyDataSetChanged();
  }

  public void setup() {
    // Called from the component's onCreate, this first getAdapter call is what creates the adapter
    // and its fixed rows.
    getAdapter().notifyDataSetChanged();
  }

  public void setupRecyclerView(@NonNull SimpleAdapter adapter) {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
    listLineItem.setLayoutManager(linearLayoutManager);
    listLineItem.setAdapter(adapter);

    // Attach cart store info to the top of our cart item list
    adapter.addViewHolder(R.layout.component_cart_store_info, CartStoreInfoViewHolder.class);

    // Register line item view holder
    adapter.addViewHolder(R.layout.item_cart_product, LineItemViewHolder.class);

    // Register packaging view holder
    adapter.addViewHolder(R.layout.item_list_packaging, PackagingListViewHolder.class);

    adapter.addViewHolder(R.layout.item_cart_footer, ProductRecommendationViewHolder.class);

    // Empty state shown when there are no line items
    adapter.addViewHolder(R.layout.component_cart_empty_items, EmptyCartItemViewHolder.class);

    //create a fixed header
    getAdapter().addItem(R.layout.component_cart_store_info, "Header");
    //  create a fixed packaging
    getAdapter().addItem(R.layout.item_list_packaging, "Packaging");
    // create a fixed footer
    getAdapter().addItem(R.layout.item_cart_footer, "Footer");
  }
}
