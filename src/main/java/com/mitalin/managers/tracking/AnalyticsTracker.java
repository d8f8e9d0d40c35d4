/*
 * Gives each tracked event a static method that sets properties on that event's shared builder
 * from TrackingManager. Most methods then send the event. Some only store values, and a later send
 * of the same builder carries them: the application-opened referrer, the choose-store position,
 * chat order fields and the shopping list id. Because send discards every property, a few methods
 * read values before sending and write them back afterwards. The class also holds two static
 * values read by cart events: its own screen name and the edit-order flag.
 */
package com.mitalin.managers.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.mitalin.abstracts.BaseActivity;
import com.mitalin.common.ICartApplication;
import com.mitalin.happychat.MessageType;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.receivers.AppChooserReceiver;
import com.mitalin.snowflakes.hoverfly.models.Coordinate;
import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.Variant;
import com.mitalin.util2.OrderHelper;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

@Deprecated
public class AnalyticsTracker {
    /**
     * Both fields are read once when the class loads, so ICartApplication.getInstance must already
     * return the application by then. Every TrackingManager lookup here passes this application
     * context.
     */
    private static ICartApplication app = ICartApplication.getInstance();
    private static Context context = app.getApplicationContext();
    /**
     * Set through setEditOrder. While it is true, trackCartChange adds edit_order=true to each
     * cart event.
     */
    private static boolean editOrder;

    /**
     * Maps the pdp flag to the type property: true gives type=pdp and false gives type=plp.
     */
    private static EventProperty productTypeProperty(boolean pdp) {
        return pdp ? new EventProperty("type", "pdp") : new EventProperty("type", "plp");
    }

    /**
     * The stored source is read before send, because send drops all properties.
     * trackCreditCardSource then writes it back onto the same builder, so the next add-card event
     * carries the same source.
     */
    public static void trackCheckoutAddCreditCard(Boolean call_success, Boolean sms_success, Boolean switch_number) {
        TrackingManager tracker = TrackingManager.getInstance(context);
        String source = (String) tracker.getEventBuilder(AnalyticsEvent.CHECKOUT_ADD_CREDIT_CARD_SCREEN).getProperty("source");

        EventBuilder builder = tracker.getEventBuilder(AnalyticsEvent.CHECKOUT_ADD_CREDIT_CARD_SCREEN);
        addCallSwitchProperties(builder, call_success, sms_success, switch_number);
        builder.send();

        trackCreditCardSource(source);
    }

    /**
     * All three flags are null, so the event goes out without call_success, sms_success or
     * switch_number.
     */
    public static void trackCheckoutAddCreditCardDefault () {
        AnalyticsTracker.trackCheckoutAddCreditCard(null, null, null);
    }

    /**
     * Each flag is written only when it is non-null, so a null leaves the key out instead of
     * sending an empty string.
     */
    private static void addCallSwitchProperties(EventBuilder builder, Boolean call_success, Boolean sms_success, Boolean switch_number) {
        if (call_success != null) {
            builder.setProperty("call_success", call_success);
        }

        if (sms_success != null) {
            builder.setProperty("sms_success", sms_success);
        }

        if (switch_number != null) {
            builder.setProperty("switch_number", switch_number);
        }
    }

    /**
     * Stores source without sending. EventBuilder.setProperty may keep an earlier non-empty source
     * when use_existing_source was set.
     */
    public static void trackCreditCardSource(String source) {
        TrackingManager tracker = TrackingManager.getInstance(context);
        EventBuilder builder = tracker.getEventBuilder(AnalyticsEvent.CHECKOUT_ADD_CREDIT_CARD_SCREEN);
        builder.setProperty("source", source);
    }

    public static void trackContactUsCall() {
        TrackingManager.getInstance(context).getEventBuilder(AnalyticsEvent.CONTACT_US_CALL).send();
    }

    public static void trackContactUsMessageSubmitted(String source, int ratings) {
        EventBuilder builder = TrackingManager.getInstance(context).getEventBuilder(AnalyticsEvent.CONTACT_US_MESSAGE_SUBMITTED);
        builder.setProperty("source", source);
        // A rating of zero or below is left out, and the event then carries only source.
        if (ratings > 0) builder.setProperty("ratings", ratings);
        builder.send();
    }

