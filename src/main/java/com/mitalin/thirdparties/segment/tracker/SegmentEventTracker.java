/*
 * Declares the app's analytics events as abstract methods. Each method carries one event name
 * string in @Event or @SaveProperties, and each parameter carries the property key or keys for its
 * argument in @Property. The declarations declare no fields and have no bodies. Adding or changing
 * an event therefore means editing these annotation strings and parameter types. Four name strings
 * appear under both @Event and @SaveProperties, and nothing in the declarations links each pair
 * except the matching literal text.
 */
package com.mitalin.thirdparties.segment.tracker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitalin.happytracker.annotations.Event;
import com.mitalin.happytracker.annotations.Property;
import com.mitalin.happytracker.annotations.Provider;
import com.mitalin.happytracker.annotations.SaveProperties;
import com.mitalin.tracking.events.ProductParams;
import com.mitalin.tracking.events.StorePositionEvent;
import com.mitalin.tracking.events.SupplierListParams;
import com.mitalin.tracking.events.VoucherEvent;
import com.mitalin.tracking.events.SearchSourceEvent;
import com.mitalin.tracking.events.CompositeEventParams;
import com.mitalin.tracking.events.SlotParams;

import java.util.List;
import java.util.Map;

@Provider(SegmentTrackerAdapter.class)
public interface SegmentEventTracker extends SegmentEvents {

  /**
   * source, order_number and order_status are all Strings in one run. A call site that swaps two
   * of them still compiles and files each value under the wrong key, so argument order has to be
   * checked by eye.
   */
  @Event("Payment FAQ Clicked")
  public abstract void trackPaymentFaqClicked(
      @Property("source") String source,
      @Property("order_number") String orderNumber,
      @Property("order_status") String orderStatus
  );

  @Event("View OOR Flyout")
  public abstract void trackOorFlyoutViewed(
      @Property("screen") String screen
  );

  /**
   * The stock-item keys here recur in the replacement and shopper-notes events further down. Here
   * taxon_ids has no optional flag, whereas the replacement events flag it optional.
   * stock_location_id is a boxed Long but supplier_id is a primitive long. A caller that passes a
   * null Long for supplier_id therefore fails with a NullPointerException while unboxing, before
   * the call is made.
   */
  @Event("View Low Stock Popup")
  public abstract void trackLowStockPopupViewed(
      @Property("item_name") String itemName,
      @Property("stock_location_id") Long stockLocationId,
      @Property("sku") String sku,
      @Property("taxon_ids") List<Long> taxonIds,
      @Property("category") String category,
      @Property("suggestion_count") Integer suggestionCount,
      @Property("type") String type,
      @Property("supplier_id") long supplierId,
      @Property("order_number") String orderNumber,
      @Property("placement") String placement,
      @Property("screen") String screen
  );

  @Event("Submitted Issue")
  public abstract void trackIssueSubmitted(
      @Property("selected_issue") String selectedIssue
  );

  @Event("View HFS+ Flyout")
  public abstract void trackHfsPlusFlyoutViewed(
      @Property("hfs_plus") boolean hfsPlus
  );

  /**
   * This method shares order_number, supplier_id, stock_location_id and survey_version with
   * trackSurveyPopupViewed, trackSurveyLinkClicked and trackSurveySubmitted, and only its last
   * key, layer, differs. survey_version is a float, so a value such as 1.1 is stored as the
   * nearest float rather than exactly.
   */
  @Event("Close Survey Pop Up")
  public abstract void trackSurveyPopupClosed(
      @Property("order_number") String orderNumber,
      @Property("supplier_id") long supplierId,
      @Property("stock_location_id") long stockLocationId,
      @Property("survey_version") float surveyVersion,
      @Property("layer") String layer
  );

  /**
   * This is one of four call events keyed by order_number. This one and trackCallInitiated add
   * order_status, trackCallFinished adds a long duration, and trackCallFailed adds reason.
   */
  @Event("Incoming Call")
  public abstract void trackIncomingCall(
      @Property("order_number") String orderNumber,
      @Property("order_status") String orderStatus
  );

  /**
   * This method takes exactly the same three String keys, source, order_status and from, as
   * trackOrderStatusDetailsViewed. Only the event name tells a click from a view, so a call site
   * must pick the method deliberately.
   */
  @Event("Click Order Status Details")
  public abstract void trackOrderStatusDetailsClicked(
      @Property("source") String source,
      @Property("order_status") String orderStatus,
      @Property("from") String from
  );

  @Event("View Share Screen")
  public abstract void trackShareScreenViewed(
      @Property("source") String source,
      @Property("order_status") String orderStatus
  );

  /**
   * chat_available and driver_track_available are primitive booleans, so every call must supply
   * true or false for both. Neither can be left as null.
   */
  @Event("View Order Status Screen")
  public abstract void trackOrderStatusScreenViewed(
      @Property("source") String source,
      @Property("order_status") String orderStatus,
      @Property("chat_available") boolean chatAvailable,
      @Property("driver_track_available") boolean driverTrackAvailable
  );

  @Event("View Sign Up Screen")
  public abstract void trackSignUpScreenViewed(
      @Property("source") String source
  );

  @Event("View Search Address Screen")
  public abstract void trackSearchAddressScreenViewed(
      @Property("source") String source
  );

  @Event("View Help Option Flyout")
  public abstract void trackHelpOptionFlyoutViewed(
      @Property("screen") String screen,
      @Property("order_status") String orderStatus
  );

  /**
   * shopping_list_id is a boxed Long with no optional flag, so the declaration accepts null even
   * though it does not mark the key optional.
   */
  @Event("View Recipe Screen")
  public abstract void trackRecipeScreenViewed(
      @Property("shopping_list_id") Long shoppingListId
  );

  @Event("View Shopper Notes Information Flyout")
  public abstract void trackShopperNotesInfoFlyoutViewed(
      @Property("supplier_id") Long supplierId,
      @Property("stock_location_id") Long stockLocationId
  );

