/*
 * A vertical supplier list whose adapter is built once in the constructor with one row type.
 * setSuppliers swaps the adapter's content and redraws it.
 */
package com.mitalin.ui.component.categorylistsupplier;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.Supplier;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.component.SimpleAdapter;

import java.util.List;

/**
 * The supplier list; its root view is the RecyclerView.
 */
public class CategoryStoreListUiView extends BaseUiView {

  private final SimpleAdapter adapter;

  public CategoryStoreListUiView(@NonNull View rootView, @NonNull EventObservable eventObservable) {
    super(rootView, eventObservable);
    // The CategoryStoreListComponent.class tag sends the rows' tap events to that component's
    // channel.
    adapter = new SimpleAdapter(eventObservable, CategoryStoreListComponent.class)
        .addViewHolder(R.layout.item_category_store_supplier, CategoryStoreSupplierViewHolder.class);
    // The cast requires the root view to be a RecyclerView; any other view throws
    // ClassCastException.
    RecyclerView recyclerView = (RecyclerView) rootView;
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);
  }

  public void setSuppliers(List<Supplier> suppliers) {
    // The old rows are cleared first, so the call replaces the rows instead of appending to them.
    adapter.removeAll();
    adapter.addItems(R.layout.item_category_store_supplier, suppliers);
    adapter.notifyDataSetChanged();
  }
}
