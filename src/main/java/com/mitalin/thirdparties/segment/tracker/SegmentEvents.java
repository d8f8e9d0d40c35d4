/*
 * Declares the Segment analytics events as annotated methods with no bodies. @Event gives the
 * event name, and each @Property gives the key or keys an argument is sent under; some keys are
 * marked optional and are often paired with @Nullable. Many methods share one event name, such as
 * Product Added or Product List Viewed, and differ only in the extra properties they attach, so a
 * caller picks the variant whose keys fit its context. The @Provider annotation ties the interface
 * to SegmentTrackerAdapter, whose onEvent receives an event name with its properties and forwards
 * them to Segment's track call.
 */
package com.mitalin.thirdparties.segment.tracker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitalin.happytracker.annotations.Event;
import com.mitalin.happytracker.annotations.Property;
import com.mitalin.happytracker.annotations.Provider;
import com.mitalin.tracking.events.AddToCartEvent;
import com.mitalin.tracking.events.model.OrderEvent;
import com.mitalin.tracking.events.ProductListEvent;
import com.mitalin.tracking.events.ProductParams;
import com.mitalin.tracking.events.VoucherEvent;

import java.util.List;

@Provider(SegmentTrackerAdapter.class)
public interface SegmentEvents {

  /**
   * Event: Product List Viewed
   */
  @Event("Product List Viewed")
  void trackProductListViewedFromShoppingList(@Property("") ProductListEvent product,
      @Property("source") String source,
      @Property("shopping_list_id") Long shoppingListId,
      @Property("line_item_count") int lineItemCount,
      @Property("unavailable_item_count") int unavailableItemCount,
      @Property("position") int position);

  /**
   * Event: Product List Viewed
   */
  @Event("Product List Viewed")
  void trackProductListViewedRecommended(@Property("") ProductListEvent product,
      @Property("source") @NonNull String source,
      @Property(optional = true, value = "recommendation_type") @Nullable String type,
      @Property(optional = true, value = "item_count") @Nullable Integer count);

  /**
   * Event: Product Added to Wishlist
   */
  @Event("Product Added to Wishlist")
  void trackProductAddedToWishlist(@Property("") ProductParams product,
      @Property("stock_location_id") Long stockLocationId,
      @Property("supplier_id") Long supplierId,
      @Property("source") String source);

  /**
   * Event: Checkout Started
   */
  @Event("Checkout Started") void trackCheckoutStarted(
      @Property("item_count") Integer numberOfItems,
      @Property({ "cart_total", "ecomm_totalvalue", "value" }) Double cartTotal,
      @Property("currency") String currency,
      @Property("quantity") Integer quantity,
      @Property("ecomm_pagetype") String ecommPageType,
      @Property({ "product_feed_id", "ecomm_prodid" }) List<String> productFeedIds,
      @Property("stock_location_id") List<Long> stockLocationIds,
      @Property("supplier_id") List<Long> supplierIds,
      @Property({ "categories", "ecomm_category" }) List<String> categories,
      @Property("name") List<String> names,
      @Property({ "order_number", "order_id" }) String orderNumber,
      @Property("total_shopping") double totalShopping,
      @Property("free_delivery") boolean deliveryFree,
      @Property(optional = true, value = "basket_type") String basketType,
      @Property(
          optional = true, value = "packaging_promo_applied") @Nullable Boolean promoApplied,
      @Property(optional = true,
          value = "packaging_promo_amount") @Nullable Double promoAmount,
      @Property("") VoucherEvent voucherEvent,
      @Property(optional = true, value = "source") String source,
      @Property(optional = true, value = "client_type") String clientType);

  /**
   * Event: Product Added
   */
  @Event("Product Added")
  void trackProductAdded(@Property("") AddToCartEvent event);

  /**
   * Event: Product Added
   */
  @Event("Product Added")
  void trackProductAddedToPage(@Property("") AddToCartEvent event,
      @Property("page") Integer page,
      @Property("position") Integer position);

  /**
   * Event: Product Added
   */
  @Event("Product Added")
  void trackProductAddedAtPosition(@Property("") AddToCartEvent event,
      @Property("position") Integer position);

  /**
   * Event: Product Added
   */
  @Event("Product Added")
  void trackProductAddedToBundle(@Property("") AddToCartEvent event,
      @Property("bundle_item_count") Integer bundleItemCount);