  @Event("Privacy Consent Submitted")
  public abstract void trackPrivacyConsentSubmitted(
      @Property("permission") boolean permission
  );

  /**
   * The Java name previousActivity does not appear in any key. The value goes under source, the
   * same key the other screen-view methods here use.
   */
  @Event("View Map Screen")
  public abstract void trackMapScreenViewed(@Property("source") String previousActivity);

  /**
   * taxon_ids is the only key flagged optional in this method. stock_location_id and supplier_id
   * are primitive longs and so can never be null.
   */
  @Event("View Replacement Preference Popup")
  public abstract void trackReplacementPreferencePopupViewed(
      @Property("source") String source,
      @Property("category") String category,
      @Property("item_name") String itemName,
      @Property("sku") String sku,
      @Property(value = "taxon_ids", optional = true) List<Long> taxonIds,
      @Property("stock_location_id") long stockLocationId,
      @Property("supplier_id") long supplierId,
      @Property("order_number") String orderNumber,
      @Property("placement") String placement,
      @Property("screen") String screen
  );

  @Event("User Profile Updated")
  public abstract void trackUserProfileUpdated(
      @Property("success") boolean success
  );

  @Event("View Less Recommendation")
  public abstract void trackLessRecommendationViewed();

  /**
   * The ProductParams argument is declared with a blank key instead of a named one, unlike the
   * three keyed arguments beside it. The same blank-key form appears for VoucherEvent,
   * StorePositionEvent, CompositeEventParams, SlotParams, SearchSourceEvent and
   * SupplierListParams, and for the two extras maps.
   */
  @Event("Remove Favourite Item")
  public abstract void trackFavouriteItemRemoved(
      @Property("") ProductParams productParams,
      @Property("stock_location_id") Long stockLocationId,
      @Property("supplier_id") Long supplierId,
      @Property("source") String source
  );

  /**
   * allow_notification is a boxed Boolean, so null is possible alongside true and false.
   */
  @Event("Allow Location Access")
  public abstract void trackLocationAccessAllowed(@Property("allow_notification") Boolean allowNotification);

  @Event("View Contact Us Screen")
  public abstract void trackContactUsScreenViewed(
      @Property("source") String source
  );

  /**
   * service_fee, discount and packaging_fee are boxed Doubles that may be null. total_shopping and
   * order_fee are primitive doubles that always hold a number. delivery_discount_amount is a
   * String, as in trackDeliverySlotSelected. basket_type is the only key flagged optional, and the
   * trailing VoucherEvent uses a blank key.
   */
  @Event("Checkout - View Final Order Details")
  public abstract void trackFinalOrderDetailsViewed(
      @Property("service_fee") Double serviceFee,
      @Property("discount") Double discount,
      @Property("packaging_fee") Double packagingFee,
      @Property("voucher_code") String voucherCode,
      @Property("total_shopping") double totalShopping,
      @Property("order_fee") double orderFee,
      @Property(value = "basket_type", optional = true) String basketType,
      @Property("delivery_discount_applied") boolean deliveryDiscountApplied,
      @Property("delivery_discount_amount") String deliveryDiscountAmount,
      @Property("") VoucherEvent voucherEvent
  );

  @Event("View Store Screen")
  public abstract void trackStoreScreenViewed(
      @Nullable @Property(value = "source", optional = true) String source,
      @Nullable @Property(value = "supplier_id", optional = true) Long supplierId,
      @Nullable @Property(value = "stock_location_id", optional = true) Long stockLocationId,
      @Nullable @Property(value = "source_section", optional = true) String sourceSection,
      @Nullable @Property(value = "recommendations_shown", optional = true) Boolean recommendationsShown,
      @Nullable @Property(value = "recommended_count", optional = true) Integer recommendedCount,
      @Nullable @Property(value = "recommendation_type", optional = true) String recommendationType,
      @Nullable @Property(value = "type", optional = true) String type,
      @Nullable @Property(value = "store_info_section", optional = true) boolean storeInfoSection,
      @Property(value = "new_cart", optional = true) boolean newCart,
      @Nullable @Property(value = "section_shown", optional = true) List<String> sectionShown,
      @Nullable @Property(value = "category_section_shown", optional = true) List<String> categorySectionShown,
      @Property(value = "section_count", optional = true) int sectionCount,
      @Property(value = "vouchers_count", optional = true) int vouchersCount,
      @Property("") StorePositionEvent storePositionEvent,
      @Nullable @Property(value = "slots_available", optional = true) Boolean slotsAvailable
  );

  @Event("Invalid Phone Number Flyout")
  public abstract void trackInvalidPhoneFlyoutViewed(
      @Property("error_type") String errorType
  );

  /**
   * media is flagged optional here, while trackInspirationShared declares the same key as required
   * under its own event.
   */
  @Event("Share")
  public abstract void trackShare(@Property(value = "media", optional = true) String media);

  @Event("View More Recommendation")
  public abstract void trackMoreRecommendationViewed(
      @Property("item_count") int itemCount
  );

  @Event("CC Promotion - Failed Flyout")
  public abstract void trackCcPromotionFailedFlyoutViewed();

  @Event("View Point Info Flyout")
  public abstract void trackPointInfoFlyoutViewed(
      @Property("type") String type
  );

  /**
   * is_specials, level and from_search are boxed, so each can be passed as null even though none
   * is flagged optional.
   */
  @Event("Sort Items")
  public abstract void trackItemsSorted(
      @Property("type") String type,
      @Property("source") String source,
      @Property("is_specials") Boolean isSpecials,
      @Property("level") Integer level,
      @Property("from_search") Boolean fromSearch
  );

  @Event("Edit Order - View Add or Remove Items Screen")
  public abstract void trackAddOrRemoveItemsScreenViewed(
      @Property("source") String source,
      @Property("edit_available") Boolean editAvailable
  );

  /**
   * This method takes no arguments, so the event is declared with its name alone and no
   * properties.
   */
  @Event("Select Donation")
  public abstract void trackDonationSelected();

