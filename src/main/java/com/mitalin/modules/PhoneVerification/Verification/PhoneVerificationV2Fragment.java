/*
 * Shows the phone-number form: a country picker, a number field, a next button and a progress
 * spinner. When the view is created, it hands its arguments to the presenter, which may prefill
 * the country and the number, and it keeps the next button enabled only while the field has text.
 * Tapping next shows the spinner and submits the dial code joined to the trimmed number, together
 * with the picker's name code; the presenter answers through the view methods here. OK results
 * from the OTP step finish this screen.
 */
package com.mitalin.modules.PhoneVerification.Verification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.abstracts.BaseFragment;
import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;
import com.mitalin.util2.DialogUtils;
import com.hbb20.CountryCodePicker;

import org.apache.commons.lang3.StringUtils;

public class PhoneVerificationV2Fragment extends BaseFragment<PhoneVerificationPresenter>
    implements PhoneVerificationView {
  @BindView(R.id.verification_progress_bar) CircularProgressBar progressBar;
  @BindView(R.id.button_next) Button nextButton;
  @BindView(R.id.edittext_phone_number) EditText phoneNumberEditText;
  @BindView(R.id.country_code_picker) CountryCodePicker countryCodePicker;

  public static PhoneVerificationV2Fragment newInstance(Bundle bundle) {
    PhoneVerificationV2Fragment phoneVerificationV2Fragment = new PhoneVerificationV2Fragment();
    phoneVerificationV2Fragment.setArguments(bundle);
    return phoneVerificationV2Fragment;
  }

  /**
   * Enabled state and background change together. Any non-empty text, even spaces alone, enables
   * the button, because the emptiness check runs on the untrimmed text.
   */
  private void updateNextButtonState() {
    boolean isPhoneNumberAvailable = !StringUtils.isEmpty(phoneNumberEditText.getText().toString());
    if (isPhoneNumberAvailable) {
      nextButton.setEnabled(true);
      nextButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_positive_selector));
    } else {
      nextButton.setEnabled(false);
      nextButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_disabled));
    }
  }

  @Override
  public void setCountryNameCode(String isoName) {
    countryCodePicker.setCountryForNameCode(isoName);
  }

  @Override
  public void showProgress(boolean isProgressVisible) {
    if (isProgressVisible) {
      progressBar.setVisibility(View.VISIBLE);
    } else {
      progressBar.setVisibility(View.GONE);
    }
  }

  @Override
  public void finishWithCancel() {
    // The host activity finishes with RESULT_CANCELED, which is what a caller that started it for
    // a result receives.
    getActivity().setResult(Activity.RESULT_CANCELED);
    getActivity().finish();
  }

  @Override
  protected PhoneVerificationPresenter createPresenter() {
    return new PhoneVerificationPresenter(getContext());
  }

  @Override
  public void fillPhoneNumber(String phoneNumber) {
    phoneNumberEditText.setText(phoneNumber);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only an OK result for request code 1, 17 or 40, the codes the router uses for its for-result
    // OTP launches, finishes this screen with OK; any other result leaves it open.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == 1
          || requestCode == 17
          || requestCode == 40) {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
      }
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The toolbar home button goes through the presenter, which either cancels or deep-links
      // home depending on the source screen.
      case android.R.id.home:
        getPresenter().onHomeSelected();
        break;
      default:
        return super.onOptionsItemSelected(item);
    }

    return true;
  }

  @Override public void onResume() {
    super.onResume();

    // The spinner is cleared on each resume, so a loading state left from an earlier submit does
    // not persist when the screen comes back.
    showProgress(false);

    getPresenter().onScreenResumed();
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @OnClick(R.id.button_next)
  void onTapNextButton() {
    showProgress(true);

    // For example, a selected dial code "62" and field text " 812 " give "62812"; the code is
    // concatenated as returned, and no separator or plus sign is added here.
    String phoneNumber = countryCodePicker.getSelectedCountryCode().
            concat(phoneNumberEditText.getText().toString().trim());
    getPresenter().submitPhoneNumber(phoneNumber, countryCodePicker.getSelectedCountryNameCode());
  }

  TextWatcher phoneTextWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      updateNextButtonState();
    }
  };

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Arguments are loaded before the text watcher is attached, so a prefilled number does not
    // pass through the watcher; the explicit update call below sets the button state for it.
    getPresenter().initialize(getArguments());

    phoneNumberEditText.addTextChangedListener(phoneTextWatcher);
    updateNextButtonState();
  }

  @Override
  public void showErrorDialog(String message) {
    String title = getString(R.string.error);
    String okText = getString(android.R.string.ok);
    DialogUtils.showDialogNoReturn(getActivity(), title, message, okText, null, null, null);
  }

  @Override public int getLayoutRes() {
    return R.layout.fragment_phone_verification_v2;
  }
}
