/*
 * Emits a given base URL once, either unchanged or with the app's country code appended directly
 * to its end. For example, a base ending in "?c=" and the code NL give a URL ending in ?c=NL.
 */
package com.mitalin.search.webview;

import androidx.annotation.NonNull;

import com.mitalin.common.ICartApplication;
import com.mitalin.search.UseCase;

import io.reactivex.Observable;

public class UrlRequest extends UseCase<String> {
  private final boolean appendCountry;
  private final String baseUrl;
  private final ICartApplication cartApplication;

  public UrlRequest(String baseUrl, boolean appendCountry, ICartApplication cartApplication) {
    this.baseUrl = baseUrl;
    this.appendCountry = appendCountry;
    this.cartApplication = cartApplication;
  }

  @Override
  @NonNull
  public Observable<String> observe2() {
    if (appendCountry) {
      return Observable.just(baseUrl + cartApplication.getCountryCode());
    }
    return Observable.just(baseUrl);
  }
}
