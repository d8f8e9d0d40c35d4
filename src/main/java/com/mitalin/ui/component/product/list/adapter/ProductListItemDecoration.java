package com.mitalin.ui.component.product.list.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the product grid: every cell gets the spacing on each side, the first row gets the
 * top spacing above it and the last row the bottom spacing below it.
 */
public class ProductListItemDecoration extends RecyclerView.ItemDecoration {

  private final int spacing;
  private final int topSpacing;
  private final int bottomSpacing;

  public ProductListItemDecoration(int spacing, int topSpacing, int bottomSpacing) {
    this.spacing = spacing;
    this.topSpacing = topSpacing;
    this.bottomSpacing = bottomSpacing;
  }

  @Override
  public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
      @NonNull RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);
    RecyclerView.Adapter adapter = parent.getAdapter();
    outRect.set(spacing, spacing, spacing, spacing);
    if (position < 0 || adapter == null) {
      return;
    }
    int row = position;
    int lastRow = adapter.getItemCount() - 1;
    if (parent.getLayoutManager() instanceof GridLayoutManager) {
      GridLayoutManager grid = (GridLayoutManager) parent.getLayoutManager();
      row = grid.getSpanSizeLookup().getSpanGroupIndex(position, grid.getSpanCount());
      lastRow = grid.getSpanSizeLookup().getSpanGroupIndex(lastRow, grid.getSpanCount());
    }
    if (row == 0) {
      outRect.top += topSpacing;
    }
    if (row == lastRow) {
      outRect.bottom += bottomSpacing;
    }
  }
}
