/*
 * Declares the Retrofit endpoints the managers call; each method returns an unstarted Call that
 * the caller runs with execute or enqueue. GsonProvider creates the implementation on a base URL
 * ending in /api/. No path here starts with a slash, so each resolves below that base:
 * orders/current becomes the host followed by /api/orders/current.
 */
package com.mitalin.common;

import com.mitalin.models.AddressResponse;
import com.mitalin.models.CampaignCartResponse;
import com.mitalin.models.CountryResponse;
import com.mitalin.models.ExchangeRateResponse;
import com.mitalin.models.MultipleLineItemResponse;
import com.mitalin.models.OrderResponse;
import com.mitalin.models.PaymentResponse;
import com.mitalin.snowflakes.hoverfly.models.PaymentReward;
import com.mitalin.models.RecipeListResponse;
import com.mitalin.models.ShoppingListResponse;
import com.mitalin.models.StateResponse;
import com.mitalin.models.payload.PaymentPayload;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.models.AppConfig;
import com.mitalin.snowflakes.hoverfly.models.ContactUsConfig;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.SubDistrict;
import com.mitalin.snowflakes.hoverfly.models.User;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The calls the managers make through GsonProvider.getApiService(). Request bodies the managers
 * build as JSON travel as RequestBody.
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

  // == orders (ConfigManager) ==

  @GET("orders/current")
  Call<Order> getCurrentOrder();

  /**
   * hideBundle is sent as true or false, or left out when null.
   */
  @GET("orders/{order_number}")
  Call<Order> getOrder(@Path("order_number") String orderNumber, @Query("hide_bundle") Boolean hideBundle);

  /**
   * This is a POST without a body; the stock location travels only as a query parameter.
   */
  @POST("orders/pending")
  Call<OrderResponse> getPendingOrders(@Query("stock_location_id") Long stockLocationId);

  /**
   * recreate=true is fixed in the path, and Retrofit keeps a static query written in the relative
   * URL.
   */
  @PUT("orders/{order_number}/cancel?recreate=true")
  Call<MultipleLineItemResponse> cancelOrder(@Path("order_number") String orderNumber);

  @PATCH("v3/checkouts/{order_number}/slot")
  Call<Order> changeSlot(@Path("order_number") String orderNumber, @Body RequestBody body);

  @PUT("v2/orders/{order_number}/empty")
  Call<Order> emptyCart(@Path("order_number") String orderNumber);

  @POST("v3/orders/{order_number}/line_items/update_multiple")
  Call<MultipleLineItemResponse> updateLineItems(@Path("order_number") String orderNumber, @Body RequestBody body);

  @POST("orders/update_with_campaign")
  Call<CampaignCartResponse> updateWithCampaign(@Body RequestBody body);

  /**
   * There are two overloads: this one posts to payments, the other to payments/{payment_type}.
   * Both send the payload as JSON through the Gson-based Retrofit.
   */
  @POST("payments")
  Call<PaymentResponse> createPayment(@Body PaymentPayload payload);

  @POST("payments/{payment_type}")
  Call<PaymentResponse> createPayment(@Path("payment_type") String paymentType, @Body PaymentPayload payload);

  @POST("payments/get_this_promotion")
  Call<PaymentReward> applyPromotion(@Body PaymentPayload payload);

  /**
   * Call<Object> gives the reply no model type; the caller gets whatever the converter builds for
   * untyped JSON.
   */
  @POST("string_data")
  Call<Object> fetchStringData(@Body RequestBody body);

  // == user and addresses (UserManager) ==

  @GET("users/{user_id}")
  Call<User> getUser(@Path("user_id") Long userId);

  @PUT("users/me")
  Call<User> updateUser(@Body RequestBody body);

  @POST("users/facebook_login")
  Call<User> loginWithFacebook(@Body RequestBody body);

  @POST("users/device_data")
  Call<Object> sendUserData(@Body RequestBody body);

  @POST("search")
  Call<Object> search(@Body RequestBody body);

  /**
   * page and perPage may be null, which drops them from the query.
   */
  @GET("users/addresses")
  Call<AddressResponse> getAddresses(@Query("address_type") String addressType,
      @Query("page") Integer page, @Query("per_page") Integer perPage);

  @POST("users/addresses")
  Call<Address> createAddress(@Body RequestBody body);

  @PUT("users/addresses/{address_id}")
  Call<Address> updateAddress(@Path("address_id") Long addressId, @Body RequestBody body);

  /**
   * The DELETE has no body, and its reply is parsed as an Address.
   */
  @DELETE("users/addresses/{address_id}")
  Call<Address> deleteAddress(@Path("address_id") Long addressId);

  // == areas and store requests (AccountManager) ==

  @GET("sub_districts/{sub_district_id}")
  Call<SubDistrict> getSubDistrict(@Path("sub_district_id") Long subDistrictId);

  @POST("store_requests")
  Call<Object> requestStore(@Body RequestBody body);
}
