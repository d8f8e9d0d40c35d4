package com.brandongogetap.stickyheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.brandongogetap.stickyheaders.exposed.StickyHeader;
import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler;
import com.brandongogetap.stickyheaders.exposed.StickyHeaderListener;

import java.util.List;

/**
 * Part of the stand-in for the sticky headers library (not served by the registry): once the list
 * has scrolled past a StickyHeader item of the handler's data, shows a copy of that item's row
 * pinned over the top of the RecyclerView, in its parent (a FrameLayout or CoordinatorLayout
 * unless the parent check is off), and tells the listener. Its layout managers call update after
 * each layout and scroll.
 */
public final class StickyHeaderPositioner {

  private final StickyHeaderHandler headerHandler;
  private StickyHeaderListener listener;
  private boolean checkParentView = true;
  private RecyclerView recyclerView;
  private RecyclerView.ViewHolder header;
  private int headerPosition = RecyclerView.NO_POSITION;

  public StickyHeaderPositioner(StickyHeaderHandler headerHandler) {
    this.headerHandler = headerHandler;
  }

  public void setListener(StickyHeaderListener listener) {
    this.listener = listener;
  }

  public void disableParentViewRestrictions() {
    checkParentView = false;
  }

  public void attach(RecyclerView view) {
    if (checkParentView && !(view.getParent() instanceof FrameLayout)
        && !(view.getParent() instanceof CoordinatorLayout)) {
      throw new IllegalArgumentException("RecyclerView parent must be either a FrameLayout or CoordinatorLayout");
    }
    recyclerView = view;
  }

  /**
   * Pins the header of the first visible position, or removes the pinned one when the list is
   * back above it.
   */
  public void update(RecyclerView.LayoutManager layoutManager, int firstVisiblePosition) {
    int position = findHeaderPosition(layoutManager, firstVisiblePosition);
    if (position != headerPosition) {
      removeHeader();
      if (position != RecyclerView.NO_POSITION) {
        addHeader(position);
      }
    }
  }

  /**
   * The last sticky position at or above the first visible row, when that row's own view has
   * left the top; NO_POSITION otherwise.
   */
  private int findHeaderPosition(RecyclerView.LayoutManager layoutManager, int first) {
    if (first == RecyclerView.NO_POSITION || recyclerView == null) {
      return RecyclerView.NO_POSITION;
    }
    List<?> data = headerHandler.getAdapterData();
    for (int i = Math.min(first, data.size() - 1); i >= 0; i--) {
      if (data.get(i) instanceof StickyHeader) {
        View own = layoutManager.findViewByPosition(i);
        return own != null && own.getTop() >= 0 ? RecyclerView.NO_POSITION : i;
      }
    }
    return RecyclerView.NO_POSITION;
  }

  @SuppressWarnings("unchecked")
  private void addHeader(int position) {
    RecyclerView.Adapter adapter = recyclerView.getAdapter();
    ViewGroup parent = (ViewGroup) recyclerView.getParent();
    if (adapter == null || parent == null) {
      return;
    }
    header = adapter.createViewHolder(recyclerView, adapter.getItemViewType(position));
    adapter.bindViewHolder(header, position);
    parent.addView(header.itemView, parent.indexOfChild(recyclerView) + 1,
        new ViewGroup.LayoutParams(recyclerView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
    header.itemView.setTranslationY(recyclerView.getTop());
    headerPosition = position;
    if (listener != null) {
      listener.headerAttached(header.itemView, position);
    }
  }

  private void removeHeader() {
    if (header == null) {
      return;
    }
    ((ViewGroup) header.itemView.getParent()).removeView(header.itemView);
    if (listener != null) {
      listener.headerDetached(header.itemView, headerPosition);
    }
    header = null;
    headerPosition = RecyclerView.NO_POSITION;
  }
}
