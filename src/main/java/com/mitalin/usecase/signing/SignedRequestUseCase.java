/*
 * Builds a URL for an order once AuthHelper supplies a fresh access token. It appends to baseUrl a
 * timestamp, user token, order number and country, language, a client version and the device id as
 * query parameters.
 */
package com.mitalin.usecase.signing;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.core.app.country.AuthHelper;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.services.Common.CommonStorage;

import io.reactivex.Observable;

import java.sql.Timestamp;

public class SignedRequestUseCase extends UseCase<String> {
  private String orderNumber;
  private String orderCountry;
  private String baseUrl;

  public SignedRequestUseCase(String orderNumber, String orderCountry, String baseUrl) {
    this.orderNumber = orderNumber;
    this.orderCountry = orderCountry;
    this.baseUrl= baseUrl;
  }

  @NonNull @Override public Observable<String> observe() {
    return AuthHelper.getFreshAccessToken().map(this::signUrl);
  }

  private CommonStorage commonStorage() {
    return ServiceLocator.getStorage(CommonStorage.class);
  }

  private SharedPreferencesManager sharedPreferences() {
    return SharedPreferencesManager.getInstance();
  }

  private String timestamp() {
    // Dividing by 1000 turns milliseconds into whole seconds, so 5500 ms becomes 5. The Timestamp
    // only wraps that number, and getTime returns it unchanged.
    Timestamp timestamp = new Timestamp(System.currentTimeMillis() / 1_000L);
    return String.valueOf(timestamp.getTime());
  }

  public String languageCode() {
    // Java's Locale can report Indonesian under the old code in, so it is mapped to id. Other
    // languages pass through as they are.
    return (sharedPreferences().getLocale().getLanguage().equalsIgnoreCase("in") ?
        "id" : sharedPreferences().getLocale().getLanguage());
  }

  private String signUrl(String accessToken) throws Exception {
    String queryStrings = new StringBuilder()
        .append(timestamp())
        .append("&userToken=")
        .append(sharedPreferences().getUserToken())
        .append("&orderNumber=")
        .append(orderNumber)
        .append("&orderCountry=")
        .append(orderCountry)
        .append("&lang=")
        .append(languageCode())
        .append("&clientVersion=3.64&deviceId=")
        .append(commonStorage().getAndroidId())
        .toString();
    // Nothing is inserted between baseUrl and the timestamp, so baseUrl must already end where the
    // timestamp value begins.
    return new StringBuilder().append(baseUrl).append(queryStrings).toString();
  }
}
