package com.mitalin.snowflakes.hoverfly.services.User;

import com.mitalin.snowflakes.hoverfly.models.PreferredLanguagePayload;
import com.mitalin.snowflakes.hoverfly.models.User;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserAPI {

  @GET("users/me")
  Observable<User> getUserProfileAuth();

  @GET("users/{user_id}")
  Observable<User> getUserProfile(@Path("user_id") Long userId);

  /** The response is a user holding only its recent addresses of the given type. */
  @GET("users/recent_addresses")
  Observable<User> getRecentAddresses(@Query("address_type") String addressType);

  /** Called on the identity host (ApiEndpoints.authLogout): revokes the refresh token. */
  @FormUrlEncoded
  @POST("logout")
  Observable<Void> authLogout(@Field("client_id") String clientId, @Field("refresh_token") String refreshToken);

  @PUT("users/preferred_language")
  Observable<User> sendPreferredLanguage(@Body PreferredLanguagePayload payload);
}
