/*
 * Holds the app's single Gson with one date format, and the OkHttp builder defaults that API
 * clients start from; parseResponseBody reads a response with that Gson.
 */
package com.mitalin.core.app;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

/**
 * The app's one Gson setup and the OkHttp client settings that every API client starts from.
 */
public class JsonMapper {

  /**
   * Dates are read and written with milliseconds and an ISO offset such as +07:00 or Z.
   */
  private static final Gson GSON = new GsonBuilder()
      .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
      .create();
  private static final JsonMapper INSTANCE = new JsonMapper();

  public static JsonMapper getInstance() {
    return INSTANCE;
  }

  public static Gson getGson() {
    return GSON;
  }

  public static OkHttpClient.Builder createHttpClientBuilder() {
    return new OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS);
  }

  public <T> T parseResponseBody(ResponseBody body, Class<T> type) throws IOException {
    // Gson's parse errors come out as IOException, so callers handle one exception type for both
    // network and parse failures.
    try {
      return GSON.fromJson(body.charStream(), type);
    } catch (com.google.gson.JsonParseException e) {
      throw new IOException(e);
    }
  }
}
