/*
 * The delivery step is built around the current order. onCreateView wires the clicks,
 * onViewCreated loads the contact, the checkout config and the saved cards, and onResume binds the
 * stored address and the local order and then fetches the order again from the server. Each order
 * change goes through emitOrderLoaded, whose OrderLoaded event comes back to onOrderLoaded and
 * bindOrder: the server fetch, adding or removing a donation, and redeeming points. So the slot,
 * the voucher and the price breakdown are updated in one place. The config, donation, order and
 * card subscriptions are kept in fields so they can be disposed; the order fetch follows onResume
 * and onPause, and the rest follow onDestroyView.
 */
package com.mitalin.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.mitalin.account.order.AddDonationLoader;
import com.mitalin.account.order.RemoveDonationLoader;
import com.mitalin.activities.CheckoutActivity;
import com.mitalin.android.R;
import com.mitalin.config.CheckoutConfigFetcher;
import com.mitalin.f.a.loyalty.RedeemPointsRequest;
import com.mitalin.customs.CircularProgressBar;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.search.UseCase;
import com.mitalin.modules.Payment.CCPromotion.PaymentCCPromotionRouter;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.order.request.OrderDetail;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.models.CreditCard;
import com.mitalin.snowflakes.hoverfly.models.Donation;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Slot;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.services.CreditCard.CreditCardService;
import com.mitalin.ui.component.donation.DonationComponent;
import com.mitalin.ui.event.uistateevent.Error;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.userinteractionevent.OnSelectItem;
import com.mitalin.ui.event.userinteractionevent.OnSwitchToogle;
import com.mitalin.ui.event.userinteractionevent.OnUnSelectItem;
import com.mitalin.ui.module.delivery.DeliveryOptionActivityRouter;
import com.mitalin.ui.module.popup.PopupDialogFragmentRouter;
import com.mitalin.ui.module.voucher.VoucherListActivityRouter;
import com.mitalin.widget.payment.info.PaymentInfo;
import com.mitalin.widgets.TextInputLayout.HFTextInputLayout;
import com.mitalin.util.NullSafeUtils;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;

/**
 * The delivery step of the checkout: the delivery address and contact, the delivery slot (picked
 * in DeliveryOptionActivity, which saves it on the order), the voucher, the donation and the
 * order's price breakdown, whose button goes on to the payment step.
 */
public class CheckoutDeliveryFragment extends BaseFragment {
  static final int REQUEST_DELIVERY_OPTION = 1;

  View checkoutContainer;
  View mDeliveryAddressContainer;
  HFTextInputLayout mDeliveryAddressText;
  CircularProgressBar mAddressIndicator;
  HFTextInputLayout mDeliveryTime;
  View mDeliverySlot;
  View mDeliveryTimeContainer;
  HFTextInputLayout mDeliveryAddressNumber;
  EditText mDeliveryAddressDetail;
  HFTextInputLayout mDeliveryName;
  HFTextInputLayout mDeliveryContactNumber;
  EditText mDeliveryInstruction;
  View safeDistanceContainer;
  CheckBox safeDistanceChecker;
  ImageView tooltipSafeDistance;
  EditText mVoucherCodeText;
  LinearLayout mCheckoutDeliveryContainer;
  CircularProgressBar mSlotUpdateProgress;
  PaymentInfo mPaymentInfo;
  View scrollLayout;
  View voucherAppliedContainer;
  View containerVoucherCode;
  TextView voucherAppliedTextView;
  View fleetInformationLayout;
  TextView fleetInformationTextView;
  RelativeLayout deliveryWarningContainer;
  AppCompatTextView deliveryWarningTextView;
  View deliveryTimeMallHelpView;
  ConstraintLayout voucherCodeInformationContainer;
  View componentDonation;
  String okText;

  /**
   * Config results are posted through this main-looper handler before they change views.
   * onDestroyView clears any posts still waiting.
   */
  private final Handler main = new Handler(Looper.getMainLooper());
  private Disposable checkoutConfigDisposable;
  private Disposable donationDisposable;
  private Disposable orderDisposable;
  private Disposable cardsDisposable;
  /** The user's saved cards, which the payment step lists. */
  private ArrayList<CreditCard> savedCards;

