/*
 * Binds and unbinds PastOrderDetailActivity's footer cart button container. The one-argument
 * constructor searches the window's decor view. The two-argument constructor looks up
 * component_footer_cart_button in the given view as a ConstraintLayout and stores it on the
 * activity.
 */
package com.mitalin.ui.module.pastorder.detail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class PastOrderDetailActivity_ViewBinding implements Unbinder {
    private com.mitalin.ui.module.pastorder.detail.PastOrderDetailActivity target;

    @UiThread
    public PastOrderDetailActivity_ViewBinding(com.mitalin.ui.module.pastorder.detail.PastOrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PastOrderDetailActivity_ViewBinding(com.mitalin.ui.module.pastorder.detail.PastOrderDetailActivity target, View source) {
        this.target = target;
        // The lookup fails when the view is missing or has another type, and the field name given
        // here is used in the failure message.
        target.footerCartButtonContainer = Utils.findRequiredViewAsType(source, R.id.component_footer_cart_button, "field 'footerCartButtonContainer'", ConstraintLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        com.mitalin.ui.module.pastorder.detail.PastOrderDetailActivity target = this.target;
        // target is cleared on the first unbind, so a second unbind throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the field drops the activity's reference to the bound view.
        target.footerCartButtonContainer = null;
    }
}
