/*
 * Runs the screen where the user confirms how items in one order may be replaced. On create it
 * asks for the order by number, and the OrderLoaded event stores the order, percentages and the
 * current option ("contact me" or "shopper pick"), then emits a Loaded payload to
 * ReplacementComponent. The submit button stays disabled until the component reports a scroll.
 * Pressing it either opens the contact dialog or submits a "by_shopper" payload through
 * ReplacementViewModel, whose UpdateReplacementDataLoaded event opens the order status page above
 * MainHomeActivity. Fields such as order, updateReplacements and isOpenSettingNotification carry
 * state between these event handlers, so the order must be loaded before submitting or applying
 * item replacements.
 */
package com.mitalin.ui.module.replacement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mitalin.android.R;
import com.mitalin.common.AppEventBus;
import com.mitalin.common.ICartApplication;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.events.EventListener;
import com.mitalin.model.payload.ReplacementPayload;
import com.mitalin.model.payload.ReplacementPercentagePayload;
import com.mitalin.text.resources.ResourceFormatter;
import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.ReplacementPreference;
import com.mitalin.snowflakes.hoverfly.models.UpdateReplacementLineItem;
import com.mitalin.snowflakes.hoverfly.models.UpdateReplacements;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.replacement.ReplacementComponent;
import com.mitalin.ui.event.IntentOpenOthersReplacement;
import com.mitalin.ui.event.IntentOpenShopperPickDialog;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.OnPopupDismissed;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.ReplacementLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.uistateevent.UpdateReplacementDataLoaded;
import com.mitalin.ui.event.userinteractionevent.OnPopupSelected;
import com.mitalin.ui.event.userinteractionevent.OnScrolled;
import com.mitalin.ui.event.userinteractionevent.OnSubmitItem;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;
import com.mitalin.ui.module.BaseActivity;
import com.mitalin.ui.module.WrapperActivity;
import com.mitalin.ui.module.main.MainHomeActivity;
import com.mitalin.ui.module.orderwebcontent.OrderWebContentActivityRouter;
import com.mitalin.ui.module.popup.PopupDialogFragmentRouter;
import com.mitalin.ui.module.productreplacement.ReplacementProductDialogFragmentRouter;
import com.mitalin.ui.module.replacementcontact.ReplacementContactPopupDialog;
import com.mitalin.ui.module.replacementcontact.ReplacementContactPopupDialogRouter;
import com.mitalin.ui.module.replacementcontact.ReplacementShopperPickPopupDialog;
import com.mitalin.ui.module.replacementcontact.ReplacementShopperPickPopupDialogRouter;
import com.mitalin.ui.util.CalculateReplacementPercentage;
import com.mitalin.ui.viewmodel.OrderViewModel;
import com.mitalin.util.NullSafeUtils;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class ReplacementActivity extends BaseActivity {

  /**
   * Tag of the notification permission popup; onPopupDismissed and onPopupSelected compare against
   * it to decide between submitting and opening settings.
   */
  public static final String ACTIVATE_NOTIFICATION_DIALOG = "ACTIVATE_NOTIFICATION_DIALOG";
  /**
   * Tag of the shopper-started popup raised by order updates or a shipment-started error;
   * onPopupSelected matches it ignoring case.
   */
  private static final String SHOPPING_STARTED_TAG = "SHOPPING_STARTED_TAG";

  @BindView(R.id.item_replacement_loading_state)
  View replacementLoadingState;
  @BindView(R.id.ui_view_submit_button_replacement)
  Button submitButtonReplacement;

  /**
   * Filled from the "order_number" extra by ReplacementActivity_ExtrasBinding and used for
   * loading, submitting and tracking.
   */
  String orderNumber;

  @VisibleForTesting
  public UpdateReplacements updateReplacements = new UpdateReplacements();

  @VisibleForTesting
  public List<LineItem> updatedLineItems = new ArrayList<>();

  /**
   * Read from the "edit_mode" extra; chooses the payload flag and screen name on load and makes
   * setPayloadReplacement clear the current order.
   */
  boolean editMode;

  String paymentMethod;

  String orderStatus;

  /**
   * Null until currentOrderByOrderNumberLoaded runs; handlers that read its line items or stock
   * location expect it loaded.
   */
  @VisibleForTesting
  public Order order;
  /**
   * Recomputed on order load and on each percentage payload from the component, and sent with
   * tracking events, like the field below.
   */
  @VisibleForTesting
  public int percentageDoNotReplace;
  @VisibleForTesting
  public int getPercentageReplacement;
  @VisibleForTesting
  public CalculateReplacementPercentage calculateReplacementPercentage;
  /**
   * When true, submit opens the contact dialog instead of submitting "by_shopper" straight away.
   */
  @VisibleForTesting
  public boolean showDialogContact;
  /**
   * 1 while "contact me" is the active option and 0 for shopper pick; passed as the default to the
   * shopper-pick dialog.
   */
  private int setDefaultContactAndLetShopperPickOption;
  /**
   * Option label sent to tracking on the direct submit path; set by the view model on load and to
   * "contact me" or "shopper pick" when the user picks.
   */
  @VisibleForTesting
  public String confirmOptionSelected;
  /**
   * Set when the notification settings screen is opened; while true, onDidResume submits the
   * pending payload and dismissing the notification popup does not.
   */
  @VisibleForTesting
  public boolean isOpenSettingNotification;

  /**
   * Both view models are fetched from the activity's provider on each call rather than kept in
   * fields.
   */
  private OrderViewModel getOrderViewModel() {
    return getViewModelProvider().get(OrderViewModel.class);
  }

  private ReplacementViewModel getReplacementViewModel() {
    return getViewModelProvider().get(ReplacementViewModel.class);
  }

  /**
   * Starts MainHomeActivity with its parent stack and then the order web page for orderNumber with
   * source "replacement", so going back from the web page reaches the home screen.
   */
  private void intentOpenOrderStatusWebContent() {
    Intent mainHomeIntent = new Intent(this, MainHomeActivity.class);
    OrderWebContentActivityRouter router =
        OrderWebContentActivityRouter.newInstance(orderNumber);
    router.putSource("replacement");
    FirebaseCrashlytics.getInstance().log(
        "ORDER STATUS NUMBER PAYMENT >> " + orderNumber);
    Intent orderWebContentIntent = router.create(this);
    TaskStackBuilder.create(getApplication())
        .addNextIntentWithParentStack(mainHomeIntent)
        .addNextIntent(orderWebContentIntent)
        .startActivities();
  }

  /**
   * Fills the shared payload anew with one entry per order line item, all with the same type. The
   * order must already be loaded. Only "by_chat" (case ignored) marks chat as preferred. In edit mode
   * the app's current order is cleared.
   */
  private void setPayloadReplacement(String replacementType) {
    // Clearing first keeps a repeated submit from duplicating entries; an order with 3 line items
    // always yields 3 entries.
    updateReplacements.updateReplacementLineItems.clear();
    for (LineItem lineItem : order.lineItems) {
      UpdateReplacementLineItem replacement = new UpdateReplacementLineItem();
      replacement.variantId = lineItem.variantId;
      replacement.replacementType = replacementType;
      updateReplacements.updateReplacementLineItems
          .add(replacement);
    }
    // For example "BY_CHAT" gives true, while "by_call" and "by_shopper" give false.
    updateReplacements.isChatPreferred =
        replacementType.equalsIgnoreCase("by_chat");

    if (editMode) {
      app().setCurrentOrder(null, 0L);
    }
  }

  /**
   * Tracks the event, then shows the notification popup under ACTIVATE_NOTIFICATION_DIALOG; its
   * dismissal and its button are handled in onPopupDismissed and onPopupSelected.
   */
  private void showAllowNotificationsFlyout() {
    SegmentTracker.trackStoreOpen();
    getPopupDialogFragmentRouter(
        R.drawable.chat_empty_state_bg,
        ResourceFormatter.formatString(this, R.string.get_your_best_chat_experience),
        R.string.please_allow_notification, R.string.give_a_permission)
        .create()
        .show(wrapper.getFragmentManager(),ACTIVATE_NOTIFICATION_DIALOG);
  }

  /**
   * Shows the non-closable "shopper has started" popup only when the number equals the loaded
   * order's number, and a null number never matches. Before the order has loaded it shows nothing.
   * After showing, the stored shopping-started value is reset to "".
   */
  private void showShoppingStarted(String orderNumberToCompare, String tag) {
    if (order != null && order.number.equals(orderNumberToCompare)) {
      PopupDialogFragmentRouter router =
          getPopupDialogFragmentRouter(
              R.drawable.warning_empty_state_bg,
              getString(R.string.you_may_receive_a_call),
              R.string.your_personal_shopper_has_started,
              R.string.ok);
      // Marked not closable; its button reaches onPopupSelected, which opens the order status page
      // for both tags passed here.
      router.putCloseAble(false);
      router.create().show(getSupportFragmentManager(), tag);
      app().getPreferences().setShoppingStarted("");
    }
  }

  @Subscribe(UiStateEvent.class)
  public void currentOrderByOrderNumberLoaded(OrderLoaded event) {
    // A new calculator per load; onSubscribePercentage reuses this instance, so it depends on a
    // load having happened.
    calculateReplacementPercentage = new CalculateReplacementPercentage();
    replacementLoadingState.setVisibility(View.GONE);
    order = event.getOrder();
    List<LineItem> lineItemsNotAskReplaced = new ArrayList<>();
    List<LineItem> lineItemsSelectedReplaced = new ArrayList<>();
    // An item with no replacementPreference counts as not asked; 5 items of which 2 have a
    // preference give lists of 3 and 2.
    for (LineItem item : order.lineItems) {
      if (item.replacementPreference == null) {
        lineItemsNotAskReplaced.add(item);
      } else {
        lineItemsSelectedReplaced.add(item);
      }
    }

    // Both percentages use the full item list with its size as the total.
    getPercentageReplacement = calculateReplacementPercentage
        .calculateReplacementPercentageListItem(order.lineItems, order.lineItems.size());
    percentageDoNotReplace =
        calculateReplacementPercentage
            .calculateDoNotReplacementPercentageListItem(order.lineItems, order.lineItems.size());
    showDialogContact = getReplacementViewModel().checkLastAndDefaultReplacementOption(order);
    confirmOptionSelected = getReplacementViewModel().getLastOrDefaultReplacementOption(order);
    // Keeps the shopper-pick dialog default in step with the option just read.
    if (showDialogContact) {
      setDefaultContactAndLetShopperPickOption = 1;
    } else {
      setDefaultContactAndLetShopperPickOption = 0;
    }

    ReplacementPayload replacementPayload;
    // In edit mode the payload flag tells whether any item has contact-me; otherwise it tells
    // whether shopper pick is active, and the tracked screen name differs.
    if (editMode) {
      boolean isChatMeActive = getReplacementViewModel().checkIfLineItemHasContactMe(order);
      replacementPayload =
          new ReplacementPayload(order, lineItemsNotAskReplaced,
              lineItemsSelectedReplaced, isChatMeActive);
      SegmentTracker.setScreen("change items");
    } else {
      boolean isShopperPickActive = getReplacementViewModel().setReplacementShopperPickPayload(order);
      replacementPayload =
          new ReplacementPayload(order, lineItemsNotAskReplaced,
              lineItemsSelectedReplaced, isShopperPickActive);
      SegmentTracker.setScreen("order confirmation");
    }

    // The chosen option label is mapped by the view model and attached before emitting, so the
    // component receives it with the order.
    replacementPayload.setReplacementOption(
        getReplacementViewModel().getReplacementShopperPickPayload(confirmOptionSelected));
    getEventObservable().emit(ReplacementComponent.class,
        new Loaded<>(replacementPayload));

    SegmentTracker.trackQuantities(order.lineItems.size(),
        lineItemsSelectedReplaced.size(), lineItemsNotAskReplaced.size(),
        getPercentageReplacement, getReplacementViewModel().getLastOrDefaultReplacementOption(order));

    // Without shipments the on-demand check is skipped; the popup is only considered with at least
    // one shipment.
    if (CollectionUtils.isEmpty(order.shipments)) return;

    if (getReplacementViewModel().isShowDialogOnDemand(order)) {
      // Passing the loaded order's own number matches whenever that number is non-null, so the
      // popup depends only on the view model's answer.
      showShoppingStarted(order.number, "ICartConstant.POPUP_TAG.REPLACEMENT_ON_DEMAND_STARTED");
    }
  }

  @VisibleForTesting
  public PopupDialogFragmentRouter getPopupDialogFragmentRouter(int imageId,
      String title, int stringMessage, int titleBackButton) {
    return new PopupDialogFragmentRouter(imageId, title,
        getString(stringMessage),
        getString(titleBackButton));
  }

  @VisibleForTesting
  public ReplacementProductDialogFragmentRouter
  getReplacementProductDialogRouter(IntentOpenOthersReplacement intentOpenOthersReplacement) {
    // Built with orderNumber, the tapped item's position and the "replacement" source value used
    // twice.
    return new ReplacementProductDialogFragmentRouter(
          "replacement", orderNumber,
          intentOpenOthersReplacement.getPosition(),
        "replacement"
        );
  }

  @Subscribe(ReplacementViewModel.class)
  public void intentOpenOrderStatus(UpdateReplacementDataLoaded event) {
    replacementLoadingState.setVisibility(View.GONE);
    intentOpenOrderStatusWebContent();
  }

  @Subscribe(ReplacementComponent.class)
  public void intentOpenOthersReplacement(
      IntentOpenOthersReplacement intentOpenOthersReplacement) {
    ReplacementProductDialogFragmentRouter replacementProductDialogFragmentRouter =
        getReplacementProductDialogRouter(intentOpenOthersReplacement);
    LineItem item = intentOpenOthersReplacement.getLineItem();
    replacementProductDialogFragmentRouter.putLineItem(item.toParcel());
    replacementProductDialogFragmentRouter.create().show(wrapper.getFragmentManager(),
        ReplacementActivity.class.getSimpleName());
  }

  @Subscribe(ReplacementComponent.class)
  public void intentOpenShopperPickDialogSubscribe(IntentOpenShopperPickDialog intentOpenshopperPickDialog) {
    ReplacementShopperPickPopupDialogRouter router = new ReplacementShopperPickPopupDialogRouter();
    router.putDefaultOption(setDefaultContactAndLetShopperPickOption);
    router.create().show(getSupportFragmentManager(), ReplacementShopperPickPopupDialog.class.getSimpleName());
  }

  @VisibleForTesting
  public boolean isPushNotifAllowed() {
    return NotificationManagerCompat.from(this).areNotificationsEnabled();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (data != null && data.getParcelableExtra("ICartConstant.EXTRAS.REPLACEMENT") != null) {
      ReplacementPreference replacementPreference =
          Parcels.unwrap(data.getParcelableExtra("ICartConstant.EXTRAS.REPLACEMENT"));
      getEventObservable().emit(UserInteractionEvent.class,
          new ReplacementLoaded(replacementPreference));
    }
  }

  // Back navigation is disabled on this screen.
  @Override
  public void onBackPressed() {
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_replacement;
  }

  @Override
  public void onDidCreate() {
    super.onDidCreate();
    getOrderViewModel().getOrderByNumberWithUpdatedReplacementsVariants(
        getEventObservable(), orderNumber);
    submitButtonReplacement.setEnabled(false);
    app().getEventBus().addCurrentOrderListener(mCurrentOrderSetListener);
    app().getEventBus().addOrderUpdatedListener(mOrderUpdatedListener);
    replacementLoadingState.setVisibility(View.VISIBLE);
  }

  @Override
  public void onDidDestroy() {
    // Removes the listeners added in onDidCreate before the base teardown.
    app().getEventBus().removeOrderUpdatedListener(mOrderUpdatedListener);
    app().getEventBus().removeCurrentOrderListener(mCurrentOrderSetListener);
    super.onDidDestroy();
  }

  @Override
  public void onDidResume() {
    super.onDidResume();
    if (isOpenSettingNotification) {
      getReplacementViewModel()
          .submitUpdateReplacement(getEventObservable(), orderNumber, updateReplacements);
    }
  }

  @VisibleForTesting
  public EventListener<Order> mCurrentOrderSetListener = new EventListener<Order>() {
    @Override
    public void onHappened(Object emitter, AppEventBus.EventType eventType, Order data) {
      ICartApplication.getInstance().updateOrderInList(data);
    }
  };

  @VisibleForTesting
  public EventListener<Bundle> mOrderUpdatedListener = new EventListener<Bundle>() {
    @Override
    public void onHappened(Object emitter, AppEventBus.EventType eventType, Bundle bundle) {
      String orderNumber = bundle.getString("ICartConstant.ORDER_NUMBER");
      showShoppingStarted(orderNumber, SHOPPING_STARTED_TAG);
    }
  };

  @Subscribe(ReplacementShopperPickPopupDialog.class)
  public void onDisplayShopperPickComponentSubscribe(OnSubmitItem<String> event) {
    showDialogContact = event.getItem().equalsIgnoreCase("contact me");
    if (showDialogContact) {
      confirmOptionSelected = "contact me";
      setDefaultContactAndLetShopperPickOption = 1;
    } else {
      confirmOptionSelected = "shopper pick";
      setDefaultContactAndLetShopperPickOption = 0;
    }
    getReplacementViewModel().sendReplacementShopperPickPayload(event.getItem(), getEventObservable());
  }

  @Override
  @Subscribe(UiStateEvent.class)
  public void onError(com.mitalin.ui.event.uistateevent.Error event) {
    if (((String) NullSafeUtils.orElse(event.getThrowable().getMessage(), ""))
        .equalsIgnoreCase("shipment_started_error")) {
      // Uses the number from the intent, so the popup appears only when it equals the loaded
      // order's number.
      showShoppingStarted(orderNumber, SHOPPING_STARTED_TAG);
    } else {
      getPopupDialogFragmentRouter(
          R.drawable.error_empty_state_bg,
          getString(R.string.please_check_your_connection_and_try_again),
          R.string.uh_oh_something_went_wrong,
          R.string.ok
      )
          .create()
          .show(wrapper.getFragmentManager(WrapperActivity.FRAGMENT_MANAGER_SELF_OWNER),
              "ICartConstant.POPUP_TAG.INTENET_CONNECTION_ERROR");
    }

    replacementLoadingState.setVisibility(View.GONE);
  }

  @Override
  protected void onInitiateActionBar(ActionBar supportActionBar) {
    super.onInitiateActionBar(supportActionBar);
    if (supportActionBar != null) {
      supportActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
      supportActionBar.setCustomView(R.layout.layout_title_replacement);
    }
  }

  @Override
  protected void onInitiateComponent() {
    super.onInitiateComponent();
    ComponentProviders.of(this)
        .add(ReplacementComponent.class, findViewById(R.id.component_replacement));
  }

  @Subscribe(UiStateEvent.class)
  public void onPopupDismissed(OnPopupDismissed event) {
    String tag = event.getTag();
    if (ACTIVATE_NOTIFICATION_DIALOG.equals(tag)) {
      if (!isOpenSettingNotification) {
        getReplacementViewModel().submitUpdateReplacement(
            getEventObservable(), orderNumber, updateReplacements);
      }
    } else if ("ICartConstant.POPUP_TAG.INTENET_CONNECTION_ERROR".equals(tag)) {
      replacementLoadingState.setVisibility(View.GONE);
    }
  }

  @Subscribe(UserInteractionEvent.class)
  public void onPopupSelected(OnPopupSelected event) {
    String tag = event.getPopupTag();

    if ("ICartConstant.POPUP_TAG.REPLACEMENT_ON_DEMAND_STARTED".equals(tag)
        || SHOPPING_STARTED_TAG.equalsIgnoreCase(tag)) {
      intentOpenOrderStatusWebContent();
      SegmentTracker.trackRangeEvent("shopper started", orderNumber,
          getPercentageReplacement, percentageDoNotReplace);
      return;
    }

    if (ACTIVATE_NOTIFICATION_DIALOG.equals(tag)) {
      Intent intent = new Intent();
      // The package is put under both the "app_package" name and the platform's app package extra,
      // along with the app uid.
      intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
      intent.putExtra("app_package", getApplication().getPackageName());
      intent.putExtra("app_uid", getApplication().getApplicationInfo().uid);
      intent.putExtra("android.provider.extra.APP_PACKAGE", getApplication().getPackageName());
      // Set before starting settings so onDidResume submits when the user comes back.
      isOpenSettingNotification = true;
      startActivity(intent);
    }
  }

  @Subscribe(ReplacementContactPopupDialog.class)
  public void onReplacementContactDialogSubscribe(OnSubmitItem<String> event) {
    replacementLoadingState.setVisibility(View.VISIBLE);

    String confirmation = event.getItem().equalsIgnoreCase("by_chat")
        ? "chat" : event.getItem().equalsIgnoreCase("by_call") ? "call me" : "";

    SegmentTracker.trackRangeEvent(confirmation,
        orderNumber, getPercentageReplacement, percentageDoNotReplace);

    // Submits at once unless the choice is chat with notifications off; then the payload is built
    // and the notification popup asks first, and the submit follows on dismissal or on return from
    // settings.
    if (isPushNotifAllowed() || !event.getItem().equalsIgnoreCase("by_chat")) {
      setPayloadReplacement(event.getItem());
      getReplacementViewModel().submitUpdateReplacement(
          getEventObservable(), orderNumber, updateReplacements);
    } else {
      setPayloadReplacement(event.getItem());
      showAllowNotificationsFlyout();
    }
  }

  @Subscribe(ReplacementComponent.class)
  public void onScrolledSubscribe(OnScrolled event) {
    // The first scroll enables submit; later scrolls leave it enabled.
    submitButtonReplacement.setEnabled(true);
  }

  @Subscribe(ReplacementComponent.class)
  public void onSubscribePercentage(Loaded<ReplacementPercentagePayload> event) {
    getPercentageReplacement =
        calculateReplacementPercentage.calculateReplacementPercentageListItem(
            event.getData().getLineItemList(), event.getData().getTotalListItem());

    percentageDoNotReplace =
        calculateReplacementPercentage.calculateDoNotReplacementPercentageListItem(
            event.getData().getLineItemList(), event.getData().getTotalListItem());
  }

  @Subscribe(UserInteractionEvent.class)
  public void onSubscribeReplacementLoaded(ReplacementLoaded event) {
    ReplacementPreference replacementPreference = event.getData();
    LineItem item = order.getLineItem(replacementPreference.selectedVariantId);
    item.replacementPreference = event.getData();
    updatedLineItems.add(item);
  }

  @OnClick(R.id.ui_view_submit_button_replacement)
  public void submitButtonReplacementOnClick() {
    if (showDialogContact) {
      ReplacementContactPopupDialogRouter router = new ReplacementContactPopupDialogRouter();
      router.putIsChatEnabled(order.getStockLocation().isChatEnabled);
      router.create().show(getSupportFragmentManager(),
          ReplacementContactPopupDialogRouter.class.getSimpleName());
      SegmentTracker.trackQueryEvent(orderNumber);
    } else {
      replacementLoadingState.setVisibility(View.VISIBLE);
      setPayloadReplacement("by_shopper");
      getReplacementViewModel().submitUpdateReplacement(
          getEventObservable(), orderNumber, updateReplacements);
      SegmentTracker.trackRangeEvent(confirmOptionSelected, orderNumber,
          getPercentageReplacement, percentageDoNotReplace);
    }
  }
}
