/*
 * Builds the global search web page URL after a fresh access token is emitted. It adds a country
 * code, the stored user token and the shared language parameter. The country code comes from the
 * saved map address, with CountryBounds as the fallback.
 */
package com.mitalin.search.webview;

import androidx.annotation.NonNull;

import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.country.AuthHelper;
import com.mitalin.core.app.country.CountryBounds;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.core.app.state.ApiEndpoints;

import io.reactivex.Observable;

public class GlobalSearchUrlRequest extends UseCase<String> {
  private final ICartApplication cartApplication;

  public GlobalSearchUrlRequest(ICartApplication cartApplication) {
    this.cartApplication = cartApplication;
  }

  @Override
  @NonNull
  public Observable<String> observe2() {
    return AuthHelper.getFreshAccessToken().map(this::buildGlobalSearchUrl);
  }

  private String buildGlobalSearchUrl(String token) throws Exception {
    String countryCode = null;

    Address mapAddress = cartApplication.getPreferences().getMapAddress();
    if (mapAddress != null) {
      countryCode = mapAddress.getCountryCode();
    }

    // isEmpty covers both the null left when there is no map address and an empty code; in either
    // case the code falls back to CountryBounds.
    if (org.apache.commons.lang3.StringUtils.isEmpty(countryCode)) {
      countryCode = CountryBounds.getCountryCode(cartApplication);
    }

    return  "https://search.grocery.example/global-search/?clientType=android&clientVersion=3.64&country=" +
        countryCode + "&userToken=" +
        cartApplication.getPreferences().getUserToken() +
        ApiEndpoints.getLanguageParam();
  }
}