  @Event("View Category Menu Screen")
  public abstract void trackCategoryMenuScreenViewed(
      @Property("category_count") int categoryCount
  );

  @Event("View Driver Map")
  public abstract void trackDriverMapViewed(
      @NonNull @Property("source") String source,
      @Nullable @Property("order_number") String orderNumber
  );

  @Event("View OTP Screen")
  public abstract void trackOtpScreenViewed();

  /**
   * The parameter order here is order_number, order_status, source, whereas trackPaymentFaqClicked
   * puts source first. Copying a call between the two without reordering still compiles.
   */
  @Event("Call Initiated")
  public abstract void trackCallInitiated(
      @Property("order_number") String orderNumber,
      @Property("order_status") String orderStatus,
      @Property("source") String source
  );

  @Event("View Privacy Policy Screen")
  public abstract void trackPrivacyPolicyScreenViewed(
      @Property("source") String source
  );

  @Event("View Past Orders Screen")
  public abstract void trackPastOrdersScreenViewed(
      @NonNull @Property("source") String source,
      @Property("stock_location_id") long stockLocationId,
      @Property("stock_location_name") String stockLocationName,
      @Property("supplier_id") long supplierId
  );

  /**
   * These three parameters are the whole payload here and in trackOnDemandRequestCancelled,
   * trackDeliveryPromoFlyoutViewed, trackNoDriverPopupViewed and trackRequestDriverPopupViewed. In
   * each, order_number is a String and both ids are primitive longs, and only the event name tells
   * the five apart.
   */
  @Event("Select On Demand Request")
  public abstract void trackOnDemandRequestSelected(
      @Property("order_number") String orderNumber,
      @Property("supplier_id") long supplierId,
      @Property("stock_location_id") long stockLocationId
  );

  /**
   * The parameter list is identical to trackSurveySubmitted, ending in survey_response, so only
   * the event name separates a link click from a submission.
   */
  @Event("Survey Link Clicked")
  public abstract void trackSurveyLinkClicked(
      @Property("order_number") String orderNumber,
      @Property("supplier_id") long supplierId,
      @Property("stock_location_id") long stockLocationId,
      @Property("survey_version") float surveyVersion,
      @Property("survey_response") String surveyResponse
  );

  /**
   * duration is a primitive long. This declaration fixes no unit, so every caller must use the
   * same one for the values to be comparable.
   */
  @Event("Call Finished")
  public abstract void trackCallFinished(
      @Property("order_number") String orderNumber,
      @Property("duration") long duration
  );

  @Event("Log Out")
  public abstract void trackLogOut(
      @Property(value = "is_force_logout", overwrite = false) boolean isForceLogout
  );

  /**
   * Unlike the replacement popups, this method ends with items_count and source and has no screen
   * key. taxon_ids is again the only optional key.
   */
  @Event("View Replacement Items Screen")
  public abstract void trackReplacementItemsScreenViewed(
      @Property("category") String category,
      @Property("item_name") String itemName,
      @Property("sku") String sku,
      @Property(value = "taxon_ids", optional = true) List<Long> taxonIds,
      @Property("stock_location_id") long stockLocationId,
      @Property("supplier_id") long supplierId,
      @Property("order_number") String orderNumber,
      @Property("items_count") int itemsCount,
      @Property("placement") String placement,
      @Property("source") String source
  );

  @Event("View Contact Preference Popup")
  public abstract void trackContactPreferencePopupViewed(
      @Property("order_number") String orderNumber
  );

  /**
   * promo_id and success are boxed and can be null. promo_id and promotion_type also appear in
   * trackCcPromotionDetailViewed, where they sit alongside a boxed position.
   */
  @Event("Apply CC Promotion")
  public abstract void trackCcPromotionApplied(
      @Property("order_number") String orderNumber,
      @Property("promo_id") Long promoId,
      @Property("promotion_type") String promotionType,
      @Property("success") Boolean success
  );

  @Event("View Search Screen")
  public abstract void trackSearchScreenViewed(
      @Property("source") String source,
      @Property("level") int level
  );

  @Event("View Delivery Promo Flyout")
  public abstract void trackDeliveryPromoFlyoutViewed(
      @Property("order_number") String orderNumber,
      @Property("supplier_id") long supplierId,
      @Property("stock_location_id") long stockLocationId
  );

  @SaveProperties("View Store Screen")
  public abstract void trackStoreScreenViewSaved(
      @Property("source") String source
  );

  @Event("View Order Fee Flyout")
  public abstract void trackOrderFeeFlyoutViewed();

  /**
   * taxon_id is an optional boxed Long, declared the same way in trackFilterApplied.
   */
  @Event("View Filter Screen")
  public abstract void trackFilterScreenViewed(
      @Property("source") String source,
      @Property(value = "taxon_id", optional = true) Long taxonId
  );

  @Event("View Side Drawer")
  public abstract void trackSideDrawerViewed();

  @Event("View My Account Screen")
  public abstract void trackMyAccountScreenViewed();

  /**
   * message_id is a primitive long here. trackPushNotificationReceived,
   * trackNotificationDetailViewed, trackNotificationMessageOpened, trackPushNotificationTapped and
   * trackNewsfeedSwiped take it as a String, so a caller holding one form must convert it first.
   */
  @Event("Notifications - Copy Code")
  public abstract void trackNotificationCodeCopied(
      @Property("message_id") long messageId
  );

  @Event("View Order Status Details")
  public abstract void trackOrderStatusDetailsViewed(
      @Property("source") String source,
      @Property("order_status") String orderStatus,
      @Property("from") String from
  );

  @Event("Verify Phone - Resend Code")
  public abstract void trackPhoneResendCodeClicked();

  @Event("Swipe Specials")
  public abstract void trackSpecialsSwiped();

  @Event("Call Failed")
  public abstract void trackCallFailed(
      @Property("order_number") String orderNumber,
      @Property("reason") String reason
  );

