/*
 * Lays out the sub menu as a two-column grid: a full-width title for the parent taxon, then the
 * child taxa in pairs. setParentTaxon and setTaxonList may arrive in either order, and each one
 * retries the rebuild. The span lookup and the item decoration both key on adapter position,
 * treating position 0 as the title and pairing the rest into left and right columns.
 */
package com.mitalin.ui.component.category.menu;

import android.graphics.Rect;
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
import com.mitalin.ui.component.SimpleAdapter;

import java.util.List;

public class CategorySubMenuUiView extends BaseUiView {

  private SimpleAdapter adapter;
  @BindView(R.id.ui_view_category_menu_sub_recycler_view) RecyclerView menuSubRecycler;

  /**
   * spacingStarEnd is the outer margin on the grid's edges; columnSpacing sets the gap between the
   * two columns and below each row.
   */
  @BindDimen(R.dimen.xx_tiny) int spacingStarEnd;
  @BindDimen(R.dimen.xxx_micro) int columnSpacing;

  @VisibleForTesting public Taxon parentTaxon;
  @VisibleForTesting public Class<?> eventTag;
  @VisibleForTesting public List<Taxon> taxonList;

  public CategorySubMenuUiView(@NonNull View view,
      @NonNull EventObservable eventObservable) {
    super(view, eventObservable);
  }

  private void loadSubMenu() {
    // Waits until both the parent and the list have arrived, in either order, then rebuilds with
    // the title first and the children after it.
    if (parentTaxon != null && taxonList != null) {
      getAdapter().removeAll();

      getAdapter().addItem(R.layout.item_category_menu_title, 0, parentTaxon);
      getAdapter().addItems(R.layout.item_category_menu_main, 1, taxonList);
      getAdapter().notifyDataSetChanged();
    }
  }

  private void setupRecyclerView(SimpleAdapter adapter) {
    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
    menuSubRecycler.setLayoutManager(layoutManager);
    menuSubRecycler.setAdapter(adapter);
    adapter.addViewHolder(R.layout.item_category_menu_title, CategoryMenuViewHolder.class);
    adapter.addViewHolder(R.layout.item_category_menu_main, CategoryMenuViewHolder.class);

    // The decoration and the span lookup both assume the title sits at adapter position 0.
    menuSubRecycler.addItemDecoration(itemDecoration);
    layoutManager.setSpanSizeLookup(spanSizeLookup);
  }

  RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
        @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
      // Example with columnSpacing 8: the full-width title is at 0, position 1 is the left column
      // and position 2 the right. Each gets 4 on its inner side, giving an 8-pixel gap, and
      // spacingStarEnd on its outer side.
      int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
      if (position == 0) {
        outRect.top = spacingStarEnd;
        outRect.right = spacingStarEnd;
        outRect.left = spacingStarEnd;
        outRect.bottom = spacingStarEnd;
      } else {
        outRect.top = 0;
        outRect.bottom = columnSpacing;

        // Even positions after the title fall in the right column, because the title fills the
        // whole first row.
        if (position % 2 == 0) {
          outRect.left = columnSpacing / 2;
          outRect.right = spacingStarEnd;
        } else {
          outRect.left = spacingStarEnd;
          outRect.right = columnSpacing / 2;
        }
      }
    }
  };

  GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
    @Override public int getSpanSize(int position) {
      // The title spans both of the grid's two columns.
      if (position == 0) return 2;
      return 1;
    }
  };

  public SimpleAdapter createAdapter() {
    return new SimpleAdapter(eventObservable, eventTag);
  }

  public SimpleAdapter getAdapter() {
    if (adapter == null) {
      adapter = createAdapter();
      setupRecyclerView(adapter);
    }
    return adapter;
  }

  public void setEventTag(Class<?> tag) {
    this.eventTag = tag;
  }

  public void setParentTaxon(Taxon taxon) {
    this.parentTaxon = taxon;
    loadSubMenu();
  }

  public void setTaxonList(List<Taxon> taxonList) {
    this.taxonList = taxonList;
    loadSubMenu();
  }
}
