/*
 * Renders an order's payment summary: subtotal, delivery, small-order, packaging, donation,
 * discount and total rows, loyalty points to earn and redeem, and a button with its own spinner.
 * Data enters through bindOrder, requestData and setPaymentReward, which hand it to a
 * PaymentInfoPresenter created in init with this view as its PaymentInfoView. The show and hide
 * methods toggle rows and set their text. User actions go out the other way: help icons and the
 * redemption switch emit events on the EventObservable of lifecycleOwner, so setLifecycleOwner has
 * to run before any of them fire.
 */
package com.mitalin.widget.payment.info;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.PaymentReward;
import com.mitalin.ui.event.IntentOpenHowArePointsCalculateDialog;
import com.mitalin.ui.event.IntentOpenHowDoIEarnPointDialog;
import com.mitalin.ui.event.IntentOpenHowManyPointsCanRedeemDialog;
import com.mitalin.ui.event.IntentOpenOrderFeeDialog;
import com.mitalin.ui.event.userinteractionevent.OnSwitchToogle;
import com.mitalin.ui.util.CustomTypeFaceSpan;
import com.mitalin.view.CustomLayoutView;

public class PaymentInfo extends CustomLayoutView implements PaymentInfoView {
  @BindView(R.id.next) Button button;
  @BindView(R.id.button_progress) CircularProgressBar buttonProgress;
  @BindView(R.id.button_wrapper) View buttonWrapper;
  @BindView(R.id.total_payment_container) View totalPaymentContainer;
  @BindView(R.id.packagingfee_container) LinearLayout packagingContainer;
  @BindView(R.id.packaging_fee) TextView packagingFee;
  @BindView(R.id.packaging_normal_fee) TextView packagingNormalFee;
  @BindView(R.id.total_payment_label) TextView totalPaymentLabel;
  @BindView(R.id.payment_content) View paymentContent;
  @BindView(R.id.progress_payment_detail) CircularProgressBar progressBar;
  @BindView(R.id.loading_space) View progressBarSpace;
  @BindView(R.id.payment_detail) View paymentDetail;
  @BindView(R.id.subtotal) TextView subtotalTextView;
  @BindView(R.id.delivery_fee) TextView serviceFeeTextView;
  @BindView(R.id.delivery_fee_free) TextView freeDeliveryFee;
  @BindView(R.id.delivery_fee_container) LinearLayout deliveryFeeContainer;
  @BindView(R.id.discount) TextView discountTextView;
  @BindView(R.id.discount_container) LinearLayout discountContainer;
  @BindView(R.id.order_fee) TextView orderFee;
  @BindView(R.id.order_fee_container) LinearLayout orderFeeContainer;
  @BindView(R.id.total_fee) TextView totalFeeTextView;
  @BindView(R.id.total_fee_container) LinearLayout totalFeeContainer;
  @BindView(R.id.donation_fee) TextView donationFee;
  @BindView(R.id.donation_container) LinearLayout donationContainer;
  @BindView(R.id.total_fee_divider) View totalFeeDivider;
  @BindView(R.id.container_redeem_point) LinearLayout uiViewContainerRedeemPoint;
  @BindView(R.id.ui_view_redemption_label_point_toogle) TextView uiViewRedemptionLabelPointToogle;
  @BindView(R.id.ui_view_toogle_redemtion_point) SwitchCompat uiViewToogleRedemptionPoint;
  @BindView(R.id.ui_view_redemption_point) TextView uiViewRedemptionPoint;
  @BindView(R.id.ui_view_redemption_help_icon) AppCompatImageView uiViewRedemptionHelpIcon;
  @BindView(R.id.ui_view_container_redeem_point) LinearLayout redeemPointContainer;
  @BindView(R.id.ui_view_label_redemption_point) TextView uiViewLabelDetailRedemptionPoint;
  @BindView(R.id.ui_view_display_fee_redemption) TextView uiViewRedemptionFeeDetailRedemption;
  @BindView(R.id.container_earn_points) LinearLayout uiViewContainerEarnPoints;
  @BindView(R.id.ui_view_container_earn_point_text) View uiViewContainerEarnPointText;
  @BindView(R.id.ui_view_earn_point) TextView uiViewEarnPoint;
  @BindView(R.id.ui_view_loading_state_earning_point) View uiViewLoadingStatEarningPoint;
  @BindView(R.id.progress_available_earn_point) CircularProgressBar progressAvailableEarnPoint;
  @BindView(R.id.progress_available_redemption) CircularProgressBar progressAvailableRedemption;
  LifecycleOwner lifecycleOwner;
  PaymentInfoPresenter presenter;
  /**
   * Only showRedeemablePoints sets this true and only showNoPointsAvailable sets it false.
   * onRedemptionHelpIconClick reads it, so until points are reported the how-do-I-earn dialog is
   * chosen.
   */
  private boolean redeemable = false;

