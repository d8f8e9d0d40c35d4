/*
 * Retrofit declarations for the read-only config endpoints. Every path is relative, so it resolves
 * against the base URL of the Retrofit instance, and each response body is converted into the
 * named model type.
 */
package com.mitalin.snowflakes.hoverfly.services.Config;

import com.mitalin.snowflakes.hoverfly.models.AppConfig;
import com.mitalin.snowflakes.hoverfly.models.BasketThreshold;
import com.mitalin.snowflakes.hoverfly.models.ContactUsConfig;
import com.mitalin.snowflakes.hoverfly.models.OutOfCoverageConfig;
import com.mitalin.snowflakes.hoverfly.models.UserConfig;
import com.mitalin.snowflakes.hoverfly.response.CheckoutConfigResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ConfigServiceAPI {
    @GET("config/contact")
    Observable<ContactUsConfig> getContactUsConfig();

    /**
     * Retrofit leaves the country parameter out of the URL when its value is null.
     */
    @GET("config/mobile")
    Observable<AppConfig> getConfigMobile(@Query("country") String country);

    @GET("config/basket")
    Observable<BasketThreshold> getBasketThreshold(@Query("order_number") String orderNumber);

    @GET("config/checkout")
    Observable<CheckoutConfigResponse> getCheckoutConfig();

    @GET("config/location_guides")
    Observable<OutOfCoverageConfig> getOutOfCoverageArea();

    @GET("config/user")
    Observable<UserConfig> getUserConfig();
}