  /**
   * minimum_spend_threshold is an int, so a threshold with a fractional part must be rounded or
   * truncated by the caller before the call.
   */
  @Event("View Minimum Basket Spend Flyout")
  public abstract void trackMinimumBasketFlyoutViewed(
      @Property("minimum_spend_threshold") int minimumSpendThreshold
  );

  /**
   * from is optional here but required in trackOrderStatusDetailsClicked and
   * trackOrderStatusDetailsViewed.
   */
  @Event("View Rating Screen")
  public abstract void trackRatingScreenViewed(
      @Property("source") String source,
      @Property(value = "from", optional = true) String from
  );

  @Event("View Allow Push Notif Flyout")
  public abstract void trackAllowPushFlyoutViewed();

  @Event("Share Inspiration")
  public abstract void trackInspirationShared(
      @Property("media") String media
  );

  @Event("Push Notification Received")
  public abstract void trackPushNotificationReceived(
      @Property("message_id") String messageId
  );

  /**
   * The key promo count is written with a space rather than an underscore, and any consumer must
   * match that exact text. promo count, is_empty and section are flagged optional, while source
   * and tab are required.
   */
  @Event("More - Notifications")
  public abstract void trackMoreNotificationsOpened(
      @Property("source") String source,
      @Property("tab") String tab,
      @Property(value = "promo count", optional = true) Integer promoCount,
      @Property(value = "is_empty", optional = true) Boolean isEmpty,
      @Property(value = "section", optional = true) @Nullable String section
  );

  /**
   * order_status and from are flagged optional here, while source stays required.
   */
  @Event("View Help Center Screen")
  public abstract void trackHelpCenterScreenViewed(
      @Property("source") String source,
      @Property(value = "order_status", optional = true) String orderStatus,
      @Property(value = "from", optional = true) String from
  );

  @Event("Cancel On Demand Request")
  public abstract void trackOnDemandRequestCancelled(
      @Property("order_number") String orderNumber,
      @Property("supplier_id") long supplierId,
      @Property("stock_location_id") long stockLocationId
  );

  /**
   * The eighteen parameters run from the original item's keys, through the optional replacement_
   * counterparts and replacement_position, to the selected and previous choices. supplier_id is a
   * boxed Long here while stock_location_id stays a primitive long. selected-preference uses a
   * hyphen, as in trackShopperNotesFlyoutViewed, while previous_preference uses an underscore.
   */
  @Event("Select Replacement")
  public abstract void trackReplacementSelected(
      @Property("category") String category,
      @Property("item_name") String itemName,
      @Property("sku") String sku,
      @Property(value = "taxon_ids", optional = true) List<Long> taxonIds,
      @Property(value = "replacement_category", optional = true) String replacementCategory,
      @Property(value = "replacement_item_name", optional = true) String replacementItemName,
      @Property(value = "replacement_sku", optional = true) String replacementSku,
      @Property(value = "replacement_taxon_ids", optional = true) List<Long> replacementTaxonIds,
      @Property("stock_location_id") long stockLocationId,
      @Property("supplier_id") Long supplierId,
      @Property("order_number") String orderNumber,
      @Property("placement") String placement,
      @Property("screen") String screen,
      @Property(value = "replacement_position", optional = true) Integer replacementPosition,
      @Property("selected_option") String selectedOption,
      @Property(value = "selected-preference", optional = true) String selectedPreference,
      @Property(value = "previous_option", optional = true) String previousOption,
      @Property(value = "previous_preference", optional = true) String previousPreference
  );

  @Event("View Notification Detail")
  public abstract void trackNotificationDetailViewed(
      @Property("source") String source,
      @Property("message_type") String messageType,
      @Property("message_id") String messageId
  );

  /**
   * The Java parameter is named type, but the key is recommendation_type, the same key
   * trackStoreScreenViewed uses for its recommendationType argument.
   */
  @Event("View Cart Recommendation")
  public abstract void trackCartRecommendationViewed(
      @Nullable @Property("recommendation_type") String type
  );

  /**
   * errorServer is filed under error_type, the key trackLogIn and trackOtpSubmitted also use, and
   * it is the only optional key in this method.
   */
  @Event("Sign Up")
  public abstract void trackSignUpSubmitted(
      @Property("source") String source,
      @Property("type") String type,
      @Property("success") boolean success,
      @Nullable @Property(value = "error_type", optional = true) String errorServer
  );

  /**
   * source is the only required key. The other seven are flagged optional and boxed, so each can
   * be passed as null.
   */
  @Event("View Campaign Screen")
  public abstract void trackCampaignScreenViewed(
      @Property("source") String source,
      @Property(value = "use_existing_source", optional = true) @Nullable Boolean useExistingSource,
      @Property(value = "sku", optional = true) @Nullable String sku,
      @Property(value = "supplier_count", optional = true) @Nullable Integer supplierCount,
      @Property(value = "supplier_available", optional = true) @Nullable Boolean supplierAvailable,
      @Property(value = "supplier_id", optional = true) @Nullable Long supplierId,
      @Property(value = "stock_location_id", optional = true) @Nullable Long stockLocationId,
      @Property(value = "category", optional = true) @Nullable String category
  );

  @Event("Map - Address Tapped")
  public abstract void trackMapAddressTapped(
      @Property("selected_place") String selectedPlace,
      @Property("from_more") boolean fromMore
  );

  @Event("Voucher Removed")
  public abstract void trackVoucherRemoved(
      @Property("order_number") String orderNumber,
      @Property("screen") String screen,
      @Property("reason") String reason
  );

  /**
   * brand takes a list of Long values rather than names. taxon_id is optional, as in
   * trackFilterScreenViewed.
   */
  @Event("Apply Filter")
  public abstract void trackFilterApplied(
      @Property("type") String type,
      @Property("brand") List<Long> brand,
      @Property("source") String source,
      @Property(value = "taxon_id", optional = true) Long taxonId
  );

  @Event("View Rate Replacement Screen")
  public abstract void trackRateReplacementScreenViewed(
      @Property("source") String source
  );

