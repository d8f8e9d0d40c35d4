/*
 * Renders the credit-card promotion payment screen and forwards user actions to a
 * PaymentCCPromotionController, which calls back through the PaymentCCPromotionView methods to
 * fill in text, list cards and toggle progress. The screen moves between two layouts. Before
 * payment, the card list and promotion button are visible and PaymentInfo is hidden. After
 * showPaymentResult, the card list is replaced by the chosen card, and PaymentInfo shows order
 * details, points and a pay button that calls continueIfValid. Help popups open in response to
 * events posted from PaymentInfo. Closing a popup or the no-card dialog scrolls the view to the
 * bottom.
 */
package com.mitalin.modules.Payment.CCPromotion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.text.resources.ResourceFormatter;
import com.mitalin.cashshield.CashShieldClient;
import com.mitalin.dialog2.ActionDialogFragment;
import com.mitalin.modules.Payment.PaymentFragment;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.snowflakes.hoverfly.models.Adjustment;
import com.mitalin.snowflakes.hoverfly.models.CreditCard;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.PaymentReward;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.event.IntentOpenHowArePointsCalculateDialog;
import com.mitalin.ui.event.IntentOpenHowDoIEarnPointDialog;
import com.mitalin.ui.event.IntentOpenHowManyPointsCanRedeemDialog;
import com.mitalin.ui.event.IntentOpenOrderFeeDialog;
import com.mitalin.ui.event.uistateevent.OnPopupDismissed;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.module.WrapperPicasso;
import com.mitalin.ui.module.popup.PopupDialogFragment;
import com.mitalin.ui.module.popup.PopupDialogFragmentRouter;
import com.mitalin.widget.creditcard.list.ListCreditCard;
import com.mitalin.widget.creditcard.selected.SelectedCreditCard;
import com.mitalin.widget.payment.info.PaymentInfo;
import com.mitalin.widgets.GeneralDialog.GeneralDialogBuilder;
import com.mitalin.widgets.GeneralDialog.DialogButton;
import com.mitalin.widgets.GeneralDialog.GeneralDialogApi;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PaymentCCPromotionFragment extends PaymentFragment<PaymentCCPromotionController> implements PaymentCCPromotionView {
  /**
   * These fields are filled by PaymentCCPromotionFragment_ViewBinding from the inflated layout.
   * They are null before binding and after unbind, so view methods must only run while the view
   * exists.
   */
  @BindView(R.id.textview_title) TextView titleTextView;
  @BindView(R.id.textview_description) TextView descriptionTextView;
  @BindView(R.id.textview_expire) TextView expiryDateTextView;
  @BindView(R.id.ui_view_card_list_container) FrameLayout containerCardList;
  @BindView(R.id.progress_button) CircularProgressBar buttonProgress;
  @BindView(R.id.scroll_view) ScrollView scrollView;
  @BindView(R.id.payment_info) PaymentInfo paymentInfo;
  @BindView(R.id.selected_credit_card) SelectedCreditCard selectedCreditCard;
  @BindView(R.id.credit_card_list) ListCreditCard creditCardList;
  @BindView(R.id.textview_terms)
  TextView termsTextView;
  @BindView(R.id.imageview_background)
  ImageView backgroundImageView;
  @BindView(R.id.promotion_button_container)
  View promotionButtonContainer;
  @BindView(R.id.button_get_promotion)
  Button getPromotionButton;

  /**
   * args may be null and is stored unchanged as the fragment arguments; the activity passes its
   * own bundle through here.
   */
  public static PaymentCCPromotionFragment newInstance(@Nullable Bundle args) {
    PaymentCCPromotionFragment fragment = new PaymentCCPromotionFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public int getLayoutRes() {
    return R.layout.fragment_payment_cc_promotion;
  }

  /**
   * Each call builds a new controller around the fragment's current Context.
   */
  @Override protected PaymentCCPromotionController createPresenter() {
    return new PaymentCCPromotionController(getContext());
  }

  /**
   * Controller state is reset and payment data cleared before the card-list callbacks are wired,
   * so a recreated view starts in the pre-payment state. The final hideProgress puts the widgets
   * into that state (PaymentInfo hidden, button enabled) and clears payment data again.
   */
  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    getPresenter().resetState();
    getPresenter().clearPaymentData();

    creditCardList.setOnCardSelectionListener(this::onCreditCardSelected);
    creditCardList.setOnAddCreditCard(this::onAddCreditCard);

    paymentInfo.setLifecycleOwner(this);

    hideProgress();
  }

  /**
   * The view binding calls this on debounced clicks of button_get_promotion. After finishCardFlow
   * relabels that button to start shopping, its clicks still arrive here.
   */
  @OnClick(R.id.button_get_promotion)
  void validatePromotion() {
    getPresenter().onPayClicked();
  }

  @Override public void fillPaymentInfo(final String title, final String description, final String expiryDate,
                                        final String terms) {
    titleTextView.setText(title);
    descriptionTextView.setText(description);
    expiryDateTextView.setText(expiryDate);
    termsTextView.setText(terms);
  }

  /**
   * Only reshows the button container and changes the label; the click handler stays the same.
   */
  @Override public void finishCardFlow() {
    promotionButtonContainer.setVisibility(View.VISIBLE);
    getPromotionButton.setText(R.string.start_shopping);
  }

  @Override
  public void showCardList(List<CreditCard> cards, CreditCard selected) {
    creditCardList.setCards(cards, selected);
  }

  @Override
  public void showCardError(String error) {
    WrapperPicasso.with(getContext())
            .load(error).fit()
            .into(backgroundImageView);
  }

  /**
   * Hides only the card list container; the selected-card view and PaymentInfo keep their current
   * visibility.
   */
  @Override public void hideCardForm() {
    containerCardList.setVisibility(View.GONE);
  }

  /**
   * Disables every input that could start another request (promotion button, card list,
   * PaymentInfo) while the spinner shows; hideProgress re-enables each of them.
   */
  @Override public void showProgress() {
    buttonProgress.setVisibility(View.VISIBLE);
    getPromotionButton.setEnabled(false);
    creditCardList.setEnabled(false);
    paymentInfo.setEnabled(false);
    paymentInfo.showButtonProgress();
  }

  /**
   * Returns to the pre-payment layout, not just the previous one. PaymentInfo is hidden and the
   * promotion button shown even if showPaymentResult had displayed an order, and the controller's
   * payment data is cleared.
   */
  @Override public void hideProgress() {
    buttonProgress.setVisibility(View.GONE);
    paymentInfo.setVisibility(View.GONE);
    promotionButtonContainer.setVisibility(View.VISIBLE);
    getPromotionButton.setEnabled(true);
    creditCardList.setEnabled(true);
    paymentInfo.setEnabled(true);
    paymentInfo.hideProgress();
    getPresenter().clearPaymentData();
  }

  /**
   * Switches to the post-payment layout by hiding the spinner and promotion button and showing
   * PaymentInfo. The points sections are drawn first, then the card list is swapped for the single
   * charged card. The pay button is enabled and given its listener only after bindOrder has
   * received the order.
   */
  @Override public void showPaymentResult(Order order, PaymentReward reward, CreditCard card) {
    buttonProgress.setVisibility(View.GONE);
    paymentInfo.setVisibility(View.VISIBLE);
    promotionButtonContainer.setVisibility(View.GONE);

    showOrderDetails(order);

    creditCardList.setVisibility(View.GONE);
    selectedCreditCard.setVisibility(View.VISIBLE);
    selectedCreditCard.setCreditCard(card);

    paymentInfo.setButtonText(R.string.pay_securely);
    paymentInfo.setPaymentReward(reward);
    paymentInfo.bindOrder(createFragmentManager(), order, true);
    paymentInfo.setEnabled(true);
    paymentInfo.setButtonClickListener(this::onPaymentButtonClick);
  }

  /**
   * Resets the points sections first: the redeem container is hidden, the earning text is shown
   * and its loading state hidden. The two calls below then re-show only what this order carries,
   * so values from an earlier order don't linger.
   */
  private void showOrderDetails(Order order) {
    paymentInfo.hideRedeemedPoints();
    paymentInfo.hideRedemptionToggle();
    paymentInfo.setHideAndShowContainerRedeemPoint(View.GONE);
    paymentInfo.setHideAndShowEarningPointTextContainer(View.VISIBLE);
    paymentInfo.setHideAndShowLoadingStateEarningPoint(View.GONE);

    showEarningPoint(order);
    showRedemptionPoint(order);
  }

  /**
   * A null displayRedemptionPoint becomes "", which updateRedeemPoints treats as nothing to show.
   * If the adjustments consumer does not run, the redeem section stays hidden as showOrderDetails
   * left it.
   */
  private void showRedemptionPoint(Order order) {
    String displayRedemptionPoint = NullSafeUtils.orElse(order.displayRedemptionPoint, "");
    NullSafeUtils.consumeIfPresent(order.adjustments,
                     adjustments -> updateRedeemPoints(displayRedemptionPoint, adjustments));
  }

  /**
   * Takes displayAmount from the first adjustment whose source type is a redemption fee. The
   * redeem section shows only if both strings are non-empty and neither equals "0" exactly.
   * Example: redeemPoint "500" with a matching adjustment amount "5.00" shows both values;
   * redeemPoint "0", or no matching adjustment, hides the section. A value like "0.00" is not
   * equal to "0" and would be shown.
   */
  private void updateRedeemPoints(String redeemPoint, List<Adjustment> adjustments) {
    String redeemedPoints = "";
    for (Adjustment adjustment : adjustments) {
      if (adjustment.isRedeemptionFeeSourceType()) {
        redeemedPoints = adjustment.displayAmount;
        break;
      }
    }
    if (!StringUtils.isEmpty(redeemPoint) && !redeemPoint.equals("0")
            && !StringUtils.isEmpty(redeemedPoints) && !redeemedPoints.equals("0")) {
      paymentInfo.setHideAndShowContainerRedeemPoint(View.VISIBLE);
      paymentInfo.showRedeemedPoints(redeemPoint, redeemedPoints);
      paymentInfo.showRedemptionDetail(redeemPoint);
    } else {
      paymentInfo.hideRedeemedPoints();
      paymentInfo.setHideAndShowContainerRedeemPoint(View.GONE);
    }
  }

  /**
   * A null displayEarnPoint is replaced by "" before consumeIfPresent. updateEarningPoints then
   * hides the points for "" or "0" and shows any other string, such as "120".
   */
  private void showEarningPoint(Order order) {
    NullSafeUtils.consumeIfPresent(NullSafeUtils.orElse(order.displayEarnPoint, ""),
                     earningPoints -> updateEarningPoints(earningPoints));
  }

  private void updateEarningPoints(String earningPoints) {
    if (StringUtils.isEmpty(earningPoints) || earningPoints.equals("0")) {
      paymentInfo.hideEarnPoints();
    } else {
      paymentInfo.showEarnPoints(earningPoints);
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Result of the add-card screen
    if (requestCode == 25
            && resultCode == Activity.RESULT_OK) {
      // A null intent leaves this empty Bundle in place, so the lookup below yields null instead
      // of dereferencing a missing intent.
      Bundle intentDataExtra = new Bundle();
      if (intent != null) {
        intentDataExtra = intent.getExtras();
      }
      CreditCard addCard = (CreditCard) intentDataExtra.get("ICartConstant.EXTRAS.ADD_CARD");
      getPresenter().deleteCard(addCard);
    }
  }

  /**
   * The server's error text becomes the popup body under a promotion_not_qualified title. The
   * popup targets this fragment so that its result is delivered back here.
   */
  @Override public void showError(String error) {
    PopupDialogFragmentRouter popupDialogFragment = PopupDialogFragmentRouter.newInstance(
            R.drawable.ic_antenna,
            error,
            wrapper.getString(R.string.promotion_not_qualified),
            wrapper.getString(R.string.ok));
    PopupDialogFragment dialogFragment = popupDialogFragment.create();
    dialogFragment.setTargetFragment(this, 0);
    dialogFragment.show(createFragmentManager(), PaymentFragment.TAG);
    SegmentTracker.trackFavouriteOpen();
  }

  /**
   * Builds a one-button dialog asking the user to add a card. The button dismisses the dialog, and
   * the dismiss listener scrolls the ScrollView to the bottom.
   */
  @Override public void onNoPaymentOptions() {
    String message = getString(R.string.add_card_to_proceed);
    String title = getString(R.string.you_havent_registered_any_card);
    String positiveAction = getString(android.R.string.ok);
    GeneralDialogBuilder dialogBuilder = new GeneralDialogBuilder(getContext());
    dialogBuilder.setTitle(title);
    dialogBuilder.setMessage(message);
    dialogBuilder.addButton(DialogButton.ButtonStyle.NEGATIVE, positiveAction, (dialog, which, isCheckboxChecked) -> dialog.dismiss());
    dialogBuilder.addDismissListener(dialog -> onGeneralDialogDismissed(dialog));
    ActionDialogFragment.show(createFragmentManager(), dialogBuilder);
  }

  private void onGeneralDialogDismissed(GeneralDialogApi dialog) {
    scrollToBottom();
  }

  /**
   * FOCUS_DOWN makes fullScroll jump to the end of the ScrollView content.
   */
  private void scrollToBottom() {
    scrollView.fullScroll(View.FOCUS_DOWN);
  }

  /**
   * Only switches the earning-points area from its text to its loading state; no dialog is opened
   * or closed here.
   */
  @Override public void closeDialog() {
    paymentInfo.setHideAndShowLoadingStateEarningPoint(View.VISIBLE);
    paymentInfo.setHideAndShowEarningPointTextContainer(View.GONE);
  }

  @Override public void showCartMessage(String message) {
    getActivity().setTitle(message);
  }

  @Override public void showErrorMessage(String message) {
    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
  }

  @Subscribe(PaymentInfo.class)
  public void intentOpenHowArePointsCalculateDialog(IntentOpenHowArePointsCalculateDialog event) {
    new PopupDialogFragmentRouter(
            R.drawable.ic_list_bullet_points_antenna,
            getString(R.string.points_are_calculated_based_on_the_final_price_of_your_order),
            getString(R.string.how_are_my_points_calculated),
            getString(R.string.got_it))
            .create()
            .show(getActivity().getSupportFragmentManager(), PaymentCCPromotionFragment.class.getSimpleName());
    SegmentTracker.trackLabelOnly("calculate");
  }

  @Subscribe(PaymentInfo.class)
  public void intentOpenHowDoIEarnPointDialog(IntentOpenHowDoIEarnPointDialog event) {
    new PopupDialogFragmentRouter(
            R.drawable.ic_points_antenna,
            ResourceFormatter.formatString(getContext(), R.string.you_will_earn_points_from_every_order_placed_on_mitalin),
            getString(R.string.how_do_i_earn_points),
            getString(R.string.got_it))
            .create()
            .show(getActivity().getSupportFragmentManager(), PaymentCCPromotionFragment.class.getSimpleName());
    SegmentTracker.trackLabelOnly("earn points");
  }

  @Subscribe(PaymentInfo.class)
  public void intentOpenHowManyPointsCanRedeemDialog(IntentOpenHowManyPointsCanRedeemDialog event) {
    new PopupDialogFragmentRouter(
            R.drawable.ic_points_antenna,
            getString(R.string.you_can_redeem_a_maximum_of_points_per_transaction),
            getString(R.string.how_many_points_can_I_redeem_within_a_transaction),
            getString(R.string.got_it))
            .create()
            .show(getActivity().getSupportFragmentManager(), PaymentCCPromotionFragment.class.getSimpleName());
    SegmentTracker.trackLabelOnly("redeem");
  }

  /**
   * Unlike the other help popups, the message is formatted with the small-order threshold from the
   * app preferences. It is shown through wrapper's fragment manager rather than the activity's.
   */
  @Subscribe(PaymentInfo.class)
  public void intentOpenOrderFeeDialog(IntentOpenOrderFeeDialog event) {
    PopupDialogFragmentRouter.newInstance(
            R.drawable.ic_order_fee_banknotes,
            getString(R.string.applies_to_orders_below,
                    getCartApplication().getPreferences().getBasketThreshold().displaySmallOrderThreshold),
            getString(R.string.order_fee),
            getString(R.string.got_it))
            .create()
            .show(wrapper.getFragmentManager(), PaymentCCPromotionFragment.class.getSimpleName());
    SegmentTracker.trackSuggestionTap();
  }

  /**
   * Any popup-dismissed UI state event scrolls to the bottom, the same as dismissing the no-card
   * dialog.
   */
  @Subscribe(value = UiStateEvent.class, keepAlive = true)
  public void onPopupDismissed(OnPopupDismissed event) {
    scrollToBottom();
  }

  /**
   * The card-list and pay-button callbacks, wired in onViewCreated and showPaymentResult, only
   * forward to the controller.
   */
  private void onAddCreditCard(View view) {
    getPresenter().openAddCard();
  }

  private void onCreditCardSelected(CreditCard creditCard) {
    getPresenter().setSelectedCard(creditCard);
  }

  private void onPaymentButtonClick(View view) {
    getPresenter().continueIfValid();
  }

  /**
   * Each resume reports a "Payment" event to CashShieldClient asynchronously, using the
   * application context.
   */
  @Override
  public void onResume() {
    super.onResume();
    CashShieldClient.trackAsync("Payment", getCartApplication().getApplicationContext(), null);
  }
}
