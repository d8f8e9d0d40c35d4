/*
 * Runs the proxy geocoding and place calls with token authentication handled inside the stream.
 * When ProxyStorage holds no token, auth runs first and saves its token, and AuthResumeFunction
 * then subscribes the actual request. Otherwise the request runs directly, and on an HTTP 401
 * retryWhen calls auth again and resubscribes the request. Any other error ends the stream
 * unchanged. Every public method sends its request through observeAuthIfNeeded.
 */
package com.mitalin.snowflakes.hoverfly.services.Proxy;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.response.GeocodeResponse;
import com.mitalin.snowflakes.hoverfly.response.ProxyAuthenticationResponse;
import com.mitalin.snowflakes.hoverfly.response.ProxyPlaceAutocompleteResponse;
import com.mitalin.snowflakes.hoverfly.response.ProxyPlaceDetailResponse;
import com.mitalin.snowflakes.hoverfly.response.ProxyPlaceTextSearchResponse;
import com.mitalin.snowflakes.hoverfly.services.BaseService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import retrofit2.adapter.rxjava2.HttpException;

/**
 * ProxyService
 *
 * Calling proxy service through RxJava
 */

public class ProxyService extends BaseService<ProxyAPI, ProxyStorage> {
  @Override protected Class<ProxyAPI> serviceClass() {
    return ProxyAPI.class;
  }

  @Override protected ProxyStorage provideStorage() {
    return ServiceLocator.get(ProxyStorage.class);
  }

  private Observable<ProxyAuthenticationResponse> auth() {
    // doOnNext stores the token before the response moves downstream, so it is saved before
    // concatMap or retryWhen runs the request again.
    return apiProxy().auth().doOnNext(this::saveToken);
  }

  private void saveToken(ProxyAuthenticationResponse response) throws Exception {
    storage().setToken(response.token);
  }

  /**
   * In retryWhen, an emission from the returned source resubscribes the request. A 401 therefore
   * yields auth(), whose token emission triggers the retry, while Observable.error ends the stream
   * with the original throwable.
   */
  private ObservableSource retryAfterAuth(Throwable throwable) throws Exception {
    if (isUnauthorized(throwable)) {
      return auth();
    } else {
      return Observable.error(throwable);
    }
  }

  private boolean isUnauthorized(Throwable throwable) {
    // Only an HttpException with status 401 counts; for example, a 403 or a network IOException
    // fails the stream instead.
    return throwable instanceof HttpException && ((HttpException) throwable).code() == 401;
  }

  private ObservableSource authRetryHandler(Observable<Throwable> observable) throws Exception {
    return observable.flatMap(this::retryAfterAuth);
  }

  // Authenticates first when no token is stored, otherwise re-authenticates and retries on 401.
  private <T>Observable<T> observeAuthIfNeeded(Observable<T> observable) {
    // StringUtils.isEmpty is true for both null and an empty string, and getToken returns an empty
    // string when none is stored.
    if (org.apache.commons.lang3.StringUtils.isEmpty(storage().getToken())) {
      return observe(auth().concatMap(new AuthResumeFunction<T>(observable)));
    } else {
      return observe(observable.retryWhen(this::authRetryHandler));
    }
  }

  public Observable<GeocodeResponse> addressGeocode(String placeId) {
    // Language is fixed to English here, while the place methods take it from the caller.
    return observeAuthIfNeeded(apiProxy().geocodeAddress("en", placeId));
  }

  public Observable<ProxyPlaceAutocompleteResponse> placeAutoComplete(String query, String location, int radius, String language) {
    return observeAuthIfNeeded(apiProxy().placeAutoComplete(query, location, radius, language));
  }

  public Observable<ProxyPlaceDetailResponse> placeDetail(String placeId, String language, String fields) {
    return observeAuthIfNeeded(apiProxy().placeDetail(placeId, language, fields));
  }

  public Observable<ProxyPlaceTextSearchResponse> placeTextSearch(String query, String location, int radius, String language) {
    return observeAuthIfNeeded(apiProxy().placeTextSearch(query, location, radius, language));
  }

  public Observable<GeocodeResponse> reverseGeocode(double latitude, double longitude) {
    // The doubles are joined with a comma, so 1.5 and 103.8 give "1.5,103.8".
    return observeAuthIfNeeded(apiProxy().reverseGeocode("en", latitude + "," + longitude));
  }
}
