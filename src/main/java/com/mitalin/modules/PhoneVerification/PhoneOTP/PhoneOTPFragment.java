/*
 * Runs the phone verification code screen. It hands the fragment arguments to the controller,
 * shows the number the code was sent to, keeps the verify button enabled only while the code field
 * has text, and sends the entered code to the controller. A 30-second countdown controls when the
 * resend link reappears. attemptCount, raised by each showOtpSent call, decides when customer
 * service is offered and when the countdown stops starting. An OK result from a child screen with
 * request code 1, 17 or 40 finishes this screen with RESULT_OK too.
 */
package com.mitalin.modules.PhoneVerification.PhoneOTP;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.abstracts.BaseFragment;
import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;
import com.mitalin.util2.DialogUtils;

import org.apache.commons.lang3.StringUtils;

public class PhoneOTPFragment extends BaseFragment<PhoneOTPController> implements PhoneOTPScreen {
    public static PhoneOTPFragment newInstance(Bundle bundle) {
        PhoneOTPFragment fragment = new PhoneOTPFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.verify_number_progress_bar) CircularProgressBar progressBar;
    @BindView(R.id.textview_phone_number) TextView phoneNumberTextView;
    @BindView(R.id.button_verify_number) Button verifyNumberButton;
    @BindView(R.id.edittext_verify) EditText verifyEditText;
    @BindView(R.id.textview_didnt_get_message) TextView didntGetMessageTextView;
    @BindView(R.id.textview_resend) TextView resendTextView;
    @BindView(R.id.textview_call_customer_service) TextView callCustomerServiceTextView;
    @BindView(R.id.textview_change_phone_number) TextView changePhoneNumberTextView;
    @BindView(R.id.textview_or) TextView orTextView;
    /**
     * Counts showOtpSent calls, starting with the one in onViewCreated. The shown code only ever
     * increments it.
     */
    int attemptCount = 0;

    private void updateVerifyButton() {
        // The button is enabled only when StringUtils.isEmpty is false for the current text. It is re-checked on
        // every edit through verifyTextWatcher.
        if (!StringUtils.isEmpty(verifyEditText.getText().toString())) {
            verifyNumberButton.setEnabled(true);
            verifyNumberButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_positive_selector));
        } else {
            verifyNumberButton.setEnabled(false);
            verifyNumberButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_disabled));
        }
    }

    @Override
    public void setLoading(boolean loading) {
        // Showing the bar uses VISIBLE and hiding it uses GONE, while onViewCreated starts it as
        // INVISIBLE.
        if (loading) {
            progressBar.setVisibility(View.VISIBLE);
            return;
        }

        progressBar.setVisibility(View.GONE);
    }

    /**
     * Example: on opening, the count is 1 and a 30-second countdown starts. On the second call,
     * "or" and customer service appear until onFinish hides them. On the fourth and later calls,
     * no countdown starts, the resend link stays hidden, and the customer-service option stays
     * visible.
     */
    @Override
    public void showOtpSent() {
        attemptCount++;

        resendTextView.setVisibility(View.GONE);
        if (attemptCount > 1) {
            orTextView.setVisibility(View.VISIBLE);
            // Lowercases the label each time it is shown. Calling this again changes nothing.
            orTextView.setText(orTextView.getText().toString().toLowerCase());
            callCustomerServiceTextView.setVisibility(View.VISIBLE);
        }

        if (attemptCount >= 4) {
            didntGetMessageTextView.setText(getString(R.string.still_didnt_get_message));
        } else {
            // The starting text says "30" to match the timer's 30000 ms length before its first
            // tick.
            didntGetMessageTextView.setText(getString(R.string.try_again_in, "30"));
            resendTimer.start();
        }
    }

    @OnClick(R.id.textview_call_customer_service)
    void callCustomerService() {
        getPresenter().callSupport();
    }

    @Override
    protected PhoneOTPController createPresenter() {
        return new PhoneOTPController(getContext());
    }

    @Override
    public void showPhoneNumber(String fullPhoneNumber) {
        String plusSign = "";

        // A "+" is prepended only when missing. "12345" shows as "+12345", and "+12345" is left as
        // is. fullPhoneNumber must be non-null.
        if (fullPhoneNumber.startsWith("+")) {
            plusSign = "";
        } else {
            plusSign = "+";
        }

        phoneNumberTextView.setText(Html.fromHtml(getString(R.string.please_enter_the_4_digit_verification_code, plusSign + fullPhoneNumber)));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_phone_otp;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or result code is ignored here.
        if (resultCode == Activity.RESULT_OK && (requestCode == 1 || requestCode == 17 || requestCode == 40)) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracked on every resume, not only on the first display.
        getPresenter().trackOtpRequestStart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The arguments go to the controller before any view state is set.
        getPresenter().initialize(getArguments());

        // The bar starts INVISIBLE, which keeps its layout space, and both support options start
        // hidden.
        progressBar.setVisibility(View.INVISIBLE);
        callCustomerServiceTextView.setVisibility(View.GONE);
        orTextView.setVisibility(View.GONE);

        verifyEditText.addTextChangedListener(verifyTextWatcher);
        // The first call counts the initial send as attempt 1 and starts the countdown.
        showOtpSent();

        // Sets the button state for the current text, because the watcher fires only on later
        // edits.
        updateVerifyButton();
    }

    @OnClick(R.id.textview_change_phone_number)
    void tapChangePhoneNumber() {
        // A detached fragment has nothing to finish, so tracking is skipped too.
        if (getActivity() == null) {
            return;
        }
        getPresenter().trackScreen();

        getActivity().finish();
    }

    @OnClick(R.id.textview_resend)
    void tapResend() {
        getPresenter().requestOtp(getContext());
    }

    /**
     * Counts down 30 seconds in 1-second ticks. Both callbacks do nothing once the fragment has no
     * activity.
     */
    private CountDownTimer resendTimer = new CountDownTimer(30000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (getActivity() == null) {
                return;
            }

            // Integer division shows whole seconds. For example, 29987 ms shows as 29.
            didntGetMessageTextView.setText(Html.fromHtml(getString(R.string.try_again_in, "" + millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the support options hide and the resend link appears in
            // their place.
            if (getActivity() == null) {
                return;
            }
            callCustomerServiceTextView.setVisibility(View.GONE);
            orTextView.setVisibility(View.GONE);
            didntGetMessageTextView.setText(getString(R.string.didnt_get_any_message));
            resendTextView.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void showError(String message) {
        DialogUtils.showDialogNoReturn(getActivity(),
                getString(R.string.error), message, getString(android.R.string.ok), null, null, null);
    }

    @OnClick(R.id.button_verify_number)
    void verifyNumber() {
        // Loading is switched on before validation. Only the short-code branch switches it back
        // off here.
        setLoading(true);

        String code = verifyEditText.getText().toString().trim();

        // Codes shorter than 4 characters after trimming are not sent; the screen's prompt for the
        // 4-digit code is shown instead.
        if (code.length() < 4) {
            setLoading(false);
            showError(phoneNumberTextView.getText().toString());
            return;
        }

        // Sends the trimmed code, so surrounding spaces do not count toward the length check.
        getPresenter().verifyOtp(getContext(), code);
    }

    /**
     * Only afterTextChanged acts: it re-evaluates the verify button after each edit.
     */
    TextWatcher verifyTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateVerifyButton();
        }
    };
}
