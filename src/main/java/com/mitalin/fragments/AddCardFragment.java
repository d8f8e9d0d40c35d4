/*
 * Hosts a credit-card entry form and hands all save logic to a CreditCardPresenter, which calls
 * back through the CreditCardView methods below. The presenter is created and attached in onCreate
 * and given the order number as its token. Its saved-card response is written to the
 * instance-state bundle and restored from it, so the response outlives recreation of the fragment.
 * Tapping save starts the presenter, which reads the card through the getters and then shows
 * errors, toggles progress, or returns the saved card to the host activity. The presenter can also
 * open an issuer page, whose result comes back through onActivityResult and is passed to
 * handleStatus.
 */
package com.mitalin.fragments;

import adyen.com.adyencse.encrypter.exception.EncrypterException;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitalin.activities.IssuerPaymentActivity;
import com.mitalin.android.R;
import com.mitalin.common.ICartRestError;
import com.mitalin.contract.CreditCardView;
import com.mitalin.customs.CircularProgressBar;
import com.mitalin.dialog2.ActionDialogFragment;
import com.mitalin.tasks.OrderTask;
import com.mitalin.tasks.PaymentTask;
import com.mitalin.payment.CreditCardPresenter;
import com.mitalin.snowflakes.hoverfly.models.CreditCard;
import com.mitalin.snowflakes.hoverfly.models.SaveCreditCardResponse;
import com.mitalin.ui.module.popup.PopupDialogFragment;
import com.mitalin.ui.module.popup.PopupDialogFragmentRouter;
import com.mitalin.view.form.FormFieldLayout;
import com.mitalin.view.form.FormFieldView;
import com.mitalin.widget.creditcard.form.FormCreditCard;
import com.mitalin.widget.creditcard.form.FormCreditCardException;
import com.mitalin.widgets.GeneralDialog.DialogButton;
import com.mitalin.widgets.GeneralDialog.GeneralDialogBuilder;

import okhttp3.ResponseBody;

public class AddCardFragment extends BaseFragment implements CreditCardView {
    public static final String TAG = AddCardFragment.class.getSimpleName();

    @BindView(R.id.button_progress) CircularProgressBar buttonProgress;
    @BindView(R.id.form_credit_card) FormCreditCard formCreditCard;
    @BindView(R.id.save) Button saveButton;

    CreditCardPresenter presenter;

    /**
     * Keeps the save button's enabled state in step with the form's latest validity report. It is
     * registered in onViewCreated, so it only runs after the button has been bound.
     */
    FormFieldLayout.FormValidListener formValidityListener = new FormFieldLayout.FormValidListener() {
        @Override
        public void onFieldValidated(FormFieldView formField, boolean isValid) {
            saveButton.setEnabled(isValid);
        }
    };

