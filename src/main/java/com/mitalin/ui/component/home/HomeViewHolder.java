/*
 * Binds one home-section row of the outer list to a PreviewHomeUiView that wraps this holder's
 * itemView and holds its own inner horizontal list. onBindAdditional stores a shared
 * RecycledViewPool, so it must run before onBind for the pool to reach the preview. The static
 * positionMaps is shared by every holder: onViewRecycled records the row's first fully visible
 * inner item, and the next onBind for that adapter position scrolls back to it.
 */
package com.mitalin.ui.component.home;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.HomePayload;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.util.NullSafeUtils;

import java.util.HashMap;
import java.util.Map;

public class HomeViewHolder extends SimpleAdapter.ViewHolder<HomePayload> {

  /**
   * Built from the supplier on createPreviewHomeUiView, passing this holder's itemView and event
   * channel.
   */
  @VisibleForTesting public NullSafeUtils.LazyValue<PreviewHomeUiView> uiView =
      new NullSafeUtils.LazyValue<>(() -> createPreviewHomeUiView());
  @VisibleForTesting public RecyclerView.RecycledViewPool recycledViewPool;

  // Remembers the first fully visible item of each row, keyed by adapter position
  @VisibleForTesting public static Map<Integer, Integer> positionMaps = new HashMap<>();

  public HomeViewHolder(@NonNull View itemView, EventObservable eventObservable, Class componentClass) {
    super(itemView, eventObservable, componentClass);
  }

  private PreviewHomeUiView createPreviewHomeUiView() {
    return new PreviewHomeUiView(itemView, eventObservable);
  }

  @VisibleForTesting public int adapterPosition() {
    return getAdapterPosition();
  }

  public void onBindAdditional(RecyclerView.RecycledViewPool recycledViewPool) {
    this.recycledViewPool = recycledViewPool;
  }

  @Override protected void onViewRecycled() {
    super.onViewRecycled();

    // The cast requires the preview's layout manager to be a LinearLayoutManager. The library
    // returns RecyclerView.NO_POSITION (-1) when no item is fully visible, and that value is
    // stored as is. For example, row 3 scrolled to show item 5 first stores 3 → 5.
    LinearLayoutManager layoutManager = (LinearLayoutManager) uiView.getValue().getLayoutManager();
    int offsetFromLeft = layoutManager.findFirstCompletelyVisibleItemPosition();
    positionMaps.put(adapterPosition(), offsetFromLeft);
  }

  @Override public void onBind(@NonNull HomePayload data) {
    super.onBind(data);

    // Rows never recycled have no entry, so get returns null and the preview skips its scroll.
    uiView.getValue().setHomePayload(data, recycledViewPool, positionMaps.get(adapterPosition()));

    // Only a positive id replaces the view id; zero or a negative value leaves the existing id in
    // place.
    if (data.getCustomViewId() > 0) {
      itemView.setId(data.getCustomViewId());
    }
  }
}
