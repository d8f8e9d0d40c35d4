/*
 * Computes RecyclerView item offsets so that outer edges get the start/top/end/bottom padding and
 * neighbouring items get a single column or row gap. getItemOffsets reads the layout manager, span
 * count, orientation, item count and adapter position, then dispatches to a grid or linear helper
 * for the scroll orientation. Each helper fills only some sides of outRect, and sides it leaves
 * untouched keep the value they entered with. The gap is always placed on the right or bottom of
 * the earlier item, so two neighbours are separated by exactly one gap.
 */
package com.mitalin.ui.custom.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Outer paddings: start is always written to the left side and end to the right, whatever the
     * layout direction.
     */
    private int startSpacing;
    private int topSpacing;
    private int endSpacing;
    private int bottomSpacing;
    /**
     * Horizontal gap between items, always written to outRect.right; rowSpacing is the vertical
     * gap, always written to outRect.bottom.
     */
    private int columnSpacing;
    private int rowSpacing;

    public SpacingItemDecoration(int startSpacing, int topSpacing, int endSpacing, int bottomSpacing, int columnSpacing, int rowSpacing) {
        this.startSpacing = startSpacing;
        this.topSpacing = topSpacing;
        this.endSpacing = endSpacing;
        this.bottomSpacing = bottomSpacing;
        this.columnSpacing = columnSpacing;
        this.rowSpacing = rowSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int itemCount = parent.getAdapter().getItemCount();
        int adapterPosition = params.getViewAdapterPosition();
        // GridLayoutManager extends LinearLayoutManager, so it must be tested first or grids would
        // take the linear path; any other layout manager gets no offsets.
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            int orientation = glm.getOrientation();
            int spanCount = glm.getSpanCount();
            getItemOffsetsGridLayoutManager(orientation, outRect, itemCount, adapterPosition, spanCount);
        } else if (lm instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) lm).getOrientation();
            getItemOffsetsLinearLayoutManager(orientation, outRect, itemCount, adapterPosition);
        }
    }

    private void getItemOffsetsGridLayoutManager(int orientation, Rect outRect, int itemCount, int adapterPosition, int spanCount) {
        if (orientation == GridLayoutManager.HORIZONTAL) { // Horizontal scroll
            getItemOffsetsGridLayoutManagerHorizontal(outRect, itemCount, adapterPosition, spanCount);
        } else { // Vertical scroll
            getItemOffsetsGridLayoutManagerVertical(outRect, itemCount, adapterPosition, spanCount);
        }
    }

    /**
     * With horizontal scrolling, row here counts along the scroll axis and column counts across
     * the spans, so row 0 is the leftmost strip and column 0 is the top span.
     */
    private void getItemOffsetsGridLayoutManagerHorizontal(Rect outRect, int itemCount, int adapterPosition, int spanCount) {
        int row = adapterPosition / spanCount;
        int column = adapterPosition % spanCount;
        // Ceiling division: 7 items in 3 spans gives (7 + 2) / 3 = 3 strips, and the last strip
        // holds only one item.
        int rowCount = (itemCount + spanCount - 1) / spanCount;
        if (row == 0) { // First row
            outRect.left = startSpacing;
        }
        if (column == 0) { // First column
            outRect.top = topSpacing;
        }
        // The last-column and not-last-column tests are mutually exclusive, so each item gets
        // either the outer bottom padding or the row gap, never both; the row tests below work the
        // same way for the right side.
        if (column == (spanCount - 1)) { // Last column
            outRect.bottom = bottomSpacing;
        }
        // Item not in last column
        if (column < (spanCount - 1)) {
            outRect.bottom = rowSpacing;
        }
        if (row == (rowCount - 1)) { // Last row
            outRect.right = endSpacing;
        }
        // Item not in last row
        if (row < (rowCount - 1)) {
            outRect.right = columnSpacing;
        }
    }

    /**
     * Worked case with spanCount 3 and itemCount 7: position 5 gives row 1 and column 2, so right
     * = endSpacing and bottom = rowSpacing; position 6 gives row 2 and column 0, so left =
     * startSpacing, right = columnSpacing and bottom = bottomSpacing, even though columns 1 and 2
     * of that row are empty.
     */
    private void getItemOffsetsGridLayoutManagerVertical(Rect outRect, int itemCount, int adapterPosition, int spanCount) {
        int column = adapterPosition % spanCount;
        int row = adapterPosition / spanCount;
        int rowCount = (itemCount + spanCount - 1) / spanCount;
        if (row == 0) { // First row
            outRect.top = topSpacing;
        }
        if (column == 0) { // First column
            outRect.left = startSpacing;
        }
        if (column == (spanCount - 1)) { // Last column
            outRect.right = endSpacing;
        }
        // Item not in last column
        if (column < (spanCount - 1)) {
            outRect.right = columnSpacing;
        }
        if (row == (rowCount - 1)) { // Last row
            outRect.bottom = bottomSpacing;
        }
        // Item not in last row
        if (row < (rowCount - 1)) {
            outRect.bottom = rowSpacing;
        }
    }

    private void getItemOffsetsLinearLayoutManager(int orientation, Rect outRect, int itemCount, int adapterPosition) {
        if (orientation == GridLayoutManager.HORIZONTAL) {
            getItemOffsetsLinearLayoutManagerHorizontal(outRect, itemCount, adapterPosition);
        } else {
            getItemOffsetsLinearLayoutManagerVertical(outRect, itemCount, adapterPosition);
        }
    }

    /**
     * Every item gets the top and bottom padding, while only the first item gets the start
     * padding; the last item gets the end padding and every other item gets the column gap.
     */
    private void getItemOffsetsLinearLayoutManagerHorizontal(Rect outRect, int itemCount, int adapterPosition) {
        outRect.top = topSpacing;
        outRect.bottom = bottomSpacing;
        if (adapterPosition == 0) {
            outRect.left = startSpacing;
        }
        if (adapterPosition == (itemCount - 1)) {
            outRect.right = endSpacing;
        }
        if (adapterPosition < (itemCount - 1)) {
            outRect.right = columnSpacing;
        }
    }

    /**
     * Every item gets the start and end padding, while only the first item gets the top padding;
     * the last item gets the bottom padding and every other item gets the row gap.
     */
    private void getItemOffsetsLinearLayoutManagerVertical(Rect outRect, int itemCount, int adapterPosition) {
        outRect.left = startSpacing;
        outRect.right = endSpacing;
        if (adapterPosition == 0) {
            outRect.top = topSpacing;
        }
        if (adapterPosition == (itemCount - 1)) {
            outRect.bottom = bottomSpacing;
        }
        if (adapterPosition < (itemCount - 1)) {
            outRect.bottom = rowSpacing;
        }
    }
}
