/*
 * Copies the "source" and "stock_location_id" extras onto a WebProductListActivity after the base
 * binding runs.
 */
package com.mitalin.ui.module.webview.webproductlist;

import android.os.Bundle;

import com.mitalin.ui.module.webview.BaseWebActivity_ExtrasBinding;

public class WebProductListActivity_ExtrasBinding extends BaseWebActivity_ExtrasBinding {

    public WebProductListActivity_ExtrasBinding(WebProductListActivity activity, Bundle savedInstance, Bundle... params) {
        super(activity, savedInstance, params);
        try { activity.source = get("source", activity.source, String.class); } catch (Exception e) { e.printStackTrace(); }
        // This has its own try, so a failed source read does not stop it. On failure the current
        // id is kept.
        try { activity.selectedStockLocationId = get("stock_location_id", activity.selectedStockLocationId, Long.class); } catch (Exception e) { e.printStackTrace(); }
    }
}
