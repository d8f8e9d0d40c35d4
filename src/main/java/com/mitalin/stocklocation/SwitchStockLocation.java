/*
 * Switches the user to a stock location and reports whether the switch still needs to be finished
 * elsewhere. The current user fetch is zipped with the target location, which is either given or
 * fetched by id. Pending orders are then loaded: when a user exists, they come from OrderService
 * and pass through SaveOrdersUseCase. Otherwise they come from LastKnownOrder.
 * resetConflictingOrder then starts a slot reset on one chosen order. When an order was reset or a
 * user exists, the location is saved and the payload carries false. Otherwise nothing is saved and
 * the payload carries true.
 */
package com.mitalin.stocklocation;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.mitalin.common.ICartApplication;
import com.mitalin.search.UseCase;
import com.mitalin.order.request.LastKnownOrder;
import com.mitalin.order.request.SaveOrdersUseCase;
import com.mitalin.order.request.UpdateOrderSlot;
import com.mitalin.model.CombineResult;
import com.mitalin.model.payload.SwitchStockLocationPayload;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderResponse;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;
import com.mitalin.snowflakes.hoverfly.services.StockLocation.StockLocationService;
import com.mitalin.snowflakes.hoverfly.services.User.UserService;

import org.apache.commons.collections4.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;

public class SwitchStockLocation extends UseCase<SwitchStockLocationPayload> {
    private final ICartApplication app;
    private final long userId;
    private final StockLocation targetLocation;

    public SwitchStockLocation(ICartApplication app, long userId, StockLocation targetLocation) {
        this.app = app;
        this.userId = userId;
        this.targetLocation = targetLocation;
    }

    @VisibleForTesting
    public Observable<CombineResult<User, StockLocation>> combineUserAndLocation() {
        // materialize turns a failed user fetch into an error notification instead of ending the
        // stream. zip pairs that first notification with the location, and getValue yields null
        // for an error or completion notification.
        return Observable.zip(
            fetchCurrentUser().materialize(), resolveLocation(userId),
            (userResult, location) -> new CombineResult<>(userResult.getValue(), location)
        );
    }

    private Observable<StockLocation> resolveLocation(long stockLocationId) {
        // A given target location is used unchanged. Otherwise it is fetched, and a failed fetch
        // ends the switch with its error.
        if (targetLocation != null) {
            return Observable.just(targetLocation);
        } else {
            return locationService()
                .fetchStockLocation(stockLocationId, false);
        }
    }

    private StockLocationService locationService() {
        return ServiceLocator.create(StockLocationService.class);
    }

    private Observable<User> fetchCurrentUser() {
        return userService().fetchCurrentUser();
    }

    private UserService userService() {
        return ServiceLocator.create(UserService.class);
    }

    /**
     * orders is the raw list from loadPendingOrders. It is only read when resetConflictingOrder
     * scans it.
     */
    private ObservableSource<SwitchStockLocationPayload> buildPayload(boolean currentOrder, StockLocation stockLocation, List orders) throws Exception {
        // Runs before the decision, so an order reset may already have started even on the path
        // that saves nothing.
        boolean conflictingOrder = resetConflictingOrder(orders, userId);

        if (conflictingOrder || currentOrder) {
            saveLocation(stockLocation);

            return Observable.just(new SwitchStockLocationPayload(false, stockLocation));
        } else {
            return Observable.just(new SwitchStockLocationPayload(true, stockLocation));
        }
    }

    private ObservableSource<List<Order>> checkOrders(OrderResponse response) throws Exception {
        // SaveOrdersUseCase runs over the orders, but each of its emissions is replaced by the
        // response's own order list.
        return orderChecker(response.orders)
                .observe2()
                .map(orders -> response.orders);
    }

    private ObservableSource<SwitchStockLocationPayload> switchLocation(CombineResult<User, StockLocation> combineResult) throws Exception {
        // True whenever the user fetch produced a user. A failed fetch gives null and therefore
        // false.
        boolean currentCartOrder = combineResult.getObject1() != null;

        return switchOrderAndLocation(currentCartOrder, combineResult.getObject2());
    }

    private void saveLocation(StockLocation stockLocation) {
        app.getPreferences().saveStockLocation(stockLocation);
    }

    /**
     * Looks for the order at the given stock location, or else one with an empty cart,
     * runs UpdateOrderSlot on it and returns whether one was found.
     */
    private boolean resetConflictingOrder(List<Order> orders, long userId) {
        boolean checkOrder = CollectionUtils.isNotEmpty(orders);
        Order needResettingOrder = null;

        if (checkOrder) {
            // The first order passing checkStockLocation wins and stops the loop. Failing that,
            // the last empty-cart order seen is used. For example, [A empty, B empty, C matching]
            // picks C, while [A empty, B empty] picks B.
            for (Order order : orders) {
                if (order.checkStockLocation(userId)) {
                    needResettingOrder = order;
                    break;
                }

                if (order.isEmptyCart()) {
                    needResettingOrder = order;
                }
            }
        }

        if (needResettingOrder != null) {
            // The reset is started without waiting, and its outcome does not affect the returned
            // value.
            orderResetter(needResettingOrder).subscribe2();
        }

        return needResettingOrder != null;
    }

    private Observable<SwitchStockLocationPayload> switchOrderAndLocation(final boolean currentOrder, StockLocation stockLocation) {
        return loadPendingOrders(currentOrder).concatMap(orders -> buildPayload(currentOrder, stockLocation, orders));
    }

    private Observable<List<Order>> loadPendingOrders(boolean currentOrder) {
        // With a user present, pending orders come from the server for userId. Without one,
        // LastKnownOrder supplies them.
        if (currentOrder) {
            return orderService().getPendingOrders(userId).concatMap(this::checkOrders);
        } else {
            return this.orderLoader().observe2();
        }
    }

    /**
     * Package-private so tests can supply their own SaveOrdersUseCase.
     */
    SaveOrdersUseCase orderChecker(List<Order> orders) {
        return new SaveOrdersUseCase(app, orders);
    }

    private LastKnownOrder orderLoader() {
        return new LastKnownOrder(app);
    }

    private UpdateOrderSlot orderResetter(Order order) {
        return new UpdateOrderSlot(app, order);
    }

    private OrderService orderService() {
        return ServiceLocator.create(OrderService.class);
    }

    @Override
    @NonNull
    public Observable<SwitchStockLocationPayload> observe2() {
        // Each zipped user and location pair leads to one pending-order load and one payload per
        // emitted order list.
        return combineUserAndLocation().concatMap(this::switchLocation);
    }
}
