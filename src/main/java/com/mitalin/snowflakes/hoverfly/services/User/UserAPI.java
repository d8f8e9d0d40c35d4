package com.mitalin.snowflakes.hoverfly.services.User;

import com.mitalin.snowflakes.hoverfly.models.PreferredLanguagePayload;
import com.mitalin.snowflakes.hoverfly.models.User;

import g.b.p;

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
  p<User> getUserProfileAuth();

  @GET("users/{user_id}")
  p<User> getUserProfile(@Path("user_id") Long userId);

  /** The response is a user holding only its recent addresses of the given type. */
  @GET("users/recent_addresses")
  p<User> getRecentAddresses(@Query("address_type") String addressType);

  /** Called on the identity host (ApiEndpoints.authLogout): revokes the refresh token. */
  @FormUrlEncoded
  @POST("logout")
  p<Void> authLogout(@Field("client_id") String clientId, @Field("refresh_token") String refreshToken);

  @PUT("users/preferred_language")
  p<User> sendPreferredLanguage(@Body PreferredLanguagePayload payload);
}
