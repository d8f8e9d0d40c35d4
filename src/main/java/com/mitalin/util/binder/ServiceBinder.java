/*
 * Wraps a ServiceLocator lookup in a LazyValue, so the service is fetched on the first getValue
 * and cached from then on, unless the lookup returns null.
 */
package com.mitalin.util.binder;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.services.BaseService;
import com.mitalin.util.NullSafeUtils;

public class ServiceBinder {
    public static <T extends BaseService<?, ?>> NullSafeUtils.LazyValue<T> forService(Class<T> clazz) {
        return new NullSafeUtils.LazyValue<T>(() -> ServiceLocator.getService(clazz));
    }
}
