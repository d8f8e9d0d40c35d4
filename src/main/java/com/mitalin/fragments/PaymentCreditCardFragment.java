/*
 * Pay-by-card screen: it holds the card form, the save-card box and the price breakdown
 * (PaymentInfo), and acts as the view for CreditCardPaymentPresenter. The selected card, payment
 * method details, promotion id and reward come in through arguments or saved state in onCreate,
 * and are saved again in onSaveInstanceState under the same keys. onCreateView binds the views and
 * feeds the order number, card and promotion id to the presenter. onViewCreated builds the
 * breakdown and sends the pay button to presenter.prepareAndSubmit(). The presenter then calls
 * back into showProgress/hideProgress, the card getters and the navigation methods.
 */
package com.mitalin.fragments;

import adyen.com.adyencse.encrypter.exception.EncrypterException;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.core.app.TaskStackBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalin.activities.CheckoutActivity;
import com.mitalin.android.R;
import com.mitalin.contract.CreditCardFormView;
import com.mitalin.f.a.loyalty.RedeemPointsRequest;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.tasks.AccountSetup;
import com.mitalin.tasks.OrderTask;
import com.mitalin.tasks.PaymentTask;
import com.mitalin.tasks.ReservedTask;
import com.mitalin.payment.CreditCardPaymentPresenter;
import com.mitalin.snowflakes.hoverfly.models.Adjustment;
import com.mitalin.snowflakes.hoverfly.models.CreditCard;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.PaymentMethodInformation;
import com.mitalin.snowflakes.hoverfly.models.PaymentReward;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.event.IntentOpenHowArePointsCalculateDialog;
import com.mitalin.ui.event.IntentOpenOrderFeeDialog;
import com.mitalin.ui.event.userinteractionevent.OnSwitchToogle;
import com.mitalin.ui.module.cart.CartActivityRouter;
import com.mitalin.ui.module.main.MainHomeActivity;
import com.mitalin.ui.module.popup.PopupDialogFragmentRouter;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.view.form.FormFieldLayout;
import com.mitalin.view.form.FormFieldView;
import com.mitalin.widget.creditcard.form.FormCreditCard;
import com.mitalin.widget.creditcard.form.FormCreditCardException;
import com.mitalin.widget.payment.info.PaymentInfo;
import com.mitalin.widgets.PaymentMethodInformation.PaymentMethodInformationLayout;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.parceler.Parcels;

public class PaymentCreditCardFragment extends BasePaymentFragment<CreditCardPaymentPresenter> implements CreditCardFormView {

  @BindView(R.id.form_credit_card)
  FormCreditCard mFormCreditCard;

  @BindView(R.id.payment_info)
  PaymentInfo mPaymentInfo;

  @BindView(R.id.save_this_card)
  CheckBox mSaveThisCard;

  @BindView(R.id.payment_method_information)
  PaymentMethodInformationLayout paymentMethodInformationLayout;

  /**
   * These four fields are restored in onCreate and written back in onSaveInstanceState, so they
   * survive the fragment being recreated.
   */
  CreditCard creditCard;
  PaymentMethodInformation paymentMethodInformation;
  Long promotionId;
  PaymentReward paymentReward;

  /**
   * Builds the cart screen intent for the current order; the navigation methods below use it as
   * the middle entry of the back stack they rebuild.
   */
  private Intent createCartIntent() {
    CartActivityRouter cartActivityRouter = new CartActivityRouter(getOrder().number);
    return cartActivityRouter.create(getContext());
  }

  /**
   * Builds the checkout intent keyed by the same order number as the cart intent.
   */
  private Intent createCheckoutIntent() {
    Intent checkoutIntent = new Intent(getApplication(), CheckoutActivity.class);
    checkoutIntent.putExtra("ICartConstant.ORDER_NUMBER", getOrder().number);
    return checkoutIntent;
  }

  private Intent getMainIntent() {
    return new Intent(getApplication(), MainHomeActivity.class);
  }

