package com.mitalin.snowflakes.hoverfly.services.Proxy;

import com.mitalin.snowflakes.hoverfly.response.ProxyAuthenticationResponse;

import g.b.f0.n;
import g.b.p;
import g.b.u;

/**
 * Continues with the original request once authentication has completed.
 */

final class AuthResumeFunction<T> implements n<ProxyAuthenticationResponse, u<T>> {
  /**
   * The request is held unsubscribed until authentication emits.
   */
  private final p<T> upstream;

  AuthResumeFunction(p<T> upstream) {
    this.upstream = upstream;
  }

  @Override
  public final u<T> apply(ProxyAuthenticationResponse authenticationResponse) throws Exception {
    return upstream;
  }
}
