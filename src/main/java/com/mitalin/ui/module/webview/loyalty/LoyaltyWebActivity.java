/*
 * Shows the rewards page. On each start the view model loads its URL, and the first UrlLoaded
 * afterwards pushes the user's loyalty data to the page, once per activity and only when a user id
 * was passed. Back steps through the web view's own history while it can go back, otherwise it
 * leaves the screen.
 */
package com.mitalin.ui.module.webview.loyalty;

import com.mitalin.happyarch.Subscribe;
import com.mitalin.ui.component.webcontent.WebContentComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.UrlLoaded;
import com.mitalin.ui.module.webview.BaseWebActivity;

/**
 * The user's rewards (loyalty) page.
 */
public class LoyaltyWebActivity extends BaseWebActivity {
  Long userId;
  String userName;
  /**
   * Set once the data has been sent, so later page loads in this activity do not send it again.
   */
  private boolean loyaltySent;

  private LoyaltyWebViewModel getLoyaltyWebViewModel() {
    return getViewModelProvider().get(LoyaltyWebViewModel.class);
  }

  @Override public LoyaltyWebViewModel getWebViewModel() {
    return getLoyaltyWebViewModel();
  }

  @Override public void onDidStart() {
    super.onDidStart();
    getLoyaltyWebViewModel().setAndLoadUrl(getEventObservable(), true);
  }

  @Subscribe(WebContentComponent.class)
  public void subscribeUrlLoaded(UrlLoaded urlLoaded) {
    if (!loyaltySent && userId != null) {
      loyaltySent = true;
      // userId is unboxed to long here; the null check above keeps this from throwing
      // NullPointerException.
      getLoyaltyWebViewModel().sendLoyaltyToWeb(getEventObservable(), userName, userId);
    }
  }

  @Override public void onBackPressed() {
    if (isWebViewCanGoBack) {
      getEventObservable().emit(WebContentComponent.class, new Loaded<>(""));
    } else {
      super.onBackPressed();
    }
  }
}
