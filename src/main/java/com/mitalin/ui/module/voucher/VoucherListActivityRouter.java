/*
 * Builds the Intent that opens VoucherListActivity. It puts the order number and the optional
 * voucher amount and code into extras under the keys that VoucherListActivity_ExtrasBinding reads,
 * and the put methods return this so calls can be chained.
 */
package com.mitalin.ui.module.voucher;

import android.content.Context;
import android.content.Intent;

import com.mitalin.ui.module.BaseActivityRouter;

public class VoucherListActivityRouter extends BaseActivityRouter {

  public VoucherListActivityRouter(String orderNumber) {
    intent.putExtra("order_number", orderNumber);
  }

  public static VoucherListActivityRouter newInstance(String orderNumber) {
    return new VoucherListActivityRouter(orderNumber);
  }

  @Override
  public Intent create(Context context) {
    return super.create(context, VoucherListActivity.class);
  }

  public VoucherListActivityRouter putVoucherAmount(String voucherAmount) {
    intent.putExtra("voucher_amount", voucherAmount);

    return this;
  }

  public VoucherListActivityRouter putVoucherCode(String voucherCode) {
    intent.putExtra("voucher_code", voucherCode);

    return this;
  }
}
