/*
 * Triggers onLoadMore when a LinearLayoutManager's last item comes into view, then blocks further
 * triggers until the adapter's item count grows past the count recorded at that trigger. isLoading
 * starts true, so the first scroll with any items only records the count. resetPreviousTotal
 * clears the record, so the next scroll with items unblocks loading.
 */
package com.mitalin.widgets.Products.List;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

  private int visibleItemCount;
  private int totalItemCount;
  private int firstVisibleItem;
  private int previousTotal = 0;
  private boolean isLoading = true;

  private LinearLayoutManager layoutManager;

  public EndlessScrollListener(LinearLayoutManager layoutManager) {
    this.layoutManager = layoutManager;
  }

  public abstract void onLoadMore();

  private void setLoading() {
    isLoading = true;
    onLoadMore();
  }

  @Override
  public void onScrolled(RecyclerView recyclerView,
                         int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    visibleItemCount = layoutManager.getChildCount();
    totalItemCount = layoutManager.getItemCount();
    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

    // Example: 20 items, 6 attached and first visible 14 gives 20 - 6 = 14 <= 14, so a load
    // starts.
    if (!isLoading && (totalItemCount - visibleItemCount)
        <= firstVisibleItem) {
      if (previousTotal == 0) {
        previousTotal = totalItemCount;
      }
      setLoading();
    }
    if (isLoading && totalItemCount > previousTotal) {
      isLoading = false;
      previousTotal = totalItemCount;
    }
  }

  protected void resetPreviousTotal() {
    previousTotal = 0;
  }
}