  /**
   * Of the nine keys, message_id, message_type and source are required and the other six are
   * optional. position and row are Strings here, whereas trackNewsfeedSwiped takes position as an
   * int.
   */
  @Event("Notifications - Open Message")
  public abstract void trackNotificationMessageOpened(
      @Property("message_id") String messageId,
      @Property("message_type") String messageType,
      @Property(value = "banner_type", optional = true) String bannerType,
      @Property(value = "position", optional = true) String position,
      @Property(value = "row", optional = true) String row,
      @Property("source") String source,
      @Property(value = "section", optional = true) @Nullable String section,
      @Property(value = "newsfeed_type", optional = true) String newsfeedType,
      @Property(value = "tab", optional = true) String tab
  );

  /**
   * success is a boxed Boolean and message is optional. VoucherEvent uses a blank key, as it does
   * in trackFinalOrderDetailsViewed.
   */
  @Event("Submitted Voucher")
  public abstract void trackVoucherSubmitted(
      @Property("success") Boolean success,
      @Property(value = "message", optional = true) String message,
      @Property("") VoucherEvent voucherEvent
  );

  @Event("View No Driver Popup")
  public abstract void trackNoDriverPopupViewed(
      @Property("order_number") String orderNumber,
      @Property("supplier_id") long supplierId,
      @Property("stock_location_id") long stockLocationId
  );

  @Event("Push Notification Tapped")
  public abstract void trackPushNotificationTapped(
      @Property("message_id") String messageId
  );

  @SaveProperties("My Items - View Inspiration List Screen")
  public abstract void trackInspirationListSaved(
      @Property("source") String source
  );

  @Event("CC Promotion - Detail Screen")
  public abstract void trackCcPromotionDetailViewed(
      @Property("promo_id") Long promoId,
      @Property("position") Integer position,
      @Property("promotion_type") String promotionType
  );

  @Event("View FAQ Screen")
  public abstract void trackFaqScreenViewed(
      @Property("source") String source
  );

  @Event("My Items - View Inspiration List Screen")
  public abstract void trackInspirationListViewed(
      @Property("source") String source
  );

  /**
   * latitude and longitude are optional boxed Doubles, so a missing coordinate can be passed as
   * null rather than 0.0, which is itself a valid position.
   */
  @Event("View Outside Coverage Area Flyout")
  public abstract void trackOutsideCoverageFlyoutViewed(
      @Property("source") String source,
      @Property(value = "latitude", optional = true) Double latitude,
      @Property(value = "longitude", optional = true) Double longitude,
      @Property(value = "address", optional = true) String address,
      @Property(value = "city", optional = true) String city,
      @Property(value = "popular_area_count", optional = true) Integer popularAreaCount
  );

  /**
   * Three arguments are each declared under two keys at once: cartTotal under cart_total and
   * ecomm_totalvalue, productFeedIds under product_feed_id and ecomm_prodid, and categories under
   * categories and ecomm_category. stock_location_id and supplier_id take lists here, and quantity
   * is a double. Only the two packaging_ keys are optional.
   */
  @Event("Checkout - View Cart Screen")
  public abstract void trackCartViewed(
      @Property("source") String source,
      @Property("item_count") int itemCount,
      @Property({"cart_total", "ecomm_totalvalue"}) double cartTotal,
      @Property("currency") String currency,
      @Property("quantity") double quantity,
      @Property("ecomm_pagetype") String pageType,
      @Property({"product_feed_id", "ecomm_prodid"}) List<String> productFeedIds,
      @Property("stock_location_id") List<Long> stockLocationIds,
      @Property("supplier_id") List<Long> supplierIds,
      @Property({"categories", "ecomm_category"}) List<String> categories,
      @Property("name") List<String> itemNames,
      @Property("level") int level,
      @Property("savings_shown") boolean savingsShown,
      @Property("order_number") String orderNumber,
      @Property("total_shopping") double totalShopping,
      @Property("free_delivery") boolean freeDelivery,
      @Property(value = "packaging_highest_promo_amount", optional = true) Double packagingHighestPromoAmount,
      @Property(value = "packaging_promo_available", optional = true) Boolean packagingPromoAvailable,
      @Property("") CompositeEventParams compositeEventParams
  );

  /**
   * SlotParams is passed with a blank key, as in trackDeliveryTimeViewed. delivery_discount_amount
   * is a String here, as in trackFinalOrderDetailsViewed.
   */
  @Event("Checkout - Select Delivery Slot")
  public abstract void trackDeliverySlotSelected(
      @Property("order_number") String orderNumber,
      @Property("supplier_id") long supplierId,
      @Property("stock_location_id") long stockLocationId,
      @Property("") SlotParams slotParams,
      @Property("delivery_discount_applied") boolean deliveryDiscountApplied,
      @Property("delivery_discount_amount") String deliveryDiscountAmount
  );

  @Event("Select Category")
  public abstract void trackCategorySelected(
      @Property("category") String category
  );

  /**
   * This has the same two keys as trackSearchMoreAddress. results is a primitive int, so a caller
   * with no results passes 0, not null.
   */
  @Event("Map - Search Address")
  public abstract void trackAddressSearched(
      @Property("query") String query,
      @Property("results") int results
  );

  /**
   * eligible_percentage and ineligible_percentage are ints, so a share such as 2 of 3 vouchers
   * (66.67) becomes 66 by truncation or 67 by rounding, at the caller's choice. Nothing here
   * requires the two to sum to 100. The extras map has a blank key, as in
   * trackVendorSectionClicked.
   */
  @Event("View Voucher List Screen")
  public abstract void trackVoucherListViewed(
      @Property("source") String source,
      @Property("total_voucher_count") int totalVoucherCount,
      @Property("eligible_percentage") int eligiblePercentage,
      @Property("ineligible_percentage") int ineligiblePercentage,
      @Property("ineligible_voucher_code") List<String> ineligibleVoucherCode,
      @Property("") Map<String, Object> extras
  );

