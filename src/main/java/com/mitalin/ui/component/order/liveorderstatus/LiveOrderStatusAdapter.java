/*
 * A pager adapter with one card per live order payload. setPayloads replaces the cards and
 * setChatBadge records the latest badge per channel URL, and both redraw every page. Each bind
 * pairs a card with the badge stored under its order's chat channel URL. Badges are kept when
 * payloads change, so cards bound later still find badges set earlier.
 */
package com.mitalin.ui.component.order.liveorderstatus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.LiveOrderStatusPayload;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.ui.custom.recyclerviewpager.RecyclerPagerAdapter;
import com.mitalin.ui.event.uistateevent.ChatBadge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One page per live order card, each bound with the chat badge of its order's channel.
 */
public class LiveOrderStatusAdapter extends RecyclerPagerAdapter<LiveOrderStatusViewHolder> {

  @NonNull private final EventObservable eventObservable;
  /**
   * The caller's list is kept as given, not copied, so changes to it show up after the next
   * notify.
   */
  @NonNull private List<LiveOrderStatusPayload> payloads = new ArrayList<>();
  /**
   * Keyed by channel URL. A newer badge for the same channel replaces the older one.
   */
  @NonNull private final Map<String, ChatBadge> chatBadges = new HashMap<>();

  public LiveOrderStatusAdapter(@NonNull EventObservable eventObservable) {
    this.eventObservable = eventObservable;
  }

  public void setPayloads(@NonNull List<LiveOrderStatusPayload> payloads) {
    // Replaces the list reference; the old list is not cleared.
    this.payloads = payloads;
    notifyDataSetChanged();
  }

  public void setChatBadge(@NonNull ChatBadge chatBadge) {
    chatBadges.put(chatBadge.getChannelUrl(), chatBadge);
    // Redraws every page, even though only the card with this channel URL changes.
    notifyDataSetChanged();
  }

  @Nullable
  public LiveOrderStatusPayload getPayload(int position) {
    // Bounds-checked. Position -1 or payloads.size() returns null instead of throwing.
    return position >= 0 && position < payloads.size() ? payloads.get(position) : null;
  }

  @Override public int getCount() {
    return payloads.size();
  }

  @Override public void onBindViewHolder(@NonNull LiveOrderStatusViewHolder holder, int position) {
    // Unlike getPayload this has no bounds check; it relies on the pager passing positions below
    // getCount.
    LiveOrderStatusPayload payload = payloads.get(position);
    Order order = payload.getOrder();
    // A payload without an order, or an order without chat, binds with a null badge.
    ChatBadge chatBadge = order != null && order.chat != null ? chatBadges.get(order.chat.channelUrl) : null;
    holder.onBind(payload, chatBadge);
  }

  @NonNull @Override public LiveOrderStatusViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_live_order_status, parent, false);
    // Each card gets the shared event observable to emit its events on.
    return new LiveOrderStatusViewHolder(view, eventObservable);
  }
}
