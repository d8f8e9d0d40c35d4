/*
 * Calls the app's Retrofit interfaces, built by ApiFactory with the app's Gson and call adapter,
 * against a local ApiServer, sending the seed user's token with every request. One test follows a
 * cart's totals through item updates, a voucher and a delivery slot; others cover counts and
 * packaging, store ordering, payments that stay unpaid, and a wide sweep in which each call only
 * has to read into its model without error. The payload helper turns variant and quantity pairs
 * into an update body, and error takes the HttpException that a failing call throws.
 */
package com.mitalin.snowflakes.hoverfly.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mitalin.apiserver.ApiServer;
import com.mitalin.shared.core.ApiFactory;
import com.mitalin.snowflakes.hoverfly.models.AddToFavoritePostBody;
import com.mitalin.snowflakes.hoverfly.models.AuthEWalletPostBody;
import com.mitalin.snowflakes.hoverfly.models.CampaignProduct;
import com.mitalin.snowflakes.hoverfly.models.CompleteOrderPostBody;
import com.mitalin.snowflakes.hoverfly.models.FeedbackPayload;
import com.mitalin.snowflakes.hoverfly.models.GetThisPromotionPostBody;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.OrderUpdateMultipleItemPayload;
import com.mitalin.snowflakes.hoverfly.models.PromotionList;
import com.mitalin.snowflakes.hoverfly.models.Rating;
import com.mitalin.snowflakes.hoverfly.models.SlotPostBody;
import com.mitalin.snowflakes.hoverfly.models.VoucherCoupon;
import com.mitalin.snowflakes.hoverfly.models.VoucherPostBody;
import com.mitalin.snowflakes.hoverfly.response.OrderUpdateMultipleItemResponse;
import com.mitalin.snowflakes.hoverfly.response.SupplierResponse;
import com.mitalin.snowflakes.hoverfly.services.Category.CategoryAPI;
import com.mitalin.snowflakes.hoverfly.services.Common.CommonAPI;
import com.mitalin.snowflakes.hoverfly.services.Config.ConfigServiceAPI;
import com.mitalin.snowflakes.hoverfly.services.CreditCard.CreditCardAPI;
import com.mitalin.snowflakes.hoverfly.services.Feedback.FeedbackServiceAPI;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderServiceAPI;
import com.mitalin.snowflakes.hoverfly.services.Packaging.PackagingService;
import com.mitalin.snowflakes.hoverfly.services.Product.ProductService;
import com.mitalin.snowflakes.hoverfly.services.Promotion.Payment.PromotionPaymentServiceAPI;
import com.mitalin.snowflakes.hoverfly.services.Promotion.PromotionServiceAPI;
import com.mitalin.snowflakes.hoverfly.services.Proxy.ProxyAPI;
import com.mitalin.snowflakes.hoverfly.services.RecipeList.RecipeListAPI;
import com.mitalin.snowflakes.hoverfly.services.Recommendation.RecommendationApi;
import com.mitalin.snowflakes.hoverfly.services.ShoppingList.ShoppingListAPI;
import com.mitalin.snowflakes.hoverfly.services.StockLocation.StockLocationService;
import com.mitalin.snowflakes.hoverfly.services.delivery.DeliveryService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The first commit's Retrofit interfaces, built by ApiFactory (the app's Gson and call adapter),
 * against the API server stand-in, logged in as the seed user.
 */
public class ApiServerCallsTest {

  private ApiServer server;
  private Retrofit retrofit;

  /**
   * Each test gets a new server instance and a new Retrofit built on its address.
   */
  @Before
  public void setUp() throws Exception {
    server = new ApiServer();
    OkHttpClient client = new OkHttpClient.Builder()
        .addInterceptor(chain -> chain.proceed(
            chain.request().newBuilder().header("X-Spree-Token", "seed-token-aisyah").build()))
        .build();
    retrofit = ApiFactory.buildRetrofit(server.start(), client);
  }

  @After
  public void tearDown() {
    server.shutdown();
  }

