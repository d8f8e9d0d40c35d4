/*
 * Connects OrderPaymentStatusFragment to the views in its layout and later disconnects it. The
 * constructor finds each view by id inside the source view and stores it in the fragment's field.
 * The icon and the order-number text are checked against their expected classes; the other three
 * are kept as plain Views. unbind sets the same five fields back to null, and it can succeed only
 * once per binding.
 */
package com.mitalin.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class OrderPaymentStatusFragment_ViewBinding implements Unbinder {
    private OrderPaymentStatusFragment target;

    @UiThread
    public OrderPaymentStatusFragment_ViewBinding(OrderPaymentStatusFragment target, View source) {
        this.target = target;

        // Fails at once with an exception if the id is missing or the view has another class; the
        // quoted field name appears in that message.
        target.iconSuccess = Utils.findRequiredViewAsType(source, R.id.icon_success, "field 'iconSuccess'", ImageView.class);
        target.orderSuccessInfo = Utils.findRequiredView(source, R.id.order_success_info, "field 'orderSuccessInfo'");
        target.orderSuccessNumber = Utils.findRequiredView(source, R.id.order_success_number, "field 'orderSuccessNumber'");
        target.orderFailed = Utils.findRequiredView(source, R.id.order_failed, "field 'orderFailed'");
        target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'tvOrderNumber'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderPaymentStatusFragment target = this.target;
        // The first unbind clears target, so a second call ends up here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the fragment from holding on to views after they are gone.
        target.iconSuccess = null;
        target.orderSuccessInfo = null;
        target.orderSuccessNumber = null;
        target.orderFailed = null;
        target.tvOrderNumber = null;
    }
}
