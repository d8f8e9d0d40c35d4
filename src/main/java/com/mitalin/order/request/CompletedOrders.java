/*
 * Fetches one page of completed orders, ten per page, and stamps the locale stored in
 * SharedPreferencesManager onto each response before it is emitted. observe maps through
 * OrderLocaleApplier, which calls back into applyLocaleSafely. That method runs applyLocale and
 * rethrows any checked exception through sneakyThrow, so the Function needs no throws clause.
 */
package com.mitalin.order.request;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.response.MyOrderResponse;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;
import com.mitalin.core.app.ServiceLocator;

import io.reactivex.Observable;

import java.util.Locale;

public class CompletedOrders extends UseCase<MyOrderResponse> {
    private int page;

    public CompletedOrders(int page) {
        this.page = page;
    }

    @Override
    @NonNull
    public Observable<MyOrderResponse> observe() {
        // The page size is fixed at 10; page is passed as given.
        return orderService().getMyCompletedOrders(page, 10)
                .map(new OrderLocaleApplier(this));
    }

    private MyOrderResponse applyLocale(MyOrderResponse myOrderResponse) throws Exception {
        myOrderResponse.locale = locale();
        return myOrderResponse;
    }

    public Locale locale() {
        return preferences().getLocale();
    }

    public OrderService orderService() {
        return ServiceLocator.getService(OrderService.class);
    }

    public SharedPreferencesManager preferences() {
        return SharedPreferencesManager.getInstance();
    }

    public MyOrderResponse applyLocaleSafely(MyOrderResponse myOrderResponse) {
        try {
            applyLocale(myOrderResponse);
            return myOrderResponse;
        } catch (Throwable throwable) {
            // sneakyThrow throws itself, so this throw is not reached; its return type only lets
            // the line compile as a throw.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
