/*
 * Renames Segment track events to screen-style names before forwarding. eventMappers turns an
 * event name plus a copy of its properties into a new name: most entries return a fixed name,
 * while Product List Viewed removes screen_name and looks it up in screenNames. Track events with
 * no mapper, or whose mapper yields null, go on unchanged, and every payload is forwarded.
 */
package com.mitalin.segment.middleware;

import com.mitalin.util.NullSafeUtils;
import com.segment.analytics.Middleware;
import com.segment.analytics.Properties;
import com.segment.analytics.integrations.BasePayload;
import com.segment.analytics.integrations.TrackPayload;

import java.util.HashMap;
import java.util.Map;

public class ScreenNameMiddleware implements Middleware {
  private static final Map<String, String> screenNames = createScreenNames();
  private static final Map<String, NullSafeUtils.Transformer<Properties, String>> eventMappers = createEventMappers();

  private static Map<String, NullSafeUtils.Transformer<Properties, String>> createEventMappers() {
    Map<String, NullSafeUtils.Transformer<Properties, String>> eventMaps = new HashMap<>();
    eventMaps.put("Payment Info Entered", properties -> "Checkout - Select Payment Option");
    eventMaps.put("Product Added", properties -> "Add to Cart");
    eventMaps.put("Product Added to Wishlist", properties -> "Add Favourite Item");
    eventMaps.put("Checkout Started", properties -> "Checkout - View Delivery Screen");
    eventMaps.put("Product Viewed", properties -> "View Item Detail");
    // Example: screen_name "Specials" becomes "View Specials Screen" and is removed from the
    // properties; an unlisted screen name gives null, which keeps the original event.
    eventMaps.put("Product List Viewed", properties -> screenNames.get(properties.remove("screen_name")));
    eventMaps.put("Products Searched", properties -> "Search");
    return eventMaps;
  }

  private static Map<String, String> createScreenNames() {
    Map<String, String> screenNames = new HashMap<>();
    screenNames.put("Category", "View Category Screen");
    screenNames.put("Favourites", "My Items - View Favorites Screen");
    screenNames.put("Inspiration Detail", "My Items - View Inspiration Detail Screen");
    screenNames.put("Past Items", "View Past Item Screen");
    screenNames.put("Past Order Detail", "View Past Order Detail Screen");
    screenNames.put("Promo Items", "View Promo Items Screen");
    screenNames.put("Specials", "View Specials Screen");
    screenNames.put("Subcategory", "View Subcategory Screen");
    screenNames.put("Trending", "View Trending Screen");
    return screenNames;
  }

  @Override
  public void intercept(Middleware.Chain chain) {
    BasePayload event = chain.payload();
    if (event.type() == BasePayload.Type.track) {
      TrackPayload trackEvent = (TrackPayload) event;
      event = NullSafeUtils.mapOrDefault(eventMappers.get(trackEvent.event()), mapper -> {
        // The mapper may remove keys, so it works on a copy and the original properties survive
        // for the unchanged fallback.
        Properties copiedEvents = new Properties();
        copiedEvents.putAll(trackEvent.properties());
        TrackPayload.Builder builder = trackEvent.toBuilder();
        String mappedName = mapper.get(copiedEvents);
        if (mappedName == null) {
          // Returning the original payload keeps screen_name, which the mapper removed only from
          // the copy.
          return trackEvent;
        }
        builder.event(mappedName);
        builder.properties(copiedEvents);
        return builder.build();
      }, event);
    }
    chain.proceed(event);
  }
}
