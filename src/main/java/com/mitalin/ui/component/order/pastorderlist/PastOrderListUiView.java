/*
 * Owns the past-order list screen and switches between its loading shimmer, the order list and the
 * empty state. The adapter and RecyclerView are created lazily on first access through
 * getAdapater, which also installs an endless-scroll listener. Scrolling near the end shows a
 * progress row and emits IntentLoadMore to PastOrderListComponent. The component then calls back
 * into clearData, showProgress, loadPastOrders, hideProgressLoadMore or setEmptyStatePastOrder.
 */
package com.mitalin.ui.component.order.pastorderlist;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.component.order.pastorderlist.adapter.PastOrderListAdapter;
import com.mitalin.ui.custom.listener.EndlessListScrollListener;
import com.mitalin.ui.event.IntentOpenActiveStore;
import com.mitalin.ui.event.userinteractionevent.IntentLoadMore;

import java.util.List;

public class PastOrderListUiView extends BaseUiView {

    @BindView(R.id.ui_view_past_orders_loading_state) ShimmerFrameLayout loadingState;
    @BindView(R.id.ui_view_past_orders_list) RecyclerView pastOrderList;
    @BindView(R.id.component_empty_state_past_items) View emptyStatePastItems;

    private PastOrderListAdapter adapter;
    /**
     * Assigned only inside setupRecyclerView, so it stays null until getAdapater has run once.
     */
    private EndlessListScrollListener endlessListScrollListener;

    public PastOrderListUiView(@NonNull View view, @NonNull EventObservable eventObservable) {
        super(view, eventObservable);
    }

    private PastOrderListAdapter createAdapter()
    {
        return new PastOrderListAdapter(eventObservable);
    }

    private void setupRecyclerView(PastOrderListAdapter adapter) {
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        // Each load-more request first shows the adapter's progress row and then emits the intent;
        // the component ends the row through hideProgressLoadMore or a new page.
        endlessListScrollListener = new EndlessListScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                getAdapater().showProgress();
                eventObservable.emit(PastOrderListComponent.class, new IntentLoadMore());
            }
        };

        pastOrderList.setLayoutManager(linearLayoutManager);
        pastOrderList.setItemAnimator(new DefaultItemAnimator());
        pastOrderList.setAdapter(adapter);
        pastOrderList.addOnScrollListener(endlessListScrollListener);
    }

    public void clearData() {
        // getAdapater must run before the listener is touched: on the first call it builds the
        // listener, which would otherwise still be null.
        getAdapater().clear();
        // Resets the listener's remembered item total so that paging starts counting again from
        // the now-empty list.
        endlessListScrollListener.resetPreviousTotal();
    }

    /**
     * Lazily creates the adapter and wires the RecyclerView on first use; every caller goes
     * through here, so the list is set up exactly once.
     */
    public PastOrderListAdapter getAdapater() {
        if (adapter == null) {
            adapter = createAdapter();
            setupRecyclerView(adapter);
        }
        return adapter;
    }

    public void hideProgressLoadMore() {
        getAdapater().hideProgress();
    }

    /**
     * Hides the loading and empty states before appending, so any page that arrives replaces
     * whichever placeholder was showing.
     */
    public void loadPastOrders(List<Order> orders) {
        loadingState.setVisibility(View.GONE);
        emptyStatePastItems.setVisibility(View.GONE);
        pastOrderList.setVisibility(View.VISIBLE);
        getAdapater().addPastOrders(orders);
    }

    @OnClick(R.id.base_empty_state_button)
    public void onClick() {
        // The empty-state button sends the user to the active store through the component's event
        // channel.
        eventObservable.emit(PastOrderListComponent.class, new IntentOpenActiveStore());
    }

    public void setEmptyStatePastOrder() {
        emptyStatePastItems.setVisibility(View.VISIBLE);
        pastOrderList.setVisibility(View.GONE);
        loadingState.setVisibility(View.GONE);
    }

    /**
     * Leaves the empty-state view as it is and only swaps the list for the shimmer.
     */
    public void showProgress() {
        loadingState.setVisibility(View.VISIBLE);
        pastOrderList.setVisibility(View.GONE);
    }
}
