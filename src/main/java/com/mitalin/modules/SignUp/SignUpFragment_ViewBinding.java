/*
 * Binds the sign-up fragment's views: the constructor looks up each required view by id, stores it
 * in the fragment's field and routes sign-up button clicks to attemptSignUp through a debouncing
 * listener. unbind clears those fields and the click listener so the fragment keeps no views after
 * its layout is gone.
 */
package com.mitalin.modules.SignUp;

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

public class SignUpFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind uses it as the marker for whether bindings were already
   * cleared.
   */
  private SignUpFragment fragment;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View signUpClickTarget;

  @UiThread
  public SignUpFragment_ViewBinding(final SignUpFragment fragment, View source) {
    this.fragment = fragment;
    fragment.editTextFirstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'editTextFirstName'", EditText.class);
    fragment.editTextLastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'editTextLastName'", EditText.class);
    fragment.editTextEmail = Utils.findRequiredViewAsType(source, R.id.edittext_email, "field 'editTextEmail'", EditText.class);
    fragment.editTextPassword = Utils.findRequiredViewAsType(source, R.id.edittext_password, "field 'editTextPassword'", EditText.class);

    fragment.editTextInvitationCode = Utils.findRequiredViewAsType(source, R.id.invitation_code, "field 'editTextInvitationCode'", EditText.class);
    fragment.editTextPromoCode = Utils.findRequiredViewAsType(source, R.id.promo_code, "field 'editTextPromoCode'", EditText.class);
    View view;
    // Looked up once as a plain View, it serves both as the buttonSignUp field, after casting, and
    // as the click target.
    view = Utils.findRequiredView(source, R.id.sign_up, "field 'buttonSignUp' and method 'attemptSignUp'");
    fragment.buttonSignUp = Utils.castView(view, R.id.sign_up, "field 'buttonSignUp'", Button.class);
    signUpClickTarget = view;
    // ButterKnife's debouncing listener ignores further clicks until the first one has been
    // handled, which limits double submits before the button becomes unclickable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.attemptSignUp();
      }
    });
    fragment.progressBarSignUp = Utils.findRequiredViewAsType(source, R.id.sign_up_progress_bar, "field 'progressBarSignUp'", CircularProgressBar.class);

    fragment.textViewUserAgreement = Utils.findRequiredViewAsType(source, R.id.textview_user_agreement, "field 'textViewUserAgreement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpFragment target = fragment;
    // A second unbind throws, because the first one already cleared fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    target.editTextFirstName = null;
    target.editTextLastName = null;
    target.editTextEmail = null;
    target.editTextPassword = null;
    target.editTextInvitationCode = null;
    target.editTextPromoCode = null;
    target.buttonSignUp = null;
    target.progressBarSignUp = null;
    target.textViewUserAgreement = null;

    signUpClickTarget.setOnClickListener(null);
    signUpClickTarget = null;
  }
}
