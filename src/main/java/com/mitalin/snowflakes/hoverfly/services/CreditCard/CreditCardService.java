package com.mitalin.snowflakes.hoverfly.services.CreditCard;

import com.mitalin.snowflakes.hoverfly.models.CreditCard;
import com.mitalin.snowflakes.hoverfly.services.BaseService;
import com.mitalin.snowflakes.hoverfly.services.BaseStorage;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;

/**
 * Lists the user's saved cards and deletes one by its recurring detail reference. It keeps no
 * local storage.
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
  public Observable<Response<Void>> delete(String recurringDetailReference) {
    return observe(api().delete(recurringDetailReference));
  }

  public Observable<List<CreditCard>> list() {
    return observe(api().list());
  }
}
