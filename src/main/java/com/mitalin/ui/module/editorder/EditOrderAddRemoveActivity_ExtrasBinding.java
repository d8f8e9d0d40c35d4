/*
 * Reads the order number and edit time limit into EditOrderAddRemoveActivity under the keys the
 * edit order router writes.
 */
package com.mitalin.ui.module.editorder;

import android.os.Bundle;

import com.mitalin.ui.module.BaseActivity_ExtrasBinding;

/**
 * Copies intent extras into activity fields, using each field's current value as the fallback.
 */
public class EditOrderAddRemoveActivity_ExtrasBinding extends BaseActivity_ExtrasBinding {

  public EditOrderAddRemoveActivity_ExtrasBinding(
      EditOrderAddRemoveActivity activity, Bundle masterBundle, Bundle... defaultBundles) {
    super(activity, masterBundle, defaultBundles);

    // Each field has its own try block, so a failure on one key is printed and the other field is
    // still read.
    try {
      activity.orderNumber = (String) get("order_number", activity.orderNumber, String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      // The time limit may stay null if no value was given, since the fallback is the field's
      // current value.
      activity.editOrderTimeLimit = (java.util.Date) get("edit_order_time_limit", activity.editOrderTimeLimit, java.util.Date.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
