/*
 * Runs a proxy place text search for a keyword around a position, with a radius of 50000. Without
 * a LocationFetcher it searches around the coordinate saved in preferences, as one request. With
 * one, each location it emits starts a search in order. The language comes from the saved locale,
 * with "zh" mapped to "zh-TW".
 */
package com.mitalin.f.a.location;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.Coordinate;
import com.mitalin.snowflakes.hoverfly.response.ProxyPlaceTextSearchResponse;
import com.mitalin.snowflakes.hoverfly.services.Proxy.ProxyService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class PlaceTextSearchFetcher extends UseCase<ProxyPlaceTextSearchResponse> {
    @Nullable
    private LocationFetcher locationFetcher;
    private String keyword;
    private String language;
    /**
     * Kept between calls to observe, so a coordinate stored once is reused when none is saved
     * later.
     */
    private String coordinates = "";
    private ProxyService proxyService;
    /**
     * Static, so the value is shared by all instances.
     */
    private static int searchRadius = 50000;

    public PlaceTextSearchFetcher(String keyword, @Nullable LocationFetcher locationFetcher) {
        this.locationFetcher = locationFetcher;
        this.keyword = keyword;
    }

    /**
     * Depends on the language field set earlier in observe, which must run first.
     */
    private ObservableSource<ProxyPlaceTextSearchResponse> searchByLocation(Location location) throws Exception {
        return getProxyService().placeTextSearch(keyword,
        location.getLatitude() + "," + location.getLongitude(), searchRadius, language);
    }

    /**
     * Resolved once per instance and then reused.
     */
    private ProxyService getProxyService() {
        if (null == proxyService) {
            proxyService = ServiceLocator.get(ProxyService.class);
        }
        return proxyService;
    }

    @NonNull
    @Override
    public Observable<ProxyPlaceTextSearchResponse> observe() {
        Coordinate coordinate = SharedPreferencesManager.getInstance().getCoordinate();
        // Must be assigned before the location stream emits, because searchByLocation reads this
        // field.
        language = SharedPreferencesManager.getInstance().getLocale().getLanguage();
        if (language.equalsIgnoreCase("zh")) {
            language = "zh-TW";
        }

        if (null == locationFetcher) {
            // The last known coordinates are kept when no coordinate is saved any more
            if (null != coordinate) {
                coordinates = coordinate.latitude + "," + coordinate.longitude;
            }
            return getProxyService().placeTextSearch(keyword, coordinates, searchRadius, language);
        }
        // concatMap runs one search per location, strictly in order.
        return locationFetcher.observe().concatMap(this::searchByLocation);
    }
}
