/*
 * Builds the Intent for the web product list. It carries the base URL plus optional
 * "stock_location_id" and "source" extras, which WebProductListActivity_ExtrasBinding reads back.
 */
package com.mitalin.ui.module.webview.webproductlist;

import android.content.Context;
import android.content.Intent;

import com.mitalin.ui.module.webview.BaseWebActivityRouter;

public class WebProductListActivityRouter extends BaseWebActivityRouter {

    public WebProductListActivityRouter(String url) {
        super(url);
    }

    public static WebProductListActivityRouter newInstance(String url) {
        return new WebProductListActivityRouter(url);
    }

    @Override
    public Intent create(Context context) {
        return super.create(context, WebProductListActivity.class);
    }

    /**
     * A null id is stored too; the binding then assigns null, and the activity skips request-17
     * navigation.
     */
    public WebProductListActivityRouter putSelectedStockLocationId(Long stockLocationId) {
        this.intent.putExtra("stock_location_id", stockLocationId);
        return this;
    }

    /**
     * Returns this for chaining, like putSelectedStockLocationId.
     */
    public WebProductListActivityRouter putSource(String source) {
        this.intent.putExtra("source", source);
        return this;
    }
}
