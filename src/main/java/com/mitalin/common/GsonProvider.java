package com.mitalin.common;

import android.content.Context;

import com.google.gson.Gson;
import com.mitalin.core.app.JsonMapper;
import com.mitalin.core.app.state.ApiEndpoints;
import com.mitalin.shared.core.ApiFactory;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The API client of the managers: the app's Gson, the Retrofit built on it, and the ApiService
 * behind getApiService(). The clients are built on first use and again after refresh or
 * clearCache, so they pick up a changed host or session.
 */
public class GsonProvider {

  private static final GsonProvider INSTANCE = new GsonProvider();

  private Retrofit retrofit;
  private String retrofitBaseUrl;
  private ApiService apiService;

  public static GsonProvider getInstance() {
    return INSTANCE;
  }

  public static Gson getGson() {
    return JsonMapper.getGson();
  }

  public static Gson gson() {
    return JsonMapper.getGson();
  }

  /** Built again when the API host has changed since, as ApiFactory's own client is. */
  public synchronized Retrofit getRetrofit() {
    String baseUrl = ApiEndpoints.getDefaultApiUrl();
    if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
      retrofit = ApiFactory.buildRetrofit(baseUrl, ApiFactory.createClient());
      retrofitBaseUrl = baseUrl;
      apiService = null;
    }
    return retrofit;
  }

  /** A client that signs its calls in with the given email and password. */
  public Retrofit getRetrofit(String email, String password) {
    String credentials = Credentials.basic(email, password);
    OkHttpClient client = ApiFactory.createClient().newBuilder()
        .addNetworkInterceptor(chain -> chain.proceed(
            chain.request().newBuilder().header("Authorization", credentials).build()))
        .build();
    return ApiFactory.buildRetrofit(ApiEndpoints.getDefaultApiUrl(), client);
  }

  public synchronized ApiService getApiService() {
    Retrofit current = getRetrofit();
    if (apiService == null) {
      apiService = current.create(ApiService.class);
    }
    return apiService;
  }

  public synchronized void refresh(Context context) {
    retrofit = null;
    apiService = null;
  }

  public void clearCache(Context context) {
    refresh(context);
  }
}