  @Override
  protected String getScreenName() {
    return "Delivery";
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_checkout_delivery, container, false);
    unbinder = ButterKnife.bind(this, view);
    // Pairs DonationComponent.class with its view. The same class is the key for the emits and the
    // @Subscribe methods for donations below.
    ComponentProviders.of(this).add(DonationComponent.class, componentDonation);
    mDeliverySlot.setOnClickListener(v -> openDeliveryOption());
    containerVoucherCode.setOnClickListener(v -> openVoucherList());
    voucherAppliedContainer.setOnClickListener(v -> openVoucherList());
    mPaymentInfo.setButtonClickListener(v -> proceedToPayment());
    mPaymentInfo.setLifecycleOwner(this);
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The contact is filled once per view creation, not in onResume, so returning to the screen
    // does not overwrite edited name or phone fields.
    bindContact(getApplication().getCurrentUser());
    fetchCheckoutConfig();
    // A failure is ignored, so savedCards stays as it was, null if no list has arrived yet.
    cardsDisposable = ServiceLocator.getService(CreditCardService.class).list().subscribe(
        cards -> savedCards = new ArrayList<>(cards), throwable -> { });
  }

  @Override
  public void onResume() {
    super.onResume();
    // Rebinding on each resume picks up an address chosen in AddressManagementFragment, which
    // stores it in preferences before closing.
    bindAddress(getApplication().getPreferences().getMapAddress());
    // The local copy of the order is shown at once; the server copy below replaces it when it
    // arrives.
    NullSafeUtils.consumeIfPresent(getOrder(), this::bindOrder);
    // The order as the server has it now (the voucher list changes it there), kept as the app's copy.
    DisposableUtils.dispose(orderDisposable);
    // On success the fresh order replaces the app's copy and is emitted so bindOrder shows it; a
    // failure is emitted as an Error UI state.
    orderDisposable = new OrderDetail(getOrderNumber(), false).subscribeWithError(order -> {
      getApplication().updateOrderInList(order);
      emitOrderLoaded(order);
    }, throwable -> getEventObservable().emit(UiStateEvent.class, new Error(throwable)));
  }

  @Override
  public void onPause() {
    // Disposing on pause drops a reply that would arrive while the screen is not resumed; onResume
    // always starts a new fetch.
    DisposableUtils.dispose(orderDisposable);
    super.onPause();
  }

  @Override
  public void onDestroyView() {
    DisposableUtils.dispose(checkoutConfigDisposable);
    DisposableUtils.dispose(donationDisposable);
    DisposableUtils.dispose(cardsDisposable);
    // A null token removes every pending post on this handler, so a config reply that comes late
    // cannot touch views that have been released.
    main.removeCallbacksAndMessages(null);
    super.onDestroyView();
  }

  /**
   * The donation section is shown only where the checkout config enables donations.
   */
  private void fetchCheckoutConfig() {
    // Success and failure both post to the main thread. If donations are disabled or the fetch
    // fails, the section is hidden; if disabled, the component is also given Loaded(null) instead
    // of the config's donation.
    checkoutConfigDisposable = NewInstanceProvider.create(CheckoutConfigFetcher.class,
        new CheckoutConfigFetcher()).subscribeWithError(
        config -> main.post(() -> {
          showDonation(config.donationEnabled);
          getEventObservable().emit(DonationComponent.class, new Loaded<>(config.donationEnabled ? config.donation : null));
        }),
        throwable -> main.post(() -> showDonation(false)));
  }

  private void showDonation(boolean enabled) {
    // When componentDonation is null the visibility change is skipped.
    if (componentDonation != null) {
      componentDonation.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
  }

  @Subscribe(DonationComponent.class)
  public void addDonation(OnSelectItem<Donation> event) {
    Order order = getOrder();
    // Without a current order the selection makes no request.
    if (order == null) return;
    Donation donation = event.getItem();
    // A null selected donation is sent as a null amount.
    updateDonation(NewInstanceProvider.create(AddDonationLoader.class,
        new AddDonationLoader(order, donation == null ? null : donation.amount)));
  }

  @Subscribe(DonationComponent.class)
  public void removeDonation(OnUnSelectItem<Donation> event) {
    Order order = getOrder();
    // A request to remove is only sent when the order has a donation; otherwise the unselect is
    // ignored.
    if (order == null || !order.isHasDonation()) return;
    updateDonation(NewInstanceProvider.create(RemoveDonationLoader.class,
        new RemoveDonationLoader(order)));
  }

  /**
   * The order comes back with its donation and new total; the donation section and the price
   * breakdown follow it.
   */
  private void updateDonation(UseCase<Order> loader) {
    // The earlier request is disposed first, so only the latest choice is applied. If the user
    // quickly selects and then unselects, only the remove reply is bound.
    DisposableUtils.dispose(donationDisposable);
    donationDisposable = loader.subscribeWithError(this::emitOrderLoaded,
        throwable -> getEventObservable().emit(DonationComponent.class, new Error(throwable)));
  }

  /** The order as it came back, for the price breakdown and the other sections that follow it. */
  private void emitOrderLoaded(Order order) {
    // The order is paired with the editing cart found by its number, so the listeners get both in
    // one event.
    getEventObservable().emit(UiStateEvent.class,
        new OrderLoaded(order, getApplication().getEditingCart(order.number)));
  }

  @Subscribe(UiStateEvent.class)
  public void onOrderLoaded(OrderLoaded event) {
    // If mPaymentInfo is null the event is dropped, so the order is bound only while the view's
    // fields are set.
    if (mPaymentInfo != null) {
      bindOrder(event.getOrder());
    }
  }

  private void bindContact(@Nullable User user) {
    if (user == null) return;
    // With no last name only the first name is shown; otherwise the two names are joined by a
    // space, so "Ana" and "Lee" give "Ana Lee".
    mDeliveryName.getEditText().setText(user.lastName == null ? user.firstName
        : user.firstName + " " + user.lastName);
    mDeliveryContactNumber.getEditText().setText(user.phone);
  }

  /** The points switch redeems the user's points on the order (PUT checkouts/{n}). */
  @Subscribe(PaymentInfo.class)
  public void redeemPoints(OnSwitchToogle event) {
    Order order = getOrder();
    if (order == null) return;
    new RedeemPointsRequest(order, event.getData()).subscribeWithError(this::emitOrderLoaded,
        throwable -> getEventObservable().emit(UiStateEvent.class, new Error(throwable)));
  }

  void bindAddress(@Nullable Address address) {
    // A null address leaves the fields as they are.
    if (address == null) return;
    mDeliveryAddressText.getEditText().setText(address.address1);
    mDeliveryAddressNumber.getEditText().setText(address.addressNumber);
    mDeliveryAddressDetail.setText(address.addressDetail);
    // An empty instruction does not clear one the user has already typed.
    if (StringUtils.isNotEmpty(address.deliveryInstruction)) {
      mDeliveryInstruction.setText(address.deliveryInstruction);
    }
  }

  void bindOrder(@NonNull Order order) {
    Slot slot = order.getSlot();
    // With no slot the field is emptied; proceedToPayment checks getSlot in the same way before
    // moving on.
    mDeliveryTime.getEditText().setText(slot == null ? "" : formatSlot(order, slot));
    // An applied voucher shows its code and hides the entry row; both rows open the voucher list.
    if (StringUtils.isNotEmpty(order.appliedVoucher)) {
      voucherAppliedContainer.setVisibility(View.VISIBLE);
      containerVoucherCode.setVisibility(View.GONE);
      voucherAppliedTextView.setText(order.appliedVoucher);
    } else {
      voucherAppliedContainer.setVisibility(View.GONE);
      containerVoucherCode.setVisibility(View.VISIBLE);
    }
    mPaymentInfo.bindOrder(getChildFragmentManager(), order, false);
  }

  private String formatSlot(Order order, Slot slot) {
    // An English locale keeps the day and AM/PM names in English on any device. The result reads
    // as the day, then start to end, as in "…, 09:00 AM - 11:00 AM".
    SimpleDateFormat day = new SimpleDateFormat("EEE, dd MMM yyyy", Locale.ENGLISH);
    SimpleDateFormat time = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
    // Without an order time zone both formats use the device's default zone.
    if (StringUtils.isNotEmpty(order.time_zone)) {
      day.setTimeZone(TimeZone.getTimeZone(order.time_zone));
      time.setTimeZone(TimeZone.getTimeZone(order.time_zone));
    }
    return day.format(slot.startTime) + ", " + time.format(slot.startTime) + " - "
        + time.format(slot.endTime);
  }

  /**
   * The slot is picked and saved in DeliveryOptionActivity; CheckoutActivity hands its result
   * (request code 1) back here.
   */
  void openDeliveryOption() {
    Order order = getOrder();
    if (order == null) return;
    Intent intent = DeliveryOptionActivityRouter.newInstance(order.number, order.getStockLocationId())
        .create(getActivity());
    getActivity().startActivityForResult(intent, REQUEST_DELIVERY_OPTION);
  }

  void openVoucherList() {
    Order order = getOrder();
    if (order == null) return;
    VoucherListActivityRouter router = VoucherListActivityRouter.newInstance(order.number);
    // The voucher list opens with the voucher that is already applied, when there is one.
    if (StringUtils.isNotEmpty(order.appliedVoucher)) {
      router.putVoucherCode(order.appliedVoucher);
    }
    startActivity(router.create(getActivity()));
  }

  /**
   * A delivery slot is needed before the payment step.
   */
  void proceedToPayment() {
    Order order = getOrder();
    if (order == null) return;
    // Without a slot a toast asks for one and the payment step is not opened.
    if (order.getSlot() == null) {
      Toast.makeText(getActivity(), R.string.choose_delivery_slot, Toast.LENGTH_LONG).show();
      return;
    }
    Bundle bundle = new Bundle();
    bundle.putString("ICartConstant.ORDER_NUMBER", order.number);
    bundle.putBoolean("ICartConstant.EXTRAS.IS_ACTION_SHOW", true);
    // The saved cards go over as they are now, null if the list has not arrived or failed to load.
    bundle.putSerializable("ICartConstant.EXTRAS.RECURRING_CARDS", savedCards);
    new PaymentCCPromotionRouter(getActivity()).navigate(bundle);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only an OK result rebinds from getOrder(); a cancel leaves the screen as it was.
    if (requestCode == REQUEST_DELIVERY_OPTION && resultCode == Activity.RESULT_OK) {
      NullSafeUtils.consumeIfPresent(getOrder(), this::bindOrder);
    }
  }

  void chooseDeliveryAddress() {
    AddressManagementFragment fragment = new AddressManagementFragment();
    // The list fragment gets the same arguments and this fragment as its target, which is how
    // selectAddress reaches bindAddress.
    fragment.setArguments(getArguments());
    fragment.setTargetFragment(this, 0);
    createFragmentManager().beginTransaction()
        .add(com.instabug.all.R.id.container, fragment)
        .addToBackStack(AddressManagementFragment.class.getSimpleName())
        .commit();
    // In any other host activity the fragment is still added, but no screen name is set.
    if (getActivity() instanceof CheckoutActivity) {
      CheckoutActivity activity = (CheckoutActivity) getActivity();
      activity.addFragment(fragment);
      activity.setScreenName("Choose Delivery Address");
    }
  }

  void onClickDeliveryTimeMallHelp() {
    PopupDialogFragmentRouter.newInstance(null, getString(R.string.pick_a_delivery_slot),
        getString(R.string.select_delivery_option), okText)
        .create()
        .show(createFragmentManager(), "ICartConstant.POPUP_TAG.DELIVERY_TIME_HELP");
  }

  void onCardOnlyHelpClick() {
    // The popup body is the fleet information text shown on screen at the moment of the click.
    PopupDialogFragmentRouter.newInstance(null, String.valueOf(fleetInformationTextView.getText()),
        getString(R.string.credit_card), okText)
        .create()
        .show(createFragmentManager(), "ICartConstant.POPUP_TAG.CARD_ONLY_HELP");
  }

  void closeVoucherCodeInformation() {
    voucherCodeInformationContainer.setVisibility(View.GONE);
  }
}
