/*
 * Shows a list of newsfeed cards as a vertical stack inside one outer row, using a nested
 * RecyclerView with its own SimpleAdapter. The first getAdapter call creates the adapter and sets
 * up the list. That setup registers NewsfeedPositionStackItemViewHolder for the stacked banner
 * layout and passes this holder's observable and tag through, so item clicks are emitted under the
 * same tag. Each bind replaces the adapter's contents with the new list and redraws it.
 */
package com.mitalin.ui.component.newsfeed.displaybyposition;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.custom.itemdecoration.SpacingItemDecoration;

import java.util.List;

public class NewsfeedPositionStackViewHolder extends SimpleAdapter.ViewHolder<List<NewsfeedWithCard>> {

  @BindView(R.id.ui_view_newsfeed_position_stacked_banner)
  RecyclerView stackedBannerList;
  @BindDimen(R.dimen.xxx_micro)
  int rowPadding;
  @BindDimen(R.dimen.xx_tiny)
  int sidePadding;

  private SimpleAdapter adapter;

  public NewsfeedPositionStackViewHolder(@NonNull View itemView, @NonNull EventObservable eventObservable,
      Class eventTag) {
    super(itemView, eventObservable, eventTag);
  }

  private void setupRecyclerView(final SimpleAdapter adapter) {
    // Vertical scrolling is turned off, so the nested list never scrolls by itself; only the
    // enclosing list moves.
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
        RecyclerView.VERTICAL, false){
      @Override
      public boolean canScrollVertically() {
        return false;
      }
    };
    stackedBannerList.setLayoutManager(layoutManager);
    stackedBannerList.setAdapter(adapter);
    // Runs only from the one-time lazy setup, so the spacing decoration is added once rather than
    // piling up on each bind.
    stackedBannerList.addItemDecoration(createItemDecoration());

    adapter.addViewHolder(R.layout.item_newsfeed_position_stacked_banner,
        NewsfeedPositionStackItemViewHolder.class);
  }

  @VisibleForTesting
  public SimpleAdapter createAdapter() {
    return new SimpleAdapter(eventObservable, eventTag);
  }

  public SimpleAdapter getAdapter() {
    // Creates and wires the adapter on first use only, so later calls return the same adapter
    // already attached to the list.
    if (adapter == null) {
      adapter = createAdapter();
      setupRecyclerView(adapter);
    }
    return adapter;
  }

  @VisibleForTesting
  public SpacingItemDecoration createItemDecoration() {
    // sidePadding fills the first and third arguments and rowPadding the sixth, with zero
    // everywhere else.
    return new SpacingItemDecoration(sidePadding, 0, sidePadding, 0, 0,
        rowPadding);
  }

  @Override
  public void onBind(@NonNull List<NewsfeedWithCard> item) {
    super.onBind(item);
    // Clearing first means the stack shows exactly the new list, and an empty list leaves it
    // empty.
    getAdapter().removeAll();
    getAdapter().addItems(R.layout.item_newsfeed_position_stacked_banner, item);
    getAdapter().notifyDataSetChanged();
  }
}
