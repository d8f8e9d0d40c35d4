/*
 * Packs what OrderStatusHelpDialog needs into its arguments. close_able is set to true
 * unconditionally, so back can dismiss the popup.
 */
package com.mitalin.ui.module.popup;

import com.mitalin.ui.module.BaseFragmentRouter;

import java.util.Date;

public class OrderStatusHelpDialogRouter extends BaseFragmentRouter {
  /**
   * When isOrderFinish is true the change button is hidden. from and orderStatus are passed on to
   * the help centre when contact us is picked.
   */
  public OrderStatusHelpDialogRouter(String countryIso, boolean isOrderFinish, String orderNumber,
      boolean isOrderHasStart, String orderStatus, Date editOrderTimeLimit, String from) {
    super();
    intent.putExtra("country_iso", countryIso);
    intent.putExtra("is_order_finish", isOrderFinish);
    intent.putExtra("order_number", orderNumber);
    intent.putExtra("is_order_has_start", isOrderHasStart);
    intent.putExtra("order_status", orderStatus);
    intent.putExtra("edit_order_time_limit", editOrderTimeLimit);
    intent.putExtra("from", from);
    intent.putExtra("close_able", true);
  }

  @Override public OrderStatusHelpDialog create() {
    return super.createV4(OrderStatusHelpDialog.class);
  }
}