  @Test
  public void cartTotalsFollowPricesQuantitiesSlotAndVoucher() {
    OrderServiceAPI orders = retrofit.create(OrderServiceAPI.class);
    // The seed user's pending cart, whose number the later updates and checks use.
    Order cart = orders.getPendingOrders(1).blockingFirst().orders.get(0);

    // 3 x 6.90 + 2 x 9.50 + 2 x 24.90; the low fat milk is out of stock at this store.
    OrderUpdateMultipleItemResponse updated = orders.updateMultipleItem(cart.number, null,
        payload(1000, 3, 1010, 2, 1080, 2, 1060, 1)).blockingFirst();
    // 3 x 6.90 = 20.70, 2 x 9.50 = 19.00, 2 x 24.90 = 49.80, and 20.70 + 19.00 + 49.80 = 89.50;
    // the out-of-stock variant 1060 adds nothing.
    assertEquals(89.50, updated.order.itemTotal, 0.001);
    assertEquals(89.50, updated.order.total, 0.001);
    // 3 + 2 + 2 = 7, and only the three accepted variants become line items; 1060 comes back in
    // faildItems.
    assertEquals(Integer.valueOf(7), updated.order.totalQuantity);
    assertEquals(3, updated.lineItems.size());
    assertEquals(Long.valueOf(1060), updated.faildItems.get(0).variantId);

    // Removing a line lowers the total by its amount.
    updated = orders.updateMultipleItem(cart.number, null, payload(1080, 0)).blockingFirst();
    // Quantity 0 removes variant 1080's line, so 89.50 - 49.80 = 39.70.
    assertEquals(39.70, updated.order.total, 0.001);

    // The 10% voucher needs a spend of 50.00.
    VoucherPostBody voucher = new VoucherPostBody();
    voucher.coupon = new VoucherCoupon();
    voucher.coupon.couponCode = "HEMAT10";
    // At 39.70 the cart is below the voucher's 50.00 spend, so the server refuses it with 422.
    HttpException refused = error(orders.applyVoucher(cart.number, voucher));
    assertEquals(422, refused.code());

    // Putting 2 x 24.90 back brings the cart to 89.50 again, above the spend.
    orders.updateMultipleItem(cart.number, null, payload(1080, 2)).blockingFirst();
    Order withVoucher = orders.applyVoucher(cart.number, voucher).blockingFirst();
    // Ten percent of 89.50 is 8.95, leaving 80.55.
    assertEquals(89.50 - 8.95, withVoucher.total, 0.001);

    // A slot adds the store's delivery cost.
    SlotPostBody slot = new SlotPostBody();
    // The slot is the next free one at the store of the first line item.
    slot.slotId = withVoucher.lineItems.get(0).stockLocation.nextAvailableSlot.remoteId;
    Order withSlot = orders.updateCheckoutSlot(cart.number, slot).blockingFirst();
    // 80.55 + 5.00 = 85.55, and with a slot chosen the order is in the payment step.
    assertEquals(89.50 - 8.95 + 5.00, withSlot.total, 0.001);
    assertTrue(withSlot.isPayment());
  }

  @Test
  public void cartsCarryTheirCountsAndChangeInCheckout() {
    OrderServiceAPI orders = retrofit.create(OrderServiceAPI.class);
    String cart = orders.getPendingOrders(1).blockingFirst().orders.get(0).number;
    long before = System.currentTimeMillis();

    // The cart badge counts the variants; copying a cart looks for one changed within a day.
    Order updated = orders.updateMultipleItem(cart, null, payload(1000, 3, 1010, 2)).blockingFirst().order;
    // One entry for each of the two variants, 1000 and 1010, whatever their quantities.
    assertEquals(2, updated.variantQuantities.size());
    assertEquals(Integer.valueOf(2), updated.getVariantQuantity(1010, 1L).quantity);
    // The edit time is not earlier than the moment taken before the update.
    assertTrue(updated.lastEditedOrderAt.getTime() >= before);

    // With its slot chosen, the cart can still change: 3 x 6.90 and the slot's 5.00.
    SlotPostBody slot = new SlotPostBody();
    slot.slotId = updated.lineItems.get(0).stockLocation.nextAvailableSlot.remoteId;
    assertTrue(orders.updateCheckoutSlot(cart, slot).blockingFirst().isPayment());
    // Removing variant 1010 leaves 3 x 6.90 = 20.70, plus the slot's 5.00, giving 25.70.
    assertEquals(25.70, orders.updateMultipleItem(cart, null, payload(1010, 0)).blockingFirst().order.total, 0.001);

    // The chosen packaging names the catalogue's one, which the packaging list marks; its price is added.
    Order packed = retrofit.create(PackagingService.PackagingAPI.class).addPackaging(cart, 2L).blockingFirst();
    assertEquals(Long.valueOf(2), packed.packagings.get(0).fullfillmentPackagingId);
    // 26.20 - 25.70 = 0.50, the price that packaging 2 adds.
    assertEquals(26.20, packed.total, 0.001);
  }

