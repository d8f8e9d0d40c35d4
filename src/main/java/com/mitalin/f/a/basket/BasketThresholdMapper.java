/*
 * Passes each BasketThreshold from an RxJava stream to the held request's applyThreshold, which
 * saves it as JSON, then emits the same object downstream.
 */
package com.mitalin.f.a.basket;

import com.mitalin.snowflakes.hoverfly.models.BasketThreshold;

import io.reactivex.functions.Function;

public final class BasketThresholdMapper implements Function {
  public final BasketThresholdRequest request;

  public BasketThresholdMapper(BasketThresholdRequest request) {
    this.request = request;
  }

  @Override
  public final Object apply(Object value) {
    BasketThresholdRequest thresholdRequest = this.request;
    // Throws ClassCastException if upstream emits anything other than a BasketThreshold.
    BasketThreshold threshold = (BasketThreshold) value;
    thresholdRequest.applyThreshold(threshold);
    return threshold;
  }
}
