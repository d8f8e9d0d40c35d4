/*
 * Applies a coupon code to an order through the order service and emits the order it returns.
 * observe2 wraps the code in a VoucherPostBody with a nested VoucherCoupon and posts it under the
 * given order id.
 */
package com.mitalin.account.voucher;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.VoucherCoupon;
import com.mitalin.snowflakes.hoverfly.models.VoucherPostBody;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;

import com.mitalin.core.app.ServiceLocator;

import io.reactivex.Observable;

public class ApplyVoucherLoader  extends UseCase<Order> {

    private String orderId;
    private String couponCode;

    public ApplyVoucherLoader(String orderId, String couponCode) {
        this.orderId = orderId;
        this.couponCode = couponCode;
    }

    @Override
    @NonNull
    public Observable<Order> observe2() {
        // A new body is built on each call to observe2, so repeated calls never share one.
        VoucherPostBody body = new VoucherPostBody();
        body.coupon = new VoucherCoupon();
        body.coupon.couponCode = couponCode;
        return orderService().applyVoucher(orderId, body);
    }

    private OrderService orderService() {
        return ServiceLocator.getService(OrderService.class);
    }

}
