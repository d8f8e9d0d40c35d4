/*
 * Renders one page of the live order status pager, either for a bound order or as an "order again"
 * entry, and turns taps into events on the shared EventObservable. onBind stores the payload's
 * order, locale, chat badge and order-again flag, then takes one of two bind paths; the click
 * handlers and the dismiss animation later read those stored fields. The click handlers that need
 * an order return early while it is null. The order path derives from the order's state the status
 * text and icon, the slot and store lines, and which of the primary, secondary and reorder buttons
 * show. Because holders are reused across pages, each path resets the views the other path
 * changes.
 */
package com.mitalin.ui.component.order.liveorderstatus;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.freshcall.FulfillmentKind;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.LiveOrderStatusPayload;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Slot;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.custom.recyclerviewpager.RecyclerPagerAdapter;
import com.mitalin.ui.event.IntentOpenOrderStatus;
import com.mitalin.ui.event.IntentOpenPastOrder;
import com.mitalin.ui.event.IntentOpenRating;
import com.mitalin.ui.event.uistateevent.ChatBadge;
import com.mitalin.ui.event.userinteractionevent.IntentDismissLiveOrderStatus;
import com.mitalin.ui.event.userinteractionevent.IntentOpenChat;
import com.mitalin.ui.event.userinteractionevent.IntentOpenDeliveryTracker;
import com.mitalin.ui.event.userinteractionevent.IntentOpenOrderList;
import com.mitalin.util2.CallNotifications;
import com.mitalin.util2.DateUtils;
import com.mitalin.util2.OrderHelper;