    /**
     * Puts the order number in the arguments bundle so it survives recreation of the fragment. The
     * caller must still add the returned fragment to a manager.
     */
    public static Fragment newInstance(String orderNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("ICartConstant.ORDER_NUMBER", orderNumber);

        Fragment fragment = new AddCardFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Called once from each onCreate, and each call builds a new presenter with fresh PaymentTask
     * and OrderTask instances.
     */
    public CreditCardPresenter createPresenter() {
        return new CreditCardPresenter(new PaymentTask(), new OrderTask());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is rebuilt every time the fragment is created, so any state it needs after
        // recreation must come from the bundle restored below.
        presenter = createPresenter();
        presenter.attachView(this);
        presenter.setToken(getOrderNumber());

        // Only on recreation: the response written in onSaveInstanceState is read back under the
        // same key and handed to the presenter.
        if (savedInstanceState != null) {
            presenter.setCreditCardResponse(
                (SaveCreditCardResponse) savedInstanceState.getSerializable("ICartConstant.EXTRAS.SAVE_CREDIT_CARD_RESPONSE")
            );
        }
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_card, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts idle, with the spinner hidden and save disabled until the form's validity
        // listener reports a valid form.
        buttonProgress.setVisibility(View.GONE);
        saveButton.setEnabled(false);
        formCreditCard.setFormValidListener(formValidityListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the key that onCreate reads, and the stored value must be Serializable for the cast
        // there to hold.
        outState.putSerializable("ICartConstant.EXTRAS.SAVE_CREDIT_CARD_RESPONSE", presenter.getCreditCardResponse());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 23: request code used when starting IssuerPaymentActivity
        if (requestCode == 23) {
            // On success, the issuer page's status and error message go to the presenter to decide
            // the outcome. Any other result only re-enables the form so the user can try again.
            if (resultCode == Activity.RESULT_OK) {
                String orderStatus = data.getStringExtra("ICartConstant.ORDER_STATUS");
                String errorMessage = data.getStringExtra("ICartConstant.EXTRAS.ERROR_MESSAGE");
                presenter.handleStatus(orderStatus, errorMessage);
            } else {
                hideProgress();
            }
        }
    }

    @OnClick(R.id.save)
    public void save() {
        presenter.submitCard();
    }

    @Override
    public String getCardNumber() {
        // Returns the form's bin number, not the full card number; the rest of the card goes
        // through getEncryptedCardData.
        return formCreditCard.getBinNumber();
    }

    @Override
    public String getCardHolderName() {
        return formCreditCard.getHolderName();
    }

    @Override
    public String getEncryptedCardData() throws FormCreditCardException, EncrypterException {
        // Form validation and encryption failures are passed up as checked exceptions for the
        // presenter to handle.
        return formCreditCard.getEncryptedCard();
    }

    @Override
    public void showResponseError(ResponseBody responseBody) {
        // Presenter callbacks can arrive after the fragment is detached, when getContext and
        // getFragmentManager no longer give usable values.
        if (!isAdded()) return;
        // Only the parsed message is used, shown in a dialog with one OK button that simply
        // dismisses it.
        ICartRestError iCartRestError = ICartRestError.parseError(responseBody);
        String message = iCartRestError.message;
        GeneralDialogBuilder generalDialogBuilder = new GeneralDialogBuilder(getContext());
        generalDialogBuilder.setMessageRes(R.string.error);
        generalDialogBuilder.setTitle(message);
        generalDialogBuilder.addButtonRes(DialogButton.ButtonStyle.NEUTRAL, R.string.ok,
            (dialog, which, formData) -> dialog.dismiss());
        ActionDialogFragment.show(getFragmentManager(), generalDialogBuilder);
    }

    @Override
    public void showError(String error) {
        if (!isAdded()) return;
        PopupDialogFragment popupFragment = new PopupDialogFragmentRouter(2131232017,
            error, getString(R.string.payment_failed), getString(R.string.ok)).create();
        // Setting this fragment as the popup's target lets the popup report back to it.
        popupFragment.setTargetFragment(this, 0);
        popupFragment.show(getFragmentManager(), TAG);
    }

    @Override
    public void showProgress() {
        // Disables the button and the form together while a request runs, so the card can't be
        // edited or sent twice. hideProgress reverses all three steps.
        buttonProgress.setVisibility(View.VISIBLE);
        saveButton.setEnabled(false);
        formCreditCard.setEnabled(false);
    }

    @Override
    public void hideProgress() {
        buttonProgress.setVisibility(View.GONE);
        saveButton.setEnabled(true);
        formCreditCard.setEnabled(true);
    }

    @Override
    public void showCreditCard(CreditCard creditCard) {
        // Returns the saved card to the host activity as RESULT_OK under the ADD_CARD key, then
        // finishes that activity, which ends the flow.
        if (!isAdded()) return;
        Intent result = new Intent();
        result.putExtra("ICartConstant.EXTRAS.ADD_CARD", creditCard);
        getActivity().setResult(Activity.RESULT_OK, result);
        getActivity().finish();
    }

    @Override
    public void openRedirectUrl(String message) {
        if (!isAdded()) return;
        // The given string travels as the issuer URL extra, and the activity's result comes back
        // through onActivityResult.
        Intent intent = new Intent(getActivity(), IssuerPaymentActivity.class);
        intent.putExtra("ICartConstant.EXTRAS.ISSUER_URL", message);
        startActivityForResult(intent, 23);
    }

}
