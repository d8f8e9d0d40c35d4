/*
 * Queries the proxy's place autocomplete around the user's position. Each LatLng from the given
 * CurrentLatLngFetcher triggers one autocomplete request with the fixed query. The request uses
 * the saved locale's language, with "zh" mapped to "zh-TW", and a radius of 50. The proxy service
 * and preferences are each resolved lazily once per instance.
 */
package com.mitalin.f.a.location;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.response.ProxyPlaceAutocompleteResponse;
import com.mitalin.snowflakes.hoverfly.services.Proxy.ProxyService;
import com.mitalin.util.NullSafeUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class PlaceAutocompleteFetcher extends UseCase<ProxyPlaceAutocompleteResponse> {
    private final String query;
    private final CurrentLatLngFetcher locationSource;
    private final NullSafeUtils.LazyValue<ProxyService> proxyServiceHolder =
            new NullSafeUtils.LazyValue<>(() -> ServiceLocator.get(ProxyService.class));
    private final NullSafeUtils.LazyValue<SharedPreferencesManager> preferencesHolder =
            new NullSafeUtils.LazyValue<>(SharedPreferencesManager::getInstance);

    public PlaceAutocompleteFetcher(String query, CurrentLatLngFetcher locationSource) {
        this.query = query;
        this.locationSource = locationSource;
    }

    /**
     * The location is sent as "lat,lng": LatLng(25.03, 121.56) becomes "25.03,121.56". The
     * language is read fresh on each call, so a locale change between emissions is picked up.
     */
    private ObservableSource<ProxyPlaceAutocompleteResponse> autocomplete(LatLng location)
            throws Exception {
        String language = preferencesHolder.getValue().getLocale().getLanguage();
        if (language.equalsIgnoreCase("zh")) {
            language = "zh-TW";
        }
        return proxyServiceHolder.getValue()
                .placeAutoComplete(query, location.latitude + "," + location.longitude, 50, language);
    }

    @NonNull
    @Override
    public Observable<ProxyPlaceAutocompleteResponse> observe() {
        // concatMap runs requests one after another in emission order, so responses keep the order
        // of the locations.
        return locationSource.observe().concatMap(this::autocomplete);
    }
}
