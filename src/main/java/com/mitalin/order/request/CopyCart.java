/*
 * Works out which items of a source order can be copied into a target order's cart at the target's
 * stock location. observe starts from the target order's stock location, wrapped by
 * Observable::just, with the CachedStockLocation stream as the default passed to
 * NullSafeUtils.mapOrDefault. It then asks the OrderService which of the source order's variants
 * are available there. The reply becomes a CopyCartPayload holding each available source item as a
 * Product with its available quantity, both stock locations, the target order number and the
 * percentage of variants available.
 */
package com.mitalin.order.request;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.mitalin.search.UseCase;
import com.mitalin.stocklocation.CachedStockLocation;
import com.mitalin.model.payload.CopyCartPayload;
import com.mitalin.snowflakes.hoverfly.models.AvailableItemsResponse;
import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util.binder.ServiceBinder;

import org.apache.commons.collections4.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.HashMap;

public class CopyCart extends UseCase<CopyCartPayload> {
    /**
     * Both sources are lazy, so each lookup happens on the first getValue; package-visible so
     * tests can replace it.
     */
    @VisibleForTesting
    NullSafeUtils.LazyValue<OrderService> orderService = ServiceBinder.forService(OrderService.class);
    NullSafeUtils.LazyValue<CachedStockLocation> stockLocationSource = new NullSafeUtils.LazyValue<>(CachedStockLocation::new);

    private final Order sourceOrder;
    private final Order targetOrder;

    public CopyCart(Order sourceOrder, Order targetOrder) {
        this.sourceOrder = sourceOrder;
        this.targetOrder = targetOrder;
    }

    @NonNull
    @Override
    public Observable<CopyCartPayload> observe() {
        return NullSafeUtils.mapOrDefault(this.targetOrder.getStockLocation(), Observable::just,
                stockLocationSource.getValue().observe())
                .concatMap(this::checkAvailableItems);
    }

    private ObservableSource checkAvailableItems(StockLocation targetStockLocation) throws Exception {
        // When the CollectionUtils.isEmpty check on availableVariants holds, the response is dropped and no payload is
        // built.
        return orderService.getValue().checkAvailableItems(sourceOrder.number, targetStockLocation.remoteId)
                .flatMap(response -> CollectionUtils.isEmpty(response.availableVariants) ?
                            Observable.empty() : Observable.just(response))
                .map(response -> buildCopyPayload(targetStockLocation, response));

    }

    private CopyCartPayload buildCopyPayload(StockLocation targetStockLocation, AvailableItemsResponse response) throws Exception {
        HashMap<Product, Integer> result = new HashMap<>();

        // Variants with no matching line item in the source order are skipped. A Product equal to
        // an earlier key overwrites that key's quantity in the map.
        for (LineItem availableVariant : response.availableVariants) {
            NullSafeUtils.consumeIfPresent(sourceOrder.getLineItem(availableVariant.variantId.longValue()), sourceItem -> {
                result.put(sourceItem.convertToProduct(), availableVariant.quantity);
            });
        }

        int availableCount = CollectionUtils.size(response.availableVariants);
        int count = availableCount + CollectionUtils.size(response.unavailableVariants);
        // Truncated percentage of available variants: 3 available and 1 unavailable gives 3 / 4 *
        // 100 = 75, and 2 of 3 gives 66. The zero checks skip the division when there is nothing
        // to count.
        int availabilityRatio = availableCount == 0 || count == 0 ?
                0 :
                (int) ((double) availableCount / (double) count * 100);

        return new CopyCartPayload(
                sourceOrder.getStockLocation(), targetStockLocation, targetOrder.number, result, availabilityRatio);
    }
}