    public static void trackCheckoutEnterCvv() {
        TrackingManager.getInstance(context).getEventBuilder(AnalyticsEvent.CHECKOUT_ENTER_CVV_SCREEN).send();
    }

    public static void trackFeedbackSent(boolean loggedIn) {
        EventBuilder builder = TrackingManager.getInstance(context).getEventBuilder(AnalyticsEvent.FEEDBACK_SENT);
        builder.setProperty("login", loggedIn);
        builder.send();
    }

    public static void trackAgeAndGenderFilled(String screen, boolean genderFilled, boolean ageFilled) {
        EventBuilder builder = TrackingManager.getInstance(context).getEventBuilder(AnalyticsEvent.AGE_AND_GENDER_FILLED_DATA);
        builder.setProperty("screen", screen);
        builder.setProperty("gender_filled", genderFilled);
        builder.setProperty("age_filled", ageFilled);
        builder.send();
    }

    public static void trackPromotionDetail(Long promoId, int position, Boolean call_success, Boolean sms_success, Boolean switch_number, String promotion_type) {
        EventBuilder builder = TrackingManager.getInstance(context).getEventBuilder(AnalyticsEvent.CC_PROMOTION_DETAIL_SCREEN);
        // setProperty stores a Long that fits in int as an int, so 15L goes out as 15.
        builder.setProperty("promo_id", promoId);
        builder.setProperty("position", position);
        builder.setProperty("promotion_type", promotion_type);
        addCallSwitchProperties(builder, call_success, sms_success, switch_number);
        builder.send();
    }

