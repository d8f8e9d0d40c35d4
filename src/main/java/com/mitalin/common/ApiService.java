package com.mitalin.common;

import com.mitalin.models.CountryResponse;
import com.mitalin.models.ExchangeRateResponse;
import com.mitalin.models.RecipeListResponse;
import com.mitalin.models.ShoppingListResponse;
import com.mitalin.models.StateResponse;
import com.mitalin.snowflakes.hoverfly.models.AppConfig;
import com.mitalin.snowflakes.hoverfly.models.ContactUsConfig;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The calls the managers make through GsonProvider.getApiService().
 */
public interface ApiService {

  @GET("config/mobile")
  Call<AppConfig> getConfig(@Query("version") String version);

  @GET("config/contact")
  Call<ContactUsConfig> getContactUsConfig();

  @GET("countries")
  Call<CountryResponse> getCountries();

  @GET("countries/{country_id}/states")
  Call<StateResponse> getStates(@Path("country_id") Long countryId);

  @GET("exchange_rates")
  Call<ExchangeRateResponse> getExchangeRate(@Query("from") String from, @Query("to") String to);

  @GET("v2/shopping_lists/favorite")
  Call<ShoppingListResponse> getFavoriteList(@Query("stock_location_id") Long stockLocationId);

  @GET("recipes")
  Call<RecipeListResponse> getRecipeList(@Query("stock_location_id") Long stockLocationId);
}
