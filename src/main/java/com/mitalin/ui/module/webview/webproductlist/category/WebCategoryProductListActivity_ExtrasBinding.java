/*
 * After WebProductListActivity_ExtrasBinding reads its keys, copies "taxon_id", "taxon_name" and
 * "permalink" into the activity. Each read defaults to the field's current value and has its own
 * try block, so a bad key is printed and skipped.
 */
package com.mitalin.ui.module.webview.webproductlist.category;

import android.os.Bundle;

import com.mitalin.ui.module.webview.webproductlist.WebProductListActivity_ExtrasBinding;

public class WebCategoryProductListActivity_ExtrasBinding extends WebProductListActivity_ExtrasBinding {
  public WebCategoryProductListActivity_ExtrasBinding(WebCategoryProductListActivity activity,
      Bundle savedInstance, Bundle... params) {
    super(activity, savedInstance, params);
    // Read as Long, matching the Serializable Long the router stores.
    try { activity.taxonId = get("taxon_id", activity.taxonId, Long.class); } catch (Exception e) { e.printStackTrace(); }
    try { activity.taxonName = get("taxon_name", activity.taxonName, String.class); } catch (Exception e) { e.printStackTrace(); }
    try { activity.permalink = get("permalink", activity.permalink, String.class); } catch (Exception e) { e.printStackTrace(); }
  }
}
