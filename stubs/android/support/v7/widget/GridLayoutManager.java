package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for the support library's GridLayoutManager (material-dialogs 0.9.6.0, not served):
 * an AndroidX GridLayoutManager behind the old RecyclerView.LayoutManager type.
 */
public class GridLayoutManager extends RecyclerView.LayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        super(new androidx.recyclerview.widget.GridLayoutManager(context, spanCount));
    }
}
