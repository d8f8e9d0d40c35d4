/*
 * Turns an order's first shipment into one localized status line. It checks the delivery job
 * before the shopping job and falls back to the generic received message when nothing more
 * specific applies.
 */
package com.mitalin.util2;

import android.content.Context;
import android.text.TextUtils;

import com.mitalin.android.R;
import com.mitalin.snowflakes.hoverfly.models.Job;
import com.mitalin.snowflakes.hoverfly.models.Order;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class OrderStatusText {
  public static String getOrderStatusMessage(Context context, Order order){
    // The English "h:mma" pattern renders a delivery end time of 14:05 as "2:05PM".
    SimpleDateFormat sdf = new SimpleDateFormat("h:mma", Locale.ENGLISH);
    if (order != null && order.shipments != null && order.shipments.size() > 0 &&
            order.shipments.get(0) != null) {
      Job deliveryJob = order.shipments.get(0).deliveryJob;
      Job shoppingJob = order.shipments.get(0).shoppingJob;
      // A delivery job that is initial, or in none of the listed states, is ignored here and falls
      // through to the shopping job checks.
      if (deliveryJob != null && !deliveryJob.isInitial()) {
        if (deliveryJob.isFinished()) {
          if (deliveryJob.endTime != null) {
            // The receiver clause is added only when a receiver name is present, and the time only
            // when endTime is set.
            return context.getString(R.string.order_has_been_received) + " " + (!TextUtils
                    .isEmpty(deliveryJob.receiver) ?
                    context.getString(R.string.by) + " " + deliveryJob.receiver : "")
                    + " " + context.getString(R.string.at) + " "
                    + sdf.format(deliveryJob.endTime);
          } else {
            return context.getString(R.string.order_has_been_received) + " " + (!TextUtils
                    .isEmpty(deliveryJob.receiver) ?
                    context.getString(R.string.by) + " " + deliveryJob.receiver : "");
          }
        } else if (deliveryJob.isFoundAddress()) {
          return context.getString(R.string.order_arrived);
        } else if (deliveryJob.isAccepted() || deliveryJob.isDelivering()) {
          return context.getString(R.string.your_order_has_been_packed);
        } else if (deliveryJob.isCancelled() && deliveryJob
                .getState("failed") != null) {
          return context.getString(R.string.order_failed);
        }
      }

      // A started or finished shopping job outranks cancellation, so a canceled order whose
      // shopping had begun reads as being shopped.
      if (shoppingJob != null && (shoppingJob.isStarted() || shoppingJob.isFinished())) {
        return context.getString(R.string.order_being_shopped);
      } else if (order.isCanceled()) {
        return context.getString(R.string.order_has_been_canceled);
      }
    }

    return context.getString(R.string.order_received);
  }
}
