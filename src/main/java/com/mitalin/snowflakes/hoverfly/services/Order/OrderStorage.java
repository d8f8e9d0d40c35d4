/*
 * Supplies BaseStorage with order preferences and an order database, and reads the order token
 * back from those preferences.
 */
package com.mitalin.snowflakes.hoverfly.services.Order;

import android.content.Context;

import com.mitalin.snowflakes.hoverfly.services.BaseStorage;
import com.mitalin.snowflakes.hoverfly.services.Order.storage.OrderDatabase;
import com.mitalin.snowflakes.hoverfly.services.Order.storage.OrderPrefs;

public class OrderStorage extends BaseStorage<OrderDatabase, OrderPrefs> {

    /**
     * Protected: only subclasses and code in this package can construct it.
     */
    protected OrderStorage(Context context) {
        super(context);
    }

    @Override
    protected OrderPrefs providePreference(Context context) {
        return new OrderPrefs(context);
    }

    @Override
    protected OrderDatabase provideDatabase() {
        return new OrderDatabase();
    }

    /**
     * Delegates to the OrderPrefs returned by prefs().
     */
    public String getOrderToken() {
        return prefs().getOrderToken();
    }
}
