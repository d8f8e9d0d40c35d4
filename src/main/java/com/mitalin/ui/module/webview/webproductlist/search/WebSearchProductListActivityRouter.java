/*
 * Builds the global search screen's intent with the constructor's query as the only extra besides
 * the title; create() targets WebSearchProductListActivity.
 */
package com.mitalin.ui.module.webview.webproductlist.search;

import android.content.Context;
import android.content.Intent;

import com.mitalin.ui.module.webview.BaseWebActivityRouter;

/**
 * The title is left empty; the query is read back under "query".
 */
public class WebSearchProductListActivityRouter extends BaseWebActivityRouter {
  public WebSearchProductListActivityRouter(String query) {
    super("");
    // A null or empty query still opens the page, but the activity then runs no search.
    intent.putExtra("query", query);
  }

  public static WebSearchProductListActivityRouter newInstance(String query) {
    return new WebSearchProductListActivityRouter(query);
  }

  @Override public Intent create(Context context) {
    return super.create(context, WebSearchProductListActivity.class);
  }
}
