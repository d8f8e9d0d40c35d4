/*
 * Builds the category web list's intent: the title goes through the base router, then the taxon
 * id, name and permalink are added, and create() targets WebCategoryProductListActivity.
 */
package com.mitalin.ui.module.webview.webproductlist.category;

import android.content.Context;
import android.content.Intent;

import com.mitalin.ui.module.webview.BaseWebActivityRouter;

/**
 * The keys must match WebCategoryProductListActivity_ExtrasBinding.
 */
public class WebCategoryProductListActivityRouter extends BaseWebActivityRouter {
  public WebCategoryProductListActivityRouter(String title, Long taxonId, String taxonName, String permalink) {
    super(title);
    // A Long uses the Serializable overload, so a null taxon id is kept and reaches
    // CategoryUrlRequest as null.
    intent.putExtra("taxon_id", taxonId);
    intent.putExtra("taxon_name", taxonName);
    intent.putExtra("permalink", permalink);
  }

  public static WebCategoryProductListActivityRouter newInstance(String title, Long taxonId,
      String taxonName, String permalink) {
    return new WebCategoryProductListActivityRouter(title, taxonId, taxonName, permalink);
  }

  @Override public Intent create(Context context) {
    return super.create(context, WebCategoryProductListActivity.class);
  }
}
