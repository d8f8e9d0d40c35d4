/*
 * Binds one Order to a row. The number and state are shown directly, the store name and delivery
 * slot come from the first shipment, and an unread-count badge is looked up by the order's chat
 * channel URL. The slot and the badge depend on the locale and badge map from onBindAdditional,
 * which must be called before onBind. Without it the slot text stays empty and the badge stays
 * hidden.
 */
package com.mitalin.ui.component.order.list.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.OrderListAdditionalPayload;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Slot;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.component.order.list.OrderListComponent;
import com.mitalin.ui.event.IntentOpenOrderStatus;
import com.mitalin.ui.event.uistateevent.ChatBadge;
import com.mitalin.util2.DateUtils;

import java.util.Locale;

/**
 * One order of the orders list, active or finished: number, store, state and delivery slot, and
 * for an active order the unread chat messages of its channel. A tap opens the order's page.
 */
public class OrderListItemViewHolder extends SimpleAdapter.ViewHolder<Order> {

  @BindView(R.id.ui_view_item_order_list_number) TextView numberText;
  @BindView(R.id.ui_view_item_order_list_store) TextView storeText;
  @BindView(R.id.ui_view_item_order_list_status) TextView statusText;
  @BindView(R.id.ui_view_item_order_list_slot) TextView slotText;
  @BindView(R.id.ui_view_item_order_list_chat_badge) TextView chatBadgeText;

  /**
   * This field stays set across later binds of the recycled holder until onBindAdditional replaces
   * it.
   */
  private OrderListAdditionalPayload additionalPayload;

  public OrderListItemViewHolder(@NonNull View itemView, EventObservable eventObservable, Class eventTag) {
    super(itemView, eventObservable, eventTag);
  }

  public void onBindAdditional(OrderListAdditionalPayload additionalPayload) {
    this.additionalPayload = additionalPayload;
  }

  @Override
  public void onBind(@NonNull Order order) {
    super.onBind(order);
    numberText.setText(order.number);
    statusText.setText(order.state);
    // The store and slot are reset because holders are recycled. Otherwise a row with no shipments
    // would keep the previous order's values.
    storeText.setText("");
    slotText.setText("");
    if (order.shipments != null && !order.shipments.isEmpty()) {
      storeText.setText(order.shipments.get(0).stockLocationName);
      // Falls back to the canceled slot, so a canceled delivery still shows its time range.
      Slot slot = order.shipments.get(0).slot != null
          ? order.shipments.get(0).slot : order.shipments.get(0).canceledSlot;
      Locale locale = additionalPayload != null ? additionalPayload.getLocale() : null;
      // Without a locale, or with neither slot set, the slot text stays empty.
      if (slot != null && locale != null) {
        slotText.setText(DateUtils.formatTimeRange(slot.startTime, slot.endTime, locale, order.time_zone));
      }
    }

    // The badge map is keyed by chat channel URL. An order without chat, or a missing payload,
    // gives no badge.
    ChatBadge badge = order.chat != null && additionalPayload != null
        ? additionalPayload.getChatBadgeList().get(order.chat.channelUrl) : null;
    // A null or zero unread count hides the badge. An unread count of 3 shows the text "3".
    if (badge != null && badge.getUnreadCount() != null && badge.getUnreadCount() > 0) {
      chatBadgeText.setVisibility(View.VISIBLE);
      chatBadgeText.setText(String.valueOf(badge.getUnreadCount()));
    } else {
      // Hidden explicitly, because a recycled holder may still show the previous order's badge.
      chatBadgeText.setVisibility(View.GONE);
    }
  }

  @Override
  public void onItemClick() {
    // The tap always goes to OrderListComponent.class, not to the adapter's eventTag.
    eventObservable.emit(OrderListComponent.class, new IntentOpenOrderStatus(item));
  }
}
