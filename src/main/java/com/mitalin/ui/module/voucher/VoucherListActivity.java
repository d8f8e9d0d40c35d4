/*
 * Shows the vouchers for one order and lets the user apply or remove one. On creation it shows a
 * progress container and asks VoucherListViewModel to fetch the list, using the order number,
 * voucher code and amount that VoucherListActivity_ExtrasBinding copies from the intent extras.
 * Results come back as events to the @Subscribe handlers. VoucherLoaded hides the progress and
 * stores the payload, a button click applies or removes a voucher, VoucherApplied closes the
 * screen, and a service Error shows a popup. The stored payload and the last clicked code feed the
 * VoucherEvent sent to Segment.
 */
package com.mitalin.ui.module.voucher;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.ActionBar;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.cards.CardNavigator;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.NewsfeedCardWithEligible;
import com.mitalin.model.payload.VoucherBoxPayload;
import com.mitalin.model.payload.VoucherListPayload;
import com.mitalin.snowflakes.hoverfly.exceptions.ServiceException;
import com.mitalin.snowflakes.hoverfly.models.VoucherResponse;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.tracking.events.VoucherEvent;
import com.mitalin.ui.component.voucher.VoucherListComponent;
import com.mitalin.ui.event.IntentOpenNewsfeedDetail;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.uistateevent.VoucherApplied;
import com.mitalin.ui.event.uistateevent.VoucherButtonClicked;
import com.mitalin.ui.event.uistateevent.VoucherLoaded;
import com.mitalin.ui.event.uistateevent.VoucherRemoved;
import com.mitalin.ui.event.userinteractionevent.OnPopupSelected;
import com.mitalin.ui.event.userinteractionevent.OnRemovedItem;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;
import com.mitalin.ui.module.BaseActivity;
import com.mitalin.ui.module.popup.PopupDialogFragmentRouter;
import com.mitalin.util.KeyboardVisibilityDetector;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util.binder.ViewModelBinder;

import org.apache.commons.lang3.StringUtils;

public class VoucherListActivity extends BaseActivity {
  /**
   * Tag for the service-error popup. subscribeOnPopupSelected checks it so that pressing OK on an
   * error does not remove the voucher.
   */
  public static final String ERROR_POP_UP = "error pop up";

  /**
   * Package-private so VoucherListActivity_ExtrasBinding can fill it from the "order_number"
   * extra; voucherCode and voucherAmount come from "voucher_code" and "voucher_amount" the same
   * way.
   */
  String orderNumber;

  @Nullable
  String voucherCode;

  String voucherAmount;

  /**
   * Code from the latest VoucherButtonClicked, or null before any click. When it is non-empty,
   * error popups name it in their title, and it is also written into every tracking event.
   */
  private String appliedVoucherCode;

  /**
   * Picks the source sent to tracking: "voucher list" when true, "code" otherwise.
   */
  boolean isVoucherApplyFromList;

  @BindView(R.id.ui_view_progress_bar_container) View uiViewProgressBasContainer;