  /**
   * Shows the redeemed-points row only when there are points and a redemption fee to show. For
   * example, redeemPoints "500" with a redemption-fee adjustment whose displayAmount is set shows
   * the row and its detail. With "0" points, or with no redemption-fee adjustment in the list, the
   * fee stays empty and the container is hidden.
   */
  private void bindRedeemPoints(String redeemPoints, List<Adjustment> adjustments) {
    // The redemption fee is carried by the first adjustment of the redemption fee source type
    String formattedRedeemFee = "";
    for (Adjustment adjustment : adjustments) {
      if (adjustment.isRedeemptionFeeSourceType()) {
        formattedRedeemFee = adjustment.displayAmount;
        break;
      }
    }

    // Both values are display strings, so only the literal "0" counts as zero; a formatted zero
    // such as "0.00" would still show the row.
    if (StringUtils.isEmpty(redeemPoints) || "0".equals(redeemPoints) || StringUtils.isEmpty(formattedRedeemFee) || "0".equals(formattedRedeemFee)) {
      mPaymentInfo.hideRedeemedPoints();
      mPaymentInfo.setHideAndShowContainerRedeemPoint(View.GONE);
    } else {
      mPaymentInfo.setHideAndShowContainerRedeemPoint(View.VISIBLE);
      mPaymentInfo.showRedeemedPoints(redeemPoints, formattedRedeemFee);
      mPaymentInfo.showRedemptionDetail(redeemPoints);
    }
  }

  /**
   * Hides the earn row for an empty value or the literal "0"; any other string is shown as given.
   */
  private void bindEarnPoints(String earnPoints) {
    if (StringUtils.isEmpty(earnPoints) || "0".equals(earnPoints)) {
      mPaymentInfo.hideEarnPoints();
    } else {
      mPaymentInfo.showEarnPoints(earnPoints);
    }
  }
  private void bindOrderEarnPoints(Order order) {
    NullSafeUtils.consumeIfPresent(NullSafeUtils.orElse(order.displayEarnPoint, ""), this::bindEarnPoints);
  }

  /**
   * The redemption-point value is defaulted to an empty string and handed to bindRedeemPoints
   * together with the order's adjustments, which hold the redemption fee.
   */
  private void bindOrderRedeemPoints(Order order) {
    String earnPoints = NullSafeUtils.orElse(order.displayRedemptionPoint, "");

    NullSafeUtils.consumeIfPresent(order.adjustments, (adjustment) -> {
      bindRedeemPoints(earnPoints, adjustment);
    });
  }

  /**
   * Hides both point rows and the redeem container first, then rebinds them from the order. A row
   * that the new order no longer qualifies for therefore does not keep showing values from an
   * earlier order.
   */
  private void resetPaymentInfo(Order order) {
    mPaymentInfo.hideRedeemedPoints();
    mPaymentInfo.hideEarnPoints();
    mPaymentInfo.setHideAndShowContainerRedeemPoint(View.GONE);
    bindOrderEarnPoints(order);
    bindOrderRedeemPoints(order);
  }

  @Override
  public boolean shouldSaveCard() {
    return mSaveThisCard.isChecked();
  }

  /**
   * Rebuilds the task as main screen, then cart, then checkout, and starts them together, so Back
   * from the new checkout leads to the cart and then home.
   */
  @Override
  public void showEmptyState() {
    Intent mainIntent = getMainIntent();
    Intent cartIntent = createCartIntent();
    Intent checkoutIntent = createCheckoutIntent();

    // addNextIntentWithParentStack also puts any parent activities declared for the main screen
    // beneath it.
    TaskStackBuilder.create(getApplication())
            .addNextIntentWithParentStack(mainIntent)
            .addNextIntent(cartIntent)
            .addNextIntent(checkoutIntent)
            .startActivities();
  }

  @Override
  public String getEncryptedCardData() throws FormCreditCardException, EncrypterException {
    return mFormCreditCard.getEncryptedCard();
  }

