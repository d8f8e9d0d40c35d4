/*
 * Lets a stream run the original request after authentication. Used with concatMap, each
 * authentication response is swapped for the stored upstream Observable, which is only subscribed
 * once authentication emits.
 */
package com.mitalin.snowflakes.hoverfly.services.Proxy;

import com.mitalin.snowflakes.hoverfly.response.ProxyAuthenticationResponse;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * Continues with the original request once authentication has completed.
 */

final class AuthResumeFunction<T> implements Function<ProxyAuthenticationResponse, ObservableSource<T>> {
  private final Observable<T> upstream;

  AuthResumeFunction(Observable<T> upstream) {
    this.upstream = upstream;
  }

  /**
   * Ignores the authentication response and returns the same upstream for every emission.
   */
  @Override
  public final ObservableSource<T> apply(ProxyAuthenticationResponse authenticationResponse) throws Exception {
    return upstream;
  }
}
