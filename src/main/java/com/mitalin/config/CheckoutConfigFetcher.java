/*
 * Supplies the checkout configuration as a use case: observe looks up the config service through
 * the service locator and returns its checkout config observable without transforming it.
 */
package com.mitalin.config;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.response.CheckoutConfigResponse;
import com.mitalin.snowflakes.hoverfly.services.Config.ConfigService;

import io.reactivex.Observable;

public class CheckoutConfigFetcher extends UseCase<CheckoutConfigResponse> {

    /**
     * Looked up on each call, never cached in a field.
     */
    private ConfigService getConfigService() {
        return ServiceLocator.getService(ConfigService.class);
    }

    @NonNull
    @Override
    public Observable<CheckoutConfigResponse> observe() {
        return getConfigService().getCheckoutConfig();
    }
}
