/*
 * Declares analytics events as annotated interface methods. @Event gives each event its name, and
 * each @Property names the value a parameter carries, so a call site supplies values by position
 * and the names come from the annotations. Every parameter marked optional has a reference type
 * and so may be passed as null, while the required ones include primitives. Four methods send the
 * same event name, and many take runs of parameters of one type, which the compiler cannot tell
 * apart if swapped.
 */
package com.mitalin.thirdparties.segment.tracker;

import com.mitalin.happytracker.annotations.Event;
import com.mitalin.happytracker.annotations.Property;
import com.mitalin.tracking.events.ProductListEvent;
import com.mitalin.tracking.events.SupplierListParams;

import java.util.List;

/**
 * The events that SegmentTracker sends beyond those of SegmentEventTracker; an event whose name
 * the code does not give is named after the method that sends it.
 */
public interface SegmentApi extends SegmentEventTracker {

  @Event("Amount Event")
  void trackAmountEvent(@Property("name") String name,
      @Property("amount") Double amount);

  @Event("Banner Event")
  void trackBannerEvent(@Property("status") String status,
      @Property("stage") String stage,
      @Property("message") String message);

  /**
   * Only source is required; the other seven values are optional and boxed.
   */
  @Event("Campaign Opened")
  void trackCampaignOpened(@Property("source") String source,
      @Property(optional = true, value = "deeplink") Boolean deeplink,
      @Property(optional = true, value = "item_name") String itemName,
      @Property(optional = true, value = "position") Integer position,
      @Property(optional = true, value = "from_search") Boolean fromSearch,
      @Property(optional = true, value = "supplier_id") Long supplierId,
      @Property(optional = true, value = "stock_location_id") Long stockLocationId,
      @Property(optional = true, value = "sku") String sku);

  /**
   * Takes seventeen values by position. message, count, level and messageCount are all int, and
   * cartId and orderId are both Long, so swapped arguments still compile. message is an int, while
   * last_message is a String.
   */
  @Event("Cart Request")
  void trackCartRequest(@Property("name") String name,
      @Property("source") String source,
      @Property("screen") String screen,
      @Property("message") int message,
      @Property("has_order") boolean hasOrder,
      @Property("cart_id") Long cartId,
      @Property("order_id") Long orderId,
      @Property("last_message") String lastMessage,
      @Property("count") int count,
      @Property("from_voice_call_state") boolean fromVoiceCallState,
      @Property("has_vendor") boolean hasVendor,
      @Property("level") int level,
      @Property("message_count") int messageCount,
      @Property("order_number_id") long orderNumberId,
      @Property(optional = true, value = "seq") Integer seq,
      @Property(optional = true, value = "with_voice") Boolean withVoice,
      @Property(optional = true, value = "seen") Integer seen);

  @Event("Cart Saved")
  void trackCartSaved(@Property("saved") boolean saved);

  @Event("Cart View")
  void trackCartView(@Property("screen") String screen);

  /**
   * The ProductListEvent goes under an empty property name. stockLocationId comes before
   * supplierId here and in trackSubcategoryViewed, the reverse of trackIdPair and
   * trackStoreSelected.
   */
  @Event("Category Viewed")
  void trackCategoryViewed(@Property("") ProductListEvent event,
      @Property("screen") String screen,
      @Property("stock_location_id") Long stockLocationId,
      @Property("supplier_id") Long supplierId,
      @Property("page") int page,
      @Property("name") String name,
      @Property(optional = true, value = "contains_specials") Boolean containsSpecials,
      @Property(optional = true, value = "type_name") String typeName,
      @Property(optional = true, value = "contains_sub_categories") Boolean containsSubCategories);

  @Event("Code Event")
  void trackCodeEvent(@Property("page") int page);

  /**
   * accepted is required; fromSettings and source may be null.
   */
  @Event("Consent Submitted")
  void trackConsentSubmitted(@Property("accepted") boolean accepted,
      @Property(optional = true, value = "from_settings") Boolean fromSettings,
      @Property(optional = true, value = "source") String source);

  @Event("Delivery Mode")
  void trackDeliveryMode(@Property("previous_screen") String previousScreen,
      @Property("level") int level);

