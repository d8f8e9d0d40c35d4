/*
 * Shows one past order per list row: status text with its colour, stock location, and delivery
 * time range. All three come from the order's first shipment. The holder keeps the last bound
 * order so that a tap on the row container emits IntentOpenPastOrder with it to
 * PastOrderListComponent.
 */
package com.mitalin.ui.component.order.pastorderlist.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Slot;
import com.mitalin.ui.component.order.pastorderlist.PastOrderListComponent;
import com.mitalin.ui.event.IntentOpenPastOrder;
import com.mitalin.util2.DateUtils;

public class PastOrderListViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ui_view_item_past_order_status_text) TextView orderStatusText;
    @BindView(R.id.ui_view_item_past_order_stocklocation) TextView stockLocationText;
    @BindView(R.id.ui_view_item_past_order_delivery_slot) TextView deliverySlotText;

    private Order order;
    private EventObservable eventObservable;

    public PastOrderListViewHolder(@NonNull View itemView, EventObservable eventObservable) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.eventObservable = eventObservable;
    }

    /**
     * Checks run in a fixed order: an order-level cancellation wins over a finished delivery,
     * which wins over a cancelled delivery job. Anything else is reported as failed. Only the
     * received status gets the primary highlight colour.
     */
    private String getPastOrderStatus(Context context, Order order) {
        if (order.isCanceled()) {
            setOrderStatusTextColor(context, false);
            return context.getString(R.string.order_status_cancelled);
        }
        if (order.isDeliveryJobFinished()) {
            setOrderStatusTextColor(context, true);
            return context.getString(R.string.order_status_received);
        }
        if (order.isDeliveryJobCanceled()) {
            setOrderStatusTextColor(context, false);
            return context.getString(R.string.order_status_cancelled);
        }
        setOrderStatusTextColor(context, false);
        return context.getString(R.string.order_status_failed);
    }

    /**
     * Applies the primary highlight for a finished order and the attention highlight for every
     * other status.
     */
    private void setOrderStatusTextColor(Context context, boolean isFinished) {
        if (isFinished) {
            orderStatusText.setTextColor(context.getResources().getColor(R.color.hf_text_highlight_primary));
        } else {
            orderStatusText.setTextColor(context.getResources().getColor(R.color.hf_text_highlight_attention));
        }
    }

    /**
     * The order is stored before any text is set, so a click always refers to the row's current
     * order.
     */
    public void onBind(Order order) {
        this.order = order;

        // With no shipments, all three texts are blanked, so a recycled row never keeps a previous
        // order's values.
        if (order.shipments.size() == 0) {
            orderStatusText.setText("");
            stockLocationText.setText("");
            deliverySlotText.setText("");
        } else {
            orderStatusText.setText(getPastOrderStatus(itemView.getContext(), order));
            // Only the first shipment is shown, even if the order has several.
            stockLocationText.setText(order.shipments.get(0).stockLocationName);
            Slot slot = this.order.shipments.get(0).slot;
            // A cancelled shipment may carry its time under canceledSlot instead, so that is used
            // as a fallback.
            if (slot == null) {
                slot = this.order.shipments.get(0).canceledSlot;
            }

            if (slot == null) {
                deliverySlotText.setText("");
            } else {
                // The range is formatted with the app's saved locale and the order's own time
                // zone, not the device's.
                deliverySlotText.setText(
                        DateUtils.formatTimeRange(
                                slot.startTime,
                                slot.endTime,
                                SharedPreferencesManager.getInstance().getLocale(),
                                order.time_zone
                        )
                );
            }
        }
    }

    @OnClick(R.id.ui_view_item_past_order_list_container)
    public void onItemClick() {
        eventObservable.emit(PastOrderListComponent.class, new IntentOpenPastOrder(order));
    }
}