  @Test
  public void storeListsFollowTheStores() {
    // Both stores deliver near Bangsar: the home's section lists them, nearest first.
    SupplierResponse nearby = retrofit.create(StockLocationService.StockLocationAPI.class)
        .fetchNearbySuppliers(3.13, 101.67, null, null, null, null, null, null, null).blockingFirst();
    // Stores 1 and 2 in that order in the first section.
    assertEquals(Arrays.asList(1L, 2L), nearby.supplierSections.get(0).supplierIdList);

    // The rice campaign runs at both stores: the asked store first, then the other.
    CampaignProduct campaign = retrofit.create(ProductService.ProductAPI.class)
        .fetchSearchProductsCampaign(501L, null, null, 2L).blockingFirst();
    // Store 2 was asked for, so it leads the list, and getStockLocationsExcludeFirst leaves store
    // 1.
    assertEquals(2L, campaign.stockLocationList.get(0).remoteId);
    assertEquals(1L, campaign.getStockLocationsExcludeFirst().get(0).remoteId);

    // The cart asks with its order number whether its store runs a delivery fee promotion.
    String cart = retrofit.create(OrderServiceAPI.class).getPendingOrders(2).blockingFirst().orders.get(0).number;
    DeliveryService.DeliveryAPI delivery = retrofit.create(DeliveryService.DeliveryAPI.class);
    // The cart's own order number is eligible; FREESHIP, which names no cart, is not.
    assertTrue(delivery.getEligibilityPromoDelivery(cart).blockingFirst().isEligible);
    assertFalse(delivery.getEligibilityPromoDelivery("FREESHIP").blockingFirst().isEligible);
  }

  @Test
  public void paymentsAnswerUnpaid() {
    OrderServiceAPI orders = retrofit.create(OrderServiceAPI.class);
    Order cart = orders.getPendingOrders(1).blockingFirst().orders.get(0);
    CompleteOrderPostBody complete = new CompleteOrderPostBody();
    complete.orderNumber = cart.number;
    complete.orderToken = cart.token;

    // This call yields a Response, so a refused completion comes back as an unsuccessful answer
    // instead of an error.
    Response<Order> response = orders.completeOrderState(complete).blockingFirst();
    assertFalse(response.isSuccessful());
    // The refused completion leaves the order in the cart state.
    assertEquals("cart", orders.getOrder(cart.number, null).blockingFirst().state);

    AuthEWalletPostBody wallet = new AuthEWalletPostBody();
    wallet.type = "truemoney";
    wallet.phoneNumber = "+66800000000";
    // Wallet authorization is refused with 422.
    assertEquals(422, error(orders.authTrueMoney(wallet)).code());
    GetThisPromotionPostBody promotion = new GetThisPromotionPostBody();
    promotion.orderNumber = cart.number;
    promotion.promotionId = 800L;
    // Claiming promotion 800 for the cart is refused with 422 as well.
    assertEquals(422, error(retrofit.create(PromotionServiceAPI.class).getThisPromotion(promotion)).code());
  }

