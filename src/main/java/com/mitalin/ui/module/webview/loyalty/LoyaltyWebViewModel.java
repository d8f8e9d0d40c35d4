/*
 * Two use cases feed the rewards page. setAndLoadUrl() builds the URL request from the app's
 * country code and stock location id. sendLoyaltyToWeb runs a request that turns the user's name
 * and id into a script, and emits each script to the web content component to run in the loaded
 * page.
 */
package com.mitalin.ui.module.webview.loyalty;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mitalin.common.ICartApplication;
import com.mitalin.f.a.loyalty.LoyaltyToWebRequest;
import com.mitalin.f.a.loyalty.LoyaltyUrlRequest;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.search.UseCase;
import com.mitalin.ui.component.webcontent.WebContentComponent;
import com.mitalin.ui.event.uistateevent.JavascriptDocumentLoaded;
import com.mitalin.ui.viewmodel.WebViewModel;

/**
 * The rewards page of the current store's country; once it loads it is handed the user's loyalty
 * data.
 */
public class LoyaltyWebViewModel extends WebViewModel {
  public LoyaltyWebViewModel(@NonNull Application application) {
    super(application);
  }

  @Override public UseCase<String> setAndLoadUrl() {
    ICartApplication app = (ICartApplication) getApplication();
    // Country and store are read on each call, so if the store changes before the next start, the
    // next URL follows the new store.
    return new LoyaltyUrlRequest(app.getCountryCode(), app.getStockLocationId());
  }

  public void sendLoyaltyToWeb(EventObservable eventObservable, String userName, long userId) {
    // The current time in milliseconds is read at the moment of sending and passed with the user's
    // name and id.
    new LoyaltyToWebRequest(userName, userId, null, System.currentTimeMillis()).subscribeNext(script ->
        eventObservable.emit(WebContentComponent.class, new JavascriptDocumentLoaded(script)));
  }
}
