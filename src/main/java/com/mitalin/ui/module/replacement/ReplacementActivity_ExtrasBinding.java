/*
 * Copies the four intent extras by key onto ReplacementActivity's fields, passing each field's
 * current value to get alongside the key. Each read has its own try, so a failing read prints its
 * stack trace, leaves that field unchanged and the remaining fields are still read.
 */
package com.mitalin.ui.module.replacement;

import android.os.Bundle;

public class ReplacementActivity_ExtrasBinding extends com.mitalin.ui.module.BaseActivity_ExtrasBinding {

      public ReplacementActivity_ExtrasBinding(ReplacementActivity target, Bundle activityIntentExtras, Bundle... fragmentsExtrasBundle) {
        super(target, activityIntentExtras, fragmentsExtrasBundle);
          try {
    target.editMode = this.get("edit_mode", target.editMode, boolean.class);
} catch (Exception e) {
e.printStackTrace();
}

          try {
    target.paymentMethod = this.get("payment_method", target.paymentMethod, java.lang.String.class);
} catch (Exception e) {
e.printStackTrace();
}

          try {
    target.orderNumber = this.get("order_number", target.orderNumber, java.lang.String.class);
} catch (Exception e) {
e.printStackTrace();
}

          try {
    target.orderStatus = this.get("order_status", target.orderStatus, java.lang.String.class);
} catch (Exception e) {
e.printStackTrace();
}

    }
}
