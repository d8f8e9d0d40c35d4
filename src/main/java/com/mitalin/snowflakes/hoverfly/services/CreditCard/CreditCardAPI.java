/*
 * Retrofit declarations for listing saved credit cards and deleting one.
 */
package com.mitalin.snowflakes.hoverfly.services.CreditCard;

import com.mitalin.snowflakes.hoverfly.models.CreditCard;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface CreditCardAPI {
  /** The user's saved cards. */
  @GET("credit_cards") Observable<List<CreditCard>> list();

  /**
   * Returns the raw Response with no body, so callers judge success from the HTTP status; the
   * reference is URL-encoded into the path.
   */
  @DELETE("credit_cards/{recurring_detail_reference}") Observable<Response<Void>> delete(
      @Path("recurring_detail_reference") String recurringDetailReference);
}