  @Test
  public void everyCallIsReadIntoTheAppModels() {
    OrderServiceAPI orders = retrofit.create(OrderServiceAPI.class);
    String past = "R200000001";
    String live = "R200000002";
    String cart = orders.getPendingOrders(1).blockingFirst().orders.get(0).number;
    // The cart gets one item first, so the calls that take the cart number have a non-empty cart
    // to read.
    orders.updateMultipleItem(cart, null, payload(1000, 1)).blockingFirst();

    List<Observable<?>> calls = new ArrayList<>();
    calls.add(retrofit.create(CategoryAPI.class).fetchCategories(1L, 1L));
    CommonAPI common = retrofit.create(CommonAPI.class);
    calls.add(common.getAppConfig());
    calls.add(common.getRatingOptions());
    ConfigServiceAPI config = retrofit.create(ConfigServiceAPI.class);
    calls.add(config.getContactUsConfig());
    calls.add(config.getConfigMobile("MY"));
    calls.add(config.getBasketThreshold(cart));
    calls.add(config.getCheckoutConfig());
    calls.add(config.getOutOfCoverageArea());
    calls.add(config.getUserConfig());
    FeedbackServiceAPI feedback = retrofit.create(FeedbackServiceAPI.class);
    calls.add(feedback.getQuestions("general"));
    calls.add(feedback.submitFeedback(new FeedbackPayload()));
    // R200000001 is a finished order and R200000002 one still under way, so the cancel goes to the
    // live one.
    calls.add(orders.getOrder(past, true));
    calls.add(orders.getOrderNew(past));
    calls.add(orders.getPastOrder(1, 10, true));
    calls.add(orders.getPastItems(1, 1, 10));
    calls.add(orders.rateOrder(past, new Rating()));
    calls.add(orders.recentOrders());
    calls.add(orders.checkAvailableItems(cart, 2));
    calls.add(orders.getOrderByOrderNumber(past, 2L));
    calls.add(orders.refreshCart(cart));
    calls.add(orders.getReplacementsPreferencesVariants(cart));
    calls.add(orders.cancelOrder(live));
    PromotionServiceAPI promotions = retrofit.create(PromotionServiceAPI.class);
    calls.add(promotions.getFlashSaleStatus(500));
    calls.add(promotions.getDetail(500));
    calls.add(promotions.getEligibilityPromoList(cart, new PromotionList(new ArrayList<>())));
    PromotionPaymentServiceAPI paymentPromotions = retrofit.create(PromotionPaymentServiceAPI.class);
    calls.add(paymentPromotions.getPromotionsCreditCards());
    calls.add(paymentPromotions.getPromotionsCreditCardDetail(800));
    ProxyAPI proxy = retrofit.create(ProxyAPI.class);
    calls.add(proxy.auth());
    calls.add(proxy.reverseGeocode("en", "3.13,101.67"));
    calls.add(proxy.geocodeAddress("en", "place-ss2"));
    calls.add(proxy.placeTextSearch("bangsar", "3.13,101.67", 5000, "en"));
    calls.add(proxy.placeAutoComplete("ss2", "3.13,101.67", 5000, "en"));
    calls.add(proxy.placeDetail("place-bangsar", "en", "geometry"));
    RecipeListAPI recipes = retrofit.create(RecipeListAPI.class);
    calls.add(recipes.recipeListPreview());
    calls.add(recipes.recipeLists());
    calls.add(recipes.recipeList(1L));
    calls.add(recipes.recipeListItem(900L));
    calls.add(recipes.recipeItems(900L, 1L));
    RecommendationApi recommendations = retrofit.create(RecommendationApi.class);
    calls.add(recommendations.fetchTaxonRank(1L, 1L, null));
    calls.add(recommendations.supplierByRank(1L));
    calls.add(recommendations.trendingProducts(1L, cart, 5));
    calls.add(recommendations.fetchCartProducts(1L, cart, null));
    calls.add(recommendations.personalizedProducts(1L, cart, 5));
    calls.add(recommendations.fetchRecommendationSubstitute(1L, 1000L, 1, 5));
    ShoppingListAPI lists = retrofit.create(ShoppingListAPI.class);
    AddToFavoritePostBody favorite = new AddToFavoritePostBody();
    favorite.variantId = 1000L;
    calls.add(lists.addItemToShoppingList(400L, favorite));
    calls.add(lists.getFavoriteShoppingList(1L));
    calls.add(lists.getRecipeList(1L));

    for (Observable<?> call : calls) {
      // A failed call throws from blockingFirst, so any call that does not read into its model
      // fails the test here.
      assertNotNull(call.blockingFirst());
    }
    // The two deletes answer 204 with no body, so they are checked by their status code outside
    // the loop.
    assertEquals(204, lists.deleteItemFromShoppingList(400L, 1000L).blockingFirst().code());
    assertEquals(204, retrofit.create(CreditCardAPI.class).delete("8415000000000001").blockingFirst().code());
  }

  /**
   * Reads the arguments as variant and quantity pairs: payload(1080, 2) gives one item, variant
   * 1080 with quantity 2. An odd count runs past the end of the array; every payload goes to stock
   * location 1.
   */
  private static OrderUpdateMultipleItemPayload payload(long... variantsAndQuantities) {
    OrderUpdateMultipleItemPayload payload = new OrderUpdateMultipleItemPayload();
    payload.stockLocationId = 1L;
    payload.lineItems = new ArrayList<>();
    for (int i = 0; i < variantsAndQuantities.length; i += 2) {
      OrderUpdateMultipleItemPayload.Item item = new OrderUpdateMultipleItemPayload.Item();
      item.variantId = variantsAndQuantities[i];
      // Each quantity is cast down to int.
      item.quantity = (int) variantsAndQuantities[i + 1];
      payload.lineItems.add(item);
    }
    return payload;
  }

  /**
   * Returns the HttpException of a call that fails; a call that succeeds fails the test, and any
   * other exception goes on to the caller.
   */
  private static HttpException error(Observable<?> call) {
    try {
      call.blockingFirst();
    } catch (HttpException e) {
      return e;
    }
    throw new AssertionError("the call succeeded");
  }
}
