/*
 * The constructor finds the five TextViews of an order row (number, store, status, slot and chat
 * badge) and writes them into the holder's fields. Any missing id or non-TextView view makes it
 * throw. unbind sets them back to null, once only.
 */
package com.mitalin.ui.component.order.list.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

/**
 * Binds the texts of OrderListItemViewHolder; the row click is set by SimpleAdapter.ViewHolder.
 */
public class OrderListItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and set to null there.
   */
  private OrderListItemViewHolder target;

  /**
   * The view lookups must run on the main thread.
   */
  @UiThread
  public OrderListItemViewHolder_ViewBinding(OrderListItemViewHolder target, View source) {
    this.target = target;

    target.numberText = Utils.findRequiredViewAsType(source, R.id.ui_view_item_order_list_number, "field 'numberText'", TextView.class);
    target.storeText = Utils.findRequiredViewAsType(source, R.id.ui_view_item_order_list_store, "field 'storeText'", TextView.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.ui_view_item_order_list_status, "field 'statusText'", TextView.class);
    target.slotText = Utils.findRequiredViewAsType(source, R.id.ui_view_item_order_list_slot, "field 'slotText'", TextView.class);
    // The chat badge is bound like the others, even though the holder hides it when there are no
    // unread messages.
    target.chatBadgeText = Utils.findRequiredViewAsType(source, R.id.ui_view_item_order_list_chat_badge, "field 'chatBadgeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListItemViewHolder target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the row's views.
    target.numberText = null;
    target.storeText = null;
    target.statusText = null;
    target.slotText = null;
    target.chatBadgeText = null;
  }
}
