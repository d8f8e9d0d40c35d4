/*
 * Trims the properties of Segment track events before they move on. Each event name with an entry
 * in propertyMappers gets a rebuilt payload keeping only a fixed set of properties, and one event
 * is also renamed. Track events whose name has no entry never reach chain.proceed and are dropped;
 * other payload types pass unchanged.
 */
package com.mitalin.segment.middleware;

import androidx.annotation.VisibleForTesting;

import com.mitalin.util.NullSafeUtils;
import com.segment.analytics.Middleware;
import com.segment.analytics.Properties;
import com.segment.analytics.ValueMap;
import com.segment.analytics.integrations.BasePayload;
import com.segment.analytics.integrations.TrackPayload;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventPropertiesMiddleware implements Middleware  {
  @VisibleForTesting
  static final Map<String, NullSafeUtils.Transformer<TrackPayload, TrackPayload>> propertyMappers = createMappers();

  /**
   * Every requested name is put into the result, so a property missing from the source is stored
   * as whatever get returns for it (null).
   */
  private static Properties pickProperties(Properties properties, String... propertyNames) {
    Properties picked = new Properties();
    if (propertyNames.length == 0) return picked;

    for (String name : propertyNames) {
      picked.put(name, properties.get(name));
    }
    return picked;
  }


  private static Map<String, NullSafeUtils.Transformer<TrackPayload, TrackPayload>> createMappers() {
    Map<String, NullSafeUtils.Transformer<TrackPayload, TrackPayload>> mappers = new HashMap<>();

    // This event keeps no properties at all.
    mappers.put("Payment Info Entered", trackEvent -> trackEvent.toBuilder()
        .properties(new Properties())
        .build());

    mappers.put("Product Added", trackEvent -> {
      Properties picked = pickProperties(trackEvent.properties(), "quantity", "category", "name",
          "product_id", "value", "price", "currency",
          "stock_location_id", "supplier_id");
      return trackEvent.toBuilder()
          .properties(picked)
          .build();
    });

    mappers.put("Product Added to Wishlist", trackEvent -> {
      Properties picked = pickProperties(trackEvent.properties(), "category", "name",
          "product_id", "price", "currency",
          "stock_location_id", "supplier_id");
      return trackEvent.toBuilder()
          .properties(picked)
          .build();
    });

    mappers.put("Checkout Started", trackEvent -> {
      ValueMap picked = pickProperties(trackEvent.properties(), "currency", "value", "order_id");
      // Here stock_location_id and supplier_id arrive as lists and only the first element is kept,
      // so [12, 15] becomes 12; a missing list gives null.
      picked.put("stock_location_id",
          NullSafeUtils.mapOrNull((List) trackEvent.properties().get("stock_location_id"), list -> list.get(0)));
      picked.put("supplier_id",
          NullSafeUtils.mapOrNull((List) trackEvent.properties().get("supplier_id"), list -> list.get(0)));
      return trackEvent.toBuilder()
          .properties(picked)
          .build();
    });

    mappers.put("Order Completed", trackEvent -> {
      // Same list-to-first-element handling as Checkout Started, plus coupon and shipping.
      ValueMap picked = pickProperties(trackEvent.properties(), "coupon", "currency", "value", "shipping", "order_id");
      picked.put("stock_location_id",
          NullSafeUtils.mapOrNull((List) trackEvent.properties().get("stock_location_id"), list -> list.get(0)));
      picked.put("supplier_id",
          NullSafeUtils.mapOrNull((List) trackEvent.properties().get("supplier_id"), list -> list.get(0)));
      return trackEvent.toBuilder()
          .properties(picked)
          .build();
    });

    mappers.put("Product Viewed", trackEvent -> {
      Properties picked = pickProperties(trackEvent.properties(), "product_id", "stock_location_id", "supplier_id");
      return trackEvent.toBuilder()
          .properties(picked)
          .build();
    });

    mappers.put("Product List Viewed", trackEvent -> {
      Properties picked = pickProperties(trackEvent.properties(), "screen_name");
      return trackEvent.toBuilder()
          .properties(picked)
          .build();
    });

    mappers.put("Products Searched", trackEvent -> {
      Properties picked = pickProperties(trackEvent.properties(), "query");
      // Besides keeping only query, the event is renamed, so "Products Searched" goes on as
      // "Product Searched".
      return trackEvent.toBuilder()
          .event("Product Searched")
          .properties(picked)
          .build();
    });

    return mappers;
  }

  @Override
  public void intercept(Middleware.Chain chain) {
    BasePayload event = chain.payload();

    if (event.type() != BasePayload.Type.track) {
      chain.proceed(event);
      return;
    }

    TrackPayload trackEvent = (TrackPayload) event;
    // Only the rebuilt payload from the mapper is forwarded; the original event is never passed
    // on.
    NullSafeUtils.consumeIfPresent(propertyMappers.get(trackEvent.event()), it -> chain.proceed(it.get(trackEvent)));
  }
}