import java.util.Locale;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public class LiveOrderStatusViewHolder extends RecyclerPagerAdapter.ViewHolder {

    /**
     * Bus that receives every user action, each time keyed by LiveOrderStatusComponent.class.
     */
    @NonNull
    private EventObservable eventObservable;

    /**
     * Order from the last onBind; it is null before the first bind.
     */
    @Nullable
    private Order order;

    /**
     * Unread-chat info from the last onBind, handed to setButton to decide whether the badge
     * shows.
     */
    @Nullable
    private ChatBadge chatBadge;

    /**
     * Locale from the payload, used only when formatting the slot's hour range.
     */
    @Nullable
    private Locale locale;

    @BindView(R.id.ui_view_item_live_order_status_step_textview)
    AppCompatTextView tvStatusStep;

    @BindView(R.id.ui_view_item_live_order_status_store_textview)
    AppCompatTextView tvStore;

    @BindView(R.id.ui_view_item_live_order_status_slot_textview)
    AppCompatTextView tvSlot;

    @BindView(R.id.ui_view_item_live_order_status_secondary_button)
    AppCompatButton btnSecondary;

    @BindView(R.id.item_live_order_status)
    View liveOrderStatusContainer;

    @BindView(R.id.ui_view_item_live_order_status_primary_button)
    AppCompatButton btnPrimary;

    @BindView(R.id.ui_view_item_live_order_status_chat_badge_textview)
    AppCompatTextView tvChatBadgeHeader;

    @BindView(R.id.ui_view_item_live_order_status_store_imageview)
    AppCompatImageView ivStatusStore;

    @BindDimen(R.dimen.xx_micro)
    int ratingIconPadding;

    @BindView(R.id.ui_view_item_live_order_status_dismiss_imageview)
    AppCompatImageView dismissAction;

    @BindView(R.id.ui_view_reorder_button)
    AppCompatButton btnReorder;

    /**
     * Boxed flag from the payload; it is read through BooleanUtils.isTrue, so null counts as
     * false.
     */
    @Nullable
    Boolean isOrderAgain;

    /**
     * Created lazily by getDismissAnimation and reused for every later dismiss on this holder.
     */
    private AlphaAnimation dismissAnimation;

    @BindView(R.id.ui_view_item_live_order_status_button_container)
    RelativeLayout liveOrderButtonContainer;

    /**
     * Copy of order.number, set in bindOrder before setButton runs because setButton's call checks
     * and push token call use it.
     */
    private String orderNumber;

    /**
     * Set from OrderHelper.isWithinDeliveryWindow in setStatusInformation, then reset to false in
     * the delivered, failed and canceled branches.
     */
    private boolean isDelayed;
    /**
     * Passed to IntentOpenChat; only setButton's call and chat branches assign it, so other
     * branches keep the previous bind's value.
     */
    private boolean isChatHistory;

    public LiveOrderStatusViewHolder(@NonNull View itemView, @NonNull EventObservable eventObservable) {
        super(itemView);
        this.eventObservable = eventObservable;
        // Injects the views and the xx_micro dimension; this must happen before any bind, since
        // both bind paths touch the injected views.
        ButterKnife.bind(this, itemView);

        // Registers this holder with the observable's subscriber binding.
        EventObservable.bindSubscriber(this, eventObservable);
    }

    /**
     * Order path: restores the single-line slot text, the store line and the button container that
     * bindOrderAgain hides, then sets the status before the buttons.
     */
    private void bindOrder() {
        tvSlot.setMaxLines(1);
        tvStore.setVisibility(View.VISIBLE);
        tvStore.setText(getStore());
        tvSlot.setText(getSlot());
        orderNumber = order.number;
        liveOrderButtonContainer.setVisibility(View.VISIBLE);
        setStatusInformation(order);
        setButton(chatBadge);
    }

    /**
     * Order-again path: shows fixed texts, a two-line slot area and a fixed drawable id, and hides
     * the dismiss icon, store line, button container and the primary and secondary buttons. Only
     * the reorder button stays visible, labelled to view orders.
     */
    private void bindOrderAgain() {
        tvSlot.setMaxLines(2);
        dismissAction.setVisibility(View.GONE);
        tvStatusStep.setText(getContext().getString(R.string.order_again));
        tvSlot.setText(getContext().getString(R.string.quick_access_to_reorder_your_past_items));
        tvStore.setVisibility(View.GONE);
        ivStatusStore.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131231811));
        liveOrderButtonContainer.setVisibility(View.GONE);
        toggleSecondaryButton(View.GONE);
        togglePrimaryButton(View.GONE);
        toggleReorderButton(View.VISIBLE);
        btnReorder.setText(getContext().getString(R.string.view_orders));
    }

    private void toggleReorderButton(int visible) {
        btnReorder.setVisibility(visible);
    }

    private void hideChatBadge() {
        tvChatBadgeHeader.setVisibility(View.GONE);
    }

    /**
     * Picks at most one primary-button mode from an if-else chain where the first matching
     * condition wins, then may also add the secondary tracker button. All buttons, the chat badge
     * and the dismiss icon are hidden first, so a reused holder starts blank. Example: a started
     * order with active chat, no ongoing preferred call and a tracking URL gets the chat icon and
     * badge on the primary button, plus the secondary button, with reorder invisible.
     */
    private void setButton(ChatBadge chatBadge) {
        if (order == null) {
            return;
        }

        toggleSecondaryButton(View.GONE);
        togglePrimaryButton(View.GONE);
        toggleReorderButton(View.GONE);
        hideChatBadge();
        dismissAction.setVisibility(View.GONE);

        FulfillmentKind.PrimaryAction primaryAction = FulfillmentKind.PrimaryAction.INSTANCE;
        FulfillmentKind.CallState callState = FulfillmentKind.CallState.INSTANCE;

        // Call mode needs a call-preferred order, an ongoing call for the fixed PrimaryAction
        // instance and a started order; it also reports a banner event for the home screen.
        if (order.isCallPreferred() && CallNotifications.isCallOngoing(orderNumber, primaryAction) && OrderHelper.isStarted(order)) {
            SegmentTracker.trackBannerEvent(orderNumber, primaryAction.toString(), "home screen");
            togglePrimaryButton(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the reorder button's space in the layout.
            toggleReorderButton(View.INVISIBLE);
            btnPrimary.setCompoundDrawablesWithIntrinsicBounds(2131231560, 0, 0, 0);
            isChatHistory = false;
        } else if (order.hasChat() && order.isChatActive() && (OrderHelper.isDelivering(order) || OrderHelper.isStarted(order))) {
            // if order has chat and chat unread count is more than 0, show chat unread count on item
            // open chat page on button click
            togglePrimaryButton(View.VISIBLE);
            toggleReorderButton(View.INVISIBLE);
            btnPrimary.setCompoundDrawablesWithIntrinsicBounds(2131231374, 0, 0, 0);
            setChatBadge(chatBadge);
            isChatHistory = false;
        } else if (order.hasChat() && OrderHelper.isAccepted(order)) {
            togglePrimaryButton(View.VISIBLE);
            toggleReorderButton(View.INVISIBLE);
            isChatHistory = true;
            btnPrimary.setCompoundDrawablesWithIntrinsicBounds(2131231374, 0, 0, 0);
        } else if (OrderHelper.isFinished(order) || OrderHelper.isFoundAddress(order)) {
            liveOrderButtonContainer.setVisibility(View.INVISIBLE);
            toggleReorderButton(View.VISIBLE);
            btnReorder.setText(R.string.reorder);
            CallNotifications.setPushToken(orderNumber);
        } else if (OrderHelper.isFailed(order) || order.isCanceled()) {
            // if order is failed or canceled, show past order detail on item
            // open past order detail page on click
            togglePrimaryButton(View.VISIBLE);
            toggleReorderButton(View.INVISIBLE);
            btnPrimary.setCompoundDrawablesWithIntrinsicBounds(2131231612, 0, 0, 0);
            // Only this branch shows the dismiss icon, so only failed or canceled orders can be
            // dismissed from the item.
            dismissAction.setVisibility(View.VISIBLE);
        } else if (StringUtils.isNotEmpty(order.getTrackingUrl()) && OrderHelper.isDelivering(order)) {
            // if order has tracking url and has started delivering, show delivery tracker icon
            // open delivery tracker on button click
            togglePrimaryButton(View.VISIBLE);
            toggleReorderButton(View.INVISIBLE);
            btnPrimary.setCompoundDrawablesWithIntrinsicBounds(2131231669, 0, 0, 0);
        }
        // Runs after the chain whichever branch matched: a tracking URL plus either chat or an
        // ongoing call for the fixed CallState instance shows the secondary tracker button and
        // makes reorder invisible again, even if a branch above showed it.
        if (StringUtils.isNotEmpty(order.getTrackingUrl()) && (order.hasChat() || CallNotifications.isCallOngoing(orderNumber, callState))) {
            toggleSecondaryButton(View.VISIBLE);
            toggleReorderButton(View.INVISIBLE);
            btnSecondary.setCompoundDrawablesWithIntrinsicBounds(2131231668, 0, 0, 0);
        }
    }

    /**
     * Chooses status text and icon from the first matching state. The icon is cleared first, so a
     * state that matches no branch shows no icon, while the status text keeps its previous value.
     * Confirmed is tested together with not-canceled, so a canceled order falls through to the
     * later checks.
     */
    private void setStatusInformation(Order order) {
        isDelayed = OrderHelper.isWithinDeliveryWindow(order);
        ivStatusStore.setImageDrawable(null);
        if (OrderHelper.isConfirmed(order) && !order.isCanceled()) {
            tvStatusStep.setText(getContext().getString(R.string.status_order_confirmed));
            ivStatusStore.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131231813));
        } else if (OrderHelper.isStarted(order)) {
            tvStatusStep.setText(getContext().getString(R.string.status_order_shopping_your_order));
            ivStatusStore.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131231815));
        } else if (OrderHelper.getOrderState(order).equals("shopper_finished") || OrderHelper.isAccepted(order)) {
            tvStatusStep.setText(getContext().getString(R.string.status_order_waiting_for_delivery));
            ivStatusStore.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131231817));
        } else if (OrderHelper.isDelivering(order)) {
            ivStatusStore.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131231805));
            tvStatusStep.setText(getContext().getString(R.string.status_order_delivering));
        } else if (OrderHelper.isFinished(order) || OrderHelper.isFoundAddress(order)) {
            isDelayed = false;
            tvStatusStep.setText(getContext().getString(R.string.status_order_delivered));
            ivStatusStore.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131231809));
        } else if (OrderHelper.isFailed(order)) {
            isDelayed = false;
            tvStatusStep.setText(getContext().getString(R.string.status_order_failed));
            ivStatusStore.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131231803));
        } else if (order.isCanceled()) {
            isDelayed = false;
            tvStatusStep.setText(getContext().getString(R.string.status_order_canceled));
            ivStatusStore.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131231803));
        }
    }

    /**
     * A null badge or an unread count of zero or less hides the header badge; a count of 3 shows
     * "3".
     */
    private void setChatBadge(@Nullable ChatBadge chatBadge) {
        if (chatBadge == null) {
            hideChatBadge();
        } else {
            if (chatBadge.getUnreadCount() > 0) {
                showChatBadge(chatBadge.getUnreadCount());
            } else {
                hideChatBadge();
            }
        }
    }

    private void showChatBadge(int unreadCount) {
        tvChatBadgeHeader.setVisibility(View.VISIBLE);
        tvChatBadgeHeader.setText(String.valueOf(unreadCount));
    }

    /**
     * Builds the delivery line from the first shipment's slot, falling back to its canceled slot;
     * it returns an empty string when there is no order, no shipment or neither slot.
     */
    @NonNull
    private String getSlot() {
        String slotString = "";
        if (order == null || order.shipments == null || order.shipments.isEmpty()) {
            return slotString;
        }

        Slot slot = null;

        if (order.shipments.get(0).slot != null) {
            slot = order.shipments.get(0).slot;
        } else if (order.shipments.get(0).canceledSlot != null) {
            slot = order.shipments.get(0).canceledSlot;
        }

        if (slot != null) {
            // Formats the slot's hour range in the payload locale and the order's time zone,
            // passing "MMM dd, " as the date pattern.
            slotString = getContext().getString(R.string.delivery_alt, DateUtils.formatHourRange(slot.startTime, slot.endTime, locale, order.time_zone, "MMM dd, "));

            boolean isYesterday = DateUtils.isYesterday(slot.startTime);
            boolean isTomorrow = DateUtils.isTomorrow(slot.startTime);
            boolean isToday = DateUtils.isToday(slot.startTime);
            // For a slot starting yesterday, today or tomorrow, the absolute date is replaced: the
            // text is split at commas and the second piece, trimmed, is kept as the hour part,
            // while formatDateLabel supplies the relative day label.
            if (isYesterday || isTomorrow || isToday) {
                String[] splitSlotString = slotString.split(",");
                slotString = getContext().getString(R.string.delivery, DateUtils.formatDateLabel(getContext(), slot.startTime, order.time_zone), splitSlotString[1].trim());
            }
        }

        return slotString;
    }

    /**
     * Store line from the first shipment's stockLocationName; it is an empty string when there is
     * no order or no shipment.
     */
    @NonNull
    private String getStore() {
        String storeString = "";
        if (order == null || order.shipments == null || order.shipments.isEmpty()) {
            return storeString;
        }

        return order.shipments.get(0).stockLocationName;
    }

    /**
     * Entry point for each page: the payload and badge are stored first because both bind paths
     * and later clicks read these fields, then the payload's order-again flag chooses the path.
     */
    public void onBind(@NonNull LiveOrderStatusPayload payload, @Nullable ChatBadge chatBadge) {
        this.order = payload.getOrder();
        this.locale = payload.getLocale();
        this.chatBadge = chatBadge;
        this.isOrderAgain = payload.isOrderAgain();
        if (payload.isOrderAgain())
            bindOrderAgain();
        else
            bindOrder();
    }

    /**
     * A tap anywhere on the item emits IntentOpenOrderStatus for the bound order.
     */
    @OnClick(R.id.item_live_order_status)
    public void onHeaderClicked() {
        openOrderStatus();
    }

    /**
     * Outside the started, shopper-finished, accepted, delivering and found-address states, the
     * button opens rating for finished orders and the past order for failed or canceled ones.
     * Inside those states, an ongoing preferred call is started; otherwise chat opens when the
     * order has chat, or the delivery tracker when it has a tracking URL.
     */
    @OnClick(R.id.ui_view_item_live_order_status_primary_button)
    public void onClickPrimaryButton() {
        if (order == null) {
            return;
        }

        if (!OrderHelper.isStarted(order) && !OrderHelper.isShopperFinished(order)
                && !OrderHelper.isAccepted(order) && !OrderHelper.isDelivering(order)
                && !OrderHelper.isFoundAddress(order)
        ){
            if(OrderHelper.isFinished(order)) {
                eventObservable.emit(LiveOrderStatusComponent.class, new IntentOpenRating(order));
            } else if (OrderHelper.isFailed(order) || order.isCanceled()) {
                eventObservable.emit(LiveOrderStatusComponent.class, new IntentOpenPastOrder(order));
            }
        } else { // Start call or open chat
            // The call state here comes from OrderHelper.getCallState(order), while setButton
            // checks the fixed PrimaryAction and CallState instances.
            FulfillmentKind callState = OrderHelper.getCallState(order);
            boolean isCallOngoing = CallNotifications.isCallOngoing(orderNumber, callState);
            // A call starts only when the order prefers calls and one is ongoing; otherwise chat
            // takes priority over the tracker.
            if (order.isCallPreferred() && isCallOngoing) {
                CallNotifications.startCall(orderNumber, callState);
            } else if (order.hasChat()) {
                eventObservable.emit(LiveOrderStatusComponent.class, new IntentOpenChat(order, isChatHistory));
            } else if ((OrderHelper.isAccepted(order) || OrderHelper.isDelivering(order))
                    && StringUtils.isNotEmpty(order.getTrackingUrl())) {
                // The tracker opens only for accepted or delivering orders with a non-empty
                // tracking URL; other cases in this branch emit nothing.
                eventObservable.emit(LiveOrderStatusComponent.class, new IntentOpenDeliveryTracker(order.getTrackingUrl(), order.number));
            }
        }
    }


    @OnClick(R.id.ui_view_item_live_order_status_secondary_button)
    public void onClickSecondaryButton() {
        if (order == null) {
            return;
        }

        // Mirrors setButton, which shows this button only when a tracking URL is present.
        if (StringUtils.isNotEmpty(order.getTrackingUrl())) {
            eventObservable.emit(LiveOrderStatusComponent.class, new IntentOpenDeliveryTracker(order.getTrackingUrl(), order.number));
        }
    }

    private void openOrderStatus() {
        if (order == null) {
            return;
        }

        eventObservable.emit(LiveOrderStatusComponent.class, new IntentOpenOrderStatus(order));
    }

    private void togglePrimaryButton(int visibility) {
        btnPrimary.setVisibility(visibility);
    }

    private void toggleSecondaryButton(int visibility) {
        btnSecondary.setVisibility(visibility);
    }

    @OnClick(R.id.ui_view_item_live_order_status_dismiss_imageview)
    public void onDismissClick() {
        // Fades the whole item; the dismiss event is emitted only when the animation ends.
        liveOrderStatusContainer.startAnimation(getDismissAnimation());
    }

    /**
     * Which event is sent depends on BooleanUtils.isTrue(isOrderAgain); the other branch opens the past order for
     * the bound order.
     */
    @OnClick(R.id.ui_view_reorder_button)
    public void onReorderClick() {
        if (BooleanUtils.isTrue(isOrderAgain)) {
            eventObservable.emit(LiveOrderStatusComponent.class, new IntentOpenOrderList("live order status"));
        } else {
            // Passes whatever order the last onBind stored.
            eventObservable.emit(LiveOrderStatusComponent.class, new IntentOpenPastOrder(order));
        }
    }

    /**
     * Builds the fade-out once, as alpha 1 to 0 over 300 ms. The listener reads the order field
     * when the animation ends, so it reports the number of the order bound at that moment and
     * sends nothing if none is bound.
     */
    public AlphaAnimation getDismissAnimation() {
        if (dismissAnimation == null) {
            dismissAnimation = createDismissAnimation();
            dismissAnimation.setDuration(300);
            dismissAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) {
                }

                @Override public void onAnimationEnd(Animation animation) {
                    if (order != null) {
                        eventObservable.emit(LiveOrderStatusComponent.class, new IntentDismissLiveOrderStatus(order.number));
                    }
                }

                @Override public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        return dismissAnimation;
    }

    /**
     * Separate factory for the alpha 1 to 0 animation that getDismissAnimation then times and
     * gives a listener.
     */
    public AlphaAnimation createDismissAnimation() {
        return new AlphaAnimation(1f, 0f);
    }
}
