/*
 * Hands out API proxies. The provide methods share one cached Retrofit built on the current
 * default API URL, while a custom base URL gets a fresh Retrofit on every call. The cached
 * instance is rebuilt lazily when ApiEndpoints reports a different URL. Callbacks are posted to
 * the main thread.
 */
package com.mitalin.shared.core;

import android.os.Handler;
import android.os.Looper;

import com.mitalin.core.app.JsonMapper;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.core.app.network.HeaderInterceptor;
import com.mitalin.core.app.state.ApiEndpoints;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit proxies of the API interfaces. Every client sends the app's headers
 * (HeaderInterceptor) and reads JSON with the app's Gson; all APIs live under the API host of
 * ApiEndpoints.
 */
public final class ApiFactory {

  /**
   * An eager singleton; the private constructor blocks any other instance.
   */
  public static final ApiFactory INSTANCE = new ApiFactory();

  /**
   * Kept together with the URL it was built for, so a change of host can be detected.
   */
  private Retrofit retrofit;
  private String retrofitBaseUrl;

  private ApiFactory() {
  }

  public <T> T provideApi(Class<T> api) {
    return defaultRetrofit().create(api);
  }

  public <T> T provideApiWithFlag(Class<T> api, boolean withSource) {
    return defaultRetrofit().create(api);
  }

  public <T> T provideOrderApi(Class<T> api) {
    return defaultRetrofit().create(api);
  }

  public <T> T provideOrderApiNewBaseUrl(Class<T> api) {
    return defaultRetrofit().create(api);
  }

  public <T> T provideProxyApi(Class<T> api) {
    return defaultRetrofit().create(api);
  }

  /**
   * Builds a new OkHttpClient and Retrofit on each call; nothing is cached for custom URLs.
   */
  public <T> T createCustomApi(String baseUrl, Class<T> api) {
    return buildRetrofit(baseUrl, createClient()).create(api);
  }

  /** Rebuilt when the API host changes. */
  private synchronized Retrofit defaultRetrofit() {
    // Read on every call under the lock, so two threads cannot both rebuild and overwrite the
    // cache. Proxies created earlier keep the host they were built with.
    String baseUrl = ApiEndpoints.getDefaultApiUrl();
    // Example: the cache was built for host A and the endpoint switches to B; the next call sees A
    // differ from B, rebuilds, and records B.
    if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
      retrofit = buildRetrofit(baseUrl, createClient());
      retrofitBaseUrl = baseUrl;
    }
    return retrofit;
  }

  /**
   * Each call makes a new client with the same header interceptor, for both the default and the
   * custom builds.
   */
  public static OkHttpClient createClient() {
    return JsonMapper.createHttpClientBuilder()
        .addInterceptor(ServiceLocator.get(HeaderInterceptor.class))
        .build();
  }

  public static Retrofit buildRetrofit(String baseUrl, OkHttpClient client) {
    // Each Call.enqueue callback is posted through a new main-looper Handler, so it runs on the UI
    // thread. RxJava2CallAdapterFactory.create() adds no default scheduler.
    return new Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
        .addConverterFactory(GsonConverterFactory.create(JsonMapper.getGson()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build();
  }
}
