/*
 * Declares the Retrofit endpoints for orders, checkouts, payments and e-wallets as methods
 * returning RxJava Observables. Paths have no leading slash, so Retrofit resolves them against the
 * base URL of whichever client builds this interface. Path placeholders are filled from @Path
 * arguments. @Query arguments are appended, and null ones are skipped. @Body arguments are
 * serialized by the client's converter.
 */
package com.mitalin.snowflakes.hoverfly.services.Order;

import com.mitalin.snowflakes.hoverfly.models.AuthEWalletPostBody;
import com.mitalin.snowflakes.hoverfly.models.AvailableItemsResponse;
import com.mitalin.snowflakes.hoverfly.models.CampaignPostBody;
import com.mitalin.snowflakes.hoverfly.models.CompleteOrderPostBody;
import com.mitalin.snowflakes.hoverfly.models.DonationPostBody;
import com.mitalin.snowflakes.hoverfly.models.EWallet;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.OrderUpdateMultipleItemPayload;
import com.mitalin.snowflakes.hoverfly.models.Rating;
import com.mitalin.snowflakes.hoverfly.models.RedeemPointsPostBody;
import com.mitalin.snowflakes.hoverfly.models.RefreshCartResponse;
import com.mitalin.snowflakes.hoverfly.models.ReplacementPreference;
import com.mitalin.snowflakes.hoverfly.models.ReplacementPreferenceVariant;
import com.mitalin.snowflakes.hoverfly.models.ShopperNotesPostBody;
import com.mitalin.snowflakes.hoverfly.models.SlotPostBody;
import com.mitalin.snowflakes.hoverfly.models.StockItemsResponse;
import com.mitalin.snowflakes.hoverfly.models.TrueMoneyBindingResponse;
import com.mitalin.snowflakes.hoverfly.models.UpdateReplacements;
import com.mitalin.snowflakes.hoverfly.models.VoucherPostBody;
import com.mitalin.snowflakes.hoverfly.response.CampaignCartResponse;
import com.mitalin.snowflakes.hoverfly.response.MultipleLineItemResponse;
import com.mitalin.snowflakes.hoverfly.response.MyOrderResponse;
import com.mitalin.snowflakes.hoverfly.response.OrderUpdateMultipleItemResponse;
import com.mitalin.snowflakes.hoverfly.response.PaymentBoostResponse;
import com.mitalin.snowflakes.hoverfly.response.PaymentDanaResponse;
import com.mitalin.snowflakes.hoverfly.response.PaymentTrueMoneyResponse;
import com.mitalin.snowflakes.hoverfly.response.RecentOrderResponse;
import com.mitalin.snowflakes.hoverfly.response.UpdateReplacementResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

@SuppressWarnings("unused")
public interface OrderServiceAPI {

    /**
     * Retrofit omits hide_bundle when isHideBundle is null.
     */
    @GET("orders/{order_number}")
    Observable<Order> getOrder(@Path("order_number") String orderNumber, @Query("hide_bundle") Boolean isHideBundle);

    /**
     * Same order lookup under the sprinkles prefix. OrderService reaches it through a separate
     * accessor.
     */
    @GET("sprinkles/orders/{order_number}")
    Observable<Order> getOrderNew(@Path("order_number") String orderNumber);

    /**
     * A POST with no body; the stock location travels only as a query parameter.
     */
    @POST("orders/pending")
    Observable<OrderResponse> getPendingOrders(@Query("stock_location_id") long stockLocationId);

    @GET("orders/past_order")
    Observable<OrderResponse> getPastOrder(
            @Query("page") Integer page,
            @Query("per_page") Integer per_page,
            @Query("received") Boolean received
    );

    @GET("orders/past_items")
    Observable<StockItemsResponse> getPastItems(
            @Query("stock_location_id") long stockLocationId,
            @Query("page") Integer page,
            @Query("per_page") Integer per_page
    );

    /**
     * Retrofit appends page and per_page to the query already fixed in this path string, so the
     * completed-orders filter is always sent.
     */
    @GET("v2/orders/mine?q[completed_at_not_null]=1")
    Observable<MyOrderResponse> getCompletedOrder(
            @Query("page") Integer page,
            @Query("per_page") Integer per_page);

    /**
     * Sends no body; the server creates the order.
     */
    @POST("orders")
    Observable<Order> createOrder();

    @PUT("v2/orders/{orderNumber}/empty")
    Observable<Order> emptyCart(@Path("orderNumber") String number);

    /**
     * Typed as Object, so the response body is not mapped to any model class.
     */
    @POST("orders/{orderNumber}/rate")
    Observable<Object> rateOrder(@Path("orderNumber") String orderNumber, @Body Rating casePayload);

    /**
     * Shares its name with the donation method below. Java chooses between PUT checkouts and PATCH
     * v3 donation by the body's static type.
     */
    @PUT("checkouts/{orderNumber}")
    Observable<Order> updateCheckout(@Path("orderNumber") String checkoutNumber, @Body RedeemPointsPostBody redeemPointsPostBody);

