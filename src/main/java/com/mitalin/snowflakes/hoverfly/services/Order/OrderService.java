/*
 * Turns each endpoint of OrderServiceAPI into an Observable by passing the Retrofit call through
 * the inherited observe helper. The inherited accessors api(), apiOrder() and apiOrderNewBaseUrl()
 * expose OrderServiceAPI methods. A few methods build a request body before the call: redeem
 * points, donation and shopper notes. getPastOrders also passes a main-thread scheduler and
 * unwraps the response to its list of orders. Storage is whatever CategoryStorage the
 * ServiceLocator holds.
 */
package com.mitalin.snowflakes.hoverfly.services.Order;

import com.mitalin.core.app.ServiceLocator;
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
import com.mitalin.snowflakes.hoverfly.services.BaseService;
import com.mitalin.snowflakes.hoverfly.services.Category.CategoryStorage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;

public class OrderService extends BaseService<OrderServiceAPI, CategoryStorage> {

    /**
     * Returns the CategoryStorage held by the ServiceLocator, so this service uses that storage
     * type and not OrderStorage.
     */
    @Override
    protected CategoryStorage provideStorage() {
        return ServiceLocator.get(CategoryStorage.class);
    }

    /**
     * Names the interface whose methods the api(), apiOrder() and apiOrderNewBaseUrl() accessors
     * expose.
     */
    @Override
    protected Class<OrderServiceAPI> serviceClass() {
        return OrderServiceAPI.class;
    }

    /**
     * A null isHideBundle leaves out the hide_bundle query parameter, because Retrofit skips null
     * query values.
     */
    public Observable<Order> getOrder(String number, Boolean isHideBundle) {
        return observe(apiOrder().getOrder(number, isHideBundle));
    }

    /**
     * Goes through apiOrderNewBaseUrl() to the sprinkles/orders path, with no hide_bundle option.
     */
    public Observable<Order> getOrderNewBaseUrl(String number) {
        return observe(apiOrderNewBaseUrl().getOrderNew(number));
    }

    public Observable<OrderResponse> getPendingOrders(long stockLocationId) {
        return observe(api().getPendingOrders(stockLocationId));
    }

    /**
     * Hands observe the Android main-thread scheduler, then maps the OrderResponse to its orders
     * field, so subscribers get the list itself. A null received flag drops that query parameter.
     */
    public Observable<List<Order>> getPastOrders(int page, int per_page, Boolean received) {
        return observe(api().getPastOrder(page, per_page, received), AndroidSchedulers.mainThread()).map(orderResponse -> orderResponse.orders);
    }

    /**
     * Null page or per_page values are left out of the query.
     */
    public Observable<StockItemsResponse> getPastItems(long stockLocationId, Integer page, Integer per_page) {
        return observe(api().getPastItems(stockLocationId, page, per_page));
    }

    public Observable<MyOrderResponse> getMyCompletedOrders(final int page, final int perPage) {
        return observe(api().getCompletedOrder(page, perPage));
    }

    public Observable<Order> emptyCart(String number) {
        return observe(apiOrder().emptyCart(number));
    }

    public Observable<Order> createOrder() {
        return observe(api().createOrder());
    }

    public Observable<Object> rateOrder(String orderNumber, Rating rating) {
        return observe(api().rateOrder(orderNumber, rating));
    }

    public Observable<Order> updateDeliverySlot(String checkoutNumber, SlotPostBody slotPostBody) {
        return observe(apiOrder().updateCheckoutSlot(checkoutNumber, slotPostBody));
    }

    /**
     * Dereferences postBody.redeemPoints straight away, so that nested object must exist once
     * RedeemPointsPostBody is built. Because the argument is a RedeemPointsPostBody, Java picks
     * the updateCheckout overload mapped to PUT checkouts/{orderNumber}.
     */
    public Observable<Order> addRedeemPoints(Boolean isRedeem, String checkoutNumber) {
        RedeemPointsPostBody postBody = new RedeemPointsPostBody();
        postBody.redeemPoints.isRedeem = isRedeem;
        return observe(apiOrder().updateCheckout(checkoutNumber, postBody));
    }

    public Observable<RecentOrderResponse> getRecentOrders() {
        return observe(api().recentOrders());
    }

    /**
     * Same voucher path as applyVoucher, but sent as DELETE with no body.
     */
    public Observable<Order> removeVoucher(String checkoutNumber) {
        return observe(apiOrder().removeVoucher(checkoutNumber));
    }

    public Observable<Order> applyVoucher(String checkoutNumber, VoucherPostBody voucherPostBody) {
        return observe(apiOrder().applyVoucher(checkoutNumber, voucherPostBody));
    }

