package com.mitalin.ui.module.webview.helpcenter;

import com.mitalin.ui.component.webcontent.WebContentComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.module.webview.BaseWebActivity;

/**
 * The help centre page of the user's country, signed in with the user's token.
 */
public class HelpCenterWebActivity extends BaseWebActivity {

  @Override public HelpCenterWebViewModel getWebViewModel() {
    return getViewModelProvider().get(HelpCenterWebViewModel.class);
  }

  @Override public void onDidStart() {
    super.onDidStart();
    getWebViewModel().setAndLoadUrl(getEventObservable(), true);
  }

  /**
   * Back steps through the page's own history first.
   */
  @Override public void onBackPressed() {
    if (isWebViewCanGoBack) {
      getEventObservable().emit(WebContentComponent.class, new Loaded<>(""));
    } else {
      super.onBackPressed();
    }
  }
}
