/*
 * Shows the top-level taxa as a one-column list and tracks which one is selected. loadTaxons fills
 * the list and at once announces a selection. That announcement returns through the component as
 * loadSelectedItem, which redraws the rows around the chosen taxon. onPause and onResume work
 * together to rebuild and rescroll the list after the screen comes back.
 */
package com.mitalin.ui.component.category.menu;

import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.event.userinteractionevent.OnSelectItem;

import java.util.List;

public class CategoryMenuUiView extends BaseUiView {

  private SimpleAdapter adapter;
  @BindView(R.id.ui_view_category_menu_recycler_view) RecyclerView menuRecycler;

  @VisibleForTesting public Taxon selectedTaxon;
  @VisibleForTesting public Class<?> eventTag;
  @VisibleForTesting public List<Taxon> taxonList;
  /**
   * Set by onPause and cleared by onResume once the list has been rebuilt.
   */
  @VisibleForTesting public boolean isSaveState = false;

  /**
   * This is the position sent with the emit in loadTaxons. It stays 0 until an item is selected,
   * so a first load selects item 0.
   */
  private int selectedPosition = 0;

  public CategoryMenuUiView(@NonNull View view,
      @NonNull EventObservable eventObservable) {
    super(view, eventObservable);
  }

  private void setupRecyclerView(SimpleAdapter adapter) {
    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
    menuRecycler.setLayoutManager(layoutManager);
    menuRecycler.setAdapter(adapter);
    adapter.addViewHolder(R.layout.item_category_menu_side, CategorySideMenuViewHolder.class);
  }

  public SimpleAdapter createAdapter() {
    return new SimpleAdapter(eventObservable, eventTag);
  }

  /**
   * The adapter is built lazily on first use and keeps the eventTag value it was given then. A
   * later setEventTag call does not reach an adapter that already exists.
   */
  public SimpleAdapter getAdapter() {
    if (adapter == null) {
      adapter = createAdapter();
      setupRecyclerView(adapter);
    }
    return adapter;
  }

  public void loadSelectedItem(Taxon taxon, int itemPosition) {
    selectedPosition = itemPosition;
    // The layout state is captured before the refresh and restored after notifyDataSetChanged, so
    // the list keeps its scroll position.
    Parcelable saveState =  menuRecycler.getLayoutManager().onSaveInstanceState();

    // Storing the position on the taxon lets side-menu rows hide the divider above the selected
    // row, and lets onResume scroll back to it.
    taxon.selectedPosition = itemPosition;
    selectedTaxon = taxon;

    getAdapter().setAdditionalItems(R.layout.item_category_menu_side, taxon);
    getAdapter().notifyDataSetChanged();
    menuRecycler.getLayoutManager().onRestoreInstanceState(saveState);
  }

  public void loadTaxons(List<Taxon> taxons) {
    taxonList = taxons;
    getAdapter().removeAll();
    getAdapter().addItems(R.layout.item_category_menu_side, taxons);
    getAdapter().notifyDataSetChanged();

    // Announces a selection right after loading. On a first load this is the first taxon at
    // position 0; on later reloads it is the stored taxon and position. The announcement feeds
    // both this menu and the sub menu.
    eventObservable.emit(CategoryMenuComponent.class,
        new OnSelectItem<>(selectedTaxon == null ? taxons.get(0) : selectedTaxon, selectedPosition));
  }

  public void onPause() {
    this.isSaveState = true;
  }

  public void onResume() {
    // The list is rebuilt only when a pause followed a selection. loadTaxons re-emits the stored
    // selection, and then the list scrolls to that row.
    if (selectedTaxon != null && isSaveState) {
      loadTaxons(taxonList);
      menuRecycler.scrollToPosition(selectedTaxon.selectedPosition);
      isSaveState = false;
    }
  }

  public void setEventTag(Class<?> tag) {
    this.eventTag = tag;
  }
}
