/*
 * Shows one payment promotion, received through intent extras, and lets the user apply it to an
 * order. On creation it asks OrderViewModel for the order matching orderNumber, and
 * subscribeOrderLoaded stores each order that arrives. The start button either returns a result to
 * the caller or sends the order number, order token and promotion id to
 * PromotionViewModel.getThisPromotion. A Loaded reply fills the PaymentInfo widget with the reward
 * and the order's earn and redeem points, while an HTTP error restores the button and shows the
 * server message in a popup. The token and the points are included only if the order arrived
 * before they are read.
 */
package com.mitalin.ui.module.promotion;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.common.ICartRestError;
import com.mitalin.text.resources.ResourceFormatter;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.modules.Payment.PaymentFragment;
import com.mitalin.snowflakes.hoverfly.models.Adjustment;
import com.mitalin.snowflakes.hoverfly.models.GetThisPromotionPostBody;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.PaymentReward;
import com.mitalin.snowflakes.hoverfly.models.PromotionPayment;
import com.mitalin.snowflakes.hoverfly.response.ServerExceptionResponse;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.event.IntentOpenHowArePointsCalculateDialog;
import com.mitalin.ui.event.IntentOpenHowDoIEarnPointDialog;
import com.mitalin.ui.event.IntentOpenHowManyPointsCanRedeemDialog;
import com.mitalin.ui.event.IntentOpenOrderFeeDialog;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.module.BaseActivity;
import com.mitalin.ui.module.WrapperPicasso;
import com.mitalin.ui.module.popup.PopupDialogFragmentRouter;
import com.mitalin.ui.viewmodel.OrderViewModel;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.widget.payment.info.PaymentInfo;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import retrofit2.HttpException;

public class EWalletPromotionDetailActivity extends BaseActivity {
  /**
   * Tag passed to show() when the error popup is displayed.
   */
  public static final String TAG = PaymentFragment.class.getSimpleName();

  @BindView(R.id.ui_view_title_promotion_description)
  TextView uiViewTitlePromotionDescription;
  @BindView(R.id.ui_view_promotion_description)
  TextView uiViewPromotionDescription;
  @BindView(R.id.ui_view_periode_promotion)
  TextView uiViewPeriodePromotion;
  @BindView(R.id.ui_view_terms_and_condition_desc)
  TextView uiViewTermsAndConditionDesc;
  @BindView(R.id.ui_view_ewallet_promotion_image)
  ImageView uiViewEwalletPromotionImage;
  @BindView(R.id.ui_view_start_shopping_button_promotion)
  Button uiViewStartShoppingButtonPromotion;
  /**
   * Payment summary widget; it is disabled and shows a progress state while the promotion request
   * runs, then is filled by subscribeThisPromotionLoaded.
   */
  @BindView(R.id.ui_view_e_wallet_payment_info)
  PaymentInfo paymentInfo;

  /**
   * Set only through initViewModels; onDidCreate and onClickStartShoppingButton call these without
   * a null check.
   */
  PromotionViewModel promotionViewModel;
  OrderViewModel orderViewModel;

  /**
   * Filled from intent extras by EWalletPromotionDetailActivity_ExtrasBinding; orderNumber selects
   * the order to load and is sent in the post body.
   */
  String orderNumber;
  String phoneNumber;
  Integer position;
  String ewalletType;
  String url;
  PromotionPayment promotionPayment;
  /**
   * Initialised to true; only an explicit false switches the start button to just return to the
   * caller, so null behaves like true.
   */
  Boolean isActionShow = true;
  /**
   * Latest order from an OrderLoaded event; while it is null the post body has no token and no
   * order points are shown.
   */
  Order order;
  PaymentReward paymentRewardResponse;

  @Override protected void onInitiateViewModel() {
    super.onInitiateViewModel();
    NullSafeUtils.consumeIfPresent(wrapper.getViewModelProvider(), this::initViewModels);
  }

  private void initViewModels(ViewModelProvider viewModelProvider) {
    promotionViewModel = viewModelProvider.get(PromotionViewModel.class);
    orderViewModel = viewModelProvider.get(OrderViewModel.class);
  }

