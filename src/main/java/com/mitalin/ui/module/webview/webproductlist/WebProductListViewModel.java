/*
 * Keeps the store that a web product list is about to open and switches the app to it.
 * prepareNavigationProcess records the given store and sends a guest to sign in through
 * IntentOpenAuthenticationScreen. For a signed-in user it runs SwitchStockLocation, then replaces
 * the kept store with the switched one and emits OnSwitchStockLocationSuccess, or emits an Error
 * under UiStateEvent. getStockLocation lets the screen read the kept store afterwards, and
 * setAndLoadUrl supplies the global search URL request.
 */
package com.mitalin.ui.module.webview.webproductlist;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mitalin.common.ICartApplication;
import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.search.UseCase;
import com.mitalin.search.webview.GlobalSearchUrlRequest;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.stocklocation.SwitchStockLocation;
import com.mitalin.ui.event.uistateevent.Error;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.userinteractionevent.IntentOpenAuthenticationScreen;
import com.mitalin.ui.event.userinteractionevent.OnSwitchStockLocationSuccess;
import com.mitalin.ui.viewmodel.WebViewModel;

import io.reactivex.disposables.Disposable;

/**
 * Web product lists open native screens of a store (store home, product list, product detail).
 * Before one opens, the app switches to that store; a guest signs in first.
 */
public class WebProductListViewModel extends WebViewModel {
  /**
   * May be null until a switch succeeds, because both web product list screens pass null here.
   */
  private StockLocation stockLocation;
  /**
   * The switch in progress; it is disposed before a new one starts, so only the latest request
   * reports back.
   */
  private Disposable switchStockLocationDisposable;

  public WebProductListViewModel(@NonNull Application application) {
    super(application);
  }

  public StockLocation getStockLocation() {
    return stockLocation;
  }

  @Override public UseCase<String> setAndLoadUrl() {
    return new GlobalSearchUrlRequest((ICartApplication) getApplication());
  }

  public SwitchStockLocation createSwitchStockLocation(long stockLocationId, StockLocation stockLocation) {
    return new SwitchStockLocation((ICartApplication) getApplication(), stockLocationId, stockLocation);
  }

  /**
   * A null stock location is fetched by its id. The switched store is reported as
   * OnSwitchStockLocationSuccess under this class.
   */
  public void prepareNavigationProcess(EventObservable eventObservable, long stockLocationId,
      StockLocation stockLocation) {
    // Stored before the sign-in check, so a guest's chosen store, even a null one, is still kept
    // after the authentication event.
    this.stockLocation = stockLocation;
    if (!((ICartApplication) getApplication()).isUserLoggedIn()) {
      eventObservable.emit(WebProductListViewModel.class, new IntentOpenAuthenticationScreen(stockLocation));
      return;
    }
    // Two quick taps on different stores would otherwise run two switches, and both would emit
    // success.
    DisposableUtils.dispose(switchStockLocationDisposable);
    switchStockLocationDisposable = createSwitchStockLocation(stockLocationId, stockLocation)
        .subscribeWithError(payload -> {
          // Replaces the kept store with the one the switch returns, which matters when null was
          // passed and the store had to be fetched by its id.
          this.stockLocation = payload.getStockLocation();
          eventObservable.emit(WebProductListViewModel.class,
              new OnSwitchStockLocationSuccess(payload.getStockLocation()));
        }, error -> eventObservable.emit(UiStateEvent.class, new Error(error)));
  }
}