  /**
   * Set by subscribeVoucherLoaded. While it is null, tracking events carry no voucher counts.
   */
  VoucherListPayload voucherListPayload;

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_voucher_list;
  }

  /**
   * Resolved lazily, so each use calls getValue() and gets the activity-scoped view model.
   */
  public NullSafeUtils.LazyValue<VoucherListViewModel> voucherListViewModel =
      ViewModelBinder.bindActivity(this, VoucherListViewModel.class);

  @Override
  protected void onInitiateActionBar(ActionBar supportActionBar) {
    if (supportActionBar != null) {
      supportActionBar.setDisplayHomeAsUpEnabled(true);
      supportActionBar.setDisplayShowHomeEnabled(true);
      supportActionBar.setDisplayShowTitleEnabled(true);
      supportActionBar.setTitle(R.string.your_vouchers);
    }
  }

  @Override
  protected void onInitiateComponent() {
    super.onInitiateComponent();
    // Registers the list component under VoucherListComponent.class; handlers subscribed to that
    // class receive its events and the view model's emits.
    ComponentProviders.of(this)
        .add(VoucherListComponent.class, findViewById(R.id.component_voucher_list));
  }

  @Override
  public void onDidCreate() {
    super.onDidCreate();
    // Hidden again by onVoucherLoaded. The view model emits VoucherLoaded on failure too, so the
    // progress container does not stay up.
    uiViewProgressBasContainer.setVisibility(View.VISIBLE);
    voucherListViewModel.getValue().fetchVoucherListByOrderNumber(getEventObservable(), orderNumber, voucherCode, voucherAmount);
  }

  @Override public boolean onSupportNavigateUp() {
    onBackPressed();
    return true;
  }

  @Override public void onDidResume() {
    super.onDidResume();
    KeyboardVisibilityDetector.watchKeyboardVisibility(this, getEventObservable());
  }

  @Subscribe(keepAlive = true, value = UiStateEvent.class)
  @Override public void onError(com.mitalin.ui.event.uistateevent.Error event) {
    if (event.getThrowable() instanceof ServiceException) {
      ServiceException serviceException = (ServiceException) event.getThrowable();
      int image = R.drawable.img_brandgray_scr;
      String title = getString(R.string.uh_oh_something_went_wrong);
      String description = serviceException.getMessage();
      String buttonPositive = getString(R.string.ok).toUpperCase();
      // Example: after the user clicks code "SAVE10", a failure shows the green sad image and the
      // cannot_apply_voucher_code title formatted with "SAVE10".
      if (StringUtils.isNotEmpty(appliedVoucherCode)) {
        image = R.drawable.img_greensad_scr;
        title = getString(R.string.cannot_apply_voucher_code, appliedVoucherCode);
      }
      getPopupDialogFragmentRouter(image, title, description, buttonPositive)
          .create()
          .show(wrapper.getFragmentManager(), ERROR_POP_UP);
      // Passing a null response leaves the discount type and amount unset on the failure event.
      SegmentTracker.trackPaymentAction(false, serviceException.getMessage(), getVoucherValueMap(null));
    } else {
      super.onError(event);
    }
  }

  /**
   * The router constructor gets description as its second argument and title as its third.
   */
  @VisibleForTesting public PopupDialogFragmentRouter getPopupDialogFragmentRouter(int image, String title,
      String description, String buttonPositive) {
    return new PopupDialogFragmentRouter(
        image, description, title, buttonPositive);
  }

  @Subscribe(VoucherListComponent.class)
  public void subscribeVoucherButton(VoucherButtonClicked event) {
    isVoucherApplyFromList = event.isVoucherFromList();
    appliedVoucherCode = event.getVoucherCode();
    NewsfeedCardWithEligible newsfeedCardWithEligible = event.getNewsfeedCardWithEligible();
    // A card that already carries an applied code and is the last checked one removes the order's
    // voucher. Any other click, including one with no card, applies the clicked code.
    if (newsfeedCardWithEligible != null && StringUtils.isNotEmpty(newsfeedCardWithEligible.getAppliedVoucherCode())
        && newsfeedCardWithEligible.hasLastCheckedVoucher()) {
      voucherListViewModel.getValue().removeVoucher(getEventObservable(), orderNumber);
    } else {
      voucherListViewModel.getValue().applyVoucher(getEventObservable(), orderNumber, appliedVoucherCode);
    }
  }

  /**
   * subscribeVoucherLoaded gets the same event and stores its payload.
   */
  @Subscribe(VoucherListComponent.class) public void onVoucherLoaded(VoucherLoaded event) {
    uiViewProgressBasContainer.setVisibility(View.GONE);
  }

  @Subscribe(UserInteractionEvent.class)
  public void subscribeOnPopupSelected(OnPopupSelected event) {
    // getActionType() must not be null, or equals throws. A primary action from the remove
    // confirmation popup removes the voucher; the error popup's action does not.
    if (event.getActionType().equals("primary") && !ERROR_POP_UP.equals(event.getPopupTag())) {
      voucherListViewModel.getValue().removeVoucher(getEventObservable(), orderNumber);
    }
  }

  @Subscribe(VoucherListComponent.class)
  public void intentOpenNewsfeedDetail(@NonNull IntentOpenNewsfeedDetail event) {
    SegmentTracker.setScreen("cart voucher list");
    event.getCard().logClick();
    new CardNavigator(wrapper.getContext())
        .openNewsfeedCard(event.getNewsfeed(), event.getCard(), event.getPosition(), true);
  }

  @Subscribe(VoucherListComponent.class)
  public void subscribeOnRemoveItem(OnRemovedItem<VoucherBoxPayload> event) {
    // This confirmation popup is tagged with the class's simple name rather than ERROR_POP_UP, so
    // its primary button passes the check in subscribeOnPopupSelected and removes the voucher.
    PopupDialogFragmentRouter popupDialogFragmentRouter =
        new PopupDialogFragmentRouter(0, getString(R.string.are_you_sure_want_to_shop_without_voucher),
        getString(R.string.voucher_will_be_removed), getString(R.string.yes_remove));
    popupDialogFragmentRouter.putSecondaryButtonText(getString(R.string.no_keep_voucher));
    popupDialogFragmentRouter.create().show(getSupportFragmentManager(), getClass().getSimpleName());
  }

  @Subscribe(VoucherListComponent.class)
  public void subscribeVoucherLoaded(VoucherLoaded event) {
    this.voucherListPayload = event.getData();
  }

  @Subscribe(VoucherListComponent.class)
  public void subscribeApplyVoucher(VoucherApplied event) {
    SegmentTracker.trackPaymentAction(true, null, getVoucherValueMap(event.getVoucherResponse()));
    // The screen closes only after a successful apply; failures arrive through onError and keep it
    // open.
    finish();
  }

  @Subscribe(VoucherListComponent.class)
  public void subscribeRemoveVoucher(VoucherRemoved event) {
    // Only tracks the removal; the list is not fetched again here.
    SegmentTracker.trackVoucherRemoved(orderNumber, "cart voucher list", "remove by user");
  }

  /**
   * Builds the event with order number, screen name and source. consumeIfPresent then passes it to
   * populateVoucherValueMap to fill in the rest.
   */
  VoucherEvent getVoucherValueMap(VoucherResponse voucherResponse) {
    return NullSafeUtils.consumeIfPresent(new VoucherEvent(orderNumber, "cart voucher list",
        isVoucherApplyFromList ? "voucher list" : "code"),
        it -> populateVoucherValueMap(voucherResponse, it));
  }

  private void populateVoucherValueMap(VoucherResponse voucherResponse, VoucherEvent voucherEvent) {
    voucherEvent.setVoucherCode(appliedVoucherCode);
    NullSafeUtils.consumeIfPresent(voucherListPayload, payload -> {
      // Example: 3 eligible and 2 non-eligible cards give a count of 5 and an available count of
      // 3.
      voucherEvent.setVouchersCount(payload.getEligibleNewsfeedCardList().size()
          + payload.getNonEligibleNewsfeedCardList().size());
      voucherEvent.setVoucherAvailable(payload.getEligibleNewsfeedCardList().size());
    });
    NullSafeUtils.consumeIfPresent(voucherResponse, value -> {
      voucherEvent.setVoucherDiscountType(value.voucherDiscountType);
      // The amount is set only when positive; zero or a negative value leaves it unset.
      if (value.voucherDiscountAmount > 0) voucherEvent.setAmount(value.voucherDiscountAmount);
    });
  }
}