  public PaymentInfo(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected int getLayoutResId() {
    return R.layout.widget_payment_info;
  }

  /**
   * presenter stays null until this runs, and requestData, bindOrder, setPaymentReward and
   * totalPaymentClicked all dereference it.
   */
  @Override protected void init() {
    presenter = new PaymentInfoPresenter(this);
  }

  /**
   * Replaces any checked-change listener already on the switch with one that emits the same
   * OnSwitchToogle event and recolours the label. Only one listener is held at a time, so each
   * state change emits once. clearToggleListener removes it.
   */
  public void attachToggleListener() {
    uiViewToogleRedemptionPoint.setOnCheckedChangeListener((buttonView,
        isChecked) -> onToggleRedemption(buttonView, isChecked));
  }

  public void requestData() {
    presenter.beginLoading();
  }

  public void showRedemptionDetail(String redeemedPoint) {
    uiViewLabelDetailRedemptionPoint.setText(
        getContext().getString(R.string.point_redemption, redeemedPoint));
  }

  public void hideRedeemedPoints() {
    hideRedemptionFee();
  }

  public void hideEarnPoints() {
    uiViewContainerEarnPoints.setVisibility(GONE);
  }

  public void hidePaymentContent() {
    // INVISIBLE keeps the content's layout space, so surrounding views do not shift.
    paymentContent.setVisibility(INVISIBLE);
  }

  public void hidePaymentDetail() {
    paymentDetail.setVisibility(GONE);
  }

  public void hideKeyboardDelayed() {
    // Posting defers the hide until the button's queued UI-thread work runs. The button's window
    // token is used, so the button must be attached by then.
    button.post(() -> hideKeyboard());
  }

  public void hideRedemptionToggle() {
    uiViewToogleRedemptionPoint.setVisibility(GONE);
  }

  /**
   * Only the button spinner counts; the payment-detail progressBar is not considered.
   */
  public boolean isProgressShowing() {
    return (buttonProgress.getVisibility() == VISIBLE);
  }

  public void showRedemptionLoading() {
    progressAvailableRedemption.setVisibility(VISIBLE);

    uiViewRedemptionPoint.setText(R.string.loading_your_points);
    // Resets the text style to hf_micro, replacing the bold style that showRedeemablePoints
    // applies.
    uiViewRedemptionPoint.setTextAppearance(getContext(), R.style.hf_micro);
  }

  public void showNoPointsAvailable() {
    redeemable = false;
    progressAvailableRedemption.setVisibility(GONE);
    // If a checked-change listener is attached and the switch was on, unchecking here also emits
    // OnSwitchToogle(false). The switch is then disabled, so the user cannot turn it back on.
    setToogleCheckedRedemption(false);
    setEnableOrDisableToogle(false);
    uiViewRedemptionPoint.setText(R.string.no_points_available_for_redeem);
    // Clears the redemption fee that showRedeemablePoints put in the switch label.
    uiViewRedemptionLabelPointToogle.setText("");
    uiViewRedemptionPoint.setTextAppearance(getContext(), R.style.hf_micro);
  }

  public void clearToggleListener() {
    uiViewToogleRedemptionPoint.setOnCheckedChangeListener(null);
  }

  public void bindOrder(FragmentManager fragmentManager, Order order, boolean isShipmentFeeBeingUpdated) {
    presenter.setOrder(order);
    presenter.updatePaymentDetails(isShipmentFeeBeingUpdated);
  }

  public void showEarnPoints(String points) {
    uiViewContainerEarnPoints.setVisibility(VISIBLE);

    String text = getContext().getString(R.string.earn_point_upon_delivery, points);
    uiViewEarnPoint.setText(CustomTypeFaceSpan.processStyleTag(text, getContext()));
  }

  public void showLoadingState() {
    // hideProgress also hides progressBar, which is shown again below, so the net effect is that
    // only the button spinner disappears. Every optional fee row stays collapsed until its show
    // method runs again.
    hideProgress();
    deliveryFeeContainer.setVisibility(GONE);
    orderFeeContainer.setVisibility(GONE);
    discountContainer.setVisibility(GONE);
    donationContainer.setVisibility(GONE);
    redeemPointContainer.setVisibility(GONE);
    packagingContainer.setVisibility(GONE);
    progressBar.setVisibility(VISIBLE);
    progressBarSpace.setVisibility(VISIBLE);
  }

  public void showRedeemablePoints(String redeemablePoint, String redemptionFee) {
    // Marks points as redeemable, so the help icon now opens the how-many-points dialog. The fee
    // goes in the switch label, and the points line changes to the bold style.
    redeemable = true;
    progressAvailableRedemption.setVisibility(GONE);
    setEnableOrDisableToogle(true);
    uiViewRedemptionLabelPointToogle.setText(redemptionFee);
    uiViewRedemptionPoint.setText(
        getContext().getString(R.string.redeem_points, redeemablePoint));
    uiViewRedemptionPoint.setTextAppearance(getContext(), R.style.hf_micro_bold);
  }

  public EventObservable getEventObservable() {
    return EventObservable.get(lifecycleOwner);
  }

  @Override
  public void showContent() {
    paymentContent.setVisibility(VISIBLE);
    // showContent and showLoading form a pair. This one reveals paymentContent and sets one end
    // drawable on the total label; showLoading hides the content and sets a different drawable.
    totalPaymentLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231328, 0);
  }

