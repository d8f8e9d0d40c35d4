/*
 * Declares the Retrofit endpoints of the proxy service, each returning an RxJava Observable. They
 * cover an authentication POST that yields a token, plus geocoding and place text search, detail
 * and autocomplete GETs whose inputs all travel as query parameters.
 */
package com.mitalin.snowflakes.hoverfly.services.Proxy;

import com.mitalin.snowflakes.hoverfly.response.GeocodeResponse;
import com.mitalin.snowflakes.hoverfly.response.ProxyAuthenticationResponse;
import com.mitalin.snowflakes.hoverfly.response.ProxyPlaceAutocompleteResponse;
import com.mitalin.snowflakes.hoverfly.response.ProxyPlaceDetailResponse;
import com.mitalin.snowflakes.hoverfly.response.ProxyPlaceTextSearchResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Proxy API
 *
 * Calling proxy API through RxJava
 */

public interface ProxyAPI {
  @POST("proxy/auth") Observable<ProxyAuthenticationResponse> auth();

  /**
   * Both geocode methods hit the same path; this one sends place_id, while reverseGeocode sends
   * latlng instead.
   */
  @GET("proxy/geocode") Observable<GeocodeResponse> geocodeAddress(@Query("language") String language,
      @Query("place_id") String placeId);
  @GET("proxy/geocode") Observable<GeocodeResponse> reverseGeocode(@Query("language") String language,
      @Query("latlng") String latLng);

  /**
   * Text search and autocomplete share the location, radius and language parameters, with radius
   * as an int.
   */
  @GET("proxy/place/textsearch") Observable<ProxyPlaceTextSearchResponse> placeTextSearch(@Query("query") String query,
      @Query("location") String location, @Query("radius") int radius, @Query("language") String language);

  @GET("proxy/place/details") Observable<ProxyPlaceDetailResponse> placeDetail(@Query("placeid") String placeId,
      @Query("language") String language, @Query("fields") String fields);

  @GET("proxy/place/autocomplete") Observable<ProxyPlaceAutocompleteResponse> placeAutoComplete(@Query("input") String input,
      @Query("location") String location, @Query("radius") int radius, @Query("language") String language);
}