    /**
     * Stores the referring host on the application-opened builder without sending.
     * trackApplicationOpenedWithLocation sends it later.
     */
    public static void trackApplicationOpened(Activity notificationIntentActivity) {
        Uri referrer;
        // Activity.getReferrer needs API 22. Older devices fall back to the URI that BaseActivity
        // keeps, and any other activity gives no referrer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (notificationIntentActivity instanceof BaseActivity) {
                referrer = ((BaseActivity) notificationIntentActivity).getReferrerUri();
            } else {
                referrer = null;
            }
        } else {
            referrer = notificationIntentActivity.getReferrer();
        }

        if (referrer != null) {
            // getInstance keeps the context of its first call, so passing the activity here
            // matters only if no instance exists yet.
            TrackingManager.getInstance(notificationIntentActivity).getEventBuilder(AnalyticsEvent.APPLICATION_OPENED)
                    .setProperty("referring_application", referrer.getHost());
        }

    }

    public static void trackSendChatMessage(MessageType type, boolean firstMessage, String orderNumber) {
        EventBuilder builder = TrackingManager.getInstance(context).getEventBuilder(AnalyticsEvent.SEND_CHAT_MESSAGE);
        // The message type is sent lower-cased from its toString.
        builder.setProperty("type", type.toString().toLowerCase());
        builder.setProperty("first_message", firstMessage);
        builder.setProperty("order_number", orderNumber);
        builder.send();
    }

    /**
     * Returns the value given to setScreenName. It is separate from the TrackingManager screen set
     * by setTrackerScreen.
     */
    public static String getScreenName() {
        return AnalyticsTracker.screenName;
    }

    public static void trackSendFeedback() {
        TrackingManager.getInstance(context).getEventBuilder(AnalyticsEvent.SEND_FEEDBACK).send();
    }

    public static void trackShareScreenshot() {
        TrackingManager tracker = TrackingManager.getInstance(context);
        EventBuilder builder = tracker.getEventBuilder(AnalyticsEvent.SHARE_SCREENSHOT);
        // The screen comes from TrackingManager, not from this class's getScreenName.
        builder.setProperty("screen", TrackingManager.getInstance(context).getScreenName())
               .setProperty("media", AppChooserReceiver.getChosenApp());
        builder.send();
    }

    public static void trackInputPhoneNumberScreen(String source) {
        TrackingManager tracker = TrackingManager.getInstance(context);
        EventBuilder builder = tracker.getEventBuilder(AnalyticsEvent.VIEW_INPUT_PHONE_NUMBER_SCREEN);

        // If the builder already holds properties, such as a source stored by
        // trackInputPhoneNumberProperty, it is sent as stored and the argument is ignored.
        // Otherwise source is lower-cased, so it must be non-null.
        if (TrackingManager.getInstance(context).getEventBuilder(AnalyticsEvent.VIEW_INPUT_PHONE_NUMBER_SCREEN).hasProperties()) {
            builder.send();
        } else {
            builder.setProperty("source", source.toLowerCase());
            builder.send();
        }
    }

    public static void trackViewAgeAndGender() {
        TrackingManager.getInstance(context).getEventBuilder(AnalyticsEvent.VIEW_AGE_AND_GENDER_SCREEN).send();
    }

    public static void trackViewChat() {
        TrackingManager tracker = TrackingManager.getInstance(context);
        EventBuilder builder = tracker.getEventBuilder(AnalyticsEvent.VIEW_CHAT_SCREEN);
        // The chat screen builder is checked first. trackChatEvent resets the opposite chat
        // builder, so order_number is left only on the one it set most recently.
        String order_number = (String) builder.getProperty("order_number");

        // If the chat screen builder has no order number, the history builder is sent instead, and
        // the event name becomes "View Chat History Screen".
        if (order_number == null) {
            // Try Chat History
            builder = tracker.getEventBuilder(AnalyticsEvent.VIEW_CHAT_HISTORY);
            order_number = (String) builder.getProperty("order_number");
        }

        // clear all properties so it can be used again, but keep order_number
        builder.send();
        // Written after send because send discards the properties. The next trackViewChat call
        // then finds the same order number.
        builder.setProperty("order_number", order_number);
    }

    public static void trackViewContactUs() {
        TrackingManager.getInstance(context).getEventBuilder(AnalyticsEvent.VIEW_CONTACT_US_SCREEN).send();
    }

    public static void trackViewFeedback(String source) {
        TrackingManager tracker = TrackingManager.getInstance(context);
        EventBuilder builder = tracker.getEventBuilder(AnalyticsEvent.VIEW_FEEDBACK_SCREEN);
        builder.setProperty("source", source);
        builder.send();
    }

    public static void trackViewPrivacyPolicy(String source) {
        TrackingManager tracker = TrackingManager.getInstance(context);
        EventBuilder builder = tracker.getEventBuilder(AnalyticsEvent.VIEW_PRIVACY_POLICY_SCREEN);
        builder.setProperty("source", source);
        builder.send();
    }

    public static void trackViewSpecificStore(Integer basketsCount) {
        TrackingManager tracker = TrackingManager.getInstance(context);
        EventBuilder builder = tracker.getEventBuilder(AnalyticsEvent.VIEW_SPECIFIC_STORE_SCREEN);
        // A null count goes out as an empty string, because send fills null values with "".
        builder.setProperty("baskets_count", basketsCount);
        builder.send();
    }

    public static void trackViewTc(String source) {
        TrackingManager tracker = TrackingManager.getInstance(context);
        EventBuilder builder = tracker.getEventBuilder(AnalyticsEvent.VIEW_TC_SCREEN);
        builder.setProperty("source", source);
        builder.send();
    }

    public static void trackAddAllToCart(Long shopping_list_id, Integer line_item_count, Integer unavailable_item_count, String source) {
        TrackingManager tracker = TrackingManager.getInstance(context);
        EventBuilder builder = tracker.getEventBuilder(AnalyticsEvent.ADD_ALL_TO_CART);
        builder.setProperty("shopping_list_id", shopping_list_id);
        builder.setProperty("line_item_count", line_item_count);
        builder.setProperty("unavailable_item_count", unavailable_item_count);
        builder.setProperty("source", source);
        builder.send();
    }

    /**
     * Adds the properties to the application-opened builder without sending. They go out with that
     * builder's next send.
     */
    public static void trackApplicationOpenedWithProperties(List<EventProperty> properties) {
        TrackingManager tracker = TrackingManager.getInstance(context);
        tracker.getEventBuilder(AnalyticsEvent.APPLICATION_OPENED).addProperties(properties);
    }

    /**
     * Sends only once the builder holds a non-null from_background. Until then every property
     * stays stored for a later call, including the location added here.
     */
    public static void trackApplicationOpenedWithLocation(Coordinate coordinate, float accuracy) {
        EventBuilder builder = TrackingManager.getInstance(context).getEventBuilder(AnalyticsEvent.APPLICATION_OPENED);
        // opened from a push notification
        if (!StringUtils.isEmpty((String) builder.getProperty("push_notification"))) {
            // A non-empty push_notification value is swapped for source=push. Writing source still
            // follows EventBuilder's use_existing_source rule.
            builder.removeProperty("push_notification");
            builder.setProperty("source", "push");
        }

        // Without a coordinate, accuracy is left out as well.
        if (coordinate != null) {
            builder.setProperty("latitude", coordinate.latitude);
            builder.setProperty("longitude", coordinate.longitude);
            builder.setProperty("accuracy", accuracy);
        }

        if (builder.hasProperties() && builder.getProperty("from_background") != null) {
            builder.send();
        }
    }

    public static void trackEditOrderDeliverySlot(boolean success) {
        TrackingManager tracker = TrackingManager.getInstance(context);
        EventBuilder builder = tracker.getEventBuilder(AnalyticsEvent.EDIT_ORDER_CHANGE_DELIVERY_SLOT);
        builder.setProperty("success", success);
        builder.send();
    }

    public static void trackChooseStore(StockLocation store, String source) {
        // A store with no supplier reports supplier_id 0.
        Long supplier_id = (store.supplier != null) ? store.supplier.remoteId : (long) 0;
        Long store_id = store.remoteId;

        // EventProperty stores a null source as an empty string, so the key is still sent.
        EventProperty.PropertyBuilder builder = new EventProperty.PropertyBuilder();
        builder.putProperty("source", source);
        builder.putProperty("supplier_id", supplier_id);
        builder.putProperty("store_id", store_id);

        List<EventProperty> properties = builder.build();

        TrackingManager tracker = TrackingManager.getInstance(context);
        EventBuilder event_builder = tracker.getEventBuilder(AnalyticsEvent.CHOOSE_STORE);
        // Properties already on this builder are sent together with these, such as position from
        // trackChooseStorePosition.
        event_builder.addProperties(properties);
        event_builder.send();
    }

    public static void trackEditOrderCancellation(String source) {
        TrackingManager tracker = TrackingManager.getInstance(context);
        EventBuilder builder = tracker.getEventBuilder(AnalyticsEvent.EDIT_ORDER_CONFIRM_CANCELLATION);
        builder.setProperty("source", source);
        builder.send();
    }

    /**
     * Tracks a cart line as a list row: pdp and fromSearch are false, and position is sent as row.
     */
    public static void trackLineItem(LineItem li, int position, Order order) {
        Variant variant = li.variant;
        String category = li.getCategory();
        List<String> productCategories = variant.product.categories;
        boolean isSpecials = productCategories != null && productCategories.contains("Specials");

        // Must run before trackCartChange, which reads the order number back from OrderHelper for
        // order_number.
        OrderHelper.setCurrentOrderNumber(order.number);
        String promotionType = OrderStatusTracker.getLineItemPromotionType(li);

        trackCartChange(false, variant, category, promotionType, false, position, isSpecials);
    }

    public static void trackProduct(boolean pdp, Product product, boolean fromSearch) {
        // Uses the product's categoryRanking as the position.
        trackProductWithRanking(pdp, product, fromSearch, product.categoryRanking);
    }

    public static void trackProductWithRanking(boolean pdp, Product product, boolean fromSearch, Integer position) {
        Variant variant = product.getVariant();
        // A product with no variant sends nothing.
        if (variant == null) {
            return;
        }

        String category = product.getTaxon() != null ? product.getTaxon().getPermalink() : null;
        // The promotion type is looked up only for products that report a promo.
        String promotionType = product.hasPromo() ? OrderStatusTracker.getProductPromotionType(product) : null;
        List<String> productCategories = product.categories;
        boolean isSpecials = productCategories != null && productCategories.contains("Specials");

        trackCartChange(pdp, variant, category, promotionType, fromSearch, position, isSpecials);
    }

    /**
     * Always sends a REMOVE_FROM_CART event. Fixed fields come first, then optional ones, then the
     * screen.
     */
    private static void trackCartChange(boolean pdp, Variant variant, String category, String promotionType, boolean fromSearch, Integer position, boolean isSpecials) {
        Boolean yes = true;

        // level is read from the application's counter field each time this runs.
        int level = app.counter;

        EventProperty productTypeProperty = productTypeProperty(pdp);

        EventProperty.PropertyBuilder extraBuilder = new EventProperty.PropertyBuilder();
        extraBuilder.addProperty(productTypeProperty);
        extraBuilder.putProperty("sku", variant.sku);
        extraBuilder.putProperty("quantity", 1); // Always remove 1
        extraBuilder.putProperty("from_search", fromSearch);
        extraBuilder.putProperty("name", variant.name.trim());
        extraBuilder.putProperty("is_specials", isSpecials);
        extraBuilder.putProperty("level", level);
        extraBuilder.putProperty("order_number", OrderHelper.getCurrentOrderNumber());
        // build returns the builder's own list, so the adds below append to it.
        List<EventProperty> extras = extraBuilder.build();

        extras.add(new EventProperty("screen", AnalyticsTracker.getScreenName()));

        if (AnalyticsTracker.isEditOrder()) {
            extras.add(new EventProperty("edit_order", yes));
        }

        // row is sent only for list views with a known position. A pdp view never gets one.
        if (!pdp && position != null) {
            extras.add(new EventProperty("row", position));
        }
        if (category != null) {
            extras.add(new EventProperty("taxon", category));
        }
        // A non-empty promotion type adds a second is_specials entry. Both entries go to the same
        // key, so the later true wins: isSpecials false with a promotion type still sends
        // is_specials=true.
        if (!StringUtils.isEmpty(promotionType)) {
            extras.add(new EventProperty("promotion_type", promotionType));
            extras.add(new EventProperty("is_specials", yes));
        }

        EventBuilder builder = TrackingManager.getInstance(context).getEventBuilder(AnalyticsEvent.REMOVE_FROM_CART);
        // The screen stored on the builder before this call is kept unless StringUtils.isEmpty holds for it, in
        // which case the TrackingManager screen is used. It is set last, after the extras.
        String removeScreen = (String) builder.getProperty("screen");
        removeScreen = StringUtils.isEmpty(removeScreen) ? TrackingManager.getInstance(context).getScreenName() : removeScreen;

        // Properties already on this builder are sent with these extras, such as shopping_list_id
        // from trackRemoveFromCart.
        builder.addProperties(extras).setProperty("screen", removeScreen).send();
    }

    /**
     * Stores the shopping list id without sending, so the next trackCartChange send includes it.
     * An id that fits in int is stored as int.
     */
    public static void trackRemoveFromCart(long shoppingListId) {
        EventProperty shoppingListIdProperty = new EventProperty("shopping_list_id", shoppingListId);
        TrackingManager.getInstance(context).getEventBuilder(AnalyticsEvent.REMOVE_FROM_CART).addProperty(shoppingListIdProperty);
    }

    /**
     * Stores source without sending, so trackInputPhoneNumberScreen then sends this value instead
     * of its own argument.
     */
    public static void trackInputPhoneNumberProperty(String source) {
        EventProperty sourceProperty = new EventProperty("source", source);
        TrackingManager.getInstance(context).getEventBuilder(AnalyticsEvent.VIEW_INPUT_PHONE_NUMBER_SCREEN).addProperty(sourceProperty);
    }

    /**
     * Clears every stored application-opened property, including the referrer and anything added
     * by trackApplicationOpenedWithProperties.
     */
    public static void resetApplicationOpened() {
        TrackingManager tracker = TrackingManager.getInstance(context);
        tracker.getEventBuilder(AnalyticsEvent.APPLICATION_OPENED).reset();
    }

    /**
     * Sets the screen that TrackingManager returns. trackShareScreenshot uses it, and
     * trackCartChange falls back to it.
     */
    public static void setTrackerScreen(String screenName) {
        TrackingManager.getInstance(context).setScreenName(screenName);
    }

    private static String screenName;

    public static void setEditOrder(boolean isEdit) {
        AnalyticsTracker.editOrder = isEdit;
    }

    /**
     * Sets the screen that getScreenName returns, which trackCartChange reads for its extras.
     */
    public static void setScreenName(String screenName) {
        AnalyticsTracker.screenName = screenName;
    }

    public static boolean isEditOrder() {
        return AnalyticsTracker.editOrder;
    }

    /**
     * Stores position without sending. trackChooseStore sends it together with the store fields.
     */
    public static void trackChooseStorePosition(int position) {
        EventBuilder choose_store_event = TrackingManager.getInstance(context).getEventBuilder(AnalyticsEvent.CHOOSE_STORE);
        choose_store_event.setProperty("position", position);
    }

    /**
     * Stores chat properties without sending, and trackViewChat sends them later. orderStatus must
     * be non-null, and an empty one is left out.
     */
    public static void trackChatEvent(AnalyticsEvent eventType, String orderStatus, String orderNumber, String source) {
        EventBuilder eventBuilder = TrackingManager.getInstance(context).getEventBuilder(eventType);

        eventBuilder.setProperty("order_number", orderNumber);
        eventBuilder.setProperty("source", source);

        if (!orderStatus.isEmpty()) {
            eventBuilder.setProperty("order_status", orderStatus);
        }

        // Resetting the opposite chat builder leaves order_number only on the builder set here.
        // trackViewChat relies on this to choose which event to send.
        if (eventType.equals(AnalyticsEvent.VIEW_CHAT_SCREEN)) {
            TrackingManager.getInstance(context).getEventBuilder(AnalyticsEvent.VIEW_CHAT_HISTORY).reset();
        } else if (eventType.equals(AnalyticsEvent.VIEW_CHAT_HISTORY)) {
            TrackingManager.getInstance(context).getEventBuilder(AnalyticsEvent.VIEW_CHAT_SCREEN).reset();
        }
    }

    public static void trackShare(String media) {
        EventBuilder builder = TrackingManager.getInstance(context).getEventBuilder(AnalyticsEvent.SHARE);
        // A null or empty media sends the event with no media key.
        if (!StringUtils.isEmpty(media)) {
            builder.setProperty("media", media);
        }
        builder.send();
    }

    /**
     * Compares the stored build with the installed package's versionCode and sends at most one
     * install or update event. It then saves the current version.
     */
    public static void trackAppInstallOrUpdate(SharedPreferencesManager sharedPreferencesManager) {
        String currentVersion = sharedPreferencesManager.getCurrentVersionName();
        String currentBuild = sharedPreferencesManager.getCurrentVersionCode();

        String latestVersion = null;
        String latestBuild = null;

        try {
            Application app = ICartApplication.getInstance();
            // If the package lookup fails, version and build stay null and are sent as empty
            // strings.
            PackageInfo manager = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            latestVersion = manager.versionName;
            latestBuild = String.valueOf(manager.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // A call that sends Application Installed never also sends an update.
        if (sharedPreferencesManager.shouldTrackApplicationInstalled()) {
            EventBuilder builder = TrackingManager.getInstance(context).getEventBuilder(AnalyticsEvent.APPLICATION_INSTALLED);
            builder.setProperty("version", latestVersion);
            builder.setProperty("build", latestBuild);
            builder.send();
        } else {
            // With no stored build, no update is sent. Otherwise any difference counts: a stored
            // 41 with 42 installed sends previous_build 41 and build 42.
            if (StringUtils.isNotEmpty(currentBuild)) {
                if (!currentBuild.equals(latestBuild)) {
                    EventBuilder builder = TrackingManager.getInstance(context).getEventBuilder(AnalyticsEvent.APPLICATION_UPDATED);
                    builder.setProperty("previous_version", currentVersion);
                    builder.setProperty("previous_build", currentBuild);
                    builder.setProperty("version", latestVersion);
                    builder.setProperty("build", latestBuild);
                    builder.send();
                }
            }
        }
        // Runs on every path, so the next call compares against the build saved here.
        sharedPreferencesManager.setApplicationInstalledTracked();
        sharedPreferencesManager.setCurrentVersion(latestVersion, latestBuild);
    }
}