  @Event("Event Pair")
  void trackEventPair(@Property("name") String name,
      @Property("param") String param);

  @Event("Favourite Open")
  void trackFavouriteOpen(@Property("user_id") long userId);

  /**
   * Shares its first six values, in the same order, with trackQueryProduct; the grouping values
   * follow, ending with the int on_change_action.
   */
  @Event("Grouped Query")
  void trackGroupedQuery(@Property("category") String category,
      @Property("name") String name,
      @Property("sku") String sku,
      @Property("taxon_ids") List<Long> taxonIds,
      @Property("supplier_id") long supplierId,
      @Property("stock_location_id") long stockLocationId,
      @Property("screen") String screen,
      @Property("title") String title,
      @Property("group_screen") String groupScreen,
      @Property("source") String source,
      @Property("reason") String reason,
      @Property("on_change_action") int onChangeAction);

  /**
   * Both values are long, so the user id and input can be swapped without a compile error.
   */
  @Event("Hit Pair")
  void trackHitPair(@Property("user_id") long userId,
      @Property("input") long input);

  @Event("Id List Viewed")
  void trackIdListViewed(@Property("source") String source,
      @Property("ids") List<Long> ids);

  /**
   * Both ids are Long and may be null; the supplier id comes first.
   */
  @Event("Id Pair")
  void trackIdPair(@Property("supplier_id") Long supplierId,
      @Property("stock_location_id") Long stockLocationId);

  /**
   * Sends the event with no values of its own, as trackMenuTap, trackTabOpen and trackLogOut do.
   */
  @Event("Impression")
  void trackImpression();

  @Event("Info Event")
  void trackInfoEvent(@Property("info") String info);

  /**
   * Sends Product List Viewed, not an inspiration-named event. It adds the inspiration id and
   * three int counts, item, viewed and added, whose order must be kept.
   */
  @Event("Product List Viewed")
  void trackInspirationDetailViewed(@Property("") ProductListEvent event,
      @Property("screen") String screen,
      @Property("inspiration_id") Long inspirationId,
      @Property("item_count") int itemCount,
      @Property("viewed_count") int viewedCount,
      @Property("added_count") int addedCount);

  @Event("Link Open")
  void trackLinkOpen(@Property("url") String url);

  @Event("List Event")
  void trackListEvent(@Property("name") String name);

  @Event("List Viewed")
  void trackListViewed(@Property("list_name") String listName);

  @Event("Menu Tap")
  void trackMenuTap();

  @Event("Message Entered")
  void trackMessageEntered(@Property("user_name") String userName,
      @Property("message") String message);

  @Event("Message Event")
  void trackMessageEvent(@Property("message") String message);

  @Event("Name Event")
  void trackNameEvent(@Property("name") String name);

  @Event("Notice")
  void trackNotice(@Property("status") String status);

  @Event("Option Selected")
  void trackOptionSelected(@Property("selected") boolean selected,
      @Property("option") String option);

  /**
   * supplier_id and stock_location_id are primitive longs here, so both must always be given.
   */
  @Event("Order Detail")
  void trackOrderDetail(@Property("order_number") String orderNumber,
      @Property("supplier_id") long supplierId,
      @Property("stock_location_id") long stockLocationId);

  /**
   * In this event supplier_id is a String and position a Boolean, unlike the numeric types used
   * for those names elsewhere.
   */
  @Event("Order Event")
  void trackOrderEvent(@Property("supplier_id") String supplierId,
      @Property("stock_location_id") long stockLocationId,
      @Property("source") String source,
      @Property("position") Boolean position);

  /**
   * Takes no values; the event name carries all it reports.
   */
  @Event("Out Of Range Cart Cleared")
  void trackOutOfRangeCartCleared();

  @Event("Outbound Link")
  void trackOutboundLink(@Property("url") String url);

  @Event("Permalink Value")
  void trackPermalinkValue(@Property("permalink") String permalink);

  @Event("Privacy Consent Join Button Clicked")
  void trackPrivacyConsentJoinButtonClicked();

  /**
   * supplier_id is the only optional value; the product ids go as one list.
   */
  @Event("Product Ids Viewed")
  void trackProductIdsViewed(@Property("source") String source,
      @Property("product_ids") List<Long> productIds,
      @Property("query") String query,
      @Property(optional = true, value = "supplier_id") Long supplierId);

