/*
 * Lists each tracked analytics event with the label that is sent as its name. EventBuilder.send
 * passes the name field, so the label reaches the analytics service, not the constant.
 * TrackingManager keeps one builder per constant. A label need not echo its constant:
 * VIEW_OUT_OF_COVERAGE_ALERT is sent as "View OOR Flyout", and VIEW_CHAT_HISTORY is sent as "View
 * Chat History Screen".
 */
package com.mitalin.managers.tracking;

public enum AnalyticsEvent {
    ADD_ALL_TO_CART("Add All to Cart"),
    AGE_AND_GENDER_FILLED_DATA("Age & Gender - Filled Data"),
    APPLICATION_INSTALLED("Application Installed"),
    APPLICATION_OPENED("Application Opened"),
    APPLICATION_UPDATED("Application Updated"),
    CC_PROMOTION_DETAIL_SCREEN("CC Promotion - Detail Screen"),
    CHECKOUT_ADD_CREDIT_CARD_SCREEN("Checkout - Add Credit Card Screen"),
    CHECKOUT_ENTER_CVV_SCREEN("Checkout - Enter CVV Screen"),
    CHECKOUT_CREDIT_CARD_LIST_SCREEN("Checkout - Credit Card List Screen"),
    CHECKOUT_SELECT_DELIVERY_SLOT("Checkout - Select Delivery Slot"),
    CHECKOUT_VIEW_DELIVERY_TIME("Checkout - View Delivery Time"),
    CHOOSE_STORE("Choose Store"),
    CLOSE_CAMPAIGN_SCREEN("Close Campaign Screen"),
    CONTACT_US_CALL("Contact Us - Call"),
    CONTACT_US_MESSAGE_SUBMITTED("Contact Us - Message submitted"),
    EDIT_ORDER_CHANGE_DELIVERY_SLOT("Edit Order - Change Delivery Slot"),
    EDIT_ORDER_CONFIRM_CANCELLATION("Edit Order - Confirm Cancellation"),
    EDIT_ORDER_VIEW_SCREEN("Edit Order - View Screen"),
    FEEDBACK_SENT("Feedback Sent"),
    MY_ITEMS_VIEW_INSPIRATION_LIST_SCREEN("My Items - View Inspiration List Screen"),
    /**
     * Sent under a Notifications label, not a navbar one.
     */
    NAVBAR_RED_DOT_SHOWN("Notifications - Red Dot Shown"),
    NOTIFICATIONS_COPY_CODE("Notifications - Copy Code"),
    REMOVE_FROM_CART("Remove from Cart"),
    REPLACEMENT_OPTIONS_CONFIRM("Replacement - Option Confirm"),
    SCREENSHOT("Screenshot"),
    SEND_CHAT_MESSAGE("Send Chat Message"),
    SEND_FEEDBACK("Send Feedback"),
    SHARE_SCREENSHOT("Share Screenshot"),
    SHARE("Share"),
    SUPPLIER_SELECTED("Supplier Selected"),
    VIEW_AGE_AND_GENDER_SCREEN("View Age & Gender Screen"),
    VIEW_ALLOW_PUSH_NOTIF_FLYOUT("View Allow Push Notif Flyout"),
    VIEW_CAMPAIGN_SCREEN("View Campaign Screen"),
    VIEW_CHAT_HISTORY("View Chat History Screen"),
    VIEW_CHAT_SCREEN("View Chat Screen"),
    VIEW_CONTACT_US_SCREEN("View Contact Us Screen"),
    VIEW_FEEDBACK_SCREEN("View Feedback Screen"),
    VIEW_HOME_SCREEN("View Home Screen"),
    VIEW_INPUT_PHONE_NUMBER_SCREEN("View Input Phone Number Screen"),
    VIEW_ITEM_DETAIL("View Item Detail"),
    VIEW_OUT_OF_COVERAGE_ALERT("View OOR Flyout"),
    VIEW_PRIVACY_POLICY_SCREEN("View Privacy Policy Screen"),
    VIEW_SHOPPING_FEE_FLYOUT("View Shopping Fee Flyout"),
    VIEW_SPECIFIC_STORE_SCREEN("View Specific Store Screen"),
    VIEW_SUBCATEGORY_SCREEN("View Subcategory Screen"),
    VIEW_TC_SCREEN("View T&C Screen");


    /**
     * EventBuilder.send reads this package-private field as the event name. It is not Enum.name(),
     * which would return the constant itself.
     */
    String name;

    AnalyticsEvent(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Returns the label, so concatenation and logging show "Share Screenshot" rather than
        // SHARE_SCREENSHOT.
        return this.name;
    }
}
