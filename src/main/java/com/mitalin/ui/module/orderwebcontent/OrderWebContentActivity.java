/*
 * Hosts the order status and order detail web pages and turns the JSON messages that the page
 * posts back into native screens, clipboard copies and analytics calls. On each resume it
 * refreshes the access token, builds a URL from the user token, order number and language, and
 * emits it to WebContentComponent. The page answers with OnActionItem events whose action string
 * picks a branch in subscribeOnActionItem. One class serves two modes: status mode, and detail
 * mode when isWebViewCanGoBack or isOrderDetail is set. It switches between them by relaunching
 * itself with FLAG_ACTIVITY_CLEAR_TOP. The order arrives through OrderLoaded events and is kept in
 * `order`, and most handlers read it without a null check, so they expect that event to have come
 * first.
 */
package com.mitalin.ui.module.orderwebcontent;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mitalin.android.R;
import com.mitalin.freshcall.FulfillmentKind;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.happychat.ChatLauncher;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.managers.tracking.AnalyticsEvent;
import com.mitalin.managers.tracking.AnalyticsTracker;
import com.mitalin.managers.tracking.OrderStatusTracker;
import com.mitalin.model.PostMessage;
import com.mitalin.model.payload.SurveyPayload;
import com.mitalin.model.payload.SurveyPayloadLoaded;
import com.mitalin.models.FeedbackCategory;
import com.mitalin.core.app.country.AuthHelper;
import com.mitalin.segment.json.SegmentJsonUtils;
import com.mitalin.snowflakes.hoverfly.models.Chat;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Ratings;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.webcontent.WebContentComponent;
import com.mitalin.ui.component.webcontent.WebContentFloatingComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.OnPopupDismissed;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.userinteractionevent.IntentOpenAddRemovePage;
import com.mitalin.ui.event.userinteractionevent.IntentOpenCall;
import com.mitalin.ui.event.userinteractionevent.IntentOpenChat;
import com.mitalin.ui.event.userinteractionevent.IntentOpenDeliveryTracker;
import com.mitalin.ui.event.userinteractionevent.OnActionItem;
import com.mitalin.ui.event.userinteractionevent.OnPopupSelected;
import com.mitalin.ui.event.userinteractionevent.OnSubmitItem;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;
import com.mitalin.ui.module.BaseActivity;
import com.mitalin.ui.module.chat.ChatRouter;
import com.mitalin.ui.module.delivery.tracker.DeliveryTrackerActivityRouter;
import com.mitalin.ui.module.editorder.EditOrderAddRemoveActivityRouter;
import com.mitalin.ui.module.pastorder.detail.PastOrderDetailActivityRouter;
import com.mitalin.ui.module.popup.OrderStatusHelpDialog;
import com.mitalin.ui.module.popup.OrderStatusHelpDialogRouter;
import com.mitalin.ui.module.popup.PopupDialogFragmentRouter;
import com.mitalin.ui.module.popup.PopupSurveyDialogFragment;
import com.mitalin.ui.module.rating.SNDRatingActivityRouter;
import com.mitalin.ui.module.rating.general.GeneralRatingActivityRouter;
import com.mitalin.ui.module.rating.replacement.ReplacementRatingActivityRouter;
import com.mitalin.ui.module.referral.ReferralActivityRouter;
import com.mitalin.ui.module.webpayment.OutstandingPaymentWebActivityRouter;
import com.mitalin.ui.module.webview.helpcenter.HelpCenterWebActivityRouter;
import com.mitalin.util2.CallNotifications;
import com.mitalin.util2.OrderHelper;

