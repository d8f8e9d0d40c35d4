/*
 * Sets item spacing for the store grid from each item's adapter position, with dp converted to
 * pixels using the screen density.
 */
package com.mitalin.widgets.Store;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class StoreItemDecoration extends RecyclerView.ItemDecoration {

    Context context;

    StoreItemDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets an 8dp top gap, even positions a 16dp right gap, and odd positions a
        // 16dp left gap. For four items this gives: 0 top, 1 left, 2 right, 3 last.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        if (position == 0) {
            outRect.set(0, dpToPx(8), 0, 0);
        }
        else if (position % 2 == 0) {
            outRect.set(0, 0 ,dpToPx(16), 0);
        } else {
            outRect.set(dpToPx(16), 0, 0, 0);
        }

        // The last item overrides any earlier choice with 8dp above and below.
        if (position == parent.getAdapter().getItemCount()-1) {
            outRect.set(0, dpToPx(8), 0, dpToPx(8));
        }

    }

    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Rounds dp × density. For example, 16dp at density 2.625 gives 42px.
        int px = Math.round(dp * displayMetrics.density);
        return px;
    }
}
