/*
 * Builds the help centre URL after a fresh access token is emitted. The app's country code,
 * lowercased, forms the path segment, and the stored user token and the shared language parameter
 * go in the query.
 */
package com.mitalin.search.webview;

import androidx.annotation.NonNull;

import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.country.AuthHelper;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.search.UseCase;
import com.mitalin.core.app.state.ApiEndpoints;

import io.reactivex.Observable;

public class HelpUrlRequest extends UseCase<String> {
  private ICartApplication cartApplication;

  public HelpUrlRequest(ICartApplication cartApplication) {
    this.cartApplication = cartApplication;
  }

  @Override
  @NonNull
  public Observable<String> observe2() {
    return AuthHelper.getFreshAccessToken()
        .map(this::buildHelpUrl);
  }

  private String buildHelpUrl(String token) throws Exception {

    String userToken = SharedPreferencesManager.getInstance().getUserToken();

    // With no stored token, the literal text null is appended as the userToken value, the same
    // string that concatenating a null reference gives.
    if (userToken == null) {
      return "https://help.grocery.example/" +
              cartApplication.getCountryCode().toLowerCase() +
              "/?clientType=android&userToken=" + null +
              ApiEndpoints.getLanguageParam();
    }

    return "https://help.grocery.example/" +
            cartApplication.getCountryCode().toLowerCase()+
            "/?clientType=android&userToken=" + userToken +
            ApiEndpoints.getLanguageParam();
  }
}
