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

import g.b.d0.c.a;
import g.b.p;

import java.util.List;

import retrofit2.Response;

/**
 * Each method hands one OrderServiceAPI call to observe() through api(), apiOrder() or
 * apiOrderNewBaseUrl(), and adds at most a small body or a mapping step.
 */
public class OrderService extends BaseService<OrderServiceAPI, CategoryStorage> {

    @Override
    protected CategoryStorage provideStorage() {
        return ServiceLocator.get(CategoryStorage.class);
    }

    @Override
    protected Class<OrderServiceAPI> serviceClass() {
        // The interface class given to BaseService; its methods back every call in this class.
        return OrderServiceAPI.class;
    }

    /**
     * A null isHideBundle leaves hide_bundle out of the query, because Retrofit drops null query
     * values.
     */
    public p<Order> getOrder(String number, Boolean isHideBundle) {
        return observe(apiOrder().getOrder(number, isHideBundle));
    }

    public p<Order> getOrderNewBaseUrl(String number) {
        return observe(apiOrderNewBaseUrl().getOrderNew(number));
    }

    public p<OrderResponse> getPendingOrders(long stockLocationId) {
        return observe(api().getPendingOrders(stockLocationId));
    }

    /**
     * page and per_page are boxed to Integer for the API, so both are always sent.
     */
    public p<List<Order>> getPastOrders(int page, int per_page, Boolean received) {
        // This is the only call that passes a second argument to observe(). The map unwraps
        // OrderResponse so callers receive the bare list.
        return observe(api().getPastOrder(page, per_page, received), a.a()).map(orderResponse -> orderResponse.orders);
    }

    public p<StockItemsResponse> getPastItems(long stockLocationId, Integer page, Integer per_page) {
        return observe(api().getPastItems(stockLocationId, page, per_page));
    }

    public p<MyOrderResponse> getMyCompletedOrders(final int page, final int perPage) {
        return observe(api().getCompletedOrder(page, perPage));
    }

    public p<Order> emptyCart(String number) {
        return observe(apiOrder().emptyCart(number));
    }

    public p<Order> createOrder() {
        return observe(api().createOrder());
    }

    public p<Object> rateOrder(String orderNumber, Rating rating) {
        return observe(api().rateOrder(orderNumber, rating));
    }

    public p<Order> updateDeliverySlot(String checkoutNumber, SlotPostBody slotPostBody) {
        return observe(apiOrder().updateCheckoutSlot(checkoutNumber, slotPostBody));
    }

    /**
     * The RedeemPointsPostBody type selects the PUT checkouts/{orderNumber} overload of
     * updateCheckout.
     */
    public p<Order> addRedeemPoints(Boolean isRedeem, String checkoutNumber) {
        RedeemPointsPostBody postBody = new RedeemPointsPostBody();
        // redeemPoints is dereferenced directly, so a new RedeemPointsPostBody must already hold
        // it.
        postBody.redeemPoints.isRedeem = isRedeem;
        return observe(apiOrder().updateCheckout(checkoutNumber, postBody));
    }

    public p<RecentOrderResponse> getRecentOrders() {
        return observe(api().recentOrders());
    }

    public p<Order> removeVoucher(String checkoutNumber) {
        return observe(apiOrder().removeVoucher(checkoutNumber));
    }

    public p<Order> applyVoucher(String checkoutNumber, VoucherPostBody voucherPostBody) {
        return observe(apiOrder().applyVoucher(checkoutNumber, voucherPostBody));
    }

    public p<MultipleLineItemResponse> cancelOrder(String orderNumber) {
        return observe(apiOrder().cancelOrder(orderNumber));
    }

    public p<AvailableItemsResponse> checkAvailableItems(String orderNumber, long stockLocationId) {
        return observe(apiOrder().checkAvailableItems(orderNumber, stockLocationId));
    }

