/*
 * Controls a floating panel over web content that shows the shopper or ranger of an order, a chat
 * badge, and primary and secondary action buttons. Each OrderLoaded event resets the secondary
 * button and the finished flag, then picks the person and buttons from the order's state. States
 * are checked in a fixed order: started, shopper finished, accepted or delivering or found
 * address, then finished. The panel is hidden at start, when a page reports it did not load, and
 * on a see_order_detail action while the order is not finished. The isOrderFinished flag, set only
 * in the finished branch, links the order handler to that action handler.
 */
package com.mitalin.ui.component.webcontent;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.mitalin.freshcall.FulfillmentKind;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.PostMessage;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Shipment;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.ChatBadge;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.userinteractionevent.OnActionItem;
import com.mitalin.ui.event.userinteractionevent.OnPageLoaded;
import com.mitalin.util2.CallNotifications;
import com.mitalin.util2.OrderHelper;

import org.apache.commons.lang3.StringUtils;

public class WebContentFloatingComponent extends BaseComponent<WebContentFloatingUiView> {

    /**
     * True only after an OrderLoaded event in the finished state; it keeps the panel visible
     * through see_order_detail actions.
     */
    private boolean isOrderFinished;

    public WebContentFloatingComponent(@NonNull View itemView,
                                       @NonNull LifecycleOwner lifecycleOwner) {
        super(itemView, lifecycleOwner);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The panel starts hidden; only an OrderLoaded event in one of the four recognised states
        // shows it.
        getUiView().hide();
    }

    @Subscribe(value = UiStateEvent.class, keepAlive = true)
    public void subscribeChatBadge(ChatBadge chatBadge) {
        // A badge without a channel URL is dropped without touching the view.
        if(StringUtils.isEmpty(chatBadge.getChannelUrl())){
            return;
        }

        getUiView().setChatBadge(chatBadge);
    }

    @Subscribe(value = UiStateEvent.class, keepAlive = true)
    public void subscribeLoaded(OrderLoaded orderLoaded) {
        // Reset on each event so a secondary button or finished state from an earlier update does
        // not carry over.
        getUiView().hideSecondaryButton();
        isOrderFinished = false;
        Order order = orderLoaded.getOrder();
        // Only the first shipment is read; its shopping job's user is the shopper.
        Shipment shipment = order.shipments.get(0);
        User shopper = shipment.shoppingJob.user;
        // Stays an empty User when the shipment has no delivery job.
        User ranger = new User();

        FulfillmentKind.CallState callStateFinish = FulfillmentKind.CallState.INSTANCE;
        FulfillmentKind.PrimaryAction chatNotification = FulfillmentKind.PrimaryAction.INSTANCE;
        String orderNumber = order.number;

        if (order.shipments.get(0).deliveryJob != null) {
            ranger = shipment.deliveryJob.user;
            // Both users get isRanger true when the same remote id does both the shopping and the
            // delivery.
            shopper.isRanger = shopper.remoteId.equals(ranger.remoteId);
            ranger.isRanger = shopper.remoteId.equals(ranger.remoteId);

            // The fleet type is compared case-insensitively to set at most one driver flag on the
            // ranger; any other value sets neither.
            if (StringUtils.isNotEmpty(order.getFleetType())){
                if (order.getFleetType().equalsIgnoreCase("ge")){
                    ranger.isGrabDriver = true;
                }else if (order.getFleetType().equalsIgnoreCase("lalamove")){
                    ranger.isLalamoveDriver = true;
                }
            }
        }

        // button icons are passed as drawable resource ids
        if (OrderHelper.isStarted(order)) {
            getUiView().show();
            getUiView().loadInfo(shopper);

            // While shopping, an ongoing call on a call-preferred order gets its own primary icon.
            // Otherwise the icon shared with the shopper-finished branch is used, with the second
            // argument true only when chat exists and is active.
            if (order.isCallPreferred() && CallNotifications.isCallOngoing(orderNumber, chatNotification)) {
                getUiView().setPrimaryButton(2131231560, CallNotifications.isCallOngoing(orderNumber, chatNotification));
            } else {
                getUiView().setPrimaryButton(2131231374, order.hasChat() && order.isChatActive());
            }
        } else if (OrderHelper.isShopperFinished(order)) {
            getUiView().show();
            getUiView().loadInfo(shopper);
            getUiView().setPrimaryButton(2131231374, order.hasChat() && order.isChatActive());
        } else if (OrderHelper.isAccepted(order) || OrderHelper.isDelivering(order)
                || OrderHelper.isFoundAddress(order)) {
            getUiView().show();
            getUiView().loadInfo(ranger);

            // In the delivery stages the ranger is shown, but primary buttons are set only for the
            // "hf" fleet type.
            if ("hf".equalsIgnoreCase(order.getFleetType())) {
                if (order.hasChat()) {
                    getUiView().setPrimaryButton(2131231374, true);
                } else {
                    getUiView().setPrimaryButton(2131231669,
                            StringUtils.isNotEmpty(order.getTrackingUrl()));
                }
            }

            // A secondary button needs a tracking URL, the "hf" fleet, and either a chat or an
            // ongoing call or chat notification.
            if (StringUtils.isNotEmpty(order.getTrackingUrl())
                    && "hf".equalsIgnoreCase(order.getFleetType())) {

                if (order.hasChat()
                        || CallNotifications.isCallOngoing(orderNumber, callStateFinish)
                        || CallNotifications.isCallOngoing(orderNumber, chatNotification)) {
                    getUiView().setSecondaryButton(2131231668);
                }
            }
        } else if (OrderHelper.isFinished(order)) {
            getUiView().show();
            // A finished order shows the rating container instead of a person; the push token is
            // set and the finished flag is raised last.
            getUiView().loadRatingContainer(order);

            if (order.hasChat()) {
                getUiView().setPrimaryButton(2131231374, false);
                getUiView().setSecondaryButton(2131231373);
            }

            CallNotifications.setPushToken(order.number);
            isOrderFinished = true;
        }
    }

    @Subscribe(WebContentComponent.class)
    public void subscribeOnActionItem(OnActionItem<String> onActionItem) {
        // The item is a JSON string parsed into a PostMessage, and only its action field is read.
        PostMessage postMessage = new Gson().fromJson(onActionItem.getItem(), PostMessage.class);
        String action = postMessage.action;

        if (action.equalsIgnoreCase("see_order_detail") && !isOrderFinished) {
            getUiView().hide();
        }
    }

    @Subscribe(WebContentComponent.class)
    public void subscribeOnPageLoaded(OnPageLoaded onPageLoaded) {
        boolean isPageLoaded = onPageLoaded.isPageLoaded();

        // A false page-loaded flag hides the panel; a true one leaves it as it is.
        if (!isPageLoaded) {
            getUiView().hide();
        }
    }

    @NonNull
    @Override
    public WebContentFloatingUiView onCreateView(@NonNull View view,
                                                 @NonNull EventObservable eventObservable) {
        return new WebContentFloatingUiView(view, eventObservable);
    }
}
