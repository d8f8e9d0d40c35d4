/*
 * Runs the sign-up form. A shared text watcher keeps the sign-up button disabled until first name,
 * email and password all hold text. A tap then validates the fields in order and marks the failing
 * one, or locks the button, shows the spinner and hands the values to the presenter. The presenter
 * answers through SignUpFragmentView, either showing an error and re-enabling the form or
 * finishing. onActivityResult can also finish, and both finish paths return RESULT_OK through
 * finishWithResult.
 */
package com.mitalin.modules.SignUp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.abstracts.BaseFragment;
import com.mitalin.android.R;
import com.mitalin.cashshield.CashShieldClient;
import com.mitalin.customs.CircularProgressBar;
import com.mitalin.text.resources.ResourceFormatter;
import com.mitalin.snowflakes.hoverfly.models.AppConfig;
import com.mitalin.thirdparties.appsflyer.tracker.AppsFlyerOrderTracker;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.util2.DialogUtils;

public class SignUpFragment extends BaseFragment<SignUpPresenter> implements SignUpFragmentView {
  @BindView(R.id.edittext_email) public EditText editTextEmail;
  @BindView(R.id.edittext_password) public EditText editTextPassword;
  @BindView(R.id.invitation_code) public EditText editTextInvitationCode;
  @BindView(R.id.promo_code) public EditText editTextPromoCode;
  /**
   * Its enabled state is driven by formTextWatcher, while its clickable state is cleared during a
   * request and restored by enableForm.
   */
  @BindView(R.id.sign_up) Button buttonSignUp;
  @BindView(R.id.sign_up_progress_bar) CircularProgressBar progressBarSignUp;
  @BindView(R.id.first_name) public EditText editTextFirstName;
  @BindView(R.id.last_name) public EditText editTextLastName;
  @BindView(R.id.textview_user_agreement) TextView textViewUserAgreement;

  /**
   * Shared by the first name, email and password fields, so an edit to any of them re-checks all
   * three; last name and the code fields never affect the button.
   */
  TextWatcher formTextWatcher = new TextWatcher() {
    @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override public void afterTextChanged(Editable editable) {
      String firstnameText = editTextFirstName.getText().toString();
      String emailText = editTextEmail.getText().toString();
      String passwordText = editTextPassword.getText().toString();

      // Only emptiness is checked here, so whitespace-only input counts as filled and format
      // checks wait until attemptSignUp.
      if (TextUtils.isEmpty(firstnameText) || TextUtils.isEmpty(emailText) || TextUtils.isEmpty(passwordText)) {
        buttonSignUp.setEnabled(false);
      } else {
        buttonSignUp.setEnabled(true);
      }
    }
  };

  private void initPresenterArguments(){
    // The activity intent's type is passed as the source, which later decides where navigateToNext
    // and navigateToPhoneVerification send the user.
    getPresenter().loadArguments(getArguments(), getActivity().getIntent().getType());
  }

  private void hideKeyboard() {
    InputMethodManager imm =
        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(editTextFirstName.getWindowToken(), 0);
  }

  public static SignUpFragment newInstance(Bundle bundle) {
    SignUpFragment signUpFragment = new SignUpFragment();
    signUpFragment.setArguments(bundle);
    return signUpFragment;
  }

  @Override protected SignUpPresenter createPresenter() {
    return new SignUpPresenter(getContext());
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Arguments are pushed here, before any sign-up can start, so the interactor holds source and
    // bundle by the time it navigates.
    initPresenterArguments();
    editTextPassword.setOnTouchListener(passwordToggleListener);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request codes whose successful result completes sign-up
    if ((
        requestCode == 15 ||
        requestCode == 17 ||
        requestCode == 40
        ) && resultCode == Activity.RESULT_OK) {
      // 17 and 40 are the codes SignUpRouter uses when it opens phone verification for a result;
      // passing null adds no AUTH_SOURCE_SCREEN extra.
      finishWithResult(null);
    }
  }

  @Override public int getLayoutRes() {
    return R.layout.fragment_sign_up;
  }

  @Override public void onDestroy() {
    getPresenter().cancelRequests();
    super.onDestroy();
  }

  @Override public void onResume() {
    super.onResume();
    // Runs on every resume, so coming back from an agreement page tracks the view again.
    CashShieldClient.trackAsync("SignUp", getCartApplication().getApplicationContext(),  null);
    AppsFlyerOrderTracker.trackSignUpViewed();
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    SegmentTracker.trackCampaignLoad();
    // setupTextWatchers also hides the spinner and disables the button, so each new view starts
    // locked until the three required fields hold text.
    setupTextWatchers();
    setupAgreementText();
  }

