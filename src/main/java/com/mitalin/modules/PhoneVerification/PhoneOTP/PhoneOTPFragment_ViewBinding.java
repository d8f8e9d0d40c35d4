/*
 * Connects PhoneOTPFragment's fields and click handlers to views under a given root, and undoes
 * that on unbind. The constructor finds each required view by id and casts it to the field's type.
 * For the four clickable views, it also attaches a debouncing listener that calls the matching
 * fragment method, and keeps the view so the listener can be removed later. unbind clears every
 * fragment field and stored view, and works only once.
 */
package com.mitalin.modules.PhoneVerification.PhoneOTP;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;

public class PhoneOTPFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor. unbind sets it to null, which marks the bindings as cleared.
   */
  private PhoneOTPFragment target;

  /**
   * Keeps the verify button so unbind can detach its listener.
   */
  private View view2131362068;

  /**
   * Keeps the resend link so unbind can detach its listener.
   */
  private View view2131363899;

  /**
   * Keeps the customer-service link so unbind can detach its listener.
   */
  private View view2131363868;

  /**
   * Keeps the change-number link so unbind can detach its listener.
   */
  private View view2131363870;

  @UiThread
  public PhoneOTPFragment_ViewBinding(final PhoneOTPFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field when the id is missing or the view has a different
    // type.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.verify_number_progress_bar, "field 'progressBar'", CircularProgressBar.class);
    target.phoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.textview_phone_number, "field 'phoneNumberTextView'", TextView.class);
    // Found once and then cast, because the same view is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.button_verify_number, "field 'verifyNumberButton' and method 'verifyNumber'");
    target.verifyNumberButton = Utils.castView(view, R.id.button_verify_number, "field 'verifyNumberButton'", Button.class);
    view2131362068 = view;
    // Clicks that follow another too closely are ignored, so a quick double tap calls verifyNumber
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifyNumber();
      }
    });
    target.verifyEditText = Utils.findRequiredViewAsType(source, R.id.edittext_verify, "field 'verifyEditText'", EditText.class);
    target.didntGetMessageTextView = Utils.findRequiredViewAsType(source, R.id.textview_didnt_get_message, "field 'didntGetMessageTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textview_resend, "field 'resendTextView' and method 'tapResend'");
    target.resendTextView = Utils.castView(view, R.id.textview_resend, "field 'resendTextView'", TextView.class);
    view2131363899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tapResend();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_call_customer_service, "field 'callCustomerServiceTextView' and method 'callCustomerService'");
    target.callCustomerServiceTextView = Utils.castView(view, R.id.textview_call_customer_service, "field 'callCustomerServiceTextView'", TextView.class);
    view2131363868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callCustomerService();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_change_phone_number, "field 'changePhoneNumberTextView' and method 'tapChangePhoneNumber'");
    target.changePhoneNumberTextView = Utils.castView(view, R.id.textview_change_phone_number, "field 'changePhoneNumberTextView'", TextView.class);
    view2131363870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tapChangePhoneNumber();
      }
    });
    target.orTextView = Utils.findRequiredViewAsType(source, R.id.textview_or, "field 'orTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneOTPFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call stops at the check above.
    this.target = null;

    target.progressBar = null;
    target.phoneNumberTextView = null;
    target.verifyNumberButton = null;
    target.verifyEditText = null;
    target.didntGetMessageTextView = null;
    target.resendTextView = null;
    target.callCustomerServiceTextView = null;
    target.changePhoneNumberTextView = null;
    target.orTextView = null;

    // Removing the listeners drops each view's reference to the fragment, which the anonymous
    // listeners hold through target.
    view2131362068.setOnClickListener(null);
    view2131362068 = null;
    view2131363899.setOnClickListener(null);
    view2131363899 = null;
    view2131363868.setOnClickListener(null);
    view2131363868 = null;
    view2131363870.setOnClickListener(null);
    view2131363870 = null;
  }
}
