/*
 * Intent builder for the order page. The constructor always stores the order number. The optional
 * put methods add one extra each and return this for chaining; create then wraps them into an
 * intent for OrderWebContentActivity. Any extra left out keeps the activity field's own initial
 * value when the extras are bound.
 */
package com.mitalin.ui.module.orderwebcontent;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.mitalin.ui.module.BaseActivityRouter;

/**
 * Builds the order page intent. The keys must match those read in
 * OrderWebContentActivity_ExtrasBinding.
 */
public class OrderWebContentActivityRouter extends BaseActivityRouter {

  public OrderWebContentActivityRouter(String orderNumber) {
    super();
    this.intent.putExtra("order_number", orderNumber);
  }

  public static OrderWebContentActivityRouter newInstance(String orderNumber) {
    return new OrderWebContentActivityRouter(orderNumber);
  }

  @Override
  public Intent create(Context context) {
    return super.create(context, OrderWebContentActivity.class);
  }

  /**
   * Stored as a primitive boolean extra; the binding reads it with boolean.class.
   */
  public OrderWebContentActivityRouter putIsWebViewCanGoBack(boolean isWebViewCanGoBack) {
    this.intent.putExtra("is_web_view_can_go_back", isWebViewCanGoBack);
    return this;
  }

  public OrderWebContentActivityRouter putIsOrderDetail(boolean isOrderDetail) {
    this.intent.putExtra("is_order_detail", isOrderDetail);
    return this;
  }

  /**
   * An Integer argument selects the Serializable overload of putExtra, so a null title is stored
   * as null instead of being unboxed.
   */
  public OrderWebContentActivityRouter putTitle(Integer title) {
    this.intent.putExtra("title", title);
    return this;
  }

  public OrderWebContentActivityRouter putTrackingFrom(String trackingFrom) {
    this.intent.putExtra("tracking_from", trackingFrom);
    return this;
  }

  public OrderWebContentActivityRouter putSource(String source) {
    this.intent.putExtra("source", source);
    return this;
  }

  /**
   * Stored as a Parcelable; the binding reads it back as an Order.
   */
  public OrderWebContentActivityRouter putOrder(Parcelable order) {
    this.intent.putExtra("order", order);
    return this;
  }
}
