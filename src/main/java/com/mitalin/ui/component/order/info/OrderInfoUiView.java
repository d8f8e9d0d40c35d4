/*
 * Fills three text fields for one order: the first shipment's store name, its delivery slot as a
 * time range, and a status label. The slot range uses the saved locale and the order's own time
 * zone. The status label's text and colour both come from the order's flags. setOrder drives all
 * of it, and the fields must already be bound through OrderInfoUiView_ViewBinding when it runs.
 */
package com.mitalin.ui.component.order.info;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Slot;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.util2.DateUtils;

public class OrderInfoUiView extends BaseUiView {

  @BindView(R.id.ui_view_order_info_status)
  TextView uiViewOrderStatus;
  @BindView(R.id.ui_view_order_info_store_name)
  TextView uiViewLastStoreName;
  @BindView(R.id.ui_view_order_info_slot)
  TextView uiViewDeliverySlot;

  public OrderInfoUiView(
      @NonNull View root, @NonNull EventObservable eventObservable) {
    super(root, eventObservable);
  }

  /**
   * Flags are checked in a fixed order: a cancelled order wins over a finished delivery job, and a
   * finished job wins over a cancelled job, and anything else reads as failed. Only the
   * finished-job case gets the primary highlight colour. The colour is set as a side effect before
   * the text is returned.
   */
  private String getPastOrderStatus(Context context, Order order) {
    String statusText;

    if (order.isCanceled()) {
      setOrderStatusTextColor(context, false);
      statusText = context.getString(R.string.order_status_cancelled);
    } else if (order.isDeliveryJobFinished()) {
      setOrderStatusTextColor(context, true);
      statusText = context.getString(R.string.order_status_received);
    } else if (order.isDeliveryJobCanceled()) {
      setOrderStatusTextColor(context, false);
      statusText = context.getString(R.string.order_status_cancelled);
    } else {
      setOrderStatusTextColor(context, false);
      statusText = context.getString(R.string.order_status_failed);
    }
    return statusText;
  }

  private void setOrderStatusTextColor(Context context, boolean isSuccess) {
    if (isSuccess) {
      uiViewOrderStatus.setTextColor(context.getResources().getColor(R.color.hf_text_highlight_primary));
    } else {
      uiViewOrderStatus.setTextColor(context.getResources().getColor(R.color.hf_text_highlight_attention));
    }
  }

  public void setOrder(Order order) {
    // Reads shipments.get(0) here and again below, so the order must carry at least one shipment.
    uiViewLastStoreName.setText(order.shipments.get(0).stockLocationName);

    Slot slot = order.shipments.get(0).slot;
    // The range is rendered in the order's time zone rather than the device's, with the locale
    // taken from SharedPreferencesManager.
    String slotDateFormat = DateUtils.formatTimeRange(slot.startTime, slot.endTime,
        SharedPreferencesManager.getInstance().getLocale(), order.time_zone);
    uiViewDeliverySlot.setText(slotDateFormat);

    // Status is set last, and getPastOrderStatus also recolours uiViewOrderStatus.
    uiViewOrderStatus.setText(getPastOrderStatus(getContext(), order));
  }
}