    public p<OrderUpdateMultipleItemResponse> updateMultipleItem(String orderNumber, String view,
            OrderUpdateMultipleItemPayload payload) {
        return observe(apiOrder().updateMultipleItem(orderNumber, view, payload));
    }

    /**
     * The Response wrapper gives callers the HTTP status and headers as well as the order.
     */
    public p<Response<Order>> completeOrderState(CompleteOrderPostBody body) {
        return observe(apiOrder().completeOrderState(body));
    }

    /**
     * A null stockLocationId leaves stock_location_id out of the request.
     */
    public p<Order> getPastOrderByOrderNumber(String orderNumber, Long stockLocationId) {
        return observe(api().getOrderByOrderNumber(orderNumber, stockLocationId));
    }

    /**
     * This calls the same updateCheckout name as addRedeemPoints, but the DonationPostBody type
     * picks the PATCH v3/checkouts/{orderNumber}/donation endpoint.
     */
    public p<Order> addDonation(Integer donationAmount, String checkoutNumber) {
        DonationPostBody donationPostBody = new DonationPostBody();
        // donationAmount is dereferenced directly, so a new DonationPostBody must already hold it.
        // A null amount is passed through as is.
        donationPostBody.donationAmount.donation = donationAmount;
        return observe(apiOrder().updateCheckout(checkoutNumber, donationPostBody));
    }

    public p<Order> removeDonation(String checkoutNumber) {
        return observe(apiOrder().removeDonation(checkoutNumber));
    }

    public p<RefreshCartResponse> refreshCart(String orderNumber) {
        return observe(apiOrder().refreshCart(orderNumber));
    }

    /**
     * This method takes lineItemId first, but the API takes orderNumber first, so the two are
     * swapped in the call below.
     */
    public p<Response<Void>> updateShopperNotes(Long lineItemId, String orderNumber, String instruction) {
        ShopperNotesPostBody postBody = new ShopperNotesPostBody();
        postBody.instruction = instruction;
        return observe(apiOrder().updateShopperNotes(orderNumber, lineItemId, postBody));
    }

    public p<UpdateReplacementResponse> updateReplacements(String orderNumber, UpdateReplacements updateReplacements) {
        return observe(apiOrder().updateReplacements(orderNumber, updateReplacements));
    }

    public p<CampaignCartResponse> addToCartCampaign(CampaignPostBody campaignPostBody) {
        return observe(apiOrder().addToCartCampaign(campaignPostBody));
    }

    /**
     * The API takes the body before both path values, so the arguments are reordered in the call
     * below.
     */
    public p<ReplacementPreference> saveReplacementPreference(ReplacementPreference replacementPreference,
            String orderNumber, long lineItemId) {
        return observe(apiOrder().saveReplacementPref(replacementPreference, orderNumber, lineItemId));
    }

    public p<ReplacementPreferenceVariant> getReplacementsPreferencesVariants(String orderNumber) {
        return observe(apiOrder().getReplacementsPreferencesVariants(orderNumber));
    }

    public p<PaymentTrueMoneyResponse> authTrueMoney(AuthEWalletPostBody body) {
        return observe(apiOrder().authTrueMoney(body));
    }

    public p<PaymentBoostResponse> authBoost(AuthEWalletPostBody body) {
        return observe(apiOrder().authBoost(body));
    }

    public p<PaymentDanaResponse> authDana(AuthEWalletPostBody body) {
        return observe(apiOrder().authDana(body));
    }

    public p<TrueMoneyBindingResponse> trueMoneyBindingAccount(AuthEWalletPostBody body) {
        return observe(apiOrder().trueMoneyBindingAccount(body));
    }

    public p<List<EWallet>> danaBindingAccount(AuthEWalletPostBody body) {
        return observe(apiOrder().danaBindingAccount(body));
    }

    public p<List<EWallet>> resetEWalletPhoneNumber(AuthEWalletPostBody body) {
        return observe(apiOrder().resetEWalletPhoneNumber(body));
    }
}
