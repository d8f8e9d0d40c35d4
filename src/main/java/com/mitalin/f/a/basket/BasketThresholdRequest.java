/*
 * Fetches the basket threshold for one key from the config service. Each emitted threshold is
 * saved as JSON in shared preferences, then passed on unchanged. observe builds the stream, and
 * applyThreshold is the per-item step, which BasketThresholdMapper also calls. Exceptions from
 * serializing or saving are rethrown as they are, so they reach subscribers as stream errors.
 */
package com.mitalin.f.a.basket;

import androidx.annotation.NonNull;

import com.mitalin.common.GsonProvider;
import com.mitalin.search.UseCase;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.BasketThreshold;
import com.mitalin.snowflakes.hoverfly.services.Config.ConfigService;

import io.reactivex.Observable;

public class BasketThresholdRequest extends UseCase<BasketThreshold> {

    private String thresholdKey;

    public BasketThresholdRequest(String thresholdKey) {
        this.thresholdKey = thresholdKey;
    }

    private ConfigService getConfigService() {
        return ServiceLocator.getService(ConfigService.class);
    }

    private SharedPreferencesManager getPrefManager() {
        return SharedPreferencesManager.getInstance();
    }

    @NonNull
    @Override
    public Observable<BasketThreshold> observe() {
        // The service is looked up again on every observe call and is not kept in a field.
        return getConfigService().getBasketThresholdService(thresholdKey)
                .map(this::applyThreshold);
    }

    public BasketThreshold applyThreshold(@NonNull BasketThreshold threshold) {
        try {
            return cacheThreshold(threshold);
        } catch (Throwable e) {
            // sneakyThrow never returns. The throw keyword only satisfies the compiler, and the
            // checked Exception from cacheThreshold propagates without being wrapped.
            throw sneakyThrow(e);
        }
    }

    private BasketThreshold cacheThreshold(BasketThreshold threshold) throws Exception {
        String thresholdJson = GsonProvider.getGson().toJson(threshold);
        // Only the serialized threshold is passed, and thresholdKey is not saved with it.
        getPrefManager().saveBasketThresholdJSON(thresholdJson);
        return threshold;

    }

    // Rethrows the original throwable unchanged, checked or not.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
