/*
 * Builds the category product list web page URL after a fresh access token is emitted. The URL
 * carries the taxon id, the URL-encoded taxon name, a country code, the stored user token and the
 * shared language parameter. The country comes from the saved map address, or from CountryBounds
 * when there is no address or its code is empty.
 */
package com.mitalin.search.webview;

import android.net.Uri;

import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.country.AuthHelper;
import com.mitalin.core.app.country.CountryBounds;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.core.app.state.ApiEndpoints;

import io.reactivex.Observable;

public final class CategoryUrlRequest extends UseCase<String> {

  private final ICartApplication cartApplication;
  private final long taxonId;
  private final String taxonName;

  public CategoryUrlRequest(
      ICartApplication application,
      long taxonId,
      String taxonName) {
    this.cartApplication = application;
    this.taxonId = taxonId;
    this.taxonName = taxonName;
  }

  public final long getTaxonId() {
    return taxonId;
  }

  public final String getTaxonName() {
    return taxonName;
  }

  @Override
  public Observable<String> observe2() {
    return AuthHelper.getFreshAccessToken().map((it) -> {
      Address mapAddress = this.cartApplication.getPreferences().getMapAddress();
      String country;
      // A missing address becomes an empty string so the single length check below covers both
      // cases.
      if (mapAddress == null) {
        country = "";
      } else {
        country = mapAddress.getCountryCode();
      }

      // Fall back to the application's country when the map address has none
      if (country.length() == 0) {
        country = CountryBounds.getCountryCode(this.cartApplication);
      }

      String userToken = this.cartApplication.getPreferences().getUserToken();
      // Only the taxon name goes through Uri.encode; for example, "Fruit & Veg" becomes
      // Fruit%20%26%20Veg, so its ampersand cannot split the query.
      return "https://search.grocery.example/global-search/category-plp/?clientType=android&clientVersion=3.64&taxonId=" + this.getTaxonId() + "&taxonName=" + Uri.encode(this.getTaxonName()) + "&country=" + country + "&userToken=" + userToken + ApiEndpoints.getLanguageParam();
    });
  }
}
