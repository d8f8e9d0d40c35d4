package com.brandongogetap.stickyheaders;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler;
import com.brandongogetap.stickyheaders.exposed.StickyHeaderListener;

/**
 * Stand-in for the sticky headers library's StickyLayoutManager (not served by the registry),
 * written from the app's calls: a vertical LinearLayoutManager whose StickyHeader rows stay
 * pinned at the top once scrolled past (see StickyHeaderPositioner).
 */
public class StickyLayoutManager extends LinearLayoutManager {

  private final StickyHeaderPositioner positioner;

  public StickyLayoutManager(Context context, StickyHeaderHandler headerHandler) {
    super(context, VERTICAL, false);
    positioner = new StickyHeaderPositioner(headerHandler);
  }

  public void setStickyHeaderListener(StickyHeaderListener listener) {
    positioner.setListener(listener);
  }

  public void disableParentViewRestrictions() {
    positioner.disableParentViewRestrictions();
  }

  @Override
  public void onAttachedToWindow(RecyclerView view) {
    super.onAttachedToWindow(view);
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