    /**
     * The cancel endpoint always carries recreate=true, fixed in the path.
     */
    public Observable<MultipleLineItemResponse> cancelOrder(String orderNumber) {
        return observe(apiOrder().cancelOrder(orderNumber));
    }

    public Observable<AvailableItemsResponse> checkAvailableItems(String orderNumber, long stockLocationId) {
        return observe(apiOrder().checkAvailableItems(orderNumber, stockLocationId));
    }

    public Observable<OrderUpdateMultipleItemResponse> updateMultipleItem(String orderNumber, String view,
            OrderUpdateMultipleItemPayload payload) {
        return observe(apiOrder().updateMultipleItem(orderNumber, view, payload));
    }

    /**
     * The Retrofit Response wrapper lets callers read the HTTP status and headers, not just the
     * Order body.
     */
    public Observable<Response<Order>> completeOrderState(CompleteOrderPostBody body) {
        return observe(apiOrder().completeOrderState(body));
    }

    /**
     * Uses api() rather than apiOrder(). A null stockLocationId leaves out the stock_location_id
     * parameter.
     */
    public Observable<Order> getPastOrderByOrderNumber(String orderNumber, Long stockLocationId) {
        return observe(api().getOrderByOrderNumber(orderNumber, stockLocationId));
    }

    /**
     * Same pattern as addRedeemPoints: the nested donationAmount must exist after construction.
     * The DonationPostBody argument picks the updateCheckout overload that PATCHes the v3 donation
     * path.
     */
    public Observable<Order> addDonation(Integer donationAmount, String checkoutNumber) {
        DonationPostBody donationPostBody = new DonationPostBody();
        donationPostBody.donationAmount.donation = donationAmount;
        return observe(apiOrder().updateCheckout(checkoutNumber, donationPostBody));
    }

    public Observable<Order> removeDonation(String checkoutNumber) {
        return observe(apiOrder().removeDonation(checkoutNumber));
    }

    public Observable<RefreshCartResponse> refreshCart(String orderNumber) {
        return observe(apiOrder().refreshCart(orderNumber));
    }

    /**
     * Takes lineItemId first, but passes orderNumber first to the API, matching its signature.
     * Response<Void> means no body is parsed.
     */
    public Observable<Response<Void>> updateShopperNotes(Long lineItemId, String orderNumber, String instruction) {
        ShopperNotesPostBody postBody = new ShopperNotesPostBody();
        postBody.instruction = instruction;
        return observe(apiOrder().updateShopperNotes(orderNumber, lineItemId, postBody));
    }

    public Observable<UpdateReplacementResponse> updateReplacements(String orderNumber, UpdateReplacements updateReplacements) {
        return observe(apiOrder().updateReplacements(orderNumber, updateReplacements));
    }

    public Observable<CampaignCartResponse> addToCartCampaign(CampaignPostBody campaignPostBody) {
        return observe(apiOrder().addToCartCampaign(campaignPostBody));
    }

    /**
     * The body comes first and the path values after, in the same order as the API method.
     */
    public Observable<ReplacementPreference> saveReplacementPreference(ReplacementPreference replacementPreference,
            String orderNumber, long lineItemId) {
        return observe(apiOrder().saveReplacementPref(replacementPreference, orderNumber, lineItemId));
    }

    public Observable<ReplacementPreferenceVariant> getReplacementsPreferencesVariants(String orderNumber) {
        return observe(apiOrder().getReplacementsPreferencesVariants(orderNumber));
    }

    /**
     * The e-wallet methods below all send the same AuthEWalletPostBody type. Each differs only in
     * endpoint and response type.
     */
    public Observable<PaymentTrueMoneyResponse> authTrueMoney(AuthEWalletPostBody body) {
        return observe(apiOrder().authTrueMoney(body));
    }

    public Observable<PaymentBoostResponse> authBoost(AuthEWalletPostBody body) {
        return observe(apiOrder().authBoost(body));
    }

    public Observable<PaymentDanaResponse> authDana(AuthEWalletPostBody body) {
        return observe(apiOrder().authDana(body));
    }

    public Observable<TrueMoneyBindingResponse> trueMoneyBindingAccount(AuthEWalletPostBody body) {
        return observe(apiOrder().trueMoneyBindingAccount(body));
    }

    /**
     * This and resetEWalletPhoneNumber emit the wallet list as the response body.
     */
    public Observable<List<EWallet>> danaBindingAccount(AuthEWalletPostBody body) {
        return observe(apiOrder().danaBindingAccount(body));
    }

    public Observable<List<EWallet>> resetEWalletPhoneNumber(AuthEWalletPostBody body) {
        return observe(apiOrder().resetEWalletPhoneNumber(body));
    }
}