  @Override public void onSignUpComplete(String source) {
    // Reached from the presenter for the two global store-choosing sources; that source is
    // returned to the caller as AUTH_SOURCE_SCREEN.
    finishWithResult(source);
  }

  @Override public void showErrorDialog(String errorMessage) {
    DialogUtils.showDialogNoReturn(getActivity(), getString(R.string.error), errorMessage, getString(
        android.R.string.ok), null, null, null);
  }

  @VisibleForTesting
  @OnClick(R.id.sign_up)
  public void attemptSignUp() {
    // Posted to the button's queue so the keyboard is hidden after the current click handling
    // finishes.
    buttonSignUp.post(() -> hideKeyboard());
    View focusView = null;

    // Each field loses focus, hides its cursor and drops any old error before the checks run;
    // cursors come back on a validation failure or through enableForm.
    editTextFirstName.clearFocus();
    editTextFirstName.setCursorVisible(false);
    editTextFirstName.setError(null);

    editTextLastName.clearFocus();
    editTextLastName.setCursorVisible(false);
    editTextLastName.setError(null);

    editTextEmail.clearFocus();
    editTextEmail.setCursorVisible(false);
    editTextEmail.setError(null);

    editTextPassword.clearFocus();
    editTextPassword.setCursorVisible(false);
    editTextPassword.setError(null);

    editTextInvitationCode.clearFocus();
    editTextInvitationCode.setCursorVisible(false);
    editTextInvitationCode.setError(null);

    String firstNameText = editTextFirstName.getText().toString();
    String lastNameText = editTextLastName.getText().toString();
    String emailText = editTextEmail.getText().toString();
    String passwordText = editTextPassword.getText().toString();
    String invitationCodeText = editTextInvitationCode.getText().toString();
    String promoCodeText = editTextPromoCode.getText().toString();

    // Each later required check is skipped once an earlier field has failed; the email-format
    // check is the one exception.
    boolean firstNameFieldIncomplete = false;
    boolean emailFieldIncomplete = false;
    boolean passwordFieldIncomplete = false;
    boolean invitationCodeFieldIncomplete = false;

    // Check for a valid first name.
    if (TextUtils.isEmpty(firstNameText)) {
      editTextFirstName.setError(wrapper.getString(R.string.error_field_required));
      focusView = editTextFirstName;
      firstNameFieldIncomplete = true;
    }
    // Check for a valid email address.
    if (!firstNameFieldIncomplete && TextUtils.isEmpty(emailText)) {
      editTextEmail.setError(wrapper.getString(R.string.error_field_required));
      focusView = editTextEmail;
      emailFieldIncomplete = true;
    }
    // Check if email RFC compliant
    if (!Patterns.EMAIL_ADDRESS.matcher(emailText).matches()) {
      editTextEmail.setError(wrapper.getString(R.string.not_a_valid_value));
      focusView = editTextEmail;
      emailFieldIncomplete = true;
    }

    // Check for a valid password.
    if (!firstNameFieldIncomplete && !emailFieldIncomplete && TextUtils.isEmpty(passwordText)) {
      editTextPassword.setError(wrapper.getString(R.string.error_field_required));
      focusView = editTextPassword;
      passwordFieldIncomplete = true;
    }

    // Check for a valid invitation code.
    if (AppConfig.isRequireCode()) {
      if (!firstNameFieldIncomplete && !emailFieldIncomplete && !passwordFieldIncomplete) {
        if (TextUtils.isEmpty(invitationCodeText)) {
          editTextInvitationCode.setError(getString(R.string.error_field_required));
          focusView = editTextInvitationCode;
          invitationCodeFieldIncomplete = true;
        }
      }
    } else {
      if (!TextUtils.isEmpty(promoCodeText)) {
        // E.g. an empty invitation field and promo ABC sends ABC; when both are filled, the promo
        // value still wins.
        invitationCodeText = promoCodeText;
      }
    }

    if (firstNameFieldIncomplete || emailFieldIncomplete || passwordFieldIncomplete || invitationCodeFieldIncomplete) {
      // focusView is non-null here because every flag that can be true was set together with it.
      focusView.requestFocus();
      editTextFirstName.setCursorVisible(true);
      editTextEmail.setCursorVisible(true);
      editTextPassword.setCursorVisible(true);
      editTextInvitationCode.setCursorVisible(true);
    } else {
      // setClickable(false), not setEnabled, blocks repeat taps during the request; enableForm
      // reverses it after a failure.
      buttonSignUp.setClickable(false);
      progressBarSignUp.setVisibility(View.VISIBLE);

      getPresenter().signUp(firstNameText, lastNameText, emailText, passwordText, invitationCodeText);
    }
  }

