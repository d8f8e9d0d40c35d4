package com.mitalin.ui.custom.stickylayout;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brandongogetap.stickyheaders.StickyHeaderPositioner;
import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler;

/**
 * A GridLayoutManager whose sticky rows (the handler's StickyHeader items) stay pinned at the top
 * of the list once scrolled past. The RecyclerView's parent must be a FrameLayout or a
 * CoordinatorLayout, where the pinned row is shown.
 */
public class StickyGridLayoutManager extends GridLayoutManager {

  private final StickyHeaderPositioner positioner;

  public StickyGridLayoutManager(Context context, int spanCount, StickyHeaderHandler headerHandler) {
    super(context, spanCount);
    positioner = new StickyHeaderPositioner(Preconditions.checkNotNull(headerHandler, "StickyHeaderHandler == null"));
  }

  @Override
  public void onAttachedToWindow(RecyclerView view) {
    super.onAttachedToWindow(view);
    Preconditions.validateParentView(view);
    positioner.disableParentViewRestrictions();
    positioner.attach(view);
  }

  @Override
  public void onLayoutCompleted(RecyclerView.State state) {
    super.onLayoutCompleted(state);
    positioner.update(this, findFirstVisibleItemPosition());
  }

  @Override
  public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
    int scrolled = super.scrollVerticallyBy(dy, recycler, state);
    positioner.update(this, findFirstVisibleItemPosition());
    return scrolled;
  }
}