  /**
   * The chosen saved card is loaded into the form and the save-this-card option is hidden.
   */
  @Override
  public void onCreditCardSelected() {
    mSaveThisCard.setVisibility(View.GONE);
    mFormCreditCard.setCreditCard(creditCard);
  }

  @Override
  public String getCardNumber() {
    return mFormCreditCard.getBinNumber();
  }

  @Override
  public String getCvc() {
    return mFormCreditCard.getCvv();
  }

  /**
   * Uses the same main, cart and checkout stack as showEmptyState.
   */
  @Override
  public void onRetry() {
    Intent mainIntent = getMainIntent();
    Intent cartIntent = createCartIntent();
    Intent checkoutIntent = createCheckoutIntent();

    TaskStackBuilder.create(getApplication())
            .addNextIntentWithParentStack(mainIntent)
            .addNextIntent(cartIntent)
            .addNextIntent(checkoutIntent)
            .startActivities();
  }

  /**
   * Same as showEmptyState but the stack stops at the cart, with no checkout screen on top.
   */
  @Override
  public void showNoPaymentMethods() {
    Intent mainIntent = getMainIntent();
    Intent cartIntent = createCartIntent();

    TaskStackBuilder.create(getApplication())
            .addNextIntentWithParentStack(mainIntent)
            .addNextIntent(cartIntent)
            .startActivities();
  }

  /**
   * Undoes showProgress by turning the inputs and breakdown back on.
   */
  @Override
  public void hideProgress() {
    mSaveThisCard.setEnabled(true);
    mFormCreditCard.setEnabled(true);
    mPaymentInfo.setEnabled(true);
    mPaymentInfo.hideProgress();
    // The fragment's card is handed to the presenter again once the request has finished.
    presenter.setCreditCard(creditCard);
  }

  @Subscribe(PaymentInfo.class)
  public void intentOpenHowArePointsCalculateDialog(IntentOpenHowArePointsCalculateDialog event) {
    PopupDialogFragmentRouter dialogFragmentRouter = new PopupDialogFragmentRouter(
            2131231822,
            getString(R.string.points_are_calculated_based_on_the_final_price_of_your_order),
            getString(R.string.how_are_my_points_calculated),
            getString(R.string.got_it)
    );
    // The explanation popup is shown with the hosting activity's fragment manager and tagged with
    // this class's simple name.
    dialogFragmentRouter.create().show(getActivity().getSupportFragmentManager(), PaymentCreditCardFragment.class.getSimpleName());

    SegmentTracker.trackLabelOnly("calculate");
  }

  /**
   * The points switch of the price breakdown redeems the user's points on the order, or gives them
   * back (PUT checkouts/{n}); the breakdown then shows the order as it came back.
   */
  @Subscribe(PaymentInfo.class)
  public void redeemPoints(OnSwitchToogle event) {
    // Without an order from the presenter there is nothing to update, so the switch is ignored.
    Order order = presenter.getOrder();
    if (order == null) return;
    mPaymentInfo.showRedemptionLoading();
    // The result and error callbacks are posted to the main looper, so the view updates run on the
    // UI thread whatever thread the request replies on.
    Handler main = new Handler(Looper.getMainLooper());
    new RedeemPointsRequest(order, event.getData()).subscribeWithError(updated -> main.post(() -> {
      // The view may have been unbound before the result arrives.
      if (mPaymentInfo == null) return;
      resetPaymentInfo(updated);
      // resetPaymentInfo runs before the breakdown is rebound with the updated order, so the point
      // rows reflect the response.
      mPaymentInfo.bindOrder(getFragmentManager(), updated, true);
    }), throwable -> main.post(() -> showError(throwable.getMessage())));
  }