  @Event("View Request Driver Popup")
  public abstract void trackRequestDriverPopupViewed(
      @Property("order_number") String orderNumber,
      @Property("supplier_id") long supplierId,
      @Property("stock_location_id") long stockLocationId
  );

  /**
   * This adds query, normalized_query and results to the replacement item keys. query and
   * normalized_query are adjacent Strings, so swapping them at a call site compiles.
   */
  @Event("View Replacement Search Result Screen")
  public abstract void trackReplacementSearchResultViewed(
      @Property("category") String category,
      @Property("item_name") String itemName,
      @Property("sku") String sku,
      @Property(value = "taxon_ids", optional = true) List<Long> taxonIds,
      @Property("stock_location_id") long stockLocationId,
      @Property("supplier_id") long supplierId,
      @Property("order_number") String orderNumber,
      @Property("placement") String placement,
      @Property("source") String source,
      @Property("query") String query,
      @Property("normalized_query") String normalizedQuery,
      @Property("results") int results
  );

  /**
   * Its category, sub_category, taxon, supplier_id and stock_location_id keys are the same five
   * that trackItemSharedSaved saves under the Item Shared name, with screen added here.
   */
  @Event("Item Share Clicked")
  public abstract void trackItemShareClicked(
      @Property("category") String category,
      @Property("sub_category") String subCategory,
      @Property("taxon") String taxon,
      @Property("screen") String screen,
      @Property("supplier_id") long supplierId,
      @Property("stock_location_id") long stockLocationId
  );

  @Event("View Supermarkets Screen")
  public abstract void trackSupermarketsScreenViewed(
      @Property("source") String source,
      @Property("baskets_count") Integer basketsCount
  );

  /**
   * This method takes stock_location_id before supplier_id, the reverse of
   * trackOnDemandRequestSelected. Both are primitive longs, so a swapped call compiles without
   * complaint.
   */
  @Event("View Store Info Flyout")
  public abstract void trackStoreInfoFlyoutViewed(
      @Property("stock_location_id") long stockLocationId,
      @Property("supplier_id") long supplierId
  );

  @Event("GrabFresh Login Clicked")
  public abstract void trackGrabFreshLoginClicked();

  /**
   * packaging_fee is a boxed Double, so null is possible, as with packaging_fee in
   * trackFinalOrderDetailsViewed.
   */
  @Event("Select Packaging")
  public abstract void trackPackagingSelected(
      @Property("packaging_name") String packagingName,
      @Property("packaging_fee") Double packagingFee
  );

  @Event("Insert Location Flyout")
  public abstract void trackInsertLocationFlyoutViewed(
      @Property("source") String source
  );

  @Event("Alert Maximum Promo Quantity")
  public abstract void trackMaxPromoQuantityAlerted();

  @Event("Facebook Login Clicked")
  public abstract void trackFacebookLoginClicked();

  /**
   * taxon_ids is required here, unlike in the replacement events. selected_option and the
   * hyphenated selected-preference are the optional keys.
   */
  @Event("Shopper Notes - Flyout")
  public abstract void trackShopperNotesFlyoutViewed(
      @Property("taxon") String taxon,
      @Property("category") String category,
      @Property("item_name") String itemName,
      @Property("sku") String sku,
      @Property("taxon_ids") List<Long> taxonIds,
      @Property("stock_location_id") long stockLocationId,
      @Property("supplier_id") long supplierId,
      @Property("order_number") String orderNumber,
      @Property(value = "selected_option", optional = true) String selectedOption,
      @Property(value = "selected-preference", optional = true) String selectedPreference,
      @Property("screen") String screen
  );

  @Event("Lineman Login Clicked")
  public abstract void trackLinemanLoginClicked();

  @Event("Edit Order - View Change Delivery Slot Screen")
  public abstract void trackChangeDeliverySlotScreenViewed();

  @Event("View Survey Pop Up")
  public abstract void trackSurveyPopupViewed(
      @Property("order_number") String orderNumber,
      @Property("supplier_id") long supplierId,
      @Property("stock_location_id") long stockLocationId,
      @Property("survey_version") float surveyVersion,
      @Property("survey_type") String surveyType
  );

  /**
   * The count and percentage keys are boxed Integers that the caller computes. For example, 10
   * items with 8 replaced give total_item 10, count_with_replacement 8, count_without_replacement
   * 2 and percentage_replacement 80. Nothing here checks that these values agree with one another.
   */
  @Event("View Replacement Screen")
  public abstract void trackReplacementScreenViewed(
      @Property("source") String source,
      @Property("total_item") Integer totalItem,
      @Property("count_with_replacement") Integer countWithReplacement,
      @Property("count_without_replacement") Integer countWithoutReplacement,
      @Property("percentage_replacement") Integer percentageReplacement,
      @Property("default_replacement_option") String defaultReplacementOption
  );

  @Event("Cancel Unavailable Flyout")
  public abstract void trackUnavailableFlyoutCancelled();

  @Event("View Rate SND Screen")
  public abstract void trackRateSndScreenViewed(
      @Property("source") String source
  );

  @Event("Select Cancellation Option")
  public abstract void trackCancellationOptionSelected(
      @Property("option") String option
  );

  @Event("View Issue Option Screen")
  public abstract void trackIssueOptionScreenViewed();

  @Event("View Specific Store Option")
  public abstract void trackSpecificStoreOptionViewed(
      @Property("stores_count") int storesCount
  );

  /**
   * page is a nullable Integer without the optional flag. The same page key is flagged optional in
   * trackLanguageSelectionsViewed.
   */
  @Event("View Onboarding Screen")
  public abstract void trackOnboardingScreenViewed(
      @Nullable @Property("page") Integer page
  );

  /**
   * The extras map is passed with a blank key after the three keyed primitive longs, in the same
   * form trackVoucherListViewed uses.
   */
  @Event("Vendor Section Clicked")
  public abstract void trackVendorSectionClicked(
      @Property("vendor_id") long vendorId,
      @Property("supplier_id") long supplierId,
      @Property("stock_location_id") long stockLocationId,
      @Property("") Map<String, Object> extras
  );