import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderWebContentActivity extends BaseActivity {

    /**
     * Both tags are used when showing the two survey dialogs and when routing their
     * OnPopupSelected events; subscribeOnPopupDismissed compares against the same literal strings,
     * so a change here must be mirrored there.
     */
    public static final String SURVEY_THUMBS_SELECTION_TAG = "thumbs selection";
    public static final String SURVEY_THUMB_SELECTED_TAG = "thumb selected";

    /**
     * In status mode the card offers the order details, and in detail mode it offers FAQ help; it
     * stays invisible until the page reports a successful status fetch.
     */
    @BindView(R.id.ui_view_order_web_content_bottom_section) CardView bottomSectionContainer;
    @BindView(R.id.ui_view_order_web_content_bottom_section_text) AppCompatTextView bottomSection;

    /**
     * relaunch passes this flag to the new instance. Together with isOrderDetail it selects detail
     * mode for the URL, the help click and the bottom card, but only this flag makes back return
     * to status mode.
     */
    public boolean isWebViewCanGoBack;
    boolean isOrderDetail;

    /**
     * Set on every resume and cleared only by a successful fetch_order_status message; while it is
     * true, openContactUs and openHelp do nothing.
     */
    @VisibleForTesting
    public boolean isPageLoading;

    /**
     * String resource id for the action bar title; onInitiateActionBar replaces null with
     * R.string.order_status.
     */
    Integer title;
    String orderNumber;
    String source;
    public String trackingFrom;

    /**
     * Action type chosen in the first survey dialog; "up" is reported as good and any other value
     * as bad, and it is appended to the survey URL as the thumbs parameter.
     */
    public String selectedSurveyThumb;
    /**
     * Starts as the survey payload's base URL. Each "go survey" selection appends to it in place,
     * so base "B" becomes "B&lang=id&thumbs=up&stock_location_id=7" after one selection and grows
     * again on a second one.
     */
    public String hfsPostPurchaseSurveyUrl;

    /**
     * Set once the order is finished, canceled or failed, and never cleared here. In detail mode
     * it makes prepareLoadSection fetch the order again instead of tracking the screen, and it is
     * passed to the help dialog.
     */
    private boolean isOrderFinish = false;
    /**
     * Set when the loaded order is inactive or not confirmed, never cleared here, and passed to
     * the help dialog.
     */
    private boolean isOrderHasStart = false;

    /**
     * Marks that the bottom card click already tracked the detail pair, so a see_order_detail
     * message from the page does not track it a second time; back in detail mode clears it.
     */
    private boolean isClickTracked = false;
    /**
     * Keeps screen-view tracking to one event per visible session; onDidPause and every navigation
     * away reset it, so the next OrderLoaded or successful fetch tracks again.
     */
    private boolean isViewScreenTracked = false;

    public Order order;
    public SurveyPayload surveyPayload;

    /**
     * Maps a driver, shopper or ranger category name to its stars before the SND rating screen
     * opens. It is never cleared, so entries from earlier calls stay and later ratings overwrite
     * the same keys.
     */
    HashMap<String, Integer> getRatingSND = new HashMap<>();

    /**
     * Null until onCreateOptionsMenu runs; hideHelpMenu checks for null but showHelpMenu does not.
     */
    @VisibleForTesting
    public MenuItem menuItem;

    /**
     * Built by loadWebContentUrl and reused by onBottomSectionClick and onBackPressed, so it is
     * null until the first page load after a token refresh.
     */
    private String queryUrl;
    /**
     * Set in onDidCreate, before any resume builds the URL.
     */
    private String lang;

    private void bottomSectionVisibility(int visibility) {
        bottomSectionContainer.setVisibility(visibility);
    }

    private SharedPreferencesManager getSharedPreferencesManager() {
        return SharedPreferencesManager.getInstance();
    }

    /**
     * Detail mode opens the help center tagged "header"; status mode shows the order status help
     * dialog.
     */
    private void onHelpClick(View v) {
        if (isWebViewCanGoBack || isOrderDetail) {
            openContactUs("header");
            SegmentTracker.setScreen("order details");
        } else {
            openHelp();
        }
    }

    /**
     * Lets code that may run before the menu exists hide it without a null dereference.
     */
    private void hideHelpMenu() {
        if (menuItem != null) {
            showHelpMenu(false);
        }
    }

    /**
     * Once the current time is past editOrderTimeLimit, shows the "cannot add or remove" popup
     * instead of the editor; the order and its limit must both be loaded, since Date.after throws
     * on a null argument.
     */
    private void openAddRemoveItemPage() {
        if (new Date().after(order.editOrderTimeLimit)) {
            showErrorAddRemoveItem();
        } else {
            startActivity(EditOrderAddRemoveActivityRouter
                    .newInstance(orderNumber, order.editOrderTimeLimit)
                    .create(this));
        }
        // Reset so that the screen view is tracked again when the user comes back.
        isViewScreenTracked = false;
    }

    /**
     * The tracking flag is reset even when nothing opens, which happens while the page is loading
     * or before an order has arrived.
     */
    private void openContactUs(String from) {
        isViewScreenTracked = false;

        if (!isPageLoading && order != null) {
            HelpCenterWebActivityRouter helpCenterWebActivityRouter = new HelpCenterWebActivityRouter(
                    getString(R.string.help_center)
            );
            helpCenterWebActivityRouter.putFrom(from);
            helpCenterWebActivityRouter.putOrderStatus(OrderStatusTracker.getOrderStatus(order));
            startActivity(helpCenterWebActivityRouter.create(this));
        }
    }

    /**
     * The help dialog is built from the order's fields, so it is skipped until an order has loaded
     * and the page has reported success.
     */
    private void openHelp() {
        if (!isPageLoading && order != null) {
            getOrderStatusHelpDialogRouter()
                    .create()
                    .show(getSupportFragmentManager(), OrderWebContentActivity.class.getSimpleName());
        }
    }

    /**
     * Passes the first shipment's stock location id and name only when the order has shipments;
     * otherwise only the order's own stock location id is sent.
     */
    private void openPastOrderDetail(String orderNumber) {
        PastOrderDetailActivityRouter pastOrderRouter = PastOrderDetailActivityRouter.newInstance(orderNumber,
                order.getStockLocationId());
        pastOrderRouter.putOrderStatus(OrderStatusTracker.getOrderStatus(order));
        if (CollectionUtils.isNotEmpty(order.shipments)) {
            pastOrderRouter.putPastOrderStockLocationId(order.shipments.get(0).stockLocationId);
            pastOrderRouter.putPastOrderStockLocationName(order.shipments.get(0).stockLocationName);
        }
        startActivity(pastOrderRouter
                .create(this));

        isViewScreenTracked = false;
    }

    /**
     * With no message, opens the general rating screen tagged "floating". An "snd" payload opens
     * the shopper and rider rating, and a "replacement" payload opens the replacement rating. Any
     * other payload type opens nothing, but the tracking flag is still reset.
     */
    private void openRatingPage(@Nullable PostMessage postMessage) {
        isViewScreenTracked = false;

        if (postMessage == null) {
            GeneralRatingActivityRouter generalRatingActivityRouter = GeneralRatingActivityRouter
                    .newInstance(getString(R.string.rate_your_order));
            generalRatingActivityRouter.putFrom("floating");
            generalRatingActivityRouter.putOrderNumber(orderNumber);
            generalRatingActivityRouter.putSource(SegmentTracker.getScreen());

            startActivity(generalRatingActivityRouter.create(this));
        } else {
            if (postMessage.payload.type.equalsIgnoreCase("snd")) {

                // Only categories that already have stars and are driver, shopper or ranger are
                // collected, so unrated categories never enter the map.
                if (order.ratings != null && !order.ratings.isEmpty()) {
                    for (Ratings ratings : order.ratings) {
                        if (ratings.stars != null) {
                            if (ratings.categoryName.equals(FeedbackCategory.DRIVER.getKey()) ||
                                    ratings.categoryName.equals(FeedbackCategory.SHOPPER.getKey()) ||
                                    ratings.categoryName.equals(FeedbackCategory.RANGER.getKey())) {

                                getRatingSND.put(ratings.categoryName, ratings.stars);
                            }
                        }
                    }
                }

                // Requires at least one shipment, because the first shipment is parcelled for the
                // rating screen.
                final SNDRatingActivityRouter sndRatingActivityRouter =
                        new SNDRatingActivityRouter(getString(R.string.rate_shopper_and_rider),
                                order.shipments.get(0).toParcel());
                sndRatingActivityRouter.putListRatingMapSND(getRatingSND);
                sndRatingActivityRouter.putOrderNumber(orderNumber);
                sndRatingActivityRouter.putSource(SegmentTracker.getScreen());

                startActivity(sndRatingActivityRouter.create(this));


            } else if (postMessage.payload.type.equalsIgnoreCase("replacement")) {

                ReplacementRatingActivityRouter replacementRatingActivityRouter = ReplacementRatingActivityRouter
                        .newInstance(getString(R.string.rate_replacement));
                replacementRatingActivityRouter.putOrderNumber(orderNumber);
                replacementRatingActivityRouter.putSource(SegmentTracker.getScreen());

                startActivity(replacementRatingActivityRouter.create(this));
            }
        }
    }

    private void openReferralPage() {
        ReferralActivityRouter referralActivityRouter = ReferralActivityRouter.newInstance();
        // "none" is sent as the status when no order has loaded yet.
        referralActivityRouter.putOrderStatus(order != null ? OrderStatusTracker.getOrderStatus(order) : "none");
        startActivity(referralActivityRouter.create(this));

        isViewScreenTracked = false;
    }

    /**
     * Acts only on a payload status of "success", compared case-insensitively. Any other status
     * leaves isPageLoading true and the bottom card and help menu hidden.
     */
    private void prepareLoadSection(PostMessage postMessage) {
        if (postMessage.payload.status.equalsIgnoreCase("success")) {
            bottomSectionVisibility(View.VISIBLE);
            showHelpMenu(true);

            // In status mode it fetches the order. In detail mode it fetches the order for
            // finished orders or isOrderDetail screens; otherwise it tracks the detail screen
            // once, using the order already held.
            if (!isWebViewCanGoBack && !isOrderDetail) {
                bottomSection.setText(R.string.see_order_details);
                getOrderWebContentViewModel()
                        .getOrderByOrderNumber(getEventObservable(), orderNumber);
            } else {
                bottomSection.setText(R.string.need_help_check_the_faq);
                if ((isOrderFinish || isOrderDetail)) {
                    getOrderWebContentViewModel()
                            .getOrderByOrderNumber(getEventObservable(), orderNumber);
                } else if (!isViewScreenTracked) {
                    SegmentTracker.trackSearchSpecials(OrderStatusTracker.getOrderStatus(order), trackingFrom);
                    SegmentTracker.setScreen("order details");
                    isViewScreenTracked = true;
                }
            }

            // Cleared last, which enables the help and contact actions.
            isPageLoading = false;
        }
    }

    private void loadWebContentUrl() throws Exception {
        String baseUrl = "https://my-order.grocer.example/";

        // The query starts with "&" because it is appended after "?clientType=android". For order
        // R1 with lang id, status mode loads base +
        // "?clientType=android&userToken=<token>&orderNumber=R1&lang=id&clientVersion=…", and
        // detail mode inserts "detail/" after the base.
        queryUrl = "&userToken="
                + getSharedPreferencesManager().getUserToken()
                + "&orderNumber=" + orderNumber
                + "&lang=" + lang
                + "&clientVersion=3.64";

        if (isWebViewCanGoBack || isOrderDetail) {
            getEventObservable().emit(WebContentComponent.class,
                    new Loaded<>(
                            baseUrl + "detail/" + "?clientType=android" + queryUrl
                    ));
        } else {
            getEventObservable().emit(WebContentComponent.class,
                    new Loaded<>(baseUrl + "?clientType=android" + queryUrl));
        }
    }

    /**
     * The action runs only after a fresh access token is emitted; the error goes to an empty
     * consumer, so a failed refresh silently skips the action.
     */
    private void refreshToken(Action action) {
        AuthHelper.getFreshAccessToken().subscribe(actionToken -> action.run(), Functions.emptyConsumer());
    }

    /**
     * The parameter shadows the field on purpose of passing the new mode. With
     * FLAG_ACTIVITY_CLEAR_TOP and a standard launch mode, an instance of this activity already in
     * the task is finished and recreated from the new intent, so switching modes does not stack
     * screens. The loaded order is parcelled along when present.
     */
    private void relaunch(boolean isWebViewCanGoBack, @StringRes int title) {
        OrderWebContentActivityRouter activityRouter = OrderWebContentActivityRouter
                .newInstance(orderNumber);
        activityRouter.putIsWebViewCanGoBack(isWebViewCanGoBack);
        activityRouter.putTrackingFrom(trackingFrom);
        activityRouter.putTitle(title);
        if (order != null) {
            activityRouter.putOrder(order.toParcel());
        }
        startActivity(activityRouter.create(this)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    private void showErrorAddRemoveItem() {
        // The layout-toggle event is tracked with false whenever the edit window is closed.
        SegmentTracker.trackLayoutToggle(false);

        getPopupDialogFragmentRouter()
                .create()
                .show(getSupportFragmentManager(), OrderWebContentActivity.class.getSimpleName());
    }

    /**
     * menuItem must already be set by onCreateOptionsMenu.
     */
    private void showHelpMenu(boolean state) {
        menuItem.setVisible(state);
        menuItem.setEnabled(state);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_web_content;
    }

    @OnClick(R.id.ui_view_order_web_content_bottom_section)
    public void onBottomSectionClick() {
        // Status mode needs a loaded order and otherwise ignores the click. It loads the detail
        // URL, tells the page about unfinished orders, tracks the click and relaunches in detail
        // mode. Detail mode opens the help center tagged "footer".
        if (!isWebViewCanGoBack && !isOrderDetail) {
            if (order != null) {
                getEventObservable().emit(WebContentComponent.class,
                        new Loaded<>("https://my-order.grocer.example/detail/"
                                + "?clientType=android"
                                + queryUrl));
                bottomSectionVisibility(View.INVISIBLE);
                // The see_order_detail message is posted to the page only for orders that are not
                // finished.
                if (!OrderHelper.isFinished(order)) {
                    String jsonData = new Gson().toJson(new PostMessage("see_order_detail"));
                    getEventObservable().emit(WebContentComponent.class,
                            new OnActionItem<String>(jsonData));
                }

                SegmentTracker.trackDetailPair(OrderStatusTracker.getOrderStatus(order),
                        "see order details");
                trackingFrom = "see order details";
                // Keeps the page's own see_order_detail reply from tracking the detail pair a
                // second time.
                isClickTracked = true;

                hideHelpMenu();
                relaunch(true, R.string.order_detail);
            }
        } else {
            openContactUs("footer");
            SegmentTracker.setScreen("order details");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_order_status_help, menu);

        // Find the menu item you want to target
        menuItem = menu.findItem(R.id.menu_help);

        // Set an OnClickListener on the menu item's action view
        LinearLayout linearLayout = (LinearLayout) menuItem.getActionView();
        linearLayout.setOnClickListener(v -> onHelpClick(v));

        // The help item starts hidden and appears only when the page reports a successful status
        // fetch.
        showHelpMenu(false);

        return true;
    }

    @Override
    public void onDidCreate() {
        super.onDidCreate();

        // Both view model subscriptions push their results onto this screen's event observable,
        // where the @Subscribe handlers receive them.
        getOrderWebContentViewModel().subscribeOrderUpdate(getEventObservable());
        getOrderWebContentViewModel().subscribeNewMessage(getEventObservable());
        // Java reports Indonesian with the legacy code "in", so it is mapped to "id" before going
        // into the URL's lang parameter.
        if (getSharedPreferencesManager().getLocale().getLanguage().equalsIgnoreCase("in")) {
            lang = "id";
        } else {
            lang = getSharedPreferencesManager().getLocale().getLanguage();
        }
    }

    @Override
    public void onDidPause() {
        super.onDidPause();
        // A pause ends the visible session, so the next load tracks the screen view again.
        isViewScreenTracked = false;
    }

    @Override
    public void onDidResume() {
        super.onDidResume();

        // Restores the analytics screen name passed in as source, if any.
        if (StringUtils.isNotEmpty(source)) {
            SegmentTracker.setScreen(source);
        }

        // A parcelled order already known to be finished, canceled or failed marks the finish flag
        // before any new OrderLoaded event.
        if ((order != null)
                && (OrderHelper.isFinished(order)
                || order.isCanceled()
                || OrderHelper.isFailed(order))) {
            isOrderFinish = true;
        }

        // The page reloads on every resume, but only after the token refresh succeeds.
        refreshToken(() -> loadWebContentUrl());
        if (app().isUserLoggedIn()) {
            Bundle data = new Bundle();
            // The key is this literal string, and the back path sends the same one.
            data.putString("ICartConstant.ORDER_NUMBER", orderNumber);
            app().getEventBus().notifyOrderUpdated(this, data);
        }

        // The page is treated as loading, and the bottom card and help menu stay hidden until
        // fetch_order_status reports success.
        isPageLoading = true;
        bottomSectionVisibility(View.INVISIBLE);
        hideHelpMenu();
    }

    @Override
    @Subscribe(UiStateEvent.class)
    public void onError(com.mitalin.ui.event.uistateevent.Error error) {
        // Only an error whose message equals "error add remove item", ignoring case, shows the
        // edit popup; a null message fails equalsIgnoreCase and goes to the default handling.
        if ("error add remove item".equalsIgnoreCase(error.getThrowable().getMessage())) {
            showErrorAddRemoveItem();
        } else {
            super.onError(error);
        }
    }

    @VisibleForTesting
    public ActionBar actionBar;

    @Override
    protected void onInitiateActionBar(ActionBar actionBar) {
        super.onInitiateActionBar(actionBar);
        if (actionBar != null) {
            this.actionBar = actionBar;
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);

            // The default is written back to the field as well as shown.
            if (title == null) {
                title = R.string.order_status;
            }

            actionBar.setTitle(title);
        }
    }

    @Override
    protected void onInitiateComponent() {
        // Registers both components against their views so that events emitted to
        // WebContentComponent or WebContentFloatingComponent reach them.
        super.onInitiateComponent();
        // @formatter:off
        ComponentProviders.of(this)
                .add(WebContentFloatingComponent.class,
                        findViewById(R.id.component_web_content_floating))
                .add(WebContentComponent.class,
                        findViewById(R.id.component_web_content));
        // @formatter:on
    }

    @Override
    public void onBackPressed() {
        /**
         * click back button
         * when click on Web Content Need Help or See Details
         */
        if (isWebViewCanGoBack) {
            // Loads the status URL and relaunches in status mode instead of leaving. An instance
            // with only isOrderDetail set takes the other branch and closes normally.
            getEventObservable().emit(WebContentComponent.class, new Loaded<>("https://my-order.grocer.example/"
                    + "?clientType=android"
                    + queryUrl));

            bottomSectionVisibility(View.INVISIBLE);
            isClickTracked = false;

            hideHelpMenu();
            relaunch(false, R.string.order_status);

        } else {
            /**
             * click back button
             * when back to previous screen
             */
            Bundle data = new Bundle();
            // Before leaving, the app event bus is told the order may have changed, with the same
            // key used on resume.
            data.putString("ICartConstant.ORDER_NUMBER", orderNumber);
            app().getEventBus().notifyOrderUpdated(this, data);

            super.onBackPressed();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves the same as back, including the return from detail to status mode.
        onBackPressed();
        return true;
    }

    @Subscribe(OrderStatusHelpDialog.class)
    public void subscribeIntentOpenAddRemovePage(IntentOpenAddRemovePage intentOpenAddRemovePage) {
        // Sent by the help dialog; it follows the same time-limit check as the page's edit_order
        // action.
        openAddRemoveItemPage();
    }

    @Subscribe(WebContentFloatingComponent.class)
    public void subscribeIntentOpenCall(IntentOpenCall intentOpenCall) {
        FulfillmentKind fulfillmentKind;
        // Takes the number from the loaded order rather than the field, and derives the call kind
        // from the order's state before tracking and starting the call.
        Order order = this.order;
        String orderNumber = order.number;
        fulfillmentKind = OrderHelper.getCallState(order);

        SegmentTracker.trackBannerEvent(orderNumber,
                fulfillmentKind.toString(), "Order Detail");

        CallNotifications.startCall(orderNumber, fulfillmentKind);
    }

    @Subscribe(WebContentFloatingComponent.class)
    public void subscribeIntentOpenChat(IntentOpenChat intentOpenChat) {
        // Orders that are accepted, shopper-finalizing, shopper-finished, finished or at a found
        // address are tracked as viewing chat history; all other states are tracked as viewing the
        // chat screen.
        if (OrderHelper.isShopperFinished(order)
                || OrderHelper.isAccepted(order)
                || OrderHelper.isShopperFinalizing(order)
                || OrderHelper.isFinished(order)
                || OrderHelper.isFoundAddress(order)) {
            // view chat history event
            AnalyticsTracker.trackChatEvent(AnalyticsEvent.VIEW_CHAT_HISTORY,
                    OrderStatusTracker.getOrderStatus(order), order.number, "order status");
        } else {
            // view chat event
            AnalyticsTracker.trackChatEvent(AnalyticsEvent.VIEW_CHAT_SCREEN,
                    OrderStatusTracker.getOrderStatus(order), order.number, "order status");
        }
        Chat chat = order.chat;
        ChatLauncher chatLauncher = new ChatRouter(this);

        // Languages are set only when translation is on, with the shopper's language as the target
        // and the user's language as the source; order.chat must be present.
        if (chat.isTranslationEnabled()) {
            chatLauncher.putTargetLanguage(chat.shopperLanguage);
            chatLauncher.putSourceLanguage(chat.userLanguage);
        }
        chatLauncher.putIsActive(chat.isActive());
        chatLauncher.open(String.valueOf(order.userId), chat.channelUrl);
    }

    @Subscribe(WebContentFloatingComponent.class)
    public void subscribeIntentOpenDeliveryTracker(IntentOpenDeliveryTracker intentOpenDeliveryTracker) {
        // Opens the delivery tracker with the loaded order's tracking URL.
        startActivity(new DeliveryTrackerActivityRouter(orderNumber, order.getTrackingUrl())
                .create(this));
    }

    @Subscribe(WebContentComponent.class)
    public void subscribeOnActionItem(OnActionItem<String> onActionItem) throws JSONException {
        // Gson maps the raw JSON string to PostMessage, and the action string picks the branch. An
        // action no case matches falls to the default, which opens the help center.
        PostMessage postMessage = new Gson().fromJson(onActionItem.getItem(), PostMessage.class);
        String segmentEventName;
        String action = postMessage.action;
        switch (action) {
            case "edit_order":
                // Ignored until an order has loaded, because the edit window comes from the order.
                if (order != null) openAddRemoveItemPage();
                break;

            case "see_order_detail":
                // The pair is tracked with "see all items" only when the bottom card did not
                // already track it; the flag is not cleared here.
                if (!isClickTracked) {
                    SegmentTracker.trackDetailPair(OrderStatusTracker.getOrderStatus(order),
                            "see all items");
                    trackingFrom = "see all items";
                }

                hideHelpMenu();
                relaunch(true, R.string.order_detail);
                break;

            case "fetch_order_status":
                prepareLoadSection(postMessage);
                break;

            case "rating":
                openRatingPage(postMessage);
                break;

            case "copy_order_number":
                ClipboardManager clipboard = (ClipboardManager)
                        getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the order number sent in the payload, not the one this screen was opened
                // with.
                ClipData clip = ClipData.newPlainText("simple text", postMessage.payload.orderNumber);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, getString(R.string.order_number_copied_to_clipboard),
                        Toast.LENGTH_SHORT).show();
                break;

            case "referral":
                openReferralPage();
                break;

            case "copy_to_clipboard":
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever text the page sends in the payload.
                ClipData clipData = ClipData.newPlainText("clipboard_va_number_label", postMessage.payload.text);
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(this, getString(R.string.copied_to_clipboard),
                        Toast.LENGTH_SHORT).show();
                break;

            case "open_payment":
                // Title and URL come from the page's payload, and the order number is added from
                // this screen.
                OutstandingPaymentWebActivityRouter outstandingPaymentWebActivityRouter = OutstandingPaymentWebActivityRouter
                        .newInstance(postMessage.payload.title, orderNumber);
                outstandingPaymentWebActivityRouter.putUrl(postMessage.payload.url);
                wrapper.startActivity(outstandingPaymentWebActivityRouter.create(this));
                break;

            case "reorder":
                openPastOrderDetail(orderNumber);
                break;

            case "track_event":
                // The raw JSON is parsed again with org.json because event_properties is an
                // arbitrary object that PostMessage does not model. getJSONObject throws
                // JSONException when payload or event_properties is absent, and the exception
                // leaves this handler.
                JSONObject jsonObject = new JSONObject(onActionItem.getItem());
                JSONObject payloadObject = jsonObject.getJSONObject("payload");
                JSONObject eventPropertiesObject = payloadObject.getJSONObject("event_properties");
                String segmentMap = eventPropertiesObject.toString();
                HashMap<String, Object> trackEventPropertiesMap = SegmentJsonUtils.parseJsonMap(segmentMap);
                segmentEventName = postMessage.payload.eventName;
                SegmentJsonUtils.trackEvent(trackEventPropertiesMap, this, segmentEventName);
                break;
            case "open_webview":
                // Only tracked here; this action opens nothing.
                SegmentTracker.trackScreenEvent(order.number, OrderStatusTracker.getOrderStatus(order));
                break;
            default:
                openContactUs("contact us button");
                break;
        }
    }

    @Subscribe(UiStateEvent.class)
    public void subscribeOnPopupDismissed(OnPopupDismissed onPopupDismissed) {
        // The first dialog's dismissal is tracked as "first" and the second's as "second";
        // surveyPayload and order must already be loaded.
        if (onPopupDismissed.getTag().equals("thumbs selection") ||
                onPopupDismissed.getTag().equals("thumb selected")) {
            SegmentTracker.trackRating(order.number, order.getSupplierId(), order.getStockLocationId(), surveyPayload.getVersion(),
                    onPopupDismissed.getTag().equals("thumbs selection") ? "first" : "second");
        }
    }

    @Subscribe(UserInteractionEvent.class)
    public void subscribeOnPopupSelected(OnPopupSelected onPopupSelected) {
        // The first dialog's choice is stored and opens the second dialog with that thumb; "up" is
        // tracked as good and anything else as bad.
        if (onPopupSelected.getPopupTag().equals(SURVEY_THUMBS_SELECTION_TAG)) {
            selectedSurveyThumb = onPopupSelected.getActionType();
            getPopupSurveyDialogFragment(onPopupSelected.getActionType())
                    .show(getSupportFragmentManager(), SURVEY_THUMB_SELECTED_TAG);
            SegmentTracker.trackMediaPlay(order.number, order.getSupplierId(), order.getStockLocationId(),  surveyPayload.getVersion(),
                    onPopupSelected.getActionType().equals("up") ? "good" : "bad");
        } else if (onPopupSelected.getPopupTag().equals(SURVEY_THUMB_SELECTED_TAG) && onPopupSelected.getActionType().equals("go survey")) {
            // In the second dialog, "go survey" appends lang, thumbs and stock location id to the
            // survey URL and opens it in a Custom Tab that shows the page title.
            hfsPostPurchaseSurveyUrl += "&lang=" + lang + "&thumbs=" + selectedSurveyThumb + "&stock_location_id=" + order.getStockLocationId();
            CustomTabsIntent.Builder intentBuilder = getCustomTabIntentBuilder();
            intentBuilder.setShowTitle(true);
            CustomTabsIntent customTabsIntent = intentBuilder.build();
            customTabsIntent.launchUrl(wrapper.getContext(), Uri.parse(hfsPostPurchaseSurveyUrl));
            SegmentTracker.trackPaymentFlow(order.number, order.getSupplierId(), order.getStockLocationId(),  surveyPayload.getVersion(),
                    selectedSurveyThumb.equals("up") ? "good" : "bad");
        }
    }

    @Subscribe(WebContentFloatingComponent.class)
    public void subscribeOnSubmitItem(OnSubmitItem<Integer> onSubmitItem) {
        // Scores of 4 and above open the store listing through the market scheme, falling back to
        // the web listing when no app handles it; 3 and below open the general rating screen.
        if (onSubmitItem.getItem() > 3) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.mitalin.android")));
            } catch (ActivityNotFoundException ex) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.mitalin.android")));
            }
        } else {
            openRatingPage(null);
        }
    }

    @Subscribe(value = UiStateEvent.class, keepAlive = true)
    public void subscribeOrderLoaded(OrderLoaded orderLoaded) {
        // Replaces the held order on every load, including updates that arrive after the first
        // one.
        order = orderLoaded.getOrder();

        // Both flags only go from false to true, so a later load cannot clear them.
        if (OrderHelper.isFinished(order)
                || order.isCanceled()
                || OrderHelper.isFailed(order)) {
            isOrderFinish = true;
        }

        if (!order.isActive() || !OrderHelper.isConfirmed(order)) {
            isOrderHasStart = true;
        }


        // Detail mode tracks the detail screen, and status mode tracks the status screen together
        // with whether chat and a tracking URL exist, each once per visible session.
        if (isWebViewCanGoBack || isOrderDetail) {
            if (!isViewScreenTracked) {
                SegmentTracker.trackSearchSpecials(OrderStatusTracker.getOrderStatus(order), trackingFrom);
                SegmentTracker.setScreen("order details");
                isViewScreenTracked = true;
            }
        } else {
            if (!isViewScreenTracked) {
                SegmentTracker.trackFlagPair(OrderStatusTracker.getOrderStatus(order),
                        order.hasChat(), StringUtils.isNotEmpty(order.getTrackingUrl()));
                SegmentTracker.setScreen("order status");
                isViewScreenTracked = true;
            }
        }
        // The survey is requested only for warehouse orders opened from "replacement" (ignoring
        // case) or exactly "order success". It is requested again on every later load, and the
        // supplier type must be non-null.
        if (order.getSupplierType().equalsIgnoreCase("warehouse")
                && ("replacement".equalsIgnoreCase(source) || "order success".equals(source))) {
            getOrderWebContentViewModel().getPostPurchasedSurvey(getEventObservable());
        }

    }

    @Subscribe(UiStateEvent.class)
    public void subscribeSurveyPayloadLoaded(SurveyPayloadLoaded surveyPayloadLoaded) {
        // Stored even when no base URL is present; the dismissal and selection handlers later read
        // its version.
        surveyPayload = surveyPayloadLoaded.getData();

        // Without a base URL no dialog is shown and nothing is tracked.
        if ((StringUtils.isNotEmpty(surveyPayload.getBaseUrl()))) {
            hfsPostPurchaseSurveyUrl = surveyPayload.getBaseUrl();
            getPopupSurveyDialogFragment("").show(getSupportFragmentManager(), SURVEY_THUMBS_SELECTION_TAG);
            SegmentTracker.trackVideoWatch(order.number, order.getSupplierId(), order.getStockLocationId(), surveyPayload.getVersion(),
                    "post_purchase_survey_hfs");
        }
    }

    @VisibleForTesting
    public OrderStatusHelpDialogRouter getOrderStatusHelpDialogRouter() {
        // Built fresh from the current order on each call, so order and its country must be
        // loaded.
        return new OrderStatusHelpDialogRouter(order.country.isoName,
                isOrderFinish, orderNumber, isOrderHasStart,
                OrderStatusTracker.getOrderStatus(order), order.editOrderTimeLimit, "order status");
    }

    public OrderWebContentViewModel getOrderWebContentViewModel() {
        // ViewModelProvider returns the same instance for this class within the activity's scope,
        // so the subscriptions made in onDidCreate and later fetches share one view model.
        return getViewModelProvider().get(OrderWebContentViewModel.class);
    }

    @VisibleForTesting
    public PopupDialogFragmentRouter getPopupDialogFragmentRouter() {
        // Each call builds a new popup router for the closed edit window.
        return new PopupDialogFragmentRouter(R.drawable.ic_box_incorrect,
                getString(R.string.cannot_add_or_remote_items_message_popup),
                getString(R.string.cannot_add_or_remote_items_title_popup),
                getString(R.string.got_it));
    }

    /**
     * Each call creates a new survey dialog, with an empty thumb for the first dialog.
     */
    PopupSurveyDialogFragment getPopupSurveyDialogFragment(String selectedSurveyThumb) {
        return PopupSurveyDialogFragment.newInstance(selectedSurveyThumb);
    }

    /**
     * Each call returns a new builder.
     */
    CustomTabsIntent.Builder getCustomTabIntentBuilder() {
        return new CustomTabsIntent.Builder();
    }

}