  public void showButtonProgress() {
    // Clears the detail spinner first, so only the button spinner is visible.
    hideProgress();
    buttonProgress.setVisibility(VISIBLE);
  }

  @Override
  public void hideProgress() {
    progressBar.setVisibility(GONE);
    progressBarSpace.setVisibility(GONE);
    buttonProgress.setVisibility(GONE);
  }

  /**
   * Leaves redeemable and the switch as they are. It fills the points line, then shows the
   * redemption-fee row and its detail label through showRedemptionFee and showRedemptionDetail.
   */
  public void showRedeemedPoints(String points, String redemptionFee) {
    progressAvailableRedemption.setVisibility(GONE);
    uiViewRedemptionPoint.setText(CustomTypeFaceSpan.processStyleTag(
        getContext().getString(R.string.you_have_successfully_redeemed_points, points),
        getContext()));
    showRedemptionFee(redemptionFee);
    showRedemptionDetail(points);
  }

  @Override
  public void showSubtotal(String subtotal) {
    subtotalTextView.setText(subtotal);
  }

  @Override
  public void showTotal(String total) {
    // The divider is made visible together with the total row each time a total is set.
    totalFeeDivider.setVisibility(VISIBLE);
    totalFeeContainer.setVisibility(VISIBLE);
    totalFeeTextView.setText(total);
  }