  /**
   * message_id is optional while position is a required primitive int.
   */
  @Event("Swipe Newsfeed")
  public abstract void trackNewsfeedSwiped(
      @Property(value = "message_id", optional = true) String messageId,
      @Property("position") int position
  );

  /**
   * The key here is plural, supplier_ids, unlike the list-valued supplier_id in trackCartViewed.
   */
  @Event("View Store Category Screen")
  public abstract void trackStoreCategoryScreenViewed(
      @Property("store_category_name") String storeCategoryName,
      @Property("supplier_ids") List<Long> supplierIds
  );

  @Event("View Express Confirmation Flyout")
  public abstract void trackExpressConfirmationFlyoutViewed(
      @Property("order_number") String orderNumber
  );

  @Event("Select Language")
  public abstract void trackLanguageSelected(
      @Property("source") String source,
      @Nullable @Property(value = "language", optional = true) String language
  );

  @Event("Item Shared")
  public abstract void trackItemShared(
      @Property("method") String method
  );

  @Event("View Privacy Consent Flyout")
  public abstract void trackPrivacyConsentFlyoutViewed();

  @SaveProperties("My Items - View Inspiration Detail Screen")
  public abstract void trackInspirationDetailScreenSaved(
      @NonNull @Property("source") String source
  );

  @Event("View Language Selections")
  public abstract void trackLanguageSelectionsViewed(
      @Property("source") String source,
      @Nullable @Property(value = "page", optional = true) Integer page
  );

  /**
   * on_demand_available is an optional boxed Boolean, while on_demand_exist is a required
   * primitive boolean, so only the first can be left as null.
   */
  @Event("Checkout - View Delivery Time")
  public abstract void trackDeliveryTimeViewed(
      @Property("order_number") String orderNumber,
      @Property(value = "on_demand_available", optional = true) Boolean onDemandAvailable,
      @Property("on_demand_exist") boolean onDemandExist,
      @Property(value = "on_demand_reason", optional = true) String onDemandReason,
      @Property("supplier_id") long supplierId,
      @Property("stock_location_id") long stockLocationId,
      @Property("") SlotParams slotParams
  );

  /**
   * Unlike the other optional parameters here, rate is a primitive int and so can never be null.
   */
  @Event("Contact Us - Message submitted")
  public abstract void trackContactUsMessageSubmitted(
      @Property("source") String source,
      @Property(value = "type", optional = true) String type,
      @Property(value = "rate", optional = true) int rate,
      @Property(value = "message", optional = true) String message,
      @Property(value = "display_properties_presets", optional = true) List<String> displayPropertiesPresets
  );

  @Event("Click Start Shopping")
  public abstract void trackStartShoppingClicked();

  @Event("Survey Submitted")
  public abstract void trackSurveySubmitted(
      @Property("order_number") String orderNumber,
      @Property("supplier_id") long supplierId,
      @Property("stock_location_id") long stockLocationId,
      @Property("survey_version") float surveyVersion,
      @Property("survey_response") String surveyResponse
  );

  @Event("Select Delivery Location")
  public abstract void trackDeliveryLocationSelected(
      @Property("type") String type,
      @Property("region_method") String method,
      @Nullable @Property(value = "order_number", optional = true) String orderNumber
  );

  /**
   * storeId is filed under store_id, not stock_location_id. trackStoreChosen uses the same key.
   */
  @Event("Add Shopper Notes")
  public abstract void trackShopperNotesAdded(
      @Property("supplier_id") Long supplierId,
      @Property("store_id") Long storeId,
      @Property("taxon") String taxon,
      @Property("sku") String sku,
      @Property("shopper_notes") String shopperNotes,
      @Property("name") String name,
      @Property("screen") String screen
  );

  @Event("Verify Phone - Submit OTP")
  public abstract void trackOtpSubmitted(
      @Property("success") boolean success,
      @Property(value = "error_type", optional = true) String errorType
  );

  /**
   * The single SearchSourceEvent argument uses a blank key, so this method declares no named key
   * of its own.
   */
  @Event("View Authentication Screen")
  public abstract void trackAuthenticationScreenViewed(
      @Property("") SearchSourceEvent searchSourceEvent
  );

  @Event("Map - Search More Address")
  public abstract void trackSearchMoreAddress(
      @Property("query") String query,
      @Property("results") int results
  );

  @Event("Reset Password Submitted")
  public abstract void trackResetPasswordSubmitted(
      @Property("type") String type,
      @Property("success") boolean success
  );

  /**
   * previous_option is optional here, and it appears again in trackReplacementSelected.
   */
  @Event("View Replacement Option Popup")
  public abstract void trackReplacementOptionPopupViewed(
      @Property("source") String source,
      @Property("category") String category,
      @Property("item_name") String itemName,
      @Property("sku") String sku,
      @Property(value = "taxon_ids", optional = true) List<Long> taxonIds,
      @Property("stock_location_id") long stockLocationId,
      @Property("supplier_id") long supplierId,
      @Property("order_number") String orderNumber,
      @Property("placement") String placement,
      @Property("screen") String screen,
      @Property(value = "previous_option", optional = true) String previousOption
  );

  /**
   * The finished and active counts are primitive ints, so both must be given even when 0.
   */
  @Event("View My Orders Screen")
  public abstract void trackMyOrdersScreenViewed(
      @Property("source") String source,
      @Property("finished_order_count") int finishedOrderCount,
      @Property("active_order_count") int activeOrderCount
  );

  /**
   * page is a nullable Integer without the optional flag, as in trackOnboardingScreenViewed.
   */
  @Event("Skip Onboarding Screen")
  public abstract void trackOnboardingSkipped(
      @Nullable @Property("page") Integer page
  );

  /**
   * is_force_logout is a primitive boolean and required. is_refresh_token and message are
   * optional, with is_refresh_token boxed so it can be null.
   */
  @SaveProperties("Log Out")
  public abstract void trackLogOutSaved(
      @Property("is_force_logout") boolean isForceLogout,
      @Property(value = "is_refresh_token", optional = true) Boolean isRefreshToken,
      @Property(value = "message", optional = true) String message
  );

