/*
 * Turns app actions into attribution events. Every public method builds a map of values, often
 * starting from orderValues or ids, and passes it with a fixed event name to a private log method.
 * log is the only place that calls AppsFlyerLib, and all methods are static and share one context
 * field.
 */
package com.mitalin.thirdparties.appsflyer.tracker;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.mitalin.common.ICartApplication;
import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * static entry point for the attribution events: each method names its event and hands its values
 * to AppsFlyerLib; nothing is sent before initTracker gives it the application
 */
public class AppsFlyerOrderTracker {

    /**
     * The application context, kept so the static methods need no Context from their callers.
     */
    private static Context context;

    public static void initTracker(ICartApplication application) {
        // Stores the application's context rather than the object passed in; a second call
        // replaces the first.
        context = application.getApplicationContext();
    }

    private static void log(String event, Map<String, Object> values) {
        if (context == null) return;
        AppsFlyerLib.getInstance().logEvent(context, event, values);
    }

    /**
     * Event-only methods send an empty map, not null.
     */
    private static void log(String event) {
        log(event, new HashMap<>());
    }

    /**
     * Both ids go in even when null, since a HashMap accepts null values.
     */
    private static Map<String, Object> ids(Long stockLocationId, Long supplierId) {
        Map<String, Object> values = new HashMap<>();
        values.put("stock_location_id", stockLocationId);
        values.put("supplier_id", supplierId);
        return values;
    }

    /**
     * Returns a fresh map on each call, so callers may add their own keys. A null order gives an
     * empty map, and an order's null fields are still put as null values.
     */
    private static Map<String, Object> orderValues(Order order) {
        Map<String, Object> values = new HashMap<>();
        if (order == null) return values;
        values.put("order_number", order.number);
        values.put("currency", order.currency);
        values.put("total", order.total);
        values.put("quantity", order.totalQuantity);
        return values;
    }

    public static void trackSignUpViewed() {
        log("sign_up_viewed");
    }

    public static void trackLogIn() {
        log("log_in");
    }

    public static void trackOrder(Order order) {
        log("order", orderValues(order));
    }

    public static void trackCheckoutStarted(Order order) {
        log("checkout_started", orderValues(order));
    }

    /**
     * updates must not be null. Each line item counts toward item_count, but only non-null
     * quantities are summed: quantities 2, null and 3 give item_count 3 and updated_quantity 5.
     */
    public static void trackCartUpdate(Order order, List<LineItem> updates) {
        Map<String, Object> values = orderValues(order);
        int quantity = 0;
        for (LineItem lineItem : updates) {
            if (lineItem.quantity != null) quantity += lineItem.quantity;
        }
        values.put("item_count", updates.size());
        values.put("updated_quantity", quantity);
        log("cart_update", values);
    }

    public static void trackCartRequest(String name) {
        Map<String, Object> values = new HashMap<>();
        values.put("name", name);
        log("cart_request", values);
    }

    /**
     * A null product sends the order values alone; when a product is present, its name goes under
     * the key name.
     */
    public static void trackProductViewed(Order order, Product product) {
        Map<String, Object> values = orderValues(order);
        if (product != null) {
            values.put("product_id", product.remoteId);
            values.put("name", product.name);
            values.put("price", product.price);
        }
        log("product_viewed", values);
    }

    public static void trackPromoItemsViewed(Long supplierId, Long categoryId) {
        Map<String, Object> values = new HashMap<>();
        values.put("supplier_id", supplierId);
        values.put("category_id", categoryId);
        log("promo_items_viewed", values);
    }

    /**
     * Both long arguments are boxed into Long values in the map.
     */
    public static void trackSpecialsViewed(long supplierId, long activeOrderCount) {
        Map<String, Object> values = new HashMap<>();
        values.put("supplier_id", supplierId);
        values.put("active_order_count", activeOrderCount);
        log("specials_viewed", values);
    }

    /**
     * Sends the same two ids as trackCategoryViewed, with the stock location first in the argument
     * list.
     */
    public static void trackSubcategoryViewed(Long stockLocationId, Long supplierId) {
        log("subcategory_viewed", ids(stockLocationId, supplierId));
    }

    public static void trackCategoryViewed(Long stockLocationId, Long supplierId) {
        log("category_viewed", ids(stockLocationId, supplierId));
    }

    public static void trackStoreScreenViewed(Long supplierId, Long brandId) {
        Map<String, Object> values = new HashMap<>();
        values.put("supplier_id", supplierId);
        values.put("brand_id", brandId);
        log("store_screen_viewed", values);
    }

    public static void trackStoreListViewed() {
        log("store_list_viewed");
    }

    public static void trackOnboardingScreenViewed() {
        log("onboarding_screen_viewed");
    }

    public static void trackSearchAddressScreenViewed() {
        log("search_address_screen_viewed");
    }

    public static void trackOutsideCoverage() {
        log("outside_coverage");
    }

    public static void trackMapScreenViewed() {
        log("map_screen_viewed");
    }

    public static void trackPastItemsViewed() {
        log("past_items_viewed");
    }

    public static void trackNotificationsOpened() {
        log("notifications_opened");
    }

    public static void trackScreenAction() {
        log("screen_action");
    }

    public static void trackOptionSelected() {
        log("option_selected");
    }
}
