package com.mitalin.snowflakes.hoverfly.services.CreditCard;

import com.mitalin.snowflakes.hoverfly.services.BaseService;
import com.mitalin.snowflakes.hoverfly.services.BaseStorage;

import g.b.p;

import retrofit2.Response;

/**
 * Deletes a saved card by its recurring detail reference. It keeps no local storage.
 */
public class CreditCardService extends BaseService<CreditCardAPI, BaseStorage> {
  @Override
  protected Class<CreditCardAPI> serviceClass() {
    return CreditCardAPI.class;
  }

  @Override
  protected BaseStorage provideStorage() {
    return null;
  }

  /**
   * Returns the raw Response, so callers check the status themselves.
   */
  public p<Response<Void>> delete(String recurringDetailReference) {
    return observe(api().delete(recurringDetailReference));
  }
}
