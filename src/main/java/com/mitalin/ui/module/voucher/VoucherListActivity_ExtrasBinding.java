/*
 * Copies the three string extras into VoucherListActivity's fields once the base binding is set
 * up. Each read sits in its own try block, so a failed read only prints its stack trace and leaves
 * that field unchanged, without stopping the other two.
 */
package com.mitalin.ui.module.voucher;

import android.os.Bundle;

import com.mitalin.ui.module.BaseActivity_ExtrasBinding;

public class VoucherListActivity_ExtrasBinding extends BaseActivity_ExtrasBinding {
  public VoucherListActivity_ExtrasBinding(VoucherListActivity source, Bundle bundle,
      Bundle... extras) {
    super(source, bundle, extras);

    // voucherAmount
    try {
      // The field's current value is passed as get's second argument.
      source.voucherAmount = get("voucher_amount", source.voucherAmount, String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // orderNumber
    try {
      source.orderNumber = get("order_number", source.orderNumber, String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // voucherCode
    try {
      source.voucherCode = get("voucher_code", source.voucherCode, String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
