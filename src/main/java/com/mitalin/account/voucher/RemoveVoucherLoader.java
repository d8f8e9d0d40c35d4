/*
 * Removes a voucher by its code through the order service and emits the order the service returns.
 * Unlike applying a voucher, no order id is sent, only the code.
 */
package com.mitalin.account.voucher;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;

import com.mitalin.core.app.ServiceLocator;

import io.reactivex.Observable;

public class RemoveVoucherLoader  extends UseCase<Order> {

    private String voucherCode;

    public RemoveVoucherLoader(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    @Override
    @NonNull
    public Observable<Order> observe2() {
        return orderService().removeVoucher(voucherCode);
    }

    private OrderService orderService() {
        return ServiceLocator.getService(OrderService.class);
    }
}
