/*
 * Shared base for payment screens that implements the payment view callbacks on top of a presenter
 * supplied by the subclass. A successful payment opens the order status screen and closes the host
 * activity. A card-issuer redirect opens a page for a result, and that result is passed back to
 * the presenter in onActivityResult. Errors appear as popups tagged with TAG. A server error can
 * leave a pending actionType, which is acted on once when its popup is selected and is kept across
 * recreation through the saved instance state.
 */
package com.mitalin.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.VisibleForTesting;

import com.mitalin.activities.IssuerPaymentActivity;
import com.mitalin.activities.OrderPaymentStatusActivity;
import com.mitalin.android.R;
import com.mitalin.common.ICartErrorPayment;
import com.mitalin.contract.PaymentMethodView;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.models.PaymentStatus;
import com.mitalin.payment.BasePaymentPresenter;
import com.mitalin.snowflakes.hoverfly.models.PaymentMethod;
import com.mitalin.ui.event.userinteractionevent.OnPopupSelected;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;
import com.mitalin.ui.module.popup.PopupDialogFragment;
import com.mitalin.ui.module.popup.PopupDialogFragmentRouter;

import okhttp3.ResponseBody;

public abstract class BasePaymentFragment<T extends BasePaymentPresenter> extends BaseFragment implements
    PaymentMethodView {
  public static final String TAG = BasePaymentFragment.class.getSimpleName();

  /**
   * Used in onActivityResult, so it must be set before any issuer (23) or request 24 result
   * arrives.
   */
  protected T presenter;

  @VisibleForTesting
  ICartErrorPayment.ActionType actionType;

  @Override public void showPaymentMethod(String orderNumber, PaymentMethod paymentMethod) {
    final Intent intent = new Intent(getActivity(), OrderPaymentStatusActivity.class);
    intent.putExtra("ICartConstant.ORDER_STATUS", PaymentStatus.SUCCESS.toString());
    intent.putExtra("ICartConstant.ORDER_NUMBER", orderNumber);
    intent.putExtra("ICartConstant.EXTRAS.PAYMENT_METHOD", paymentMethod.toString());
    startActivity(intent);
    // Finishing the host after starting the status screen takes the payment form off the back
    // stack.
    getActivity().finish();
  }

  @Override public void redirectToCardIssuer(String orderNumber, String issuerUrl) {
    Intent intent = new Intent(getActivity(), IssuerPaymentActivity.class);
    intent.putExtra("ICartConstant.EXTRAS.ISSUER_URL", issuerUrl);
    intent.putExtra("ICartConstant.ORDER_NUMBER", orderNumber);
    // Request code 23 must match the first case in onActivityResult, which reads the issuer's
    // outcome.
    startActivityForResult(intent, 23);
  }

  @Override public void showError(String errorMessage) {
    PopupDialogFragment newFragment = PopupDialogFragmentRouter
        .newInstance(R.drawable.failed_order_icon, errorMessage,
            wrapperFragment.getString(R.string.payment_failed),
            wrapperFragment.getString(R.string.ok))
        .create();
    // Every popup uses TAG, so selecting either error popup also reaches onPopupSelected; with no
    // pending actionType it does nothing.
    newFragment.setTargetFragment(this, 0);
    newFragment.show(createFragmentManager(), TAG);
  }

  @Override public void onCardFormError() {
    PopupDialogFragment newFragment = PopupDialogFragmentRouter.newInstance(R.drawable.failed_order_icon,
        wrapperFragment.getString(R.string.form_is_invalid),
        wrapperFragment.getString(R.string.form_invalid), wrapperFragment.getString(R.string.ok))
        .create();
    newFragment.setTargetFragment(this, 0);
    newFragment.show(createFragmentManager(), TAG);
  }

  @Override protected String getScreenName() {
    return null;
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      // returned from the issuer payment page
      case 23:
        if (resultCode == Activity.RESULT_OK) {
          // Unlike case 24, data is used without a null check here, so a RESULT_OK from the issuer
          // page must carry an Intent.
          String paymentStatus = data.getStringExtra("ICartConstant.ORDER_STATUS");
          String errorMessage = data.getStringExtra("ICartConstant.EXTRAS.ERROR_MESSAGE");
          presenter.handleStatus(paymentStatus, errorMessage);
        } else {
          hideProgress();
        }
        break;
      case 24:
        // A null Intent counts as false, so a result with no data still reaches the presenter.
        boolean inputNewCard = data != null && data.getBooleanExtra("ICartConstant.EXTRAS.SWITCH_NUMBER", false);
        if (resultCode == Activity.RESULT_OK) {
          // The presenter's pay flag is set before submitPayment, so the submission sees the
          // confirmed choice.
          presenter.pay(true, inputNewCard);
          presenter.submitPayment();
        } else {
          presenter.pay(false, inputNewCard);
          hideProgress();
        }
        break;
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // On a fresh create actionType stays null; a missing key also gives null when restoring.
    if (savedInstanceState != null) {
      actionType = (ICartErrorPayment.ActionType) savedInstanceState.getSerializable(
          "ICartConstant.EXTRAS.ERROR_PAYMENT_ACTION_TYPE");
    }
  }

  @Subscribe(UserInteractionEvent.class)
  public void onPopupSelected(OnPopupSelected event) {
    if (event.getPopupTag().equals(TAG)) {

      if (actionType == null) {
        return;
      }else if (actionType == ICartErrorPayment.ActionType.REDIRECT_TO_CART) {
        showNoPaymentMethods();
      }
      else if (actionType == ICartErrorPayment.ActionType.REDIRECT_TO_DELIVERY) {
        showEmptyState();
      }
      else if (actionType == ICartErrorPayment.ActionType.REDIRECT_TO_DELIVERY_RESET_POINT) {
        onRetry();
      }

      // Clearing makes each server error act once; for example, REDIRECT_TO_DELIVERY runs
      // showEmptyState and a later popup selection then does nothing.
      actionType = null;
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saved only when pending, which matches the null-safe restore in onCreate.
    if (null != actionType) {
      outState.putSerializable("ICartConstant.EXTRAS.ERROR_PAYMENT_ACTION_TYPE", actionType);
    }
  }


  @Override public void showResponseError(ResponseBody body) {
    ICartErrorPayment error =  ICartErrorPayment.parse(body).setContext(getContext());
    // The action is stored before the popup is shown so that selecting it can run the redirect.
    actionType = error.getActionType();
    PopupDialogFragmentRouter popupDialogFragmentRouter = new PopupDialogFragmentRouter(error.getImage(), error.getMessage(), error.getTitle(), error.getButtonText());
    popupDialogFragmentRouter.putCloseAble(error.isCloseableDialog());
    PopupDialogFragment dialogFragment = popupDialogFragmentRouter.create();
    dialogFragment.setTargetFragment(this, 0);
    dialogFragment.show(createFragmentManager(), TAG);
  }
}
