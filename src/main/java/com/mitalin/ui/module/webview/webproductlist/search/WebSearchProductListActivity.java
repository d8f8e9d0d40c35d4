/*
 * On each start, sets the screen type to the main search page and has the view model load the
 * global search URL. A navigation from the page runs the base handling, then switches to the
 * selected store by id. The open methods start the store home with the global-search flag, and a
 * guest is sent to LoginActivity instead.
 */
package com.mitalin.ui.module.webview.webproductlist.search;

import android.content.Intent;
import android.text.TextUtils;

import com.mitalin.activities.LoginActivity;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.ui.component.webcontent.WebContentComponent;
import com.mitalin.ui.event.uistateevent.UrlLoaded;
import com.mitalin.ui.event.userinteractionevent.IntentOpenAuthenticationScreen;
import com.mitalin.ui.module.storehome.StoreHomeActivityRouter;
import com.mitalin.ui.module.webview.webproductlist.WebProductListActivity;

/**
 * The global search page: the search payload goes to the page once it loads, and a given query is
 * searched at once.
 */
public class WebSearchProductListActivity extends WebProductListActivity {
  String query;

  private WebSearchProductListViewModel getSearchViewModel() {
    return getViewModelProvider().get(WebSearchProductListViewModel.class);
  }

  @Override public WebSearchProductListViewModel getWebViewModel() {
    return getSearchViewModel();
  }

  @Override public void onDidStart() {
    super.onDidStart();
    setScreenType(MAIN_SEARCH_PAGE_TYPE);
    getSearchViewModel().setAndLoadUrl(getEventObservable(), true);
  }

  @Subscribe(WebContentComponent.class)
  public void subscribeUrlLoaded(UrlLoaded urlLoaded) {
    // Once the ready flag is set, later page loads send nothing more.
    if (isReadyForQuery()) return;
    // Set before sending, so the payload and query go out only once even if the page loads again.
    setReadyForQuery(true);
    getSearchViewModel().getSearchToWebPayload(getEventObservable());
    // For a null or empty query, the page gets only the payload and no search is run.
    if (!TextUtils.isEmpty(query)) {
      getSearchViewModel().setSearchQueryToWeb(getEventObservable(), query);
    }
  }

  @Override protected void processNavigation(String action, com.mitalin.model.payload.PostMessagePayload payload) {
    super.processNavigation(action, payload);
    getViewModel().prepareNavigationProcess(getEventObservable(), selectedStockLocationId, null);
  }

  @Override public void openStoreHome(StockLocation stockLocation) {
    // Opens the store home without the query, unlike openProductList.
    startActivity(StoreHomeActivityRouter.newInstance().putIsFromGlobalSearch(true).create(this));
  }

  /**
   * A product detail falls back to the store home with the query, as openProductList does.
   */
  @Override public void openProductDetail(StockLocation stockLocation) {
    openProductList(stockLocation);
  }

  /**
   * The chosen store's home, which opens its results for the query.
   */
  @Override public void openProductList(StockLocation stockLocation) {
    startActivity(StoreHomeActivityRouter.newInstance().putIsFromGlobalSearch(true)
        .putSearchKeyword(query).create(this));
  }

  @Override public void openAuthenticationScreen(IntentOpenAuthenticationScreen event) {
    Intent intent = new Intent(this, LoginActivity.class);
    intent.putExtra("ICartConstant.EXTRAS.SOURCE", getClass().getSimpleName());
    // The sign-in result comes back under request code 17, the same code the category screen uses.
    startActivityForResult(intent, 17);
  }
}
