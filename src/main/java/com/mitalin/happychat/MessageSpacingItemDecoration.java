package com.mitalin.happychat;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Full spacing left and right, half spacing between items, full above the last item. With spacing
 * 16: 16 on each side, 8 between items, 16 above the last.
 */
public class MessageSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public MessageSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Half spacing below the item at position 0
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.bottom = spacing / 2;
        }

        // Full spacing above the item at the last position, half spacing above the others
        if (parent.getChildLayoutPosition(view) == state.getItemCount() - 1) {
            outRect.top = spacing;
        } else if (parent.getChildLayoutPosition(view) < state.getItemCount()) {
            outRect.top = spacing / 2;
        }

        outRect.left = spacing;
        outRect.right = spacing;
    }
}
