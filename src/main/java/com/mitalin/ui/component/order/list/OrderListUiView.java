/*
 * Drives one RecyclerView listing an active-orders title, the active orders, a divider, then a
 * finished-orders title and the finished orders. A progress bar and an empty-state container take
 * turns with the list. getAdapter builds the adapter lazily and wires the layout manager, scroll
 * listener, spacing and view-holder types. The scroll listener asks for more through
 * IntentLoadMore. showProgress resets paging and the finished list, and loadOrderList rebuilds the
 * rows. loadMoreOrder appends finished pages, and chat badges are kept per channel URL and passed
 * to the active rows.
 */
package com.mitalin.ui.component.order.list;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.OrderListAdditionalPayload;
import com.mitalin.model.payload.OrderTitlePayload;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.component.order.list.viewholder.OrderListHeaderViewHolder;
import com.mitalin.ui.component.order.list.viewholder.OrderListItemViewHolder;
import com.mitalin.ui.custom.itemdecoration.SpacingItemDecoration;
import com.mitalin.ui.custom.listener.EndlessListScrollListener;
import com.mitalin.ui.event.uistateevent.ChatBadge;
import com.mitalin.ui.event.userinteractionevent.IntentLoadMore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class OrderListUiView extends BaseUiView {

  @BindView(R.id.ui_view_order_list_recycler_view)
  RecyclerView rvOrderList;
  @BindView(R.id.ui_view_order_list_progressbar)
  CircularProgressBar progressBar;
  @BindView(R.id.container_empty_order_list)
  LinearLayout emptyListIcon;
  @BindDimen(R.dimen.spacing_x_large)
  int rvBottomSpacing;

  @VisibleForTesting
  public EndlessListScrollListener endlessListScrollListener;

  @VisibleForTesting
  public SimpleAdapter adapter;

  /**
   * Finished orders gathered across pages; it is cleared only in showProgress.
   */
  @VisibleForTesting
  public List<Order> pastOrderList = new ArrayList<>();

  /**
   * Replaced rather than copied on each full load, and its emptiness gates row updates and badges.
   */
  @VisibleForTesting
  public List<Order> activeOrderList = new ArrayList<>();

  /**
   * Keyed by channel URL, so a newer badge for the same channel replaces the older one.
   */
  @VisibleForTesting
  public Map<String, ChatBadge> chatBadgeList = new HashMap<>();

  /**
   * Locale from the last full load, reused by loadUpdateOrder and setChatBadge; it is null until
   * loadOrderList runs.
   */
  @VisibleForTesting
  public Locale locale;

  public OrderListUiView(@NonNull View root, @NonNull EventObservable eventObservable) {
    super(root, eventObservable);
  }

  @VisibleForTesting
  public SimpleAdapter getAdapter() {
    // The first call builds the adapter and sets up the RecyclerView once; later calls return the
    // same instance.
    if (adapter == null) {
      setupRecyclerView(adapter = createAdapter());
    }
    return adapter;
  }

  public SimpleAdapter createAdapter() {
    return new SimpleAdapter(eventObservable);
  }

  public void loadOrderList(List<Order> activeOrders, List<Order> finishedOrders, Locale locale) {
    this.locale = locale;
    progressBar.setVisibility(View.GONE);
    emptyListIcon.setVisibility(View.GONE);
    rvOrderList.setVisibility(View.VISIBLE);

    List<Order> finalActiveOrders = fetchActiveOrders(activeOrders, locale);
    // Finished title follows the active title, the active orders and the divider
    int finishedTitlePosition = finalActiveOrders.size() + 2;
    // Example: two active orders give title 0, orders 1 to 2 and divider 3, so the finished title
    // goes in at 4; with no active orders it goes in at 2.
    fetchFinishedOrder(finishedOrders, locale, finishedTitlePosition);

    getAdapter().notifyDataSetChanged();
  }

  private List<Order> fetchActiveOrders(List<Order> activeOrders, Locale locale) {
    this.activeOrderList = activeOrders != null ? activeOrders : new ArrayList<>();
    OrderTitlePayload activeOrderTitle = new OrderTitlePayload();
    activeOrderTitle.title = getContext().getString(R.string.active_orders);
    // True for null as well as empty input, flagging the title when there are no active orders.
    activeOrderTitle.hasEmptyState = CollectionUtils.isEmpty(activeOrders);

    // Clearing here makes each full load a rebuild rather than an append, and the title lands at
    // position 0 of the emptied adapter.
    getAdapter().removeAll();
    getAdapter().addItem(R.layout.item_order_title, 0, activeOrderTitle);
    if (CollectionUtils.isNotEmpty(activeOrders)) {
      getAdapter().addItems(R.layout.item_order_list_active,
          activeOrderList,
          new OrderListAdditionalPayload(locale));
    }
    // Added even with no active orders, which the finished-title position computed in
    // loadOrderList relies on.
    getAdapter().addItem(R.layout.item_order_divider, "Divider");
    return activeOrderList;
  }

  private void fetchFinishedOrder(List<Order> finishedOrders, Locale locale, int itemPosition) {
    if (CollectionUtils.isNotEmpty(finishedOrders)) {
      OrderTitlePayload finishedOrderTitle = new OrderTitlePayload();
      finishedOrderTitle.title = getContext().getString(R.string.finished_orders);
      finishedOrderTitle.hasEmptyState = false;
      // Appends to pastOrderList, which showProgress clears before a fresh load; the whole
      // gathered list is then added as finished rows.
      pastOrderList.addAll(finishedOrders);

      getAdapter().addItem(R.layout.item_order_title, itemPosition, finishedOrderTitle);
      getAdapter().addItems(R.layout.item_order_list_finished,
          pastOrderList,
          new OrderListAdditionalPayload(locale));
    }
  }

  public void showProgress() {
    progressBar.setVisibility(View.VISIBLE);
    rvOrderList.setVisibility(View.GONE);
    emptyListIcon.setVisibility(View.GONE);
    // A fresh load restarts paging and drops earlier finished orders, so loadOrderList does not
    // append to a previous result. getAdapter must run first: it creates endlessListScrollListener,
    // and a rebuilt screen (a language change) shows progress before any list.
    getAdapter();
    endlessListScrollListener.resetPreviousTotal();
    pastOrderList.clear();
  }

  public void loadUpdateOrder(Order order) {
    // Skipped when no active orders are loaded. A negative position means no row was updated, so
    // nothing is redrawn.
    if (!activeOrderList.isEmpty()) {
      int orderPosition =
          getAdapter().updateItem(R.layout.item_order_list_active,
              order, new OrderListAdditionalPayload(locale));
      if (orderPosition > -1) {
        getAdapter().notifyItemChanged(orderPosition);
      }
    }
  }

  public void setChatBadge(ChatBadge badge) {
    // Badges that arrive before any active orders are loaded are dropped, not stored.
    if (!activeOrderList.isEmpty() && badge.getChannelUrl() != null) {
      chatBadgeList.put(badge.getChannelUrl(), badge);
      // Every active row gets the full badge map with the stored locale, then the whole list
      // redraws.
      getAdapter().setAdditionalItems(R.layout.item_order_list_active,
          new OrderListAdditionalPayload(chatBadgeList, locale));
      getAdapter().notifyDataSetChanged();
    }
  }

  public void loadMoreOrder(final List<Order> pastOrders, Locale locale) {
    // Appends the page first, then hands the whole gathered list to the adapter.
    pastOrderList.addAll(pastOrders);
    getAdapter().addItems(R.layout.item_order_list_finished,
        pastOrderList,
        new OrderListAdditionalPayload(locale));
    getAdapter().notifyDataSetChanged();
  }

  @VisibleForTesting
  public void setupRecyclerView(SimpleAdapter adapter) {
    LinearLayoutManager myLayoutManager = new LinearLayoutManager(getContext());
    rvOrderList.setLayoutManager(myLayoutManager);

    // onLoadMore emits IntentLoadMore on the OrderListComponent channel, which is how the next
    // page of finished orders is requested.
    endlessListScrollListener = new EndlessListScrollListener(myLayoutManager) {
      @Override
      public void onLoadMore() {
        eventObservable.emit(OrderListComponent.class, new IntentLoadMore());
      }
    };

    rvOrderList.setItemAnimator(new DefaultItemAnimator());
    rvOrderList.setAdapter(adapter);
    rvOrderList.addOnScrollListener(endlessListScrollListener);
    // rvBottomSpacing must already be bound here, since the decoration reads it once at setup.
    rvOrderList.addItemDecoration(new SpacingItemDecoration(0, 0, 0, rvBottomSpacing, 0, 0));

    // Each layout id used with addItem or addItems is registered here, and both order layouts
    // share OrderListItemViewHolder.
    adapter.addViewHolder(R.layout.item_order_title, OrderListHeaderViewHolder.class);
    adapter.addViewHolder(R.layout.item_order_list_active, OrderListItemViewHolder.class);
    adapter.addViewHolder(R.layout.item_order_list_finished, OrderListItemViewHolder.class);
    adapter.addViewHolder(R.layout.item_order_divider, SimpleAdapter.ViewHolder.class);
  }

  /**
   * Only visibility changes; adapter contents and the stored lists stay as they were.
   */
  public void showEmptyState() {
    progressBar.setVisibility(View.GONE);
    rvOrderList.setVisibility(View.GONE);
    emptyListIcon.setVisibility(View.VISIBLE);
  }
}
