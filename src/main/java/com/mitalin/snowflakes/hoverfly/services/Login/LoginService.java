/*
 * Wraps one Retrofit endpoint. loginWithToken posts three values as form fields to
 * users/login_with_token and returns the call's Observable through BaseService.observe, which
 * emits the User the server sends back.
 */
package com.mitalin.snowflakes.hoverfly.services.Login;

import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.services.BaseService;
import com.mitalin.snowflakes.hoverfly.services.BaseStorage;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Signs a user in with the one-time token of a login link.
 */
public class LoginService extends BaseService<LoginService.LoginAPI, BaseStorage> {

  public interface LoginAPI {
    @FormUrlEncoded
    @POST("users/login_with_token")
    Observable<User> loginWithToken(@Field("login_token") String loginToken,
        @Field("auth_token") String authToken, @Field("order_number") String orderNumber);
  }

  @Override
  protected Class<LoginAPI> serviceClass() {
    return LoginAPI.class;
  }

  @Override
  protected BaseStorage provideStorage() {
    // This service keeps nothing locally, so it provides no storage.
    return null;
  }

  /**
   * The arguments map one to one onto login_token, auth_token and order_number; Retrofit leaves a
   * null value out of the form.
   */
  public Observable<User> loginWithToken(String loginToken, String authToken, String orderNumber) {
    return observe(api().loginWithToken(loginToken, authToken, orderNumber));
  }
}
