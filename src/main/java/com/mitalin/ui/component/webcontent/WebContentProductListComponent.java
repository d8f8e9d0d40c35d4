/*
 * Product-list variant of WebContentComponent that listens for two events from
 * WebProductListViewModel and, for either one, only hides the UI view's loading state.
 */
package com.mitalin.ui.component.webcontent;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.Subscribe;
import com.mitalin.ui.event.userinteractionevent.IntentOpenAuthenticationScreen;
import com.mitalin.ui.event.userinteractionevent.OnSwitchStockLocationSuccess;
import com.mitalin.ui.module.webview.webproductlist.WebProductListViewModel;

public class WebContentProductListComponent extends WebContentComponent {

  public WebContentProductListComponent(View view, LifecycleOwner lifecycleOwner) {
    super(view, lifecycleOwner);
  }

  /**
   * Both handlers are final, so a subclass cannot change this behaviour; the event payloads are
   * not read.
   */
  @Subscribe(WebProductListViewModel.class)
  public final void onIntentOpenAuthentication(IntentOpenAuthenticationScreen event) {
    getUiView().hideLoadingState();
  }

  @Subscribe(WebProductListViewModel.class)
  public final void onSwitchStockLocationSuccess(OnSwitchStockLocationSuccess event) {
    getUiView().hideLoadingState();
  }
}
