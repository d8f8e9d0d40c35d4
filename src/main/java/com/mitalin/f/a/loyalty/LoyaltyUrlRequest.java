/*
 * Builds the loyalty web page URL after AuthHelper emits a fresh access token. The stored user
 * token, order country, app language and stock location id are added as query parameters.
 */
package com.mitalin.f.a.loyalty;

import androidx.annotation.NonNull;

import com.mitalin.core.app.country.AuthHelper;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.search.UseCase;

import io.reactivex.Observable;

public class LoyaltyUrlRequest extends UseCase<String> {
  private String orderCountry;
  private long stockLocationId;

  public LoyaltyUrlRequest(String orderCountry, long stockLocationId) {
    this.orderCountry = orderCountry;
    this.stockLocationId = stockLocationId;
  }

  @NonNull
  @Override
  public Observable<String> observe2() {
    return AuthHelper.getFreshAccessToken().map(this::buildLoyaltyUrl);
  }

  private String buildLoyaltyUrl(String token) throws Exception {
    String userToken = getPreferences().getUserToken();
    // Values are appended as they are; for example, orderCountry "NL", language "in" and
    // stockLocationId 42 end the URL with &orderCountry=NL&lang=id&stockLocationId=42.
    return "https://loyalty.grocery.example/?clientType=android&clientVersion=3.64&userToken=" + userToken + "&orderCountry=" + orderCountry +
        "&lang=" + getLanguageCode() + "&stockLocationId=" + stockLocationId;
  }

  // The legacy "in" code for Indonesian is sent as "id"
  public String getLanguageCode() {
    return getPreferences().getLocale().getLanguage().equalsIgnoreCase("in") ? "id" : getPreferences().getLocale().getLanguage();
  }

  public SharedPreferencesManager getPreferences() {
    return SharedPreferencesManager.getInstance();
  }
}