  @Override
  public void showLoading() {
    // GONE, unlike the INVISIBLE in hidePaymentContent, gives up the content's layout space.
    paymentContent.setVisibility(GONE);
    totalPaymentLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231333, 0);
  }

  /**
   * Bound by a numeric id rather than an R constant. It emits the event that opens the
   * points-calculation dialog.
   */
  @OnClick(2131364337) public void onEarnHelpIconClick() {
    getEventObservable().emit(PaymentInfo.class, new IntentOpenHowArePointsCalculateDialog());
  }

  @OnClick(R.id.ui_view_redemption_help_icon) public void onRedemptionHelpIconClick() {
    if (redeemable) {
      getEventObservable().emit(PaymentInfo.class, IntentOpenHowManyPointsCanRedeemDialog.getInstance());
    } else {
      getEventObservable().emit(PaymentInfo.class, IntentOpenHowDoIEarnPointDialog.getInstance());
    }
  }

  /**
   * Butter Knife binds this handler to the switch. It does the same emit and recolour as
   * onToggleRedemption, which attachToggleListener installs in its place.
   */
  @OnCheckedChanged(R.id.ui_view_toogle_redemtion_point) public void onToogleCheckedChanged(
      boolean flag) {
    getEventObservable().emit(PaymentInfo.class, new OnSwitchToogle(flag));
    if (flag) {
      uiViewRedemptionLabelPointToogle.setTextColor(
          ContextCompat.getColor(getContext(), R.color.hf_happy_100));
    } else {
      uiViewRedemptionLabelPointToogle.setTextColor(
          ContextCompat.getColor(getContext(), R.color.hf_grey_60));
    }
  }

  public void setButtonClickListener(OnClickListener buttonClickListener) {
    button.setOnClickListener(buttonClickListener);
  }

  public void setButtonText(int stringId) {
    button.setText(stringId);
  }

  public void setEnableOrDisableToogle(boolean flag) {
    uiViewToogleRedemptionPoint.setEnabled(flag);
  }

  /**
   * Overrides View.setEnabled but only changes the button. The layout's own enabled flag and its
   * other children are left as they are.
   */
  @Override
  public void setEnabled(boolean enabled) {
    button.setEnabled(enabled);
  }

  /**
   * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE; the two setters below
   * work the same way.
   */
  public void setHideAndShowContainerRedeemPoint(int visibility) {
    uiViewContainerRedeemPoint.setVisibility(visibility);
  }

  public void setHideAndShowEarningPointTextContainer(int visibility) {
    uiViewContainerEarnPointText.setVisibility(visibility);
  }

  public void setHideAndShowLoadingStateEarningPoint(int visibility) {
    uiViewLoadingStatEarningPoint.setVisibility(visibility);
  }

  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    this.lifecycleOwner = lifecycleOwner;
  }

  public void setPaymentReward(PaymentReward paymentReward) {
    presenter.setPaymentReward(paymentReward);
  }

  /**
   * setChecked notifies any attached checked-change listener when the state actually changes; see
   * clearToggleListener.
   */
  public void setToogleCheckedRedemption(boolean isChecked) {
    uiViewToogleRedemptionPoint.setChecked(isChecked);
  }

  @OnClick(R.id.order_fee_help_icon) void showOrderFeeHelp() {
    getEventObservable().emit(PaymentInfo.class, new IntentOpenOrderFeeDialog());
  }

  /**
   * The label's end drawable is what showContent and showLoading swap, and a click here asks the
   * presenter to toggle progress.
   */
  @OnClick(R.id.total_payment_label) void totalPaymentClicked() {
    presenter.toggleProgress();
  }

  @Override
  public void hideDiscount() {
    discountContainer.setVisibility(View.GONE);
    discountTextView.setText(null);
  }

  @Override
  public void hideDonationFee() {
    donationContainer.setVisibility(View.GONE);
  }

  @Override
  public void hidePackagingFee() {
    // All three views are hidden because showPackagingFee makes the fee and the normal fee visible
    // separately from their container.
    packagingFee.setVisibility(View.GONE);
    packagingNormalFee.setVisibility(View.GONE);
    packagingContainer.setVisibility(View.GONE);
  }

  @Override
  public void hideRedemptionFee() {
    redeemPointContainer.setVisibility(View.GONE);
  }

  @Override
  public void hideShipmentFee() {
    deliveryFeeContainer.setVisibility(View.GONE);
    serviceFeeTextView.setText(null);
  }

  @Override
  public void hideSmallOrderFee() {
    orderFeeContainer.setVisibility(View.GONE);
  }

  @Override
  public void resetFeeRows() {
    // Only makes the detail block visible again; individual rows keep their current visibility.
    paymentDetail.setVisibility(View.VISIBLE);
  }

  @Override
  public void resetShipmentFee() {
    serviceFeeTextView.setTextColor(
        ContextCompat.getColor(getContext(), R.color.hf_grey_100)
    );
  }

  @Override
  public void showDiscount(String discount) {
    discountContainer.setVisibility(View.VISIBLE);
    discountTextView.setText(discount);
  }

  @Override
  public void showDonationFee(String donation) {
    donationContainer.setVisibility(View.VISIBLE);
    donationFee.setText(donation);
  }

  @Override
  public void showPackagingFee(String packagingFeeText, String normalFee, boolean isFreePackaging) {
    packagingContainer.setVisibility(View.VISIBLE);
    packagingFee.setVisibility(VISIBLE);

    // The struck-through normal fee appears only when StringUtils.isNotEmpty accepts normalFee. Otherwise it is
    // hidden, so an older value does not remain.
    if (org.apache.commons.lang3.StringUtils.isNotEmpty(normalFee)) {
      packagingNormalFee.setVisibility(VISIBLE);
      packagingNormalFee.setText(normalFee);
      packagingNormalFee.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    } else {
      packagingNormalFee.setVisibility(GONE);
    }

    // Both branches set a colour, so switching between free and paid packaging never keeps the
    // previous colour.
    if (isFreePackaging) {
      packagingFee.setText(getContext().getString(R.string.free).toUpperCase());
      packagingFee.setTextColor(ContextCompat.getColor(getContext(), R.color.hf_happy_100));
    } else {
      packagingFee.setText(packagingFeeText);
      packagingFee.setTextColor(ContextCompat.getColor(getContext(), R.color.hf_grey_100));
    }
  }

  @Override
  public void showRedemptionFee(String redemptionFee) {
    redeemPointContainer.setVisibility(View.VISIBLE);
    uiViewRedemptionFeeDetailRedemption.setText(redemptionFee);
  }

  @Override
  public void showShipmentFee(String shipmentFee) {
    // With both amounts at 0.0, the else branch of showShipmentFeeWithDiscount runs. The free
    // label shows the upper-cased free text in grey, and serviceFeeTextView is hidden.
    showShipmentFeeWithDiscount(0.0, 0.0, getContext().getString(R.string.free).toUpperCase(), shipmentFee);
  }

  @Override
  public void showShipmentFeeWithDiscount(double discountValue, double originalShipmentFee,
      String discountShipmentFee, String originalShipmentFeeText) {
    // All three views are made visible first. The branches then hide whatever their case does not
    // need, so a view hidden by an earlier call does not stay hidden by mistake.
    deliveryFeeContainer.setVisibility(View.VISIBLE);
    freeDeliveryFee.setVisibility(View.VISIBLE);
    serviceFeeTextView.setVisibility(View.VISIBLE);

    // Worked cases for an original fee of 10000. A discount of 10000 hides the discounted label
    // and leaves only the original text. A discount of 3000 strikes through the original and shows
    // discountShipmentFee beside it. A discount of 0 or less strikes it through and shows the free
    // text. The equality test is exact on doubles, so 9999.999 against 10000 takes the
    // partial-discount branch.
    if (originalShipmentFee > 0) {
      if (discountValue == originalShipmentFee) {
        freeDeliveryFee.setVisibility(View.GONE);
      } else {
        if (discountValue > 0.0) {
          serviceFeeTextView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
          freeDeliveryFee.setText(discountShipmentFee);
        } else {
          // Delivery fee is free
          serviceFeeTextView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
          freeDeliveryFee.setText(getContext().getString(R.string.free).toUpperCase());
        }
      }

      freeDeliveryFee.setTextColor(ContextCompat.getColor(getContext(), R.color.hf_happy_100));
      serviceFeeTextView.setText(originalShipmentFeeText);
    } else {
      freeDeliveryFee.setTextColor(ContextCompat.getColor(getContext(), R.color.hf_grey_100));
      freeDeliveryFee.setText(discountShipmentFee);
      serviceFeeTextView.setVisibility(GONE);
    }
  }

  @Override
  public void showSmallOrderFee(String smallOrderFee) {
    orderFeeContainer.setVisibility(View.VISIBLE);
    orderFee.setText(smallOrderFee);
  }

  private void hideKeyboard() {
    InputMethodManager imm =
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
    // Flag 0 asks for no special hide conditions.
    imm.hideSoftInputFromWindow(button.getWindowToken(), 0);
  }

  /**
   * Installed by attachToggleListener in place of the Butter Knife handler. Because the switch
   * holds one listener at a time, each state change emits a single OnSwitchToogle.
   */
  private void onToggleRedemption(CompoundButton buttonView, boolean flag) {
    getEventObservable().emit(PaymentInfo.class, new OnSwitchToogle(flag));
    if (flag) {
      uiViewRedemptionLabelPointToogle.setTextColor(
          ContextCompat.getColor(getContext(), R.color.hf_happy_100));
    } else {
      uiViewRedemptionLabelPointToogle.setTextColor(
          ContextCompat.getColor(getContext(), R.color.hf_grey_60));
    }
  }
}
