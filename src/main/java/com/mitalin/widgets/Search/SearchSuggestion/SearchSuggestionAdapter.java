/*
 * Turns search suggestion items into RecyclerView rows, choosing a row layout and a holder class
 * from each item's viewType. New rows slide in the first time they appear. createViewHolder and
 * getItemLayoutId repeat the same viewType tests, so a new type must be added to both, or a holder
 * gets paired with a layout that lacks its views.
 */
package com.mitalin.widgets.Search.SearchSuggestion;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mitalin.base.BaseListAdapter;
import com.mitalin.android.R;
import com.mitalin.snowflakes.hoverfly.models.SearchSuggestionListItem;

import java.util.List;

public class SearchSuggestionAdapter
    extends BaseListAdapter<SearchSuggestionListItem, SearchSuggestionBaseViewHolder> {
  /**
   * When false, rows bind without animation and detached rows are not cleared.
   */
  private boolean animationEnabled = true;
  /**
   * Highest position animated so far. It starts at -1 so that position 0 animates.
   */
  private int lastAnimatedPosition = -1;

  public SearchSuggestionAdapter(Context context, List<SearchSuggestionListItem> items) {
    super(context, items);
  }

  private void startItemAnimation(View view, int position) {
    // Only positions past the highest one animated so far slide in. Scrolling back up or rebinding
    // the same row shows no animation.
    if (position > lastAnimatedPosition) {
      Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_top);
      view.startAnimation(animation);
      lastAnimatedPosition = position;
    }
  }

  @Override public int getItemViewType(int position) {
    return items.get(position).viewType;
  }

  @Override public void onBindViewHolder(SearchSuggestionBaseViewHolder holder, int position) {
    super.bindItem(holder, position);

    if (animationEnabled) {
      startItemAnimation(holder.getItemView(), position);
    }
  }

  @Override public void onViewDetachedFromWindow(SearchSuggestionBaseViewHolder holder) {
    if (animationEnabled) {
      // Cancels any running slide when the row leaves the window.
      holder.getItemView().clearAnimation();
    }
  }

  // 2003: subcategory row, 2001/1010/2004: keyword rows, 1007: correction row
  @Override
  public SearchSuggestionBaseViewHolder createViewHolder(View itemView, int viewType) {
    if (viewType == 2003) {
      return new SuggestedCategoryViewHolder(context, itemView);
    }

    if (viewType == 2001 ||
      viewType == 1010 ||
      viewType == 2004) {
      return new SuggestedKeywordViewHolder(context, itemView);
    }

    if (viewType == 1007) {
      return new SuggestedCorrectionViewHolder(context, itemView);
    }
    // Any other viewType falls back to the generic holder, which pairs with the border_suggested
    // layout below.
    return new SearchSuggestionViewHolder(context, itemView);
  }

  @Override public int getItemLayoutId(int viewType) {
    if (viewType == 2003) {
      return R.layout.list_suggested_subcategory_item;
    }

    if (viewType == 2001 ||
      viewType == 1010 ||
      viewType == 2004) {
      return R.layout.list_suggested_item;
    }

    if (viewType == 1007) {
      return R.layout.list_suggested_correction;
    }
    return R.layout.border_suggested;
  }
}
