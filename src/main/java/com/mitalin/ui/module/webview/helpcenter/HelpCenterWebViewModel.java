/*
 * Gives WebViewModel the use case that produces the help centre URL from the app's Application;
 * HelpCenterWebActivity calls setAndLoadUrl(eventObservable, true) on each start to load it.
 */
package com.mitalin.ui.module.webview.helpcenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mitalin.common.ICartApplication;
import com.mitalin.search.UseCase;
import com.mitalin.search.webview.HelpUrlRequest;
import com.mitalin.ui.viewmodel.WebViewModel;

public class HelpCenterWebViewModel extends WebViewModel {
  public HelpCenterWebViewModel(@NonNull Application application) {
    super(application);
  }

  @Override public UseCase<String> setAndLoadUrl() {
    return new HelpUrlRequest((ICartApplication) getApplication());
  }
}
