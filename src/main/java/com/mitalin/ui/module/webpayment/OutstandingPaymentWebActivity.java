package com.mitalin.ui.module.webpayment;

import com.mitalin.ui.component.webcontent.WebContentComponent;
import com.mitalin.ui.event.uistateevent.Loaded;

/**
 * The payment page of an order whose payment is still outstanding, opened from the order status
 * page ("open_payment"). Its post messages are handled by BaseWebPaymentTransition.
 */
public class OutstandingPaymentWebActivity extends BaseWebPaymentTransition {
  public String url;

  @Override
  public void onDidCreate() {
    super.onDidCreate();
    getEventObservable().emit(WebContentComponent.class, new Loaded<>(url));
  }
}
