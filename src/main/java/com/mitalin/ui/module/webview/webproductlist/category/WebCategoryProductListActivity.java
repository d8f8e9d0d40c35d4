/*
 * Shows one category's products across stores. Each start sets the screen type to the main
 * category page and loads the URL built from the taxon id and name. A navigation from the page
 * runs the base handling, then asks the view model to switch to the selected store by id. The open
 * methods start native screens with the global-category flag, and a guest is sent to LoginActivity
 * instead.
 */
package com.mitalin.ui.module.webview.webproductlist.category;

import android.content.Intent;

import com.mitalin.activities.LoginActivity;
import com.mitalin.search.webview.CategoryUrlRequest;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.ui.component.webcontent.WebContentComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.userinteractionevent.IntentOpenAuthenticationScreen;
import com.mitalin.ui.module.category.CategoryActivityRouter;
import com.mitalin.ui.module.storehome.StoreHomeActivityRouter;
import com.mitalin.ui.module.webview.webproductlist.WebProductListActivity;

/**
 * The products of one category across stores, as a web page.
 */
public class WebCategoryProductListActivity extends WebProductListActivity {
  Long taxonId;
  String taxonName;
  String permalink;

  @Override public void onDidStart() {
    super.onDidStart();
    setScreenType(MAIN_CATEGORY_PAGE_TYPE);
    // The URL request is subscribed on every start, so returning to the screen emits Loaded again.
    new CategoryUrlRequest(app(), taxonId, taxonName).subscribeNext(url ->
        getEventObservable().emit(WebContentComponent.class, new Loaded<>(url)));
  }

  @Override protected void processNavigation(String action, com.mitalin.model.payload.PostMessagePayload payload) {
    super.processNavigation(action, payload);
    // Passing null makes the view model fetch the store by selectedStockLocationId.
    getViewModel().prepareNavigationProcess(getEventObservable(), selectedStockLocationId, null);
  }

  @Override public void openStoreHome(StockLocation stockLocation) {
    // The store argument is not passed on; the router gets only the global-category flag.
    startActivity(StoreHomeActivityRouter.newInstance().putIsFromGlobalCategory(true).create(this));
  }

  /**
   * A product detail from this page opens the store's category list, the same as a product list.
   */
  @Override public void openProductDetail(StockLocation stockLocation) {
    openProductList(stockLocation);
  }

  @Override public void openProductList(StockLocation stockLocation) {
    // Reads remoteId from the store, so a null store throws NullPointerException here.
    startActivity(new CategoryActivityRouter(stockLocation.remoteId)
        .putTaxonId(taxonId).putTaxonName(taxonName).putTaxonPermalink(permalink)
        .putIsFromGlobalCategory(true).create(this));
  }

  @Override public void openAuthenticationScreen(IntentOpenAuthenticationScreen event) {
    Intent intent = new Intent(this, LoginActivity.class);
    intent.putExtra("ICartConstant.EXTRAS.SOURCE", getClass().getSimpleName());
    // The sign-in result comes back under request code 17, the same code the search screen uses.
    startActivityForResult(intent, 17);
  }
}
