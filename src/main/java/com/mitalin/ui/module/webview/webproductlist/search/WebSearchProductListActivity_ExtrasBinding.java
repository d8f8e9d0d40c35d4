/*
 * After the base binding, reads "query" into the activity, defaulting to its current value; a
 * failing read is printed and leaves the query unchanged, so no search runs.
 */
package com.mitalin.ui.module.webview.webproductlist.search;

import android.os.Bundle;

import com.mitalin.ui.module.webview.webproductlist.WebProductListActivity_ExtrasBinding;

public class WebSearchProductListActivity_ExtrasBinding extends WebProductListActivity_ExtrasBinding {
  public WebSearchProductListActivity_ExtrasBinding(WebSearchProductListActivity activity,
      Bundle savedInstance, Bundle... params) {
    super(activity, savedInstance, params);
    try { activity.query = get("query", activity.query, String.class); } catch (Exception e) { e.printStackTrace(); }
  }
}
