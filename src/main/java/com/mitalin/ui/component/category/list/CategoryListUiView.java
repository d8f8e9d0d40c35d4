/*
 * A horizontal row of category tiles, with a progress indicator shown in its place while loading.
 * The adapter, its layout manager and the RecyclerView wiring are built lazily on the first
 * getAdapter call, so the RecyclerView is only set up once categories are shown. Each display call
 * first makes the whole view visible and then picks either the progress indicator or the list.
 */
package com.mitalin.ui.component.category.list;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.component.product.category.CategoryItemViewHolder;

import java.util.List;

public class CategoryListUiView extends BaseUiView {

  @BindView(R.id.ui_view_category_list_recycler_view) RecyclerView recyclerView;
  @BindView(R.id.ui_view_category_list_progress_view) View progressView;

  private SimpleAdapter adapter;

  public CategoryListUiView(@NonNull View root, @NonNull EventObservable eventObservable) {
    super(root, eventObservable);
  }

  /**
   * On the first call this builds the adapter tagged with CategoryListComponent.class, so tile
   * events reach that component's channel. It also gives the RecyclerView a horizontal layout.
   * Later calls return the same instance.
   */
  SimpleAdapter getAdapter() {
    if (adapter == null) {
      adapter = new SimpleAdapter(eventObservable, CategoryListComponent.class);
      adapter.addViewHolder(R.layout.item_category_menu_main, CategoryItemViewHolder.class);
      recyclerView.setLayoutManager(
          new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
      recyclerView.setAdapter(adapter);
    }
    return adapter;
  }

  public void showProgress() {
    show();
    progressView.setVisibility(View.VISIBLE);
    // GONE rather than INVISIBLE, so the hidden list takes no space.
    recyclerView.setVisibility(View.GONE);
  }

  public void showCategories(List<Taxon> taxons) {
    show();
    progressView.setVisibility(View.GONE);
    recyclerView.setVisibility(View.VISIBLE);
    // The old tiles are cleared before the new ones are added, so each call replaces the row
    // instead of appending to it.
    getAdapter().removeAll();
    getAdapter().addItems(R.layout.item_category_menu_main, taxons);
    getAdapter().notifyDataSetChanged();
  }
}
