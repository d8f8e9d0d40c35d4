/*
 * Fetches the out-of-coverage configuration: observe resolves ConfigService through the
 * ServiceLocator on each call and returns its getOutOfCoverageArea stream unchanged, so its values
 * and errors come straight from the service.
 */
package com.mitalin.location;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.OutOfCoverageConfig;
import com.mitalin.snowflakes.hoverfly.services.Config.ConfigService;

import io.reactivex.Observable;

public class GetOutOfCoverageConfigTask extends UseCase<OutOfCoverageConfig> {
    private ConfigService configService() {
        return ServiceLocator.getService(ConfigService.class);
    }

    @NonNull
    @Override
    public Observable<OutOfCoverageConfig> observe() {
        return configService().getOutOfCoverageArea();
    }
}
