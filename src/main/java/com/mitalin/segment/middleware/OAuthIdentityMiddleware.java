/*
 * Adds an is_new_identity property to Segment track events, true when the stored OAuth token
 * starts with "Bearer", and forwards every payload. When the storage yields no token, the event
 * goes on unchanged.
 */
package com.mitalin.segment.middleware;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.services.Common.CommonStorage;
import com.mitalin.util.NullSafeUtils;
import com.segment.analytics.Middleware;
import com.segment.analytics.Properties;
import com.segment.analytics.ValueMap;
import com.segment.analytics.integrations.BasePayload;
import com.segment.analytics.integrations.TrackPayload;

public class OAuthIdentityMiddleware implements Middleware {

  /**
   * The storage is looked up through ServiceLocator via this supplier, read with getValue() in
   * intercept.
   */
  NullSafeUtils.LazyValue<CommonStorage> storageProvider =
      new NullSafeUtils.LazyValue<>(() -> (CommonStorage) ServiceLocator.get(CommonStorage.class));

  @Override
  public void intercept(Middleware.Chain chain) {
    BasePayload event = chain.payload();
    if (event.type() == BasePayload.Type.track) {
      TrackPayload trackEvent = (TrackPayload) event;
      event = NullSafeUtils.mapOrDefault(storageProvider.getValue().getOAuthToken(), token -> {
        ValueMap properties = new Properties();
        // Properties are copied into a new map so the incoming payload's own properties are left
        // untouched.
        properties.putAll(trackEvent.properties());
        properties.put("is_new_identity", token.startsWith("Bearer"));

        TrackPayload.Builder builder = trackEvent.toBuilder();
        builder.properties(properties);
        return builder.build();
      }, event);
    }

    chain.proceed(event);
  }
}
