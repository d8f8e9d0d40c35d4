/*
 * Exposes each remote configuration endpoint as an RxJava Observable by taking the Retrofit call
 * from ConfigServiceAPI and passing it through the inherited observe(). No local storage is used,
 * so provideStorage returns null.
 */
package com.mitalin.snowflakes.hoverfly.services.Config;

import com.mitalin.snowflakes.hoverfly.models.AppConfig;
import com.mitalin.snowflakes.hoverfly.models.BasketThreshold;
import com.mitalin.snowflakes.hoverfly.models.ContactUsConfig;
import com.mitalin.snowflakes.hoverfly.models.OutOfCoverageConfig;
import com.mitalin.snowflakes.hoverfly.models.UserConfig;
import com.mitalin.snowflakes.hoverfly.response.CheckoutConfigResponse;
import com.mitalin.snowflakes.hoverfly.services.BaseService;
import com.mitalin.snowflakes.hoverfly.services.BaseStorage;

import io.reactivex.Observable;

public class ConfigService extends BaseService<ConfigServiceAPI, BaseStorage> {
  @Override protected Class<ConfigServiceAPI> serviceClass() {
    return ConfigServiceAPI.class;
  }

  @Override protected BaseStorage provideStorage() {
    return null;
  }

  public Observable<ContactUsConfig> getContactUsConfig() {
    return observe(api().getContactUsConfig());
  }

  /**
   * Whatever the caller passes as appVersion is sent as the "country" query parameter of
   * config/mobile.
   */
  public Observable<AppConfig> getConfigMobile(String appVersion) {
    return observe(api().getConfigMobile(appVersion));
  }

  public Observable<BasketThreshold> getBasketThresholdService(String orderNumber) {
    // The only method here that builds its call with apiOrder() instead of api().
    return observe(apiOrder().getBasketThreshold(orderNumber));
  }

  public Observable<CheckoutConfigResponse> getCheckoutConfig() {
    return observe(api().getCheckoutConfig());

  }

  public Observable<OutOfCoverageConfig> getOutOfCoverageArea() {
    return observe(api().getOutOfCoverageArea());
  }

  public Observable<UserConfig> getUserConfig() {
    return observe(api().getUserConfig());
  }
}