  @Event("No Slot Banner Clicked")
  public abstract void trackNoSlotBannerClicked();

  /**
   * This shares six keys with trackCopyCartFlyoutViewed. same_supplier is passed separately from
   * the ids, so the caller must keep it consistent with them, for example true when
   * previous_supplier_id and supplier_id are both 5.
   */
  @Event("Copy Cart Selected")
  public abstract void trackCopyCartSelected(
      @Property("previous_supplier_id") Long previousSupplierId,
      @Property("previous_stock_location_id") Long previousStockLocationId,
      @Property("same_supplier") Boolean sameSupplier,
      @Property("supplier_id") Long supplierId,
      @Property("stock_location_id") Long stockLocationId,
      @Property("screen") String screen,
      @Property("success") Boolean success
  );

  @Event("Log In")
  public abstract void trackLogIn(
      @Property("source") String source,
      @Property("type") String type,
      @Property("success") boolean success,
      @Nullable @Property(value = "error_type", optional = true) String errorType
  );

  /**
   * The keys notification count and unread count are written with spaces, and consumers must match
   * that exact text.
   */
  @Event("View Notification Center Screen")
  public abstract void trackNotificationCenterViewed(
      @Property("source") String source,
      @Property("notification count") int notificationCount,
      @Property("unread count") int unreadCount
  );

  @Event("Forgot Password Clicked")
  public abstract void trackForgotPasswordClicked();

  @Event("Clear Cart Clicked")
  public abstract void trackCartCleared();

  @Event("Verify Phone - Call CS")
  public abstract void trackCallCsClicked();

  @Event("View Log In Screen")
  public abstract void trackLogInScreenViewed(
      @Property("source") String source
  );

  /**
   * selected_issue is the same key trackIssueSubmitted uses, under a different event.
   */
  @Event("Edit Order - Confirm Cancellation")
  public abstract void trackOrderCancellationConfirmed(
      @Property("selected_issue") String selectedIssue
  );

  @Event("Choose Store")
  public abstract void trackStoreChosen(
      @Property("screen") String screen,
      @Property("supplier_id") Long supplierId,
      @Property("store_id") Long storeId,
      @Property("previous_store") boolean previousStore,
      @Property("section") String section
  );

  @Event("View T&C Screen")
  public abstract void trackTermsScreenViewed(
      @Property("source") String source
  );

  @Event("Global Cart Clicked")
  public abstract void trackGlobalCartClicked();

  /**
   * All seventeen parameters are flagged optional, including supplierListParams, whose key is
   * blank. The boxed types let any of them be passed as null.
   */
  @Event("View Home Screen")
  public abstract void trackHomeScreenViewed(
      @Nullable @Property(value = "source", optional = true) String source,
      @Nullable @Property(value = "baskets_count", optional = true) Integer basketsCount,
      @Nullable @Property(value = "banners_count", optional = true) Integer bannersCount,
      @Nullable @Property(value = "banners_shown", optional = true) Boolean bannersShown,
      @Nullable @Property(value = "location", optional = true) Boolean location,
      @Nullable @Property(value = "in_range", optional = true) Boolean inRange,
      @Nullable @Property(value = "allow_location", optional = true) Boolean allowLocation,
      @Nullable @Property(value = "recipe_count", optional = true) Integer recipeCount,
      @Nullable @Property(value = "newsfeed_type", optional = true) String newsfeedType,
      @Property(value = "foi_shown", optional = true) Boolean foiShown,
      @Property(value = "foi_count", optional = true) Integer foiCount,
      @Property(value = "order_delivered_tiles_count", optional = true) Integer orderDeliveredTilesCount,
      @Property(value = "voucher_section_shown", optional = true) Boolean voucherSectionShown,
      @Property(value = "voucher_section_count", optional = true) Integer voucherSectionCount,
      @Property(value = "", optional = true) SupplierListParams supplierListParams,
      @Property(value = "mission_section_shown", optional = true) Boolean missionSectionShown,
      @Property(value = "category_shown", optional = true) Boolean categoryShown
  );

  @Event("Refresh Map")
  public abstract void trackMapRefreshed(
      @Nullable @Property("order_number") String orderNumber
  );

  /**
   * product_availability_percentage is a boxed Integer that the caller computes, for example 75
   * when 3 of 4 items are available. Nothing here checks that value.
   */
  @Event("View Copy Cart Flyout")
  public abstract void trackCopyCartFlyoutViewed(
      @Property("previous_supplier_id") Long previousSupplierId,
      @Property("previous_stock_location_id") Long previousStockLocationId,
      @Property("same_supplier") Boolean sameSupplier,
      @Property("supplier_id") Long supplierId,
      @Property("stock_location_id") Long stockLocationId,
      @Property("screen") String screen,
      @Property("product_availability_percentage") Integer productAvailabilityPercentage,
      @Property("is_shown") Boolean isShown
  );

  /**
   * percentage_replacement and percentage_do_not_replace are passed separately, for example 70 and
   * 30. Nothing in the declaration requires them to sum to 100.
   */
  @Event("Confirm Replacement Option")
  public abstract void trackReplacementOptionConfirmed(
      @Property("option_selected") String optionSelected,
      @Property("order_number") String orderNumber,
      @Property("percentage_replacement") Integer percentageReplacement,
      @Property("percentage_do_not_replace") Integer percentageDoNotReplace
  );

  /**
   * This saves five keys under the Item Shared name. trackItemShared declares only method under
   * that name, and trackItemShareClicked declares the same five keys plus screen.
   */
  @SaveProperties("Item Shared")
  public abstract void trackItemSharedSaved(
      @Property("category") String category,
      @Property("sub_category") String subCategory,
      @Property("taxon") String taxon,
      @Property("supplier_id") long supplierId,
      @Property("stock_location_id") long stockLocationId
  );

}
