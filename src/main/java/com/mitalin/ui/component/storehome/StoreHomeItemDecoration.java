/*
 * Assigns per-item spacing in the store home RecyclerView from each item's view type, its position
 * and the order of topic names in topics. getItemOffsets resolves the adapter position and, only
 * when the RecyclerView has an adapter, hands off to applyOffsets. applyOffsets picks one case and
 * falls back to SpacingItemDecoration for items that no case covers.
 */
package com.mitalin.ui.component.storehome;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.android.R;
import com.mitalin.ui.custom.itemdecoration.SpacingItemDecoration;
import com.mitalin.util.NullSafeUtils;

import java.util.List;
import java.util.Map;

/**
 * A {@link SpacingItemDecoration} that sets the spacing of items inside the store home
 * adapter, depending on the item's view type and the list of topics available in store home.
 */
public class StoreHomeItemDecoration extends SpacingItemDecoration {

  private List<Object> topics;
  private Map<Object, Object> topicMaps;
  private int spacing;

  public StoreHomeItemDecoration(int spacing, Map<Object, Object> topicMaps, List<Object> topics) {
    super(0, spacing, 0, spacing, 0, spacing);
    this.spacing = spacing;
    this.topicMaps = topicMaps;
    this.topics = topics;
  }

  private void applyOffsets(int currentPosition, RecyclerView parent, Rect outRect, View view,
      RecyclerView.State state, RecyclerView.Adapter adapter) {
    int viewType = adapter.getItemViewType(currentPosition);
    // indexOf gives -1 for a missing topic, so the checks below then look at the first topic.
    int indexOfSearchTopic = topics.indexOf("search");
    int indexOfNewsFeedsTopic = topics.indexOf("newsfeeds");
    int lastPosition = parent.getAdapter().getItemCount() - 1;
    if (viewType == R.layout.component_search_store_home
        && topics.size() > indexOfSearchTopic + 1
        && topics.get(indexOfSearchTopic + 1).equals("voucher")) {
      outRect.top = 0;
      // Integer division truncates: spacing 16 gives 6 here and 10 in the next case, and spacing
      // 20 also gives 6 and 10.
      outRect.bottom = (spacing / 8) * 3;
    } else if (viewType == R.layout.component_search_store_home) {
      outRect.top = 0;
      outRect.bottom = (spacing / 8) * 5;
    } else if (viewType == R.layout.component_special_offers
        && topicMaps.get("voucher") != null
        && topics.size() > indexOfNewsFeedsTopic + 1
        && topics.get(indexOfNewsFeedsTopic + 1).equals("voucher")) {
      // Only the bottom offset changes here; the other sides stay as passed in.
      outRect.bottom = 0;
    } else if (viewType == R.layout.component_reorder_quickly
        || viewType == R.layout.component_browse_your_list) {
      outRect.left = spacing / 2;
      outRect.right = spacing / 2;
      outRect.bottom = spacing;
    } else if (currentPosition == lastPosition) {
      // add extra space to the last item
      outRect.bottom = 250;
    } else {
      // Reached only by positions other than the last that no view-type case matched. The last
      // such item gets a fixed 250-pixel bottom instead, which is not scaled by spacing.
      super.getItemOffsets(outRect, view, parent, state);
    }
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
      RecyclerView.State state) {

    int currentPosition = ((RecyclerView.LayoutParams) view.getLayoutParams())
        .getViewAdapterPosition();

    NullSafeUtils.consumeIfPresent(parent.getAdapter(),
        adapter -> applyOffsets(currentPosition, parent, outRect, view, state, adapter));
  }
}
