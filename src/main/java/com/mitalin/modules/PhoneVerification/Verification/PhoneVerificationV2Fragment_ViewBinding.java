/*
 * Binds the fragment's four view fields to views found by id under the given root, and wires the
 * next button's clicks to onTapNextButton through a debouncing listener. unbind clears those
 * fields and the click listener, and can run only once: a second call throws IllegalStateException
 * because the stored target is already null.
 */
package com.mitalin.modules.PhoneVerification.Verification;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;
import com.hbb20.CountryCodePicker;

public class PhoneVerificationV2Fragment_ViewBinding implements Unbinder {
  private PhoneVerificationV2Fragment target;

  private View nextButtonView;

  @UiThread public PhoneVerificationV2Fragment_ViewBinding(
      final PhoneVerificationV2Fragment target, View source) {
    this.target = target;

    View view;
    target.progressBar =
        Utils.findRequiredViewAsType(source, R.id.verification_progress_bar, "field 'progressBar'",
            CircularProgressBar.class);
    // The button view is kept in its own field so unbind can still remove its listener after the
    // fragment's field has been cleared.
    view = Utils.findRequiredView(source, R.id.button_next, "field 'nextButton' and method 'onTapNextButton'");
    target.nextButton =
        Utils.castView(view, R.id.button_next, "field 'nextButton'", Button.class);
    nextButtonView = view;
    // The debouncing listener ignores further taps that arrive in quick succession after one is
    // handled, which limits repeated submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTapNextButton();
      }
    });
    target.phoneNumberEditText =
        Utils.findRequiredViewAsType(source, R.id.edittext_phone_number, "field 'phoneNumberEditText'",
            EditText.class);
    target.countryCodePicker =
            Utils.findRequiredViewAsType(source, R.id.country_code_picker, "field 'countryCodePicker'",
                    CountryCodePicker.class);
  }

  @CallSuper @Override public void unbind() {
    PhoneVerificationV2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.nextButton = null;
    target.phoneNumberEditText = null;
    target.countryCodePicker = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
