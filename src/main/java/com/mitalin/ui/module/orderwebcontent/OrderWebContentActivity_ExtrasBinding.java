/*
 * Reads seven extras into the activity, each in its own try block. A key that fails to read leaves
 * that field untouched while the others still bind. The lookup rules across the master and default
 * bundles belong to the base class.
 */
package com.mitalin.ui.module.orderwebcontent;

import android.os.Bundle;

import com.mitalin.ui.module.BaseActivity_ExtrasBinding;

/**
 * Copies intent extras into activity fields, using each field's current value as the fallback.
 */
public class OrderWebContentActivity_ExtrasBinding extends BaseActivity_ExtrasBinding {

  public OrderWebContentActivity_ExtrasBinding(
      OrderWebContentActivity activity, Bundle masterBundle, Bundle... defaultBundles) {
    super(activity, masterBundle, defaultBundles);

    try {
      // The field's current value is the fallback, so a missing key keeps the activity's initial
      // value.
      activity.orderNumber = (String) get("order_number", activity.orderNumber, String.class);
    } catch (Exception e) {
      // The error is only printed; the assignment never happens, so the field keeps its previous
      // value.
      e.printStackTrace();
    }
    try {
      activity.isWebViewCanGoBack = (Boolean) get("is_web_view_can_go_back", activity.isWebViewCanGoBack, boolean.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      activity.isOrderDetail = (Boolean) get("is_order_detail", activity.isOrderDetail, boolean.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      // Read as Integer to match the Serializable value that the router's putTitle stores.
      activity.title = (Integer) get("title", activity.title, Integer.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      activity.trackingFrom = (String) get("tracking_from", activity.trackingFrom, String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      activity.source = (String) get("source", activity.source, String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      // The router stores this as a Parcelable; it is read here as the Order type.
      activity.order = (com.mitalin.snowflakes.hoverfly.models.Order) get("order", activity.order, com.mitalin.snowflakes.hoverfly.models.Order.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
