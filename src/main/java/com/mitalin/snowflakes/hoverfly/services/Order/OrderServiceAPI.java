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

import g.b.p;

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

    @GET("orders/{order_number}")
    p<Order> getOrder(@Path("order_number") String orderNumber, @Query("hide_bundle") Boolean isHideBundle);

    @GET("sprinkles/orders/{order_number}")
    p<Order> getOrderNew(@Path("order_number") String orderNumber);

    /**
     * stock_location_id is a primitive long, so it is always sent, even when it is 0.
     */
    @POST("orders/pending")
    p<OrderResponse> getPendingOrders(@Query("stock_location_id") long stockLocationId);

    @GET("orders/past_order")
    p<OrderResponse> getPastOrder(
            @Query("page") Integer page,
            @Query("per_page") Integer per_page,
            @Query("received") Boolean received
    );

    @GET("orders/past_items")
    p<StockItemsResponse> getPastItems(
            @Query("stock_location_id") long stockLocationId,
            @Query("page") Integer page,
            @Query("per_page") Integer per_page
    );

    /**
     * The fixed filter stays in the relative URL, and page and per_page are appended after it.
     */
    @GET("v2/orders/mine?q[completed_at_not_null]=1")
    p<MyOrderResponse> getCompletedOrder(
            @Query("page") Integer page,
            @Query("per_page") Integer per_page);

    @POST("orders")
    p<Order> createOrder();

    @PUT("v2/orders/{orderNumber}/empty")
    p<Order> emptyCart(@Path("orderNumber") String number);

    /**
     * The reply is parsed as a plain Object with no typed model.
     */
    @POST("orders/{orderNumber}/rate")
    p<Object> rateOrder(@Path("orderNumber") String orderNumber, @Body Rating casePayload);

    /**
     * This is overloaded with the donation updateCheckout below. Java picks one by the static type
     * of the body, and each overload carries its own method and path.
     */
    @PUT("checkouts/{orderNumber}")
    p<Order> updateCheckout(@Path("orderNumber") String checkoutNumber, @Body RedeemPointsPostBody redeemPointsPostBody);

    @PATCH("v3/checkouts/{orderNumber}/slot")
    p<Order> updateCheckoutSlot(@Path("orderNumber") String checkoutNumber, @Body SlotPostBody slotPostBody);

    @GET("orders/recent")
    p<RecentOrderResponse> recentOrders();

    @DELETE("v3/checkouts/{orderNumber}/voucher")
    p<Order> removeVoucher(@Path("orderNumber") String orderNumber);

    @PATCH("v3/checkouts/{orderNumber}/voucher")
    p<Order> applyVoucher(@Path("orderNumber") String orderNumber, @Body VoucherPostBody voucherPostBody);

    /**
     * recreate=true is part of the path, so every cancel sends it.
     */
    @PUT("orders/{orderNumber}/cancel?recreate=true")
    p<MultipleLineItemResponse> cancelOrder(@Path("orderNumber") String orderNumber);

    @GET("v3/orders/{orderNumber}/check_available_items")
    p<AvailableItemsResponse> checkAvailableItems(@Path("orderNumber") String orderNumber, @Query("stock_location_id") long stockLocationId);

    @POST("v3/orders/{order_number}/line_items/update_multiple")
    p<OrderUpdateMultipleItemResponse> updateMultipleItem(@Path("order_number") String orderNumber, @Query("view") String view,
            @Body OrderUpdateMultipleItemPayload orderUpdateMultipleItemPayload);

    /**
     * Returned as Response<Order> so the status code and headers reach the caller.
     */
    @POST("payments/complete_order")
    p<Response<Order>> completeOrderState(@Body CompleteOrderPostBody completeOrderPostBody);

    @GET("orders/{orderNumber}/with_stock_items")
    p<Order> getOrderByOrderNumber(@Path("orderNumber") String orderNumber, @Query("stock_location_id") Long stockLocationId);

    /**
     * Chosen for a DonationPostBody: PATCH on the donation path, unlike the PUT used for
     * RedeemPointsPostBody.
     */
    @PATCH("v3/checkouts/{orderNumber}/donation")
    p<Order> updateCheckout(@Path("orderNumber") String checkoutNumber, @Body DonationPostBody donationPostBody);

    @DELETE("v3/checkouts/{orderNumber}/donation")
    p<Order> removeDonation(@Path("orderNumber") String checkoutNumber);

    @PUT("v3/orders/{orderNumber}/refresh")
    p<RefreshCartResponse> refreshCart(@Path("orderNumber") String orderNumber);

    /**
     * Response<Void> reads back no body, only the status and headers.
     */
    @PUT("orders/{orderNumber}/line_items/{lineItemId}/shopper_notes")
    p<Response<Void>> updateShopperNotes(@Path("orderNumber") String orderNumber,
            @Path("lineItemId") Long lineItemId,
            @Body ShopperNotesPostBody shopperNotesPostBody);

    @POST("orders/update_with_campaign")
    p<CampaignCartResponse> addToCartCampaign(@Body CampaignPostBody campaignPostBody);

    @GET("v3/orders/{orderNumber}/replacements_preferences_variants")
    p<ReplacementPreferenceVariant> getReplacementsPreferencesVariants(@Path("orderNumber") String orderNumber);

    /**
     * The body comes first here; Retrofit matches parameters by annotation, not by position.
     */
    @POST("orders/{orderNumber}/line_items/{lineItemId}/replacement_preferences")
    p<ReplacementPreference> saveReplacementPref(@Body ReplacementPreference replacementPreference,
            @Path("orderNumber") String orderNumber,
            @Path("lineItemId") long lineItemId);

    @POST("payments/truemoney")
    p<PaymentTrueMoneyResponse> authTrueMoney(@Body AuthEWalletPostBody wallet);

    @POST("payments/boost")
    p<PaymentBoostResponse> authBoost(@Body AuthEWalletPostBody wallet);

    @POST("payments/dana")
    p<PaymentDanaResponse> authDana(@Body AuthEWalletPostBody wallet);

    @POST("ewallet/bind_account_truemoney")
    p<TrueMoneyBindingResponse> trueMoneyBindingAccount(@Body AuthEWalletPostBody wallet);

    @POST("ewallet/bind_account_dana")
    p<List<EWallet>> danaBindingAccount(@Body AuthEWalletPostBody wallet);

    @POST("ewallet/disable")
    p<List<EWallet>> resetEWalletPhoneNumber(@Body AuthEWalletPostBody wallet);

    @POST("orders/{orderNumber}/line_items/update_replacements")
    p<UpdateReplacementResponse> updateReplacements(@Path("orderNumber") String orderNumber, @Body UpdateReplacements updateReplacements);
}
