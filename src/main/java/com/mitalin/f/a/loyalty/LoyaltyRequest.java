/*
 * Fetches loyalty data as an Observable that first replays the loyalty JSON last stored in shared
 * preferences, if there is any, and then the result of a LoyaltyService call for the given stock
 * location. Each fresh response body is saved back to preferences before it is parsed, so the next
 * subscription starts from it.
 */
package com.mitalin.f.a.loyalty;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.mitalin.core.app.JsonMapper;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.Loyalty;
import com.mitalin.snowflakes.hoverfly.services.loyalty.LoyaltyService;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public class LoyaltyRequest extends UseCase<Loyalty> {
  Long stockLocationId;

  private LoyaltyService getLoyaltyService() {
    return ServiceLocator.get(LoyaltyService.class);
  }

  public LoyaltyRequest(Long stockLocationId) {
    this.stockLocationId = stockLocationId;
  }

  @NonNull
  @Override
  public Observable<Loyalty> observe2() {
    Gson gson = JsonMapper.getGson();
    // Read when observe2 is called, not at subscription, so the cached item is whatever was stored
    // when the Observable was built.
    String loyaltyBody = getPreferences().getLoyaltyResponseBody();

    // Emit the cached loyalty first, then the fresh one from the service
    return Observable.concat(
        org.apache.commons.lang3.StringUtils.isNotEmpty(loyaltyBody)
            ? Observable.just(gson.fromJson(loyaltyBody, Loyalty.class))
            : Observable.empty(),
        getLoyaltyService().getLoyaltyInfo(stockLocationId)
            .map(responseBody -> parseLoyalty(gson, responseBody)));
  }

  /**
   * string() consumes the body, so it is read once; the raw text is stored before parsing, so text
   * that Gson cannot parse is still cached.
   */
  private Loyalty parseLoyalty(Gson gson, ResponseBody responseBody) throws Exception {
    String response = responseBody.string();
    getPreferences().saveLoyaltyResponseBody(response);
    return gson.fromJson(response, Loyalty.class);
  }

  private SharedPreferencesManager getPreferences() {
    return SharedPreferencesManager.getInstance();
  }
}
