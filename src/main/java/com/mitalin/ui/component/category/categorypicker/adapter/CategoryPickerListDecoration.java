package com.mitalin.ui.component.category.categorypicker.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the category picker grid: the same spacing around the grid and between its tiles,
 * split between the two tiles that meet.
 */
public class CategoryPickerListDecoration extends RecyclerView.ItemDecoration {

  private final int spacing;

  public CategoryPickerListDecoration(int spacing) {
    this.spacing = spacing;
  }

  @Override
  public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
      @NonNull RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);
    int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
        ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
    int column = position % spanCount;
    outRect.left = spacing - column * spacing / spanCount;
    outRect.right = (column + 1) * spacing / spanCount;
    outRect.top = position < spanCount ? spacing : 0;
    outRect.bottom = spacing;
  }
}
