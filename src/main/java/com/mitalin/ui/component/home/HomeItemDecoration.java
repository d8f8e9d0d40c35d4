/*
 * Sets RecyclerView item spacing on the home list according to each row's view type. Newsfeed rows
 * lose their bottom offset, address and loading rows get the stored spacing on the left, right and
 * bottom, and every other row uses the parent's spacing.
 */
package com.mitalin.ui.component.home;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.android.R;
import com.mitalin.ui.custom.itemdecoration.SpacingItemDecoration;
import com.mitalin.util.NullSafeUtils;

public class HomeItemDecoration extends SpacingItemDecoration {
    /**
     * Kept because the parent's spacing values are not read back here.
     */
    private int spacing;

    public HomeItemDecoration(int spacing) {
        super(0, 0, 0, spacing, 0, spacing);
        this.spacing = spacing;
    }

    private void applyItemOffsets(int position, @NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state, @NonNull RecyclerView.Adapter adapter){
        int viewType = adapter.getItemViewType(position);
        // Only the bottom is set to zero; the other sides keep what outRect already held.
        if (viewType == R.layout.component_newsfeed_display_on_home_screen) {
            outRect.bottom = 0;
        } else if (viewType == R.layout.component_address_info
            || viewType == R.layout.item_supplier_list_loading) {
            int spacing = this.spacing;
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
        } else {
            // Every other view type gets the offsets set in the constructor call to super.
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
        @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The position is read from the view's layout params, not from the parent RecyclerView.
        int position = layoutParams.getViewAdapterPosition();
        // When the parent has no adapter, no offsets are set.
        NullSafeUtils.consumeIfPresent(parent.getAdapter(), adapter -> applyItemOffsets(position, outRect, view, parent, state, adapter));
    }
}