  /**
   * The small-order fee popup puts the threshold from the app preferences into its text and is
   * shown through wrapperFragment's fragment manager.
   */
  @Subscribe(PaymentInfo.class)
  public void intentOpenOrderFeeDialog(IntentOpenOrderFeeDialog event) {
    PopupDialogFragmentRouter dialogFragmentRouter = PopupDialogFragmentRouter.newInstance(
            2131231940,
            getString(R.string.applies_to_orders_below, getApplication().getPreferences().getBasketThreshold().displaySmallOrderThreshold),
            getString(R.string.order_fee),
            getString(R.string.got_it)
    );
    dialogFragmentRouter.create().show(wrapperFragment.getFragmentManager(), PaymentCreditCardFragment.class.getSimpleName());

    SegmentTracker.trackSuggestionTap();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A new presenter is created on each onCreate with its own payment, order, reserved and
    // account-setup tasks; the view is attached later, in onCreateView.
    this.presenter = new CreditCardPaymentPresenter(this, new PaymentTask(getApplication()), new OrderTask(getApplication()), new ReservedTask(getApplication()), new AccountSetup(getApplication()));
    // Restore from the saved state, falling back to the fragment arguments
    Bundle bundle = savedInstanceState != null ? savedInstanceState : getArguments();
    if (bundle != null) {
      creditCard = (CreditCard) bundle.getSerializable("ICartConstant.EXTRAS.SELECTED_CARD");
      paymentMethodInformation = Parcels.unwrap(bundle.getParcelable("ICartConstant.EXTRAS.PAYMENT_CC_INFO"));
      // Bundle.getLong returns 0 when the key is absent, so promotionId is never null after this
      // line when a bundle exists.
      promotionId = bundle.getLong("ICartConstant.EXTRAS.PROMOTION_ID");
      paymentReward = Parcels.unwrap(bundle.getParcelable("ICartConstant.EXTRAS.PAYMENT_REWARD"));
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_payment_credit_card, container, false);
    unbinder = ButterKnife.bind(this, view);
    // attachView here pairs with clearView in onDestroy.
    presenter.attachView(this);
    presenter.setOrderNumber(getOrderNumber());
    presenter.setCreditCard(creditCard);
    presenter.setPromotionId(promotionId);
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.presenter.clearView();
  }

  /**
   * The keys match those read in onCreate, so a recreated fragment gets back the same card, method
   * info, promotion id and reward.
   */
  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putSerializable("ICartConstant.EXTRAS.SELECTED_CARD", creditCard);
    outState.putParcelable("ICartConstant.EXTRAS.PAYMENT_CC_INFO", Parcels.wrap(paymentMethodInformation));
    outState.putLong("ICartConstant.EXTRAS.PROMOTION_ID", promotionId);
    outState.putParcelable("ICartConstant.EXTRAS.PAYMENT_REWARD", Parcels.wrap(paymentReward));
  }

  /**
   * The breakdown is bound to the presenter's order and then reset. The pay button starts
   * disabled, and only the form's validation callback enables it.
   */
  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    mPaymentInfo.setLifecycleOwner(this);
    mPaymentInfo.setPaymentReward(paymentReward);
    mPaymentInfo.bindOrder(getFragmentManager(), presenter.getOrder(), true);
    mPaymentInfo.requestData();
    mPaymentInfo.setButtonText(R.string.pay_securely);
    // The button stays disabled until the card form reports a valid field through the listener
    // below.
    mPaymentInfo.setEnabled(false);
    resetPaymentInfo(presenter.getOrder());
    mPaymentInfo.setButtonClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        presenter.prepareAndSubmit();
      }
    });

    paymentMethodInformationLayout.setPaymentMethodInformation(paymentMethodInformation);
    // Each validation result switches the pay button on or off. The null check guards against a
    // callback arriving after the views were unbound.
    mFormCreditCard.setFormValidListener(new FormFieldLayout.FormValidListener() {
      @Override
      public void onFieldValidated(FormFieldView formView, boolean validated) {
        if (mPaymentInfo == null)
          return;

        mPaymentInfo.setEnabled(validated);
      }
    });
  }

  /**
   * All inputs and the breakdown are locked while a request runs, and the button shows its own
   * progress state.
   */
  @Override
  public void showProgress() {
    mSaveThisCard.setEnabled(false);
    mFormCreditCard.setEnabled(false);
    mPaymentInfo.setEnabled(false);
    mPaymentInfo.showButtonProgress();
  }
}
