/*
 * Base fragment for payment screens. It restores presenter state from its arguments, saves it with
 * the instance state, and tracks the screen on each resume. It turns results for request codes 23
 * and 24 into presenter calls, and it shows both the payment-error popup and the cart-error popup
 * under one tag. Choosing an option in a popup with that tag calls handleErrorAction, which acts
 * only when a cart error has left an action type behind.
 */
package com.mitalin.modules.Payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mitalin.abstracts.BaseFragment;
import com.mitalin.android.R;
import com.mitalin.common.ICartErrorPayment;
import com.mitalin.customs.PaymentErrorDialog;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.ui.event.userinteractionevent.OnPopupSelected;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;
import com.mitalin.ui.module.popup.PopupDialogFragment;
import com.mitalin.ui.module.popup.PopupDialogFragmentRouter;

import okhttp3.ResponseBody;

public abstract class PaymentFragment<P extends PaymentController> extends BaseFragment<P> implements PaymentFragmentView {
    public static final String TAG = PaymentFragment.class.getSimpleName();

    @Override
    protected void readArguments(Bundle args) {
        super.readArguments(args);
        getPresenter().restoreState(args);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 23 is the code PaymentRouter.openIssuerActivity uses. On RESULT_OK the returned status
        // and message decide the outcome; on any other result, progress is only hidden.
        if (requestCode == 23) {
            if (resultCode == Activity.RESULT_OK) {
                String orderStatus = data.getStringExtra("ICartConstant.ORDER_STATUS");
                String errorMessage = data.getStringExtra("ICartConstant.EXTRAS.ERROR_MESSAGE");
                getPresenter().handlePaymentResult(orderStatus, errorMessage);
            } else hideProgress();

        } else if (requestCode == 24) {
            // A null data intent, or one without the extra, gives false.
            final boolean hasChangedDate = data != null && data.getBooleanExtra("ICartConstant.EXTRAS.SWITCH_NUMBER", false);
            if (resultCode == Activity.RESULT_OK) {
                // On RESULT_OK the presenter is told first, and the payment is then submitted with
                // progress shown; otherwise it is told of the failure and progress is hidden.
                getPresenter().startPaymentProcess(true, hasChangedDate);
                getPresenter().startPayment();
            } else {
                getPresenter().startPaymentProcess(false, hasChangedDate);
                hideProgress();
            }
        }
    }

    @Override
    public void showPaymentError(String text, PaymentErrorDialog.ActionListener actionListener) {
        // The popup is shown with this fragment as its target and TAG as its tag, so the user's
        // answer arrives through onPopupSelected.
        PopupDialogFragment dialogFragment = PopupDialogFragmentRouter
                .newInstance(2131232017, text, wrapper.getString(R.string.payment_failed), wrapper.getString(R.string.ok))
                .create();
        dialogFragment.setTargetFragment(this, 0);
        dialogFragment.show(createFragmentManager(), TAG);
    }

    @Override
    public ICartErrorPayment.ActionType showCartErrorDialog(ResponseBody errorResponse, PaymentErrorDialog.ActionListener actionListener) {
        ICartErrorPayment error = ICartErrorPayment.parse(errorResponse).setContext(getContext());
        
        PopupDialogFragmentRouter popupFragmentRouter = PopupDialogFragmentRouter.newInstance(
                error.getImage(),
                error.getMessage(),
                error.getTitle(),
                error.getButtonText()
        );
        // The parsed error decides whether the popup can be dismissed. Its action type is returned
        // so the presenter can keep it until the user answers.
        popupFragmentRouter.putCloseAble(error.isCloseableDialog());
        PopupDialogFragment dialog = popupFragmentRouter.create();
        dialog.setTargetFragment(this, 0);
        dialog.show(createFragmentManager(), TAG);
        return error.getActionType();
    }

    @Subscribe(UserInteractionEvent.class)
    public void onPopupSelected(OnPopupSelected event) {
        // Both popups share TAG, so this runs for either; handleErrorAction returns early when no
        // action type is stored.
        if (event.getPopupTag().equals(TAG)) {
            getPresenter().handleErrorAction();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getPresenter().trackScreen();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The presenter writes the order number and any pending action type into the same bundle
        // that super then saves.
        getPresenter().saveState(outState);
        super.onSaveInstanceState(outState);
    }
}
