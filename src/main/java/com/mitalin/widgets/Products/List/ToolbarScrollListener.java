/*
 * Tracks vertical scrolling to tell a ScrollVisibilityListener when to hide or show the toolbar,
 * summing dy only in the direction that would change the current state and resetting the sum on
 * each change. Nothing happens without a listener.
 */
package com.mitalin.widgets.Products.List;

import androidx.recyclerview.widget.RecyclerView;

public class ToolbarScrollListener extends RecyclerView.OnScrollListener {
  private boolean isToolbarVisible = true;
  private int scrollDistance = 0;

  private int hideThreshold;
  private ProductList.ScrollVisibilityListener visibilityListener;

  public ToolbarScrollListener(int hideAfter) {
    this.hideThreshold = hideAfter;
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    if (visibilityListener == null) return;
    // Example with a threshold of 10: hide once the sum exceeds 10, show once it falls below -5;
    // the check runs before this event's dy is added.
    if (scrollDistance > hideThreshold && isToolbarVisible) {
      isToolbarVisible = false;
      scrollDistance = 0;
      visibilityListener.onHide();
    } else if (scrollDistance < ((hideThreshold / 2) * -1) && !isToolbarVisible) {
      isToolbarVisible = true;
      scrollDistance = 0;
      visibilityListener.onShow();
    }

    if ((isToolbarVisible && dy > 0) || (!isToolbarVisible && dy < 0)) {
      scrollDistance += dy;
    }
  }

}