  /**
   * Event: Order Completed
   */
  @Event("Order Completed")
  void trackOrderCompleted(
      @Property("promo_id") String promoId,
      @Property("") OrderEvent orderEvent,
      @Property({ "cart_total", "ecomm_totalvalue", "revenue", "value" }) Double cartTotal,
      @Property("currency") String currency,
      @Property("quantity") Integer quantity,
      @Property("ecomm_pagetype") String ecommPageType,
      @Property("line_items") Integer numberOfItems,
      @Property("subtotal") Double subtotal,
      @Property({ "delivery_fee", "shipping" }) Double deliveryFee,
      @Property("discount") Double discount,
      @Property("shopping_fee") Double serviceFee,
      @Property("donation") Double donationFee,
      @Property({ "voucher_code", "coupon" }) String voucherCode,
      @Property("delivery_notes") Boolean deliveryNotes,
      @Property({ "product_feed_id", "ecomm_prodid" }) List<String> productFeedIds,
      @Property("stock_location_id") List<Long> stockLocationIds,
      @Property("supplier_id") List<Long> supplierIds,
      @Property({ "categories", "ecomm_category" }) List<String> categories,
      @Property("name") List<String> names,
      @Property("promotion_line_items") Integer promotionLineItems,
      @Property("percentage_promotion_item") String percentagePromotionItem,
      @Property("bundle_count") Integer bundleCount,
      @Property("packaging_name") String packagingName,
      @Property("packaging_fee") Double packagingFee,
      @Property("payment_method") String paymentMethod,
      @Property("slot") int slot,
      @Property("accuracy") Float accuracy,
      @Property("latitude") Double latitude,
      @Property("longitude") Double longitude,
      @Property("redeem_point") Integer redeemPointUsed,
      @Property(optional = true, value = "basket_type") String basketType,
      @Property("order_fee") double orderFee,
      @Property("total_shopping") double totalShopping,
      @Property("delivery_discount_applied") boolean deliveryDiscountApplied,
      @Property("delivery_discount_amount") String deliveryDiscountAmount,
      @Property(
          optional = true, value = "packaging_promo_applied") @Nullable Boolean promoApplied,
      @Property(optional = true,
          value = "packaging_promo_amount") @Nullable Double promoAmount
  );

  /**
   * Event: Product Added
   */
  @Event("Product Added") void trackProductAddedFromSearch(@Property("") AddToCartEvent event,
      @Property("page") Integer page, @Property("position") Integer position,
      @Property("normalized_query") String normalizedQuery,
      @Property("from_global_search") Boolean fromSearch);

  /**
   * Sends Product Added with position, section and recommendation keys. The position argument is a
   * boxed Integer and may be null, while plp_position is a primitive int and so always holds a
   * number. The taxon argument goes out under the key category, whereas several list-viewed
   * methods send their taxon parameter under the key taxon. Here, recommendation_type and category
   * are the only keys marked optional.
   */
  @Event("Product Added") void trackProductAddedFromRecommendation(@Property("") AddToCartEvent event,
      @Property("position") Integer position,
      @Property(optional = true, value = "recommendation_type") String recommendationType,
      @Property("source_section") String sourceSection,
      @Property("plp_position") int plPposition,
      @Property(optional = true, value = "category") String taxon);

  /**
   * Event: Product Viewed
   */
  @Event("Product Viewed") void trackProductViewed(@Property("") ProductParams product,
      @Property("source") String source, @Property("level") Integer level,
      @Property("from_search") Boolean fromSearch,
      @Property(optional = true, value = "search_id") Long searchId,
      @Property("last_visited_store") boolean lastVisitedStore,
      @Property("vendor_shown") boolean vendorShown,
      @Property("source_section") String source_section);

  /**
   * Event: Product Added
   */
  @Event("Product Added") void trackProductAddedToRow(@Property("") AddToCartEvent event,
      @Property("position") Integer position, @Property("row") Integer row);

  /**
   * Event: Product Added
   */
  @Event("Product Added") void trackProductAddedToShoppingList(@Property("") AddToCartEvent event,
      @Property("position") Integer position,
      @Property("shopping_list_id") Long shoppingListId);

  /**
   * Event: Product List Viewed
   */
  @Event("Product List Viewed") void trackProductListViewedBasic(@Property("") ProductListEvent event,
      @Property("source") @NonNull String source);

  /**
   * Event: Product List Viewed
   */
  @Event("Product List Viewed") void trackProductListViewedWithSource(@Property("") ProductListEvent event,
      @Property("source") @NonNull String source);

  /**
   * Event: Product List Viewed
   */
  @Event("Product List Viewed") void trackProductListViewedBySupplier(@Property("") ProductListEvent event,
      @Property("source") String source,
      @Property(optional = true, value = "supplier_id") Long supplierId,
      @Property("store_id") Long storeId, @Property("row") int row,
      @Property(optional = true, value = "taxon") @Nullable String taxon,
      @Property(optional = true, value = "from_see_more") @Nullable Boolean fromSeeMore,
      @Property(optional = true, value = "category") @Nullable String category,
      @Property(optional = true, value = "from_global_category") @Nullable Boolean fromGlobalCategory);

