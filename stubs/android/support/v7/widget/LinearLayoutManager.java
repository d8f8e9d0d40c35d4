package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for the support library's LinearLayoutManager (material-dialogs 0.9.6.0, not served):
 * an AndroidX LinearLayoutManager behind the old RecyclerView.LayoutManager type.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
        super(new androidx.recyclerview.widget.LinearLayoutManager(context));
    }
}
