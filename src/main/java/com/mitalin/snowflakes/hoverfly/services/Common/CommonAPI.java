/*
 * Declares two Retrofit GET endpoints, mobile app configuration and rating options, each delivered
 * as an RxJava Observable of the parsed response.
 */
package com.mitalin.snowflakes.hoverfly.services.Common;

import com.mitalin.snowflakes.hoverfly.models.AppConfig;
import com.mitalin.snowflakes.hoverfly.response.RatingOptionResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface CommonAPI {

  @GET("config/mobile")
  Observable<AppConfig> getAppConfig();

  @GET("rating/options")
  Observable<RatingOptionResponse> getRatingOptions();
}
