/*
 * Fronts shared app settings: the two remote calls go through CommonAPI and are wrapped by the
 * inherited observe, while country and language codes are read or written through CommonStorage.
 * serviceClass hands CommonAPI.class to BaseService, and provideStorage takes the CommonStorage
 * instance from ServiceLocator instead of building one.
 */
package com.mitalin.snowflakes.hoverfly.services.Common;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.AppConfig;
import com.mitalin.snowflakes.hoverfly.response.RatingOptionResponse;
import com.mitalin.snowflakes.hoverfly.services.BaseService;

import io.reactivex.Observable;

public class CommonService extends BaseService<CommonAPI, CommonStorage> {

  public Observable<AppConfig> getAppConfig() {
    return observe(api().getAppConfig());
  }

  public String getCheckoutCountryCode() {
    return storage().getCheckoutCountryCode();
  }

  public String getLanguageCode() {
    return storage().getLanguageCode();
  }

  public Observable<RatingOptionResponse> getRatingOptions() {
    return observe(api().getRatingOptions());
  }

  @Override
  protected Class<CommonAPI> serviceClass() {
    return CommonAPI.class;
  }

  public void setCheckoutCountryCode(String code) {
    storage().setCheckoutCountryCode(code);
  }

  @Override
  protected CommonStorage provideStorage() {
    return ServiceLocator.get(CommonStorage.class);
  }
}
