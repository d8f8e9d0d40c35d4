/*
 * Adds one unit of a single variant to an order under a campaign through the order service, then
 * hands the first returned order to the supplied UpdateOrderSlot. The constructor fills one
 * CampaignPostBody with the order id, promotion id, stock location and a one-item line list.
 * observe sends that body, maps the response to its first order and runs the callback as a side
 * effect before subscribers receive the order.
 */
package com.mitalin.order.request;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.CampaignPostBody;
import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;

import io.reactivex.Observable;

import java.util.ArrayList;

public class AddCampaignToCart extends UseCase<Order> {

    private CampaignPostBody campaignPostBody = new CampaignPostBody();
    private UpdateOrderSlot callback;

    public AddCampaignToCart(String orderNumber, Long variantId, Long campaignId, Long stockLocationId, UpdateOrderSlot callback) {
        this.campaignPostBody.orderId = orderNumber;
        this.campaignPostBody.promotionId = campaignId;
        this.campaignPostBody.stockLocationId = stockLocationId;
        this.campaignPostBody.lineItems = new ArrayList<>();
        this.campaignPostBody.lineItems.add(new LineItem());
        this.campaignPostBody.lineItems.get(0).variantId = variantId;
        this.campaignPostBody.lineItems.get(0).quantity = 1;
        this.callback = callback;
    }

    @Override
    @NonNull
    public Observable<Order> observe() {
        // Only the first entry of orderList is used; if the list is empty, get(0) throws inside
        // map and subscribers get an error.
        return orderService()
                .addToCartCampaign(this.campaignPostBody)
                .map(campaignCartResponse -> campaignCartResponse.orderList.get(0))
                .doOnNext(this::applyOrder);
    }

    private OrderService orderService() {
        return ServiceLocator.getService(OrderService.class);
    }

    /**
     * setOrder runs before the callback runs, so listeners already see the new order.
     */
    private void applyOrder(Order order) throws Exception {
        callback.setOrder(order);
        callback.execute();
    }
}
