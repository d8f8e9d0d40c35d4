/*
 * Starts screens reachable from my items: the cart for a given order number and product search,
 * each by starting an intent built by the matching activity router from the stored context. open
 * launches this router's own activity, MyItemsActivity, through the base navigate.
 */
package com.mitalin.modules.MyItems;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitalin.abstracts.BaseActivity;
import com.mitalin.abstracts.BaseRouter;
import com.mitalin.ui.module.cart.CartActivityRouter;
import com.mitalin.ui.module.search.SearchProductsActivityRouter;

public class MyItemsRouter extends BaseRouter {
    public MyItemsRouter(Context context) {
        super(context);
    }

    @Override
    public Class<? extends BaseActivity> getActivityClass() {
        return MyItemsActivity.class;
    }

    /**
     * Opens this router's screen with the given extras.
     */
    public void open(Bundle extras) {
        navigate(extras);
    }

    public void openCartScreen(String orderNumber) {
        // CartActivityRouter builds the intent from the order number; openCart only calls this
        // with a non-empty number.
        Intent intent = new CartActivityRouter(orderNumber).create(context);
        context.startActivity(intent);
    }

    public void openSearchScreen() {
        Intent intent = new SearchProductsActivityRouter().create(context);
        context.startActivity(intent);
    }
}
