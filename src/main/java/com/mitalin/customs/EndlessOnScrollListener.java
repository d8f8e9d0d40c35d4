package com.mitalin.customs;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessOnScrollListener extends RecyclerView.OnScrollListener {

    private int previousTotal = 0; // The total number of items in the dataset after the last load
    private boolean loading = false; // True if we are still waiting for the last set of data to load.
    private LinearLayoutManager layoutManager;
    private int visibleThreshold;
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItem;
    private int itemsPerPage;

    // Item count subtracted before computing the page number
    private int baseItemCount;

    /**
     * Overrides must call super. Otherwise loading stays false and onLoadMore fires on every
     * scroll near the end.
     */
    public void onLoadMore(int page) {
        loading = true;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        visibleItemCount = layoutManager.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // Fires when the items beyond the viewport are no more than visibleThreshold.
        if (!loading && (totalItemCount - visibleItemCount)
                <= (firstVisibleItem + visibleThreshold)) {
            if (previousTotal == 0) previousTotal = totalItemCount;

            int page = 1;

            if (itemsPerPage != 0) {
                // Example: itemsPerPage 20, baseItemCount 0 and 40 items give page 1 + 2 = 3.
                page = page+ (Math.round((totalItemCount-baseItemCount)/(float)itemsPerPage));
            }

            onLoadMore(page);
        }

        // Loading clears only once the count exceeds previousTotal by at least 2. Growth by a
        // single item keeps it set.
        if (loading && totalItemCount -1 > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
    }
}
