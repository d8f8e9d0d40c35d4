/*
 * Lets the user choose a delivery slot for an order, either for checkout or to change an existing
 * order. Launch extras fill the fields, and onDidCreate restores a preselected slot, loads the
 * order, the delivery promo and the available dates. Events from the header and slot components
 * and from the view models arrive in the @Subscribe methods through the activity's event
 * observable. When editing an order, an available slot is returned to the caller. Otherwise the
 * slot is saved through the view model, and an OrderLoaded tagged with DeliveryOptionViewModel
 * either shows the express confirmation popup or finishes with RESULT_OK. Popup dismissals are
 * routed by their tag.
 */
package com.mitalin.ui.module.delivery;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.coachmark.DialogBuilder;
import com.mitalin.coachmark.config.CoachMarkDismissType;
import com.mitalin.coachmark.config.CoachMarkType;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Slot;
import com.mitalin.snowflakes.hoverfly.models.SlotPostBody;
import com.mitalin.snowflakes.hoverfly.response.SlotResponse;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.tracking.events.VoucherEvent;
import com.mitalin.ui.component.delivery.DeliveryOptionComponent;
import com.mitalin.ui.component.delivery.DeliveryOptionHeaderComponent;
import com.mitalin.ui.component.delivery.deliveryoptiondialog.DeliveryOptionDialogComponent;
import com.mitalin.ui.event.IntentCancelRequestOnDemand;
import com.mitalin.ui.event.IntentOpenHelpDialog;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.OnDemandLoaded;
import com.mitalin.ui.event.uistateevent.OnPopupDismissed;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.ShowCoachMark;
import com.mitalin.ui.event.uistateevent.SlotResponseLoaded;
import com.mitalin.ui.event.uistateevent.SlotSelectedLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.userinteractionevent.IntentOpenDeliveryTime;
import com.mitalin.ui.event.userinteractionevent.IntentShowSelectedSlot;
import com.mitalin.ui.event.userinteractionevent.OnPopupSelected;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;
import com.mitalin.ui.module.BaseActivity;
import com.mitalin.ui.module.WrapperActivity;
import com.mitalin.ui.module.popup.PopupDialogFragmentRouter;
import com.mitalin.ui.viewmodel.OrderViewModel;
import com.mitalin.util.binder.ViewModelBinder;
import com.mitalin.util2.ApptimizeHelper;
import com.mitalin.util2.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public class DeliveryOptionActivity extends BaseActivity {
  // Tag
  public static final String EXPRESS_CONFIRM_TAG = "express confirm tag";

  /**
   * Filled from the launch extras by DeliveryOptionActivity_ExtrasBinding.
   */
  Boolean isOrderFee;
  Long stockLocationId;
  Boolean isEditOrder = Boolean.FALSE;
  String orderNumber;
  String basketType;
  Slot selectedSlot;
  DeliveryOptionDialog deliveryOptionDialog;
  /**
   * Progress overlay, shown while the view model loads and hidden when a popup is selected or the
   * slot-unavailable popup is dismissed.
   */
  @BindView(R.id.ui_view_layout_progress_bar) View pbContainer;
  /**
   * Set by listSlotLoaded and passed to slot tracking when a slot is chosen.
   */
  private List<Slot> slotList;
  /**
   * Both view models are created lazily and scoped to this activity.
   */
  public NullSafeUtils.LazyValue<DeliveryOptionViewModel> deliveryOptionViewModel =
    ViewModelBinder.bindActivity(this, WrapperActivity.VIEW_MODEL_PROVIDER_SELF_OWNER,
      DeliveryOptionViewModel.class);
  public NullSafeUtils.LazyValue<OrderViewModel> orderViewModel =
    ViewModelBinder.bindActivity(this, WrapperActivity.VIEW_MODEL_PROVIDER_SELF_OWNER,
      OrderViewModel.class);

  /**
   * Stays null unless a preselected slot exists, in which case it holds that slot's start time for
   * fetchAvailableDates.
   */
  Date selectedDate = null;
  /**
   * Set when OrderLoaded arrives. getTimeZone, the loading and slot handlers, and checkout
   * completion all read it.
   */
  private Order order;

  /**
   * Formats the slot's end time in the order's time zone. For example, an end at 15:05 in that
   * zone gives "3:05 PM". The English locale fixes the AM/PM marker.
   */
  private String buildSlotOnDemandText(Slot selectedSlot) {
    SimpleDateFormat sdf = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
    sdf.setTimeZone(getTimeZone());
    return sdf.format(selectedSlot.endTime);
  }

  /**
   * Returns RESULT_OK with the order number, tracks the price breakdown, and closes the screen.
   */
  private void continueToUpdateSlotOnCheckout() {
    // Comparing from the literal side makes a null promo status count as not applied.
    boolean isDeliveryPromoApplied =
      "applied".equals(app().getPreferences().getDeliveryPromoStatus());
    Intent intent = new Intent();
    intent.putExtra("ICartConstant.ORDER_NUMBER", order.number);
    setResult(RESULT_OK, intent);

    VoucherEvent voucherEvent = getVoucherValueMap();
    voucherEvent.setVoucherCode(order.appliedVoucher);
    voucherEvent.setVoucherApplied(StringUtils.isNotEmpty(order.appliedVoucher));
    // Discount total and type are added only when the order has a voucher response.
    NullSafeUtils.consumeIfPresent(order.voucherResponse, voucherResponse -> {
      voucherEvent.setVoucherDiscountTotal(voucherResponse.voucherDiscountTotal);
      voucherEvent.setVoucherDiscountType(voucherResponse.voucherDiscountType);
    });

    SegmentTracker.trackPriceBreakdown(order.getServiceFee(), order.getDiscount(),
      order.getPackagingFee(), order.appliedVoucher, order.getSubTotal(),
      order.getAmountSmallOrderFee(),
      basketType, isDeliveryPromoApplied, app().getPreferences().getDeliveryDiscountAmount(),
      voucherEvent);
    finish();
  }

  /**
   * An edited order is loaded by number. Otherwise the current-order variant is used. Both report
   * to this activity's event observable.
   */
  private void getOrder() {
    if (BooleanUtils.isTrue(isEditOrder)) {
      orderViewModel.getValue().getOrderByOrderNumber(getEventObservable(), this.orderNumber);
    } else {
      orderViewModel.getValue().getCurrentOrderByOrderNumber(getEventObservable(), this.orderNumber);
    }
  }

  private PopupDialogFragmentRouter getPopupDialogFragmentRouter(Integer image, String description,
    String title, String btnPositive) {
    return new PopupDialogFragmentRouter(image, description, title, btnPositive);
  }

  /**
   * Java's TimeZone.getTimeZone falls back to GMT for an unknown non-empty ID. Only an empty or
   * null ID uses the device default.
   */
  private TimeZone getTimeZone() {
    return StringUtils.isNotEmpty(order.time_zone) ? TimeZone.getTimeZone(order.time_zone) : TimeZone.getDefault();
  }

  /**
   * Indents the content by five times xx_tiny, hides the title so only the message shows, and then
   * shows the dialog.
   */
  private void styleCoachMarkView(DialogBuilder createdDialog) {
    createdDialog.getChildAt(0)
      .setPadding(5 * bindDimens(R.dimen.xx_tiny), 0, bindDimens(R.dimen.xxx_micro), 0);
    createdDialog.tooltipView.messageView.setTextAppearance(this, R.style.hf_micro);
    createdDialog.tooltipView.messageView.setTextColor(ContextCompat.getColor(this, R.color.hf_grey_100));
    LinearLayout.LayoutParams lp =
      new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    lp.setMargins(0, 0, 0, 0);
    createdDialog.tooltipView.messageView.setLayoutParams(lp);
    createdDialog.tooltipView.titleView.setVisibility(View.GONE);
    createdDialog.show();
  }

  /**
   * Builds one of two non-closable popups, tagged EXPRESS_CONFIRM_TAG, so that dismissing it
   * continues checkout through subscribeDismissPopup.
   */
  private void prepareExpressConfirmPopup(Slot currentSlot) {
    PopupDialogFragmentRouter expressConfirmPopup = null;
    // The SLA variant needs both the feature flag and an express on-demand config. Any other
    // on-demand slot gets the variant with the drawable and the end time.
    if (ApptimizeHelper.FeatureFlag.EXPRESS_30MINS_DELIVERY.isEnabled()
      && currentSlot.onDemandConfig != null && currentSlot.onDemandConfig.isExpressHFS()) {
      expressConfirmPopup =
        getPopupDialogFragmentRouter(null, getString(
          R.string.x_minutes_deliveries_cannot_be_changed_or_cancelled,
          currentSlot.onDemandConfig.onDemandSlaInMinutes),
          getString(R.string.one_last_thing), getString(R.string.continue_text));
      expressConfirmPopup.putPopupImageUrl(currentSlot.onDemandConfig.getOnDemandSlaImageUrl());
      expressConfirmPopup.putIsRectangleImg(Boolean.TRUE);
    } else {
      expressConfirmPopup =
        getPopupDialogFragmentRouter(R.drawable.ic_illus_express_finded, getString(
          R.string.we_will_start_immediately_after_payment_is_completed_you_will_receive_your_order_before_x_time,
          buildSlotOnDemandText(currentSlot)), getString(R.string.yay_express_delivery_slot_found),
          getString(R.string.lets_go));
    }
    expressConfirmPopup.putCloseAble(Boolean.FALSE);
    expressConfirmPopup.create().show(getSupportFragmentManager(), EXPRESS_CONFIRM_TAG);
    SegmentTracker.trackNotice(order.number);
  }

  /**
   * Clears the reference so the next loading event from DeliveryOptionComponent creates a fresh
   * dialog.
   */
  public void dismissVisiblePopup() {
    if (deliveryOptionDialog != null && deliveryOptionDialog.isVisible()) {
      deliveryOptionDialog.dismiss();
      deliveryOptionDialog = null;
    }
  }

  @Subscribe({ UiStateEvent.class, DeliveryOptionViewModel.class })
  public void fetchOrderByOrderNumber(Class<?> tag, OrderLoaded orderLoaded) {
    this.order = orderLoaded.getOrder();
    if (tag.equals(DeliveryOptionViewModel.class)) {
      // Only the first shipment's slot is checked. An on-demand slot there needs confirmation
      // before checkout continues.
      if (org.apache.commons.collections4.CollectionUtils.isNotEmpty(order.shipments) && order.shipments.get(0).slot != null
        && order.shipments.get(0).slot.isOnDemand()) {
        dismissVisiblePopup();
        prepareExpressConfirmPopup(order.shipments.get(0).slot);
      } else {
        continueToUpdateSlotOnCheckout();
      }
      return;
    }

    // An on-demand preselection, or an edited order with a preselected slot, does not need the
    // on-demand configuration.
    if (selectedSlot != null && selectedSlot.isOnDemand()) {
      return;
    }

    if (BooleanUtils.isTrue(isEditOrder) && selectedSlot != null) {
      return;
    }

    deliveryOptionViewModel.getValue()
      .getOnDemandConfig(getEventObservable(), stockLocationId, order.number);
  }

  /**
   * Returns a new, empty event on each call, which the caller then fills in.
   */
  public VoucherEvent getVoucherValueMap() {
    return new VoucherEvent();
  }

  @Subscribe(DeliveryOptionDialogComponent.class)
  public void intentCancelOnDemand(IntentCancelRequestOnDemand
                                     intentCancelRequestOnDemand) {
    // Stops the pending slot save only if it is still running.
    if (!deliveryOptionViewModel.getValue().fetchSaveDeliveryDisposable.isDisposed()) {
      deliveryOptionViewModel.getValue().fetchSaveDeliveryDisposable.dispose();
    }
  }

  @Subscribe(DeliveryOptionHeaderComponent.class)
  public void intentOpenHelpDialog(IntentOpenHelpDialog intentOpenHelpDialog) {
    PopupDialogFragmentRouter deliveryPromo =
      getPopupDialogFragmentRouter(R.drawable.ic_union_delivery_promo,
        app().getPreferences().getDescriptionDeliveryPromo(),
        getString(R.string.save_more_with_delivery_promo), getString(R.string.got_it));
    // Closable, unlike the express confirmation popup. The description text comes from
    // preferences.
    deliveryPromo.putCloseAble(Boolean.TRUE);
    deliveryPromo.create().show(getSupportFragmentManager(), "ICartConstant.POPUP_TAG.DELIVERY_PROMO");
  }

  @Subscribe({ DeliveryOptionViewModel.class, DeliveryOptionComponent.class })
  public void intentShowLoading(Class<?> tag, Loading loading) {
    SegmentTracker.trackOrderStatus(order);
    if (tag.equals(DeliveryOptionComponent.class)) {
      deliveryOptionDialog = new DeliveryOptionDialogRouter(orderNumber,
        order.getStockLocationId(), order.getSupplierId()).create();
      deliveryOptionDialog.show(getSupportFragmentManager(),
        DeliveryOptionDialog.class.getSimpleName());
    } else {
      pbContainer.setVisibility(View.VISIBLE);
    }
  }

  @Subscribe(DeliveryOptionComponent.class)
  public boolean listSlotLoaded(SlotResponseLoaded slotResponseLoaded) {
    slotList = ((SlotResponse) slotResponseLoaded.getData()).slots;
    return !org.apache.commons.collections4.CollectionUtils.isEmpty(slotList);
  }

  @Subscribe(DeliveryOptionHeaderComponent.class)
  public void loadSlotTime(IntentOpenDeliveryTime intentOpenDeliveryTime) {
    Date date = intentOpenDeliveryTime.getDate();
    deliveryOptionViewModel.getValue()
      .fetchDeliverySlot(getEventObservable(), stockLocationId, orderNumber,
        intentOpenDeliveryTime.getDate());

    if (selectedSlot != null && selectedSlot.isOnDemand()) {
      return;
    }

    if (BooleanUtils.isFalse(isEditOrder) && DateUtils.isToday(date)) {
      deliveryOptionViewModel.getValue()
        .getOnDemandConfig(getEventObservable(), stockLocationId, orderNumber);
    } else {
      deliveryOptionViewModel.getValue().disposeOnDemandConfigAndSlotAvailable();
    }
  }

  @Override
  public void onDidCreate() {
    super.onDidCreate();
    // A preselected slot is pushed to the slot component before anything loads. An on-demand slot
    // is marked as selected and sent as OnDemandLoaded.
    if (selectedSlot != null) {
      selectedDate = selectedSlot.startTime;
      if (selectedSlot.isOnDemand()) {
        selectedSlot.isOnDemandSelected = true;
        getEventObservable().emit(DeliveryOptionComponent.class, new OnDemandLoaded(selectedSlot));
      } else {
        getEventObservable().emit(DeliveryOptionComponent.class,
          new SlotSelectedLoaded(selectedSlot));
      }
    }
    getOrder();
    deliveryOptionViewModel.getValue().getDeliveryPromo(getEventObservable());
    deliveryOptionViewModel.getValue()
      .fetchAvailableDates(getEventObservable(), stockLocationId, selectedDate);
  }

  @Override
  public void onDidDestroy() {
    super.onDidDestroy();
    // Pending requests end with the screen, not on a pause, so their results still arrive.
    deliveryOptionViewModel.getValue().onCleared();
  }

  @Subscribe({ UiStateEvent.class, DeliveryOptionViewModel.class })
  @Override public void onError(com.mitalin.ui.event.uistateevent.Error error) {
    dismissVisiblePopup();
    PopupDialogFragmentRouter failed =
      getPopupDialogFragmentRouter(R.drawable.ic_sad_scooter_1,
        getString(R.string.please_try_later_or_choose), error.getThrowable().getMessage(),
        getString(R.string.choose_delivery_slot));
    String errorTag = "";
    if (error.getEventTag() != null && error.getEventTag().equals(DeliveryOptionComponent.class)) {
      errorTag = "ICartConstant.POPUP_TAG.DELIVERY_ON_DEMAND_UNAVAILABLE";
    } else if (error.getThrowable() != null
      && DeliveryOptionViewModel.class.equals(error.getEventTag())) {
      errorTag = "ICartConstant.POPUP_TAG.DELIVERY_SLOT_UNAVAILABLE";
    }
    failed.putCloseAble(Boolean.TRUE);
    failed.create().show(getSupportFragmentManager(), errorTag);
    SegmentTracker.trackOrderSupplier(order);
  }

  @Override
  protected void onInitiateActionBar(ActionBar actionBar) {
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowHomeEnabled(true);
      actionBar.setDisplayShowTitleEnabled(true);
      actionBar.setTitle(R.string.select_delivery_option);
    }
  }

  @Override
  protected void onInitiateComponent() {
    // Registers the two component views. Their classes are the tags the @Subscribe methods filter
    // on.
    super.onInitiateComponent();

    ComponentProviders.of(this)
      .add(DeliveryOptionHeaderComponent.class,
        findViewById(R.id.component_delivery_option_header))
      .add(DeliveryOptionComponent.class, findViewById(R.id.component_delivery_option));
  }

  /**
   * The up arrow behaves exactly like back.
   */
  @Override public boolean onSupportNavigateUp() {
    onBackPressed();
    return true;
  }

  @Subscribe(DeliveryOptionComponent.class)
  public void setSelectedSlot(IntentShowSelectedSlot
                                intentShowSelectedSlot) {

    selectedSlot = intentShowSelectedSlot.getSlot();

    if (selectedSlot != null && selectedSlot.isAvailable()) {
      // When editing, the slot goes back to the caller as a parcel without being saved here.
      if (BooleanUtils.isTrue(isEditOrder)) {
        Intent intent = new Intent();
        intent.putExtra("ICartConstant.EXTRAS.SLOT", selectedSlot.toParcel());
        setResult(RESULT_OK, intent);
        finish();
      } else {
        // The order type is "delivery" only for an order where isPayment() is true, and an empty
        // string otherwise.
        String orderType = order.isPayment() ? "delivery" : "";
        SlotPostBody slotPostBody =
          deliveryOptionViewModel.getValue()
            .setPayloadSlotDelivery(order, selectedSlot, isOrderFee, orderType);
        deliveryOptionViewModel.getValue()
          .saveDeliverySlot(getEventObservable(), orderNumber, slotPostBody, selectedSlot);
        if (selectedSlot.isOnDemand()) {
          SegmentTracker.trackOrderDetail(order);
        }
        SegmentTracker.trackOrderSlot(order, slotList, selectedSlot);
      }
    }
  }

  @Subscribe(UiStateEvent.class)
  public void subscribeDismissPopup(OnPopupDismissed onPopupDismissed) {
    if (onPopupDismissed.getTag().equals("ICartConstant.POPUP_TAG.DELIVERY_SLOT_UNAVAILABLE")) {
      pbContainer.setVisibility(View.GONE);
    } else if (onPopupDismissed.getTag().equals("ICartConstant.POPUP_TAG.DELIVERY_ON_DEMAND_UNAVAILABLE")) {
      dismissVisiblePopup();
    } else if (onPopupDismissed.getTag().equals(EXPRESS_CONFIRM_TAG)) {
      continueToUpdateSlotOnCheckout();
    }
  }

  @Subscribe(UserInteractionEvent.class)
  public void subscribeOnPopupSelected(OnPopupSelected onPopupSelected) {
    pbContainer.setVisibility(View.GONE);
  }

  @Subscribe(DeliveryOptionComponent.class)
  public void subscribeShowCoachMark(
    ShowCoachMark showCoachMark) {
    DialogBuilder.Builder vanilla = new DialogBuilder.Builder(this);
    vanilla.setAutoDismiss(true
    );
    vanilla.setContentText(showCoachMark.getMessage());
    vanilla.setMargins(0, -bindDimens(R.dimen.x_small), 0, 0);
    vanilla.setPaddings(bindDimens(R.dimen.tiny),
      bindDimens(R.dimen.x_micro), bindDimens(R.dimen.tiny),
      -bindDimens(R.dimen.x_micro));
    vanilla.setType(CoachMarkType.TOOLTIP);
    vanilla.setBackgroundColor(ContextCompat.getColor(this, R.color.hf_secondary_20)
    );
    vanilla.setCornerRadius(10
    );
    vanilla.setTargetView(findViewById(
      showCoachMark.getTarget()));
    vanilla.setArrowColor(ContextCompat.getColor(this, R.color.hf_secondary_20)
    );
    vanilla.setDismissType(CoachMarkDismissType.outside
    );
    NullSafeUtils.consumeIfPresent(vanilla.build(),
      it -> styleCoachMarkView(it));
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_delivery_option;
  }
}
