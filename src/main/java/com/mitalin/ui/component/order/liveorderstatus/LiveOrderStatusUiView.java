/*
 * Shows live order cards in a ViewPager and reports the card in view. The adapter and the page
 * listener are created lazily on the first getAdapter call. Both showLiveOrderStatus and every
 * page change go through onViewOrder, which emits OnViewItem under LiveOrderStatusComponent for
 * the order at that position unless the card is an order-again card.
 */
package com.mitalin.ui.component.order.liveorderstatus;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.LiveOrderStatusPayload;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.event.uistateevent.ChatBadge;
import com.mitalin.ui.event.userinteractionevent.OnViewItem;

import java.util.List;

/**
 * Pages through the live order cards; the order of the card on screen is reported with OnViewItem
 * so its chat badge can be fetched.
 */
public class LiveOrderStatusUiView extends BaseUiView {

  @BindView(R.id.ui_view_live_order_status_view_pager) ViewPager viewPager;

  @VisibleForTesting LiveOrderStatusAdapter adapter;

  public LiveOrderStatusUiView(@NonNull View rootView, @NonNull EventObservable eventObservable) {
    super(rootView, eventObservable);
  }

  /**
   * The first call builds the adapter, attaches it to the pager and adds the page listener, so the
   * listener is registered once; later calls return the same adapter.
   */
  @VisibleForTesting LiveOrderStatusAdapter getAdapter() {
    if (adapter == null) {
      adapter = new LiveOrderStatusAdapter(eventObservable);
      viewPager.setAdapter(adapter);
      viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
        @Override public void onPageSelected(int position) {
          onViewOrder(position);
        }
      });
    }
    return adapter;
  }

  public void showLiveOrderStatus(List<LiveOrderStatusPayload> payloads) {
    getAdapter().setPayloads(payloads);
    // Only page changes reach the listener, so the card already on screen after new payloads is
    // reported here by hand.
    onViewOrder(viewPager.getCurrentItem());
  }

  public void setChatBadge(ChatBadge chatBadge) {
    getAdapter().setChatBadge(chatBadge);
  }

  private void onViewOrder(int position) {
    LiveOrderStatusPayload payload = getAdapter().getPayload(position);
    // A null payload (no card at that position) and an order-again card both emit nothing.
    if (payload != null && !payload.isOrderAgain()) {
      eventObservable.emit(LiveOrderStatusComponent.class, new OnViewItem<>(payload.getOrder()));
    }
  }
}