  /**
   * The slimmest of the Product List Viewed methods: just the event object and the screen.
   */
  @Event("Product List Viewed")
  void trackProductListViewed(@Property("") ProductListEvent event,
      @Property("screen") String screen);

  /**
   * Same event name as trackProductListViewed, but with no ProductListEvent: each value is passed
   * on its own, and position is the only optional one. supplierId and stockLocationId are
   * separated by five other values.
   */
  @Event("Product List Viewed")
  void trackProductListViewedAdded(@Property("name") String name,
      @Property("supplier_id") long supplierId,
      @Property("sku") String sku,
      @Property("taxon_ids") List<Long> taxonIds,
      @Property("category") String category,
      @Property(optional = true, value = "position") Integer position,
      @Property("query") String query,
      @Property("stock_location_id") long stockLocationId,
      @Property("section") String section,
      @Property("section_type") String sectionType,
      @Property("screen") String screen);

  /**
   * Starts with the same six values as trackGroupedQuery, then context, an int group id, session
   * and screen.
   */
  @Event("Query Product")
  void trackQueryProduct(@Property("category") String category,
      @Property("name") String name,
      @Property("sku") String sku,
      @Property("taxon_ids") List<Long> taxonIds,
      @Property("supplier_id") long supplierId,
      @Property("stock_location_id") long stockLocationId,
      @Property("context") String context,
      @Property("group_id") int groupId,
      @Property("session") String session,
      @Property("screen") String screen);

  /**
   * tries and count are both Integer, and status and states are both String, so their order
   * decides which value lands where.
   */
  @Event("Range Event")
  void trackRangeEvent(@Property("status") String status,
      @Property("states") String states,
      @Property("tries") Integer tries,
      @Property("count") Integer count);

  /**
   * Carries both current_screen and screen as separate String values, plus the replacement's name
   * and a reason.
   */
  @Event("Replacement Product Viewed")
  void trackReplacementProductViewed(@Property("current_screen") String currentScreen,
      @Property("category") String category,
      @Property("name") String name,
      @Property("sku") String sku,
      @Property("taxon_ids") List<Long> taxonIds,
      @Property("supplier_id") long supplierId,
      @Property("stock_location_id") long stockLocationId,
      @Property("screen") String screen,
      @Property("replacement_name") String replacementName,
      @Property("reason") String reason);

  @Event("Screen Action")
  void trackScreenAction(@Property("screen") String screen,
      @Property("action") String action);

  /**
   * Screen Closed, Screen Opened, Screen Shown and Screen Visit each carry the screen alone, so
   * only the event name tells them apart.
   */
  @Event("Screen Closed")
  void trackScreenClosed(@Property("screen") String screen);

  @Event("Screen Message")
  void trackScreenMessage(@Property("screen") String screen,
      @Property("message") String message);

  @Event("Screen Opened")
  void trackScreenOpened(@Property("screen") String screen);

  @Event("Screen Shown")
  void trackScreenShown(@Property("screen") String screen);

  @Event("Screen Visit")
  void trackScreenVisit(@Property("screen") String screen);

  @Event("Search Select")
  void trackSearchSelect(@Property("message") String message);

  @Event("Session End")
  void trackSessionEnd(@Property("screen") String screen);

  /**
   * The only value is optional, so a null screen is allowed.
   */
  @Event("Source Screen Viewed")
  void trackSourceScreenViewed(@Property(optional = true, value = "screen") String screen);

  /**
   * Both ids are long, and their order here is the reverse of trackStockUpdate, so a swap between
   * the two compiles.
   */
  @Event("Stock Event")
  void trackStockEvent(@Property("name") String name,
      @Property("stock_location_id") long stockLocationId,
      @Property("user_id") long userId);

  @Event("Stock Location")
  void trackStockLocation(@Property("source") String source,
      @Property(optional = true, value = "source_id") Long sourceId);

  @Event("Stock Update")
  void trackStockUpdate(@Property("name") String name,
      @Property("user_id") long userId,
      @Property("stock_location_id") long stockLocationId);