  @Override protected void onInitiateActionBar(ActionBar actionBar) {
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowHomeEnabled(true);
      actionBar.setDisplayShowTitleEnabled(true);
      // promotionPayment must already be bound from extras here; an empty or null title falls back
      // to the generic promotion details string.
      if (StringUtils.isNotEmpty(promotionPayment.getTitle())) {
        actionBar.setTitle(promotionPayment.getTitle());
      } else {
        actionBar.setTitle(R.string.promotion_details);
      }
    }
  }

  @Override public void onDidCreate() {
    super.onDidCreate();
    // Results arrive as events on getEventObservable(), where subscribeOrderLoaded keeps the
    // order.
    orderViewModel.getCurrentOrderByOrderNumber(getEventObservable(), orderNumber);
    orderViewModel.subscribeOrderSet(getEventObservable(), orderNumber);
    initView();
  }

  @Override public void onDidResume() {
    super.onDidResume();
    // Sends the promotion id, list position and wallet type each time this callback runs.
    SegmentTracker.trackDetailEvent(promotionPayment.remoteId, position, ewalletType);
  }

  /**
   * Each text view keeps its layout text when the matching promotion string is empty; the strings
   * must be non-null, since isEmpty is called on them directly.
   */
  @VisibleForTesting void initView() {
    paymentInfo.setLifecycleOwner(this);
    // Without the action, the label matches the button's return-to-caller behaviour in
    // onClickStartShoppingButton.
    if (Boolean.FALSE.equals(isActionShow)) {
      uiViewStartShoppingButtonPromotion.setText(R.string.start_shopping);
    }
    if (!promotionPayment.getTermCondition().isEmpty()) {
      uiViewTermsAndConditionDesc.setText(promotionPayment.getTermCondition());
    }
    if (!promotionPayment.getSubTitle().isEmpty()) {
      uiViewTitlePromotionDescription.setText(promotionPayment.getSubTitle());
    }
    if (!promotionPayment.getDescription().isEmpty()) {
      uiViewPromotionDescription.setText(promotionPayment.getDescription());
    }
    if (!promotionPayment.getExpiry().isEmpty()) {
      uiViewPeriodePromotion.setText(promotionPayment.getExpiry());
    }
    if (!promotionPayment.logoUrl.isEmpty()) {
      // Loads the logo scaled to fit inside the image view, with the same drawable shown while
      // loading and on failure.
      WrapperPicasso.with(this)
          .load(promotionPayment.logoUrl)
          .error(2131231868)
          .placeholder(2131231868)
          .fit()
          .centerInside()
          .into(uiViewEwalletPromotionImage);
    }

  }

  @OnClick(R.id.ui_view_start_shopping_button_promotion) public void onClickStartShoppingButton() {
    // Runs on both branches; puts the earning-point area into its loading state, which
    // showOrHideEarningAndRedemption reverses once the promotion loads.
    paymentInfo.setHideAndShowLoadingStateEarningPoint(View.VISIBLE);
    paymentInfo.setHideAndShowEarningPointTextContainer(View.GONE);
    if (Boolean.FALSE.equals(isActionShow)) {
      // Without the action, the button just returns to the caller with the source
      Intent intent = new Intent();
      // The caller receives RESULT_OK with this source extra, so it can tell the return came from
      // the promotion screen.
      intent.putExtra("ICartConstant.EXTRAS.SOURCE", "payment_promotion");
      setResult(Activity.RESULT_OK, intent);
      finish();
    }else{
      // The widget stays disabled with button progress while the request is pending; hiding the
      // start button blocks a second request until onError shows it again.
      paymentInfo.setVisibility(View.VISIBLE);
      paymentInfo.setEnabled(false);
      paymentInfo.showButtonProgress();
      paymentInfo.hideRedemptionFee();
      paymentInfo.hideEarnPoints();
      paymentInfo.setHideAndShowContainerRedeemPoint(View.GONE);
      uiViewStartShoppingButtonPromotion.setVisibility(View.GONE);
      // The reply arrives as Loaded on the PromotionViewModel.class channel, handled by
      // subscribeThisPromotionLoaded, or as Error on UiStateEvent.class, handled by onError.
      promotionViewModel.getThisPromotion(getEventObservable(), getPostBody());
    }
  }

  /**
   * Example: orderNumber "A1" with no order loaded yet gives a body with orderNumber "A1",
   * promotionId from promotionPayment.remoteId and orderToken left unset.
   */
  @VisibleForTesting public GetThisPromotionPostBody getPostBody() {
    GetThisPromotionPostBody getThisPromotionPostBody = new GetThisPromotionPostBody();
    getThisPromotionPostBody.orderNumber = orderNumber;
    if (order != null) {
      getThisPromotionPostBody.orderToken = order.token;
    }
    getThisPromotionPostBody.promotionId = promotionPayment.remoteId;
    return getThisPromotionPostBody;
  }

  @Subscribe(single = true, value = UiStateEvent.class) public void subscribeOrderLoaded(
      OrderLoaded orderLoaded) {
    // Overwrites any earlier order, so getPostBody and subscribeThisPromotionLoaded use the most
    // recent one.
    order = orderLoaded.getOrder();
  }

  @Subscribe(
      PromotionViewModel.class) public void subscribeThisPromotionLoaded(Loaded<PaymentReward> data) {
    // Reverses the pending state set in onClickStartShoppingButton; the widget's button now reads
    // pay securely and closes this screen through onFinishButtonClick.
    paymentInfo.setEnabled(true);
    paymentInfo.hideProgress();
    paymentInfo.showContent();
    paymentInfo.setButtonText(R.string.pay_securely);
    paymentInfo.setPaymentReward(data.getData());
    if (order != null) {
      // bindOrder needs the order, so order details are skipped when the promotion reply beats the
      // order load.
      paymentInfo.bindOrder(getSupportFragmentManager(), order, true);
    }
    paymentInfo.setButtonClickListener(this::onFinishButtonClick);
    paymentRewardResponse = data.getData();
    // Order-based points are shown only if the order has loaded before the promotion response.
    showOrHideEarningAndRedemption(order);
    // Success is tracked with true; onError tracks the same event with false for HTTP failures.
    SegmentTracker.trackOrderEvent(orderNumber, promotionPayment.remoteId, ewalletType, true);
  }
  @Override @Subscribe(value = UiStateEvent.class, keepAlive = true)
  public void onError(com.mitalin.ui.event.uistateevent.Error error) {
    // Handles every UiStateEvent error: paymentInfo is hidden and the start button shown again so
    // the user can retry.
    paymentInfo.hideProgress();
    paymentInfo.setVisibility(View.GONE);
    uiViewStartShoppingButtonPromotion.setVisibility(View.VISIBLE);
    Throwable throwable = error.getThrowable();
    if (throwable instanceof HttpException) {
      // The error body is parsed into ServerExceptionResponse, and its message becomes the popup
      // body under the promotion-not-qualified title.
      ServerExceptionResponse serverExceptionResponse =
          ICartRestError.parseError(((HttpException) throwable).response().errorBody());
      PopupDialogFragmentRouter.newInstance(2131232017,
          serverExceptionResponse.message, wrapper.getString(R.string.promotion_not_qualified),
          wrapper.getString(R.string.ok)).create().show(getSupportFragmentManager(), TAG);
      SegmentTracker.trackFavouriteOpen();
      SegmentTracker.trackOrderEvent(orderNumber, promotionPayment.remoteId, ewalletType, false);
    }else{
      // Errors that are not HttpException go to the base activity's handling.
      super.onError(error);
    }
  }

  private void showOrHideEarningAndRedemption(Order order) {
    // Starts from everything hidden and the loading state ended, so a missing order leaves no
    // stale points on screen.
    paymentInfo.hideRedemptionFee();
    paymentInfo.hideEarnPoints();
    paymentInfo.setHideAndShowContainerRedeemPoint(View.GONE);
    paymentInfo.setHideAndShowLoadingStateEarningPoint(View.GONE);
    paymentInfo.setHideAndShowEarningPointTextContainer(View.VISIBLE);
    if (order != null) {
      showOrHideEarnPoint(order);
      showOrHideRedemptionAndAmountInfo(order);
    }
  }

  @Override public boolean onSupportNavigateUp() {
    // Up in the action bar acts as back; returning true marks the navigation as handled.
    onBackPressed();
    return true;
  }

  private void showOrHideEarnPoint(Order order) {
    NullSafeUtils.consumeIfPresent(NullSafeUtils.orElse(order.displayEarnPoint, ""),
        this::showOrHideEarnPointText);
  }

  private void showOrHideEarnPointText(String displayEarnPoint) {
    // Example: "120" shows 120 earn points, while "" or "0" hides the earn row.
    if (!StringUtils.isEmpty(displayEarnPoint) && !displayEarnPoint.equals("0")) {
      paymentInfo.showEarnPoints(displayEarnPoint);
    } else {
      paymentInfo.hideEarnPoints();
    }
  }

  private void showOrHideRedemptionAndAmountInfo(Order order) {
    String displayRedemptionPoint = NullSafeUtils.orElse(order.displayRedemptionPoint, "");
    NullSafeUtils.consumeIfPresent(order.adjustments,
        adjustments -> showOrHideRedeemPoint(displayRedemptionPoint, adjustments));
  }

  // Redeem info is shown only when both the points and the redeemed amount are non-zero
  private void showOrHideRedeemPoint(String displayRedemptionPoint,
      List<Adjustment> adjustments) {
    String displayRedemptionAmount = "";
    // Only the first adjustment of the redemption fee source type supplies the amount; later ones
    // are ignored.
    for (Adjustment adjustment : adjustments) {
      if (adjustment.isRedeemptionFeeSourceType()) {
        displayRedemptionAmount = adjustment.displayAmount;
        break;
      }
    }
    // Example: points "500" with a matching adjustment showing "5000" displays both; points "500"
    // with no matching adjustment leaves the amount "" and hides the redeem container.
    if (StringUtils.isEmpty(displayRedemptionPoint) || displayRedemptionPoint.equals("0") || StringUtils.isEmpty(
        displayRedemptionAmount) || displayRedemptionAmount.equals("0")) {
      paymentInfo.hideRedemptionFee();
      paymentInfo.setHideAndShowContainerRedeemPoint(View.GONE);
    } else {
      paymentInfo.setHideAndShowContainerRedeemPoint(View.VISIBLE);
      paymentInfo.showRedeemedPoints(displayRedemptionPoint, displayRedemptionAmount);
      paymentInfo.showRedemptionDetail(displayRedemptionPoint);
    }
  }

  private void onFinishButtonClick(View view){
    // Closes the screen when the payment info button is tapped after the promotion has been
    // applied.
    finish();
  }

  @Subscribe(PaymentInfo.class) public void intentOpenHowArePointsCalculateDialog(
      IntentOpenHowArePointsCalculateDialog event) {
    // Each of these four handlers reacts to an event from PaymentInfo by opening an information
    // popup and tracking which one was opened.
    new PopupDialogFragmentRouter(2131231822,
        getString(R.string.points_are_calculated_based_on_the_final_price_of_your_order),
        getString(R.string.how_are_my_points_calculated), getString(R.string.got_it)).create()
        .show(getSupportFragmentManager(), EWalletPromotionDetailActivity.class.getSimpleName());
    SegmentTracker.trackLabelOnly("calculate");
  }

  @Subscribe(PaymentInfo.class) public void intentOpenHowDoIEarnPointDialog(
      IntentOpenHowDoIEarnPointDialog event) {
    new PopupDialogFragmentRouter(2131231824,
        ResourceFormatter.formatString(this,
            R.string.you_will_earn_points_from_every_order_placed_on_mitalin),
        getString(R.string.how_do_i_earn_points), getString(R.string.got_it)).create()
        .show(getSupportFragmentManager(), EWalletPromotionDetailActivity.class.getSimpleName());
    SegmentTracker.trackLabelOnly("earn points");
  }

  @Subscribe(PaymentInfo.class) public void intentOpenHowManyPointsCanRedeemDialog(
      IntentOpenHowManyPointsCanRedeemDialog event) {
    new PopupDialogFragmentRouter(2131231824,
        getString(R.string.you_can_redeem_a_maximum_of_points_per_transaction),
        getString(R.string.how_many_points_can_I_redeem_within_a_transaction),
        getString(R.string.got_it)).create()
        .show(getSupportFragmentManager(), EWalletPromotionDetailActivity.class.getSimpleName());
    SegmentTracker.trackLabelOnly("redeem");
  }

  @Subscribe(PaymentInfo.class) public void intentOpenOrderFeeDialog(
      IntentOpenOrderFeeDialog event) {
    // The body is filled with the small-order threshold from the app's stored basket threshold;
    // unlike the other popups, it is shown on the wrapper's fragment manager.
    PopupDialogFragmentRouter.newInstance(Integer.valueOf(2131231940), (getString(R.string.applies_to_orders_below,
            app().getPreferences().getBasketThreshold().displaySmallOrderThreshold)), getString(R.string.order_fee),
            getString(R.string.got_it))
            .create()
            .show(wrapper.getFragmentManager(), EWalletPromotionDetailActivity.class.getSimpleName());
    SegmentTracker.trackSuggestionTap();
  }

  @Override protected int getLayoutResId() {
    return R.layout.activity_ewallet_promotion_detail;
  }
}