    @PATCH("v3/checkouts/{orderNumber}/slot")
    Observable<Order> updateCheckoutSlot(@Path("orderNumber") String checkoutNumber, @Body SlotPostBody slotPostBody);

    @GET("orders/recent")
    Observable<RecentOrderResponse> recentOrders();

    @DELETE("v3/checkouts/{orderNumber}/voucher")
    Observable<Order> removeVoucher(@Path("orderNumber") String orderNumber);

    @PATCH("v3/checkouts/{orderNumber}/voucher")
    Observable<Order> applyVoucher(@Path("orderNumber") String orderNumber, @Body VoucherPostBody voucherPostBody);

    /**
     * recreate=true is fixed in the path, so every cancel carries it.
     */
    @PUT("orders/{orderNumber}/cancel?recreate=true")
    Observable<MultipleLineItemResponse> cancelOrder(@Path("orderNumber") String orderNumber);

    @GET("v3/orders/{orderNumber}/check_available_items")
    Observable<AvailableItemsResponse> checkAvailableItems(@Path("orderNumber") String orderNumber, @Query("stock_location_id") long stockLocationId);

    /**
     * view is a free-form query string; null leaves it out.
     */
    @POST("v3/orders/{order_number}/line_items/update_multiple")
    Observable<OrderUpdateMultipleItemResponse> updateMultipleItem(@Path("order_number") String orderNumber, @Query("view") String view,
            @Body OrderUpdateMultipleItemPayload orderUpdateMultipleItemPayload);

    /**
     * Declared as Response<Order>, so the RxJava adapter emits non-2xx replies as Response values
     * instead of errors.
     */
    @POST("payments/complete_order")
    Observable<Response<Order>> completeOrderState(@Body CompleteOrderPostBody completeOrderPostBody);

    @GET("orders/{orderNumber}/with_stock_items")
    Observable<Order> getOrderByOrderNumber(@Path("orderNumber") String orderNumber, @Query("stock_location_id") Long stockLocationId);

    /**
     * Overload of updateCheckout taking DonationPostBody; see the PUT variant above.
     */
    @PATCH("v3/checkouts/{orderNumber}/donation")
    Observable<Order> updateCheckout(@Path("orderNumber") String checkoutNumber, @Body DonationPostBody donationPostBody);

    @DELETE("v3/checkouts/{orderNumber}/donation")
    Observable<Order> removeDonation(@Path("orderNumber") String checkoutNumber);

    @PUT("v3/orders/{orderNumber}/refresh")
    Observable<RefreshCartResponse> refreshCart(@Path("orderNumber") String orderNumber);

    /**
     * Response<Void> discards any reply body while keeping status and headers.
     */
    @PUT("orders/{orderNumber}/line_items/{lineItemId}/shopper_notes")
    Observable<Response<Void>> updateShopperNotes(@Path("orderNumber") String orderNumber,
            @Path("lineItemId") Long lineItemId,
            @Body ShopperNotesPostBody shopperNotesPostBody);

    @POST("orders/update_with_campaign")
    Observable<CampaignCartResponse> addToCartCampaign(@Body CampaignPostBody campaignPostBody);

    @GET("v3/orders/{orderNumber}/replacements_preferences_variants")
    Observable<ReplacementPreferenceVariant> getReplacementsPreferencesVariants(@Path("orderNumber") String orderNumber);

    /**
     * Retrofit ties parameters to annotations, not position, so the body may come before the path
     * values.
     */
    @POST("orders/{orderNumber}/line_items/{lineItemId}/replacement_preferences")
    Observable<ReplacementPreference> saveReplacementPref(@Body ReplacementPreference replacementPreference,
            @Path("orderNumber") String orderNumber,
            @Path("lineItemId") long lineItemId);

    /**
     * The three payment endpoints post the same e-wallet body and differ only in path and response
     * model.
     */
    @POST("payments/truemoney")
    Observable<PaymentTrueMoneyResponse> authTrueMoney(@Body AuthEWalletPostBody wallet);

    @POST("payments/boost")
    Observable<PaymentBoostResponse> authBoost(@Body AuthEWalletPostBody wallet);

    @POST("payments/dana")
    Observable<PaymentDanaResponse> authDana(@Body AuthEWalletPostBody wallet);

    @POST("ewallet/bind_account_truemoney")
    Observable<TrueMoneyBindingResponse> trueMoneyBindingAccount(@Body AuthEWalletPostBody wallet);

    @POST("ewallet/bind_account_dana")
    Observable<List<EWallet>> danaBindingAccount(@Body AuthEWalletPostBody wallet);

    /**
     * Posts to the disable endpoint and returns the wallet list.
     */
    @POST("ewallet/disable")
    Observable<List<EWallet>> resetEWalletPhoneNumber(@Body AuthEWalletPostBody wallet);

    @POST("orders/{orderNumber}/line_items/update_replacements")
    Observable<UpdateReplacementResponse> updateReplacements(@Path("orderNumber") String orderNumber, @Body UpdateReplacements updateReplacements);
}