  /**
   * Takes seventeen positional values, with runs of Boolean and Integer that the compiler cannot
   * tell apart. The SupplierListParams goes under an empty property name. visitCount is the one
   * primitive, so it must always be given.
   */
  @Event("Store List Viewed")
  void trackStoreListViewed(@Property("screen") String screen,
      @Property("visit_count") long visitCount,
      @Property("store_count") Integer storeCount,
      @Property("has_address") Boolean hasAddress,
      @Property("has_specials") Boolean hasSpecials,
      @Property("has_free_delivery") Boolean hasFreeDelivery,
      @Property("has_promotion") Boolean hasPromotion,
      @Property("promotion_count") Integer promotionCount,
      @Property("source") String source,
      @Property("has_banner") Boolean hasBanner,
      @Property("banner_count") Integer bannerCount,
      @Property("category_count") Integer categoryCount,
      @Property("has_recommendation") Boolean hasRecommendation,
      @Property("recommendation_count") Integer recommendationCount,
      @Property("") SupplierListParams params,
      @Property("from_onboarding") Boolean fromOnboarding,
      @Property("is_returning_user") Boolean isReturningUser);

  /**
   * hasStockLocation is a primitive boolean, required even when stockLocationId is null.
   */
  @Event("Store Selected")
  void trackStoreSelected(@Property("source") String source,
      @Property("supplier_id") Long supplierId,
      @Property("stock_location_id") Long stockLocationId,
      @Property("has_stock_location") boolean hasStockLocation,
      @Property("name") String name);

  /**
   * Same values as trackSubcategoryOpened plus source, placed before the two primitive ids.
   */
  @Event("Subcategory Clicked")
  void trackSubcategoryClicked(@Property("category") String category,
      @Property("subcategory") String subcategory,
      @Property("permalink") String permalink,
      @Property("source") String source,
      @Property("supplier_id") long supplierId,
      @Property("stock_location_id") long stockLocationId);

  @Event("Subcategory Opened")
  void trackSubcategoryOpened(@Property("category") String category,
      @Property("subcategory") String subcategory,
      @Property("permalink") String permalink,
      @Property("supplier_id") long supplierId,
      @Property("stock_location_id") long stockLocationId);

  /**
   * Takes level and source where trackCategoryViewed takes screen, and has no contains_specials or
   * type_name.
   */
  @Event("Subcategory Viewed")
  void trackSubcategoryViewed(@Property("") ProductListEvent event,
      @Property("level") int level,
      @Property("source") String source,
      @Property("stock_location_id") Long stockLocationId,
      @Property("supplier_id") Long supplierId,
      @Property("page") int page,
      @Property("name") String name,
      @Property(optional = true, value = "contains_sub_categories") Boolean containsSubCategories);

  @Event("Submitted Issue")
  void trackSubmittedIssue(@Property("message") String message);

  /**
   * position and duration are long and percentage is a float; all three are required.
   */
  @Event("Survey Video Watched")
  void trackSurveyVideoWatched(@Property("video_id") String videoId,
      @Property("position") long position,
      @Property("duration") long duration,
      @Property("percentage") float percentage,
      @Property("url") String url);

  @Event("Tab Open")
  void trackTabOpen();

  /**
   * status is a long here, unlike the String status of other events.
   */
  @Event("Timer")
  void trackTimer(@Property("status") long status);

  /**
   * Product List Viewed again, with optional category and position after the screen.
   */
  @Event("Product List Viewed")
  void trackTrendingListViewed(@Property("") ProductListEvent event,
      @Property("screen") String screen,
      @Property(optional = true, value = "category") String category,
      @Property(optional = true, value = "position") Integer position);

  @Event("Value Event")
  void trackValueEvent(@Property("value") String value);

  @Event("Log Out")
  void trackLogOut();

  /**
   * Named View OOR Flyout rather than after the method, so anyone looking for the event must use
   * the annotation value; trackHomeScreenViewed below works the same way.
   */
  @Event("View OOR Flyout")
  void trackOorFlyoutViewed();

  @Event("View Home Screen")
  void trackHomeScreenViewed();

  /**
   * message is optional, so a share can be reported without one.
   */
  @Event("Item Share Clicked")
  void trackItemShareClicked(@Property(optional = true, value = "message") String message);
}
