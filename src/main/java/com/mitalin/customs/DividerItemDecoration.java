/*
 * Draws a drawable divider beside each visible RecyclerView child, inset by dividerInset from the
 * list's edges. VERTICAL puts it under each item and also pads every item left and right by the
 * inset; HORIZONTAL puts it at each item's left edge. The divider is drawn in onDrawOver, so it
 * sits on top of item content.
 */
package com.mitalin.customs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.android.R;

/**
 * A divider {@link RecyclerView.ItemDecoration} that can be used with a
 * RecyclerView. This can be used for vertical or horizontal lists.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int dividerInset;
    /**
     * Defaults to 0, which equals LinearLayoutManager.HORIZONTAL, until setOrientation is called;
     * a value that is neither constant draws nothing.
     */
    private int orientation;

    /**
     * Default divider will be used
     */
    public DividerItemDecoration(Context context, int dividerInset) {
        this.dividerInset = dividerInset;
        divider = context.getResources().getDrawable(R.drawable.line_divider);
    }

    private void drawVerticalDividers(RecyclerView c, Canvas canvas) {
        final int top = dividerInset;
        final int bottom = c.getHeight() - dividerInset;
        for (int i = 0, childCount = c.getChildCount(); i < childCount; i++) {
            View child = c.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int left = child.getLeft() + params.leftMargin;
            // The divider ends at the child's left plus margin and extends leftward by its
            // intrinsic width: left 100, margin 8, width 2 gives x from 106 to 108.
            final int right = left - divider.getIntrinsicWidth();
            divider.setBounds(right, top, left, bottom);
            divider.draw(canvas);
        }
    }

    private void drawHorizontalDividers(RecyclerView c, Canvas canvas) {
        final int left = dividerInset;
        // Spans the list's width minus the inset on both sides: width 1080 with inset 16 gives 16
        // to 1064.
        final int right = c.getWidth() - dividerInset;
        for (int i = 0, childCount = c.getChildCount(); i < childCount; i++) {
            final View child = c.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // Starts just below the child's bottom margin and is as tall as the drawable's
            // intrinsic height.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only VERTICAL lists get the side inset; no extra vertical space is reserved, so the
        // divider overlaps the next item.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.left = dividerInset;
            outRect.right = dividerInset;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontalDividers(parent, c);
        }
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            drawVerticalDividers(parent, c);
        }
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
