/*
 * Shows the outcome of a payment from arguments that newInstance packs under string keys and
 * onCreate unpacks before onCreateView runs. onCreateView switches between the success views and
 * the failure view. On success it posts a two-second delayed hop to the order confirmation, which
 * also finishes this activity. Back after a successful payment goes to the home screen and
 * finishes this activity.
 */
package com.mitalin.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.ButterKnife;

import com.mitalin.android.R;
import com.mitalin.callbacks2.BackPressListener;
import com.mitalin.models.PaymentStatus;
import com.mitalin.ui.module.main.MainHomeActivity;
import com.mitalin.ui.module.replacement.ReplacementActivityRouter;

/**
 * The result of a payment: the order number on success, the failure note otherwise. A successful
 * payment moves on to the order confirmation after two seconds; back from it before then goes to
 * the home screen, never back into the checkout.
 */
public class OrderPaymentStatusFragment extends BaseFragment implements BackPressListener {
  ImageView iconSuccess;
  View orderSuccessInfo;
  View orderSuccessNumber;
  View orderFailed;
  AppCompatTextView tvOrderNumber;

  PaymentStatus paymentStatus;
  String paymentMethod;
  String orderEvent;
  String promoId;
  boolean isDoNotTrack;

  /**
   * The keys must match those read in onCreate. paymentStatus is stored through toString() and
   * read back with PaymentStatus.fromString, so it must not be null here.
   */
  public static OrderPaymentStatusFragment newInstance(PaymentStatus paymentStatus,
      String orderNumber, String paymentMethod, String orderEvent, String promoId,
      boolean isDoNotTrack) {
    Bundle args = new Bundle();
    args.putString("ICartConstant.ORDER_STATUS", paymentStatus.toString());
    args.putString("ICartConstant.ORDER_NUMBER", orderNumber);
    args.putString("ICartConstant.EXTRAS.PAYMENT_METHOD", paymentMethod);
    args.putString("ICartConstant.EXTRAS.ORDER", orderEvent);
    args.putString("ICartConstant.EXTRAS.PROMOTION_ID", promoId);
    args.putBoolean("ICartConstant.EXTRAS.IS_DO_NOT_TRACK", isDoNotTrack);
    OrderPaymentStatusFragment fragment = new OrderPaymentStatusFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // With no arguments this falls back to an empty bundle, so the string fields come out null and
    // isDoNotTrack false.
    Bundle args = getArguments() != null ? getArguments() : new Bundle();
    paymentStatus = PaymentStatus.fromString(args.getString("ICartConstant.ORDER_STATUS"));
    paymentMethod = args.getString("ICartConstant.EXTRAS.PAYMENT_METHOD");
    orderEvent = args.getString("ICartConstant.EXTRAS.ORDER");
    promoId = args.getString("ICartConstant.EXTRAS.PROMOTION_ID");
    isDoNotTrack = args.getBoolean("ICartConstant.EXTRAS.IS_DO_NOT_TRACK", false);
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_order_payment_status, container, false);
    unbinder = ButterKnife.bind(this, view);
    // The success and failure views exclude each other: SUCCESS makes the icon, both info views
    // and the order number VISIBLE and orderFailed GONE, and any other status gives the reverse.
    boolean success = paymentStatus == PaymentStatus.SUCCESS;
    int successVisibility = success ? View.VISIBLE : View.GONE;
    iconSuccess.setVisibility(successVisibility);
    orderSuccessInfo.setVisibility(successVisibility);
    orderSuccessNumber.setVisibility(successVisibility);
    tvOrderNumber.setVisibility(successVisibility);
    orderFailed.setVisibility(success ? View.GONE : View.VISIBLE);
    tvOrderNumber.setText(orderNumber);
    if (success) {
      // The callback runs two seconds later whether or not the screen is still shown, which is why
      // openOrderConfirmation checks isResumed first.
      new Handler().postDelayed(this::openOrderConfirmation, 2000);
    }
    return view;
  }

  /**
   * The order confirmation (ReplacementActivity) takes the place of this screen, unless the user
   * has left it meanwhile.
   */
  private void openOrderConfirmation() {
    // Within the two seconds the user may have left the screen; without this check the
    // confirmation would open over whatever is showing, and getActivity() could be null.
    if (!isResumed()) {
      return;
    }
    startActivity(ReplacementActivityRouter.newInstance(orderNumber)
        .putOrderStatus(paymentStatus.toString())
        .putPaymentMethod(paymentMethod)
        .create(getActivity()));
    // Finishing removes the status screen, so back from the confirmation does not return here.
    getActivity().finish();
  }

  /**
   * A failed payment goes back to the payment step; a successful one ends on the home screen.
   */
  @Override
  public boolean onBackPressed() {
    // For any status other than SUCCESS this returns true without navigating.
    if (paymentStatus != PaymentStatus.SUCCESS) {
      return true;
    }
    Intent intent = new Intent(getActivity(), MainHomeActivity.class);
    // CLEAR_TOP with SINGLE_TOP reuses a home activity already in the task and clears those above
    // it, instead of stacking a new one.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivity(intent);
    getActivity().finish();
    return false;
  }
}
