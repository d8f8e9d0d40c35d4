package com.mitalin.services;

import com.mitalin.snowflakes.hoverfly.models.User;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Email sign-in and sign-up; the credentials travel in the client's Authorization header
 * (GsonProvider.getRetrofit(email, password)), the rest as the JSON body.
 */
public interface LoginService {

  @POST("users/login")
  Call<User> login(@Header("X-GCM-Sender") String gcmSender, @Body RequestBody body);

  @POST("users")
  Call<User> signUp(@Header("X-GCM-Sender") String gcmSender, @Body RequestBody body);
}
