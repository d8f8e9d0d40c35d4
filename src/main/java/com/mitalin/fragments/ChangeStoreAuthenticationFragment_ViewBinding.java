/*
 * Wires the fragment's three progress bars and four click handlers to views in the inflated
 * layout, on top of the views the superclass binding handles. Each button gets a
 * DebouncingOnClickListener that calls the matching fragment method: signup, login,
 * facebookOnClick or skipAndClearCart. unbind reverses this by nulling the fragment fields and
 * detaching the listeners, then calls the superclass unbind.
 */
package com.mitalin.fragments;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;

public class ChangeStoreAuthenticationFragment_ViewBinding extends EmptyStateForSignUpFragment_ViewBinding {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private ChangeStoreAuthenticationFragment target2;

  private View signupView;

  private View loginView2;

  private View facebookView2;

  private View skipView;

  @UiThread
  public ChangeStoreAuthenticationFragment_ViewBinding(final ChangeStoreAuthenticationFragment target, View source) {
    super(target, source);

    this.target2 = target;

    View view;
    // findRequiredViewAsType fails when the id is absent from the layout or has a different view
    // type, and names the field in its message.
    target.signUpProgressBar = Utils.findRequiredViewAsType(source, R.id.sign_up_fb_progress_bar, "field 'signUpProgressBar'", CircularProgressBar.class);
    target.clearCartProgressBar = Utils.findRequiredViewAsType(source, R.id.clear_cart_progress, "field 'clearCartProgressBar'", CircularProgressBar.class);
    target.mAuthProgressBar = Utils.findRequiredViewAsType(source, R.id.auth_progress, "field 'mAuthProgressBar'", CircularProgressBar.class);
    view = Utils.findRequiredView(source, R.id.signup, "method 'signup'");
    this.signupView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signup();
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "method 'login'");
    this.loginView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_up_with_facebook, "method 'facebookOnClick'");
    this.facebookView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.facebookOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip, "method 'skipAndClearCart'");
    this.skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipAndClearCart();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeStoreAuthenticationFragment target = this.target2;
    // A second unbind on the same instance throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target2 = null;

    target.signUpProgressBar = null;
    target.clearCartProgressBar = null;
    target.mAuthProgressBar = null;

    // Listeners are detached before the view references are dropped, so the views no longer call
    // back into the fragment.
    this.signupView.setOnClickListener(null);
    this.signupView = null;
    this.loginView2.setOnClickListener(null);
    this.loginView2 = null;
    this.facebookView2.setOnClickListener(null);
    this.facebookView2 = null;
    this.skipView.setOnClickListener(null);
    this.skipView = null;

    // The superclass clears the inherited bindings after this class's own.
    super.unbind();
  }
}