  /**
   * Event: Product List Viewed
   */
  @Event("Product List Viewed") void trackProductListViewedByLevel(@Property("") ProductListEvent event,
      @Property("level") int stateLevel, @Property("source") String source,
      @Property(optional = true, value = "supplier_id") Long supplierId,
      @Property("store_id") Long storeId, @Property("row") int row,
      @Property(optional = true, value = "taxon") @Nullable String taxon,
      @Property(optional = true, value = "from_global_category") @Nullable Boolean fromGlobalCategory);

  /**
   * Event: Product List Viewed
   */
  @Event("Product List Viewed") void trackProductListViewedOrderStatus(@Property("") ProductListEvent event,
      @Property("source") @NonNull String source,
      @Property("order_status") String orderStatus,
      @Property("stock_location_id") long stockLocationId,
      @Property("past_order_stock_location_id") long pastOrderStockLocationId,
      @Property("past_order_stock_location_name") String pastOrderStockLocationName,
      @Property("order_number") String orderNumber,
      @Property("reorder_at_same_store") boolean reorderAtSameStore);

  /**
   * Event: Product List Viewed
   */
  @Event("Product List Viewed") void trackProductListViewedNewsfeed(@Property("") ProductListEvent event,
      @Property("source") String source,
      @Property("store_id") Long storeId,
      @Property("newsfeed_code") String newsfeedCode,
      @Property("supplier_id") Long supplierId,
      @Property(optional = true, value = "taxon") String taxon);

  /**
   * Event: Payment Info Entered
   */
  @Event("Payment Info Entered") void trackPaymentInfoEntered(@Property("type") String paymentType,
      @Property({ "order_number", "order_id" }) String orderNumber);

  /**
   * Event: Product Added
   */
  @Event("Product Added") void trackProductAddedRecommendedPosition(@Property("") AddToCartEvent event,
      @Property("recommended_position") Integer position);

  /**
   * Event: Product Added
   */
  @Event("Product Added") void trackProductAddedWithDetails(@Property("") AddToCartEvent event,
      @Property(optional = true, value = "normalized_query") String normalizedQuery,
      @Property(optional = true, value = "position") Integer position,
      @Property(optional = true, value = "similar_item_position") Integer similarItemPosition,
      @Property(optional = true, value = "often_bought_position") Integer oftenBoughtPosition,
      @Property(optional = true, value = "recommended_position") Integer recommendedPosition,
      @Property(optional = true, value = "SKU_source") String skuSource,
      @Property(optional = true, value = "shopping_list_id") Long shoppingListId,
      @Property("campaign_type") String campaignType,
      @Property(optional = true, value = "shopper_notes") Boolean shopperNotes,
      @Property(optional = true, value = "recommendation_type") String recommendationType,
      @Property(optional = true, value = "source_section") String sourceSection,
      @Property(optional = true,
          value = "from_global_search") Boolean fromGlobalSearch,
      @Property(optional = true, value = "from_global_category") Boolean fromGlobalCategory);

  /**
   * Event: Products Searched
   */
  @Event("Products Searched") void trackProductsSearched(@Property("query") String query,
      @Property("normalized_query") String normalizedQuery, @Property("source") String source,
      @Property("results") int results, @Property("auto_suggest") boolean autoSuggest,
      @Property("stock_location_id") Long stockLocationId,
      @Property("supplier_id") Long supplierId, @Property("term_type") String termType,
      @Property("term_position") int termPosition, @Property("sort") boolean sort,
      @Property("from_autocorrect") boolean fromAutocorrect, @Property("level") int level,
      @Property("supplier_count") int supplierCount, @Property("search_id") Long searchId,
      @Property(optional = true, value = "OOS_count") Integer outOfStockCount,
      @Property("from_global_search") Boolean fromSearch,
      @Property(optional = true, value = "store_position") Integer storePosition);

  /**
   * Event: Product List Viewed
   */
  @Event("Product List Viewed") void trackSpecialsListViewed(@Property("") ProductListEvent event,
      @Property("source") String source, @Property("specials_category") String type,
      @Property("supplier_id") Long supplierId, @Property("store_id") Long storeId,
      @Property(optional = true, value = "taxon") @Nullable String taxon,
      @Property(optional = true, value = "from_see_more") @Nullable Boolean fromSeeMore);

}
