/*
 * Requests more data when a RecyclerView scrolled through a LinearLayoutManager reaches its last
 * item. onScrolled calls onLoadMore once and then holds back further requests until the item count
 * grows past previousTotal.
 */
package com.mitalin.ui.custom.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessListScrollListener extends RecyclerView.OnScrollListener {

  private LinearLayoutManager mLayoutManager;

  /**
   * Starts true so that the first scroll with any items only records the current total and does
   * not trigger a load.
   */
  private boolean loading = true;
  private int previousTotal = 0;

  public EndlessListScrollListener(LinearLayoutManager layoutManager) {
    this.mLayoutManager = layoutManager;
  }

  public abstract void onLoadMore();

  private void setLoading() {
    loading = true;
    onLoadMore();
  }

  @Override
  public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    int visibleItemCount = mLayoutManager.getChildCount();
    int totalItemCount = mLayoutManager.getItemCount();
    int firstVisibleItems = mLayoutManager.findFirstVisibleItemPosition();
    // Example: 20 items with 5 visible trigger once the first visible position reaches 15.
    if (!loading && (totalItemCount - visibleItemCount) <= firstVisibleItems) {
      if (previousTotal == 0) previousTotal = totalItemCount;
      setLoading();
    }
    // The flag clears only after the item count has grown, so a load that adds nothing blocks any
    // further request.
    if (loading && totalItemCount > previousTotal) {
      loading = false;
      previousTotal = totalItemCount;
    }
  }

  /**
   * With previousTotal back at 0, the next scroll that sees any items counts as growth and clears
   * the flag, as needed after the list is emptied and refilled.
   */
  public void resetPreviousTotal() {
    previousTotal = 0;
  }
}