  public void setupTextWatchers() {
    progressBarSignUp.setVisibility(View.INVISIBLE);
    editTextFirstName.addTextChangedListener(formTextWatcher);
    editTextEmail.addTextChangedListener(formTextWatcher);
    editTextPassword.addTextChangedListener(formTextWatcher);
    buttonSignUp.setEnabled(false);
  }

  // Toggles password visibility when the right drawable is tapped
  View.OnTouchListener passwordToggleListener = new View.OnTouchListener() {
    @Override public boolean onTouch(View v, MotionEvent event) {
      // Index 2 of the left, top, right, bottom array is the right drawable; without one, touches
      // fall through to normal editing.
      Drawable DRAWABLE_RIGHT = editTextPassword.getCompoundDrawables()[2];

      if (DRAWABLE_RIGHT == null) return false;

      if (event.getAction() == MotionEvent.ACTION_UP) {
        // Only a release within the drawable's width from the right edge counts: with a 600 px
        // field and a 48 px icon, x of 552 or more toggles.
        if (event.getX() >= (editTextPassword.getWidth() - DRAWABLE_RIGHT.getBounds().width())) {
          // The selection is saved before and restored after the switch so the cursor stays where
          // it was.
          int selection = editTextPassword.getSelectionStart();
          int selectionEnd = editTextPassword.getSelectionEnd();
          if (editTextPassword.getTransformationMethod() != null) {
            editTextPassword.setTransformationMethod(null);
          } else {
            editTextPassword.setTransformationMethod(new PasswordTransformationMethod());
          }
          editTextPassword.setSelection(selection, selectionEnd);
          // Returning true consumes the release so the EditText does not also handle the tap.
          return true;
        }
      }
      return false;
    }
  };

  /**
   * tnc true opens the terms page and false the privacy page, through the presenter and
   * interactor.
   */
  ClickableSpan createAgreementLink(boolean tnc) {
    return new ClickableSpan() {
      public void onClick(View view) {
        openAgreement(tnc);
      }

      public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
        textPaint.setColor(ContextCompat.getColor(getActivity(), R.color.hf_button_text_link_neutral));
      }
    };
  }

  public void setupAgreementText() {
    String tncFormat = ResourceFormatter.formatString(getContext(), R.string.agree_terms_and_conditions);
    SpannableString textAgreement = new SpannableString(tncFormat);

    // Each link range comes from finding the resource text inside the formatted sentence; e.g. a
    // 5-character about_toc found at index 15 spans 15 to 20, end exclusive.
    int startIndexToc =
        tncFormat.indexOf(getResources().getString(R.string.about_toc));
    int endIndexToc =
        getResources().getString(R.string.about_toc).length() + startIndexToc;

    int startIndexPp =
        tncFormat.indexOf(getResources().getString(R.string.privacy_policies));
    int endIndexPp =
        getResources().getString(R.string.privacy_policies).length() + startIndexPp;

    // if the TOC or PP string is not found, the text stays regular text (no attached click listener)
    if (!(startIndexToc == -1) && !(endIndexToc == -1) && !(startIndexPp == -1) && !(endIndexPp == -1)) {
      textAgreement.setSpan(createAgreementLink(true), startIndexToc, endIndexToc, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      textAgreement.setSpan(createAgreementLink(false), startIndexPp, endIndexPp, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      textViewUserAgreement.setText(textAgreement);
      // LinkMovementMethod is what makes the ClickableSpans react to taps.
      textViewUserAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }
  }

  private void openAgreement(boolean isTnc) {
    getPresenter().openAgreement(isTnc);
  }

  /**
   * Called through restoreForm after a failed request to undo the lock set in attemptSignUp; the
   * button's enabled state stays with the text watcher.
   */
  @Override public void enableForm() {
    buttonSignUp.setClickable(true);
    progressBarSignUp.setVisibility(View.INVISIBLE);
    editTextFirstName.setCursorVisible(true);
    editTextLastName.setCursorVisible(true);
    editTextEmail.setCursorVisible(true);
    editTextPassword.setCursorVisible(true);
    editTextInvitationCode.setCursorVisible(true);
  }

  /**
   * Always returns RESULT_OK with SOURCE set to SignUpActivity. AUTH_SOURCE_SCREEN is added only
   * when StringUtils.isNotEmpty accepts sourceScreen.
   */
  void finishWithResult(String sourceScreen) {
    Intent data = new Intent();

    if (org.apache.commons.lang3.StringUtils.isNotEmpty(sourceScreen))
      data.putExtra("ICartConstant.KEYS.EXTRAS.AUTH_SOURCE_SCREEN", sourceScreen);

    data.putExtra("ICartConstant.EXTRAS.SOURCE", SignUpActivity.class.getSimpleName());
    // setResult must come before finish so the caller receives RESULT_OK with the extras.
    getActivity().setResult(Activity.RESULT_OK, data);
    getActivity().finish();
  }
}
