/*
 * Produces the device's position as a LatLng, with a fallback when no live location can be had.
 * When a LocationFetcher is given, its locations are converted to LatLng. If that stream fails, or
 * no fetcher was given, the result comes from the coordinate saved in preferences. If no usable
 * coordinate is saved, it comes from the country's bounds, and in both fallback cases the center
 * of the chosen bounds is emitted.
 */
package com.mitalin.f.a.location;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.mitalin.core.app.country.CountryBounds;
import com.mitalin.search.UseCase;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.Coordinate;
import com.mitalin.util.NullSafeUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class CurrentLatLngFetcher extends UseCase<LatLng> {
    private final Context context;

    @Nullable
    private final LocationFetcher locationFetcher;
    private final NullSafeUtils.LazyValue<SharedPreferencesManager> preferencesHolder =
            new NullSafeUtils.LazyValue<>(SharedPreferencesManager::getInstance);

    public CurrentLatLngFetcher(Context context, @Nullable LocationFetcher locationFetcher) {
        this.context = context;
        this.locationFetcher = locationFetcher;
    }

    /**
     * Builds the bounds before emitting their center. With a saved coordinate (10.0, 20.0) the box
     * runs from (9.95, 19.95) to (10.05, 20.05), and its center is the coordinate itself. A
     * latitude or longitude of exactly 0.0 counts as unset.
     */
    private void emitBounds(ObservableEmitter<LatLng> emitter) {
        Coordinate coordinate = preferencesHolder.getValue().getCoordinate();
        // A small box around the saved coordinate, or the country's bounds when none is saved
        LatLngBounds bounds = null == coordinate || 0.0 == coordinate.latitude
                || 0.0 == coordinate.longitude ? CountryBounds.getCountryBounds(context) :
                new LatLngBounds(
                        new LatLng(coordinate.latitude - 0.05, coordinate.longitude - 0.05),
                        new LatLng(coordinate.latitude + 0.05, coordinate.longitude + 0.05)
                );
        // Completes only when emitValue returns true.
        if (emitValue(emitter, bounds.getCenter())) {
            emitter.onComplete();
        }
    }

    @NonNull
    @Override
    public Observable<LatLng> observe() {
        // One fallback stream is built here and used both as the error path and as the default.
        Observable<LatLng> fallback = execute(this::emitBounds);
        // Any error from the live fetcher switches to the fallback, so this stream does not fail
        // on location errors.
        return NullSafeUtils.mapOrDefault(locationFetcher, fetcher -> fetcher.observe()
                .map(location -> new LatLng(location.getLatitude(), location.getLongitude()))
                .onErrorResumeNext(fallback), fallback);
    }
}
