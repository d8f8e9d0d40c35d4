/*
 * Owns the category grid and its progress view. The adapter is built lazily on first use, which
 * also wires it into the RecyclerView as a two-column grid with spacing, so showCategories needs
 * no prior setup. showProgress and showCategories swap which of the two views is visible.
 */
package com.mitalin.ui.component.category.categorypicker;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.component.category.categorypicker.adapter.CategoryPickerAdapter;
import com.mitalin.ui.component.category.categorypicker.adapter.CategoryPickerListDecoration;

import java.util.List;

public class CategoryPickerListUiView extends BaseUiView {

  @BindView(R.id.ui_view_category_list_progress_view) public View progressView;
  @BindView(R.id.ui_view_category_list_recycler_view) public RecyclerView recyclerView;
  @BindDimen(R.dimen.category_picker_padding) public int spacingDivider;

  /**
   * Stays null until getAdapter first runs; read it through getAdapter so the grid gets wired.
   */
  private CategoryPickerAdapter adapter;

  public CategoryPickerListUiView(@NonNull View itemView, @NonNull EventObservable eventObservable) {
    super(itemView, eventObservable);
  }

  public CategoryPickerAdapter getAdapter() {
    // Creation and wiring happen together once, so the layout manager and decoration are added a
    // single time.
    if (this.adapter == null) {
      this.adapter = onCreateAdapter();
      onAdapterCreated(this.adapter);
    }
    return adapter;
  }

  public void hideProgress() {
    progressView.setVisibility(View.GONE);
  }

  public void onAdapterCreated(CategoryPickerAdapter adapter) {
    // Tags item events with the same class the picker component's handlers subscribe with.
    adapter.setEventTag(CategoryPickerListComponent.class);
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
    recyclerView.addItemDecoration(new CategoryPickerListDecoration(spacingDivider));
  }

  @VisibleForTesting
  public CategoryPickerAdapter onCreateAdapter() {
    return new CategoryPickerAdapter(eventObservable);
  }

  public void showCategories(List<Taxon> categories) {
    recyclerView.setVisibility(View.VISIBLE);
    progressView.setVisibility(View.GONE);
    // On the first call, this line also creates and attaches the adapter.
    getAdapter().setTaxons(categories);
  }

  public void showProgress() {
    recyclerView.setVisibility(View.GONE);
    progressView.setVisibility(View.VISIBLE);
  }
}
