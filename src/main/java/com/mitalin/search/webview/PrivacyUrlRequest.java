/*
 * Emits a single privacy page URL that carries the app's country code in its c parameter; the code
 * is read when observe2 is called, not at subscription.
 */
package com.mitalin.search.webview;

import androidx.annotation.NonNull;

import com.mitalin.common.ICartApplication;
import com.mitalin.search.UseCase;

import io.reactivex.Observable;

public class PrivacyUrlRequest extends UseCase<String> {
  private final ICartApplication cartApplication;

  public PrivacyUrlRequest(ICartApplication cartApplication) {
    this.cartApplication = cartApplication;
  }

  @Override
  @NonNull
  public Observable<String> observe2() {
    String url = "https://www.grocery.example/privacy?app=1&c=" + cartApplication.getCountryCode();
    return Observable.just(url);
  }
}
