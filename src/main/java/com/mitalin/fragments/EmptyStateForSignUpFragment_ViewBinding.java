/*
 * Connects EmptyStateForSignUpFragment to its layout: it fills the fragment's view fields and
 * routes taps on sign-up, Facebook and login to the fragment's methods. Required lookups fail at
 * bind time if the layout lacks an id. unbind clears the fields and listeners and may run only
 * once.
 */
package com.mitalin.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;

public class EmptyStateForSignUpFragment_ViewBinding implements Unbinder {
    private EmptyStateForSignUpFragment target;

    private View signUpView;
    private View loginFacebookView;
    private View loginView;

    @UiThread
    public EmptyStateForSignUpFragment_ViewBinding(final EmptyStateForSignUpFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup raises an error naming the field if the id is missing from the
        // layout, so a layout change breaks binding right away rather than at first use.
        target.loginDescription = Utils.findRequiredViewAsType(source, R.id.login_description, "field 'loginDescription'", TextView.class);
        view = Utils.findRequiredView(source, R.id.signup, "field 'signUpButton' and method 'signUp'");
        target.signUpButton = Utils.castView(view, R.id.signup, "field 'signUpButton'", Button.class);
        signUpView = view;
        // Debouncing click listeners drop rapid repeat taps, so a double tap does not open a
        // screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.signUp();
            }
        });
        view = Utils.findRequiredView(source, R.id.sign_up_with_facebook, "field 'loginFacebookButton' and method 'facebookOnClick'");
        target.loginFacebookButton = Utils.castView(view, R.id.sign_up_with_facebook, "field 'loginFacebookButton'", Button.class);
        loginFacebookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.facebookOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.login, "field 'loginButton' and method 'login'");
        target.loginButton = Utils.castView(view, R.id.login, "field 'loginButton'", TextView.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
        target.signUpProgressBar = Utils.findRequiredViewAsType(source, R.id.sign_up_fb_progress_bar, "field 'signUpProgressBar'", CircularProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EmptyStateForSignUpFragment target = this.target;
        // The first call nulls the target and each field; a second call finds target null and
        // throws.
        if (target != null) {
            this.target = null;
            target.loginDescription = null;
            target.signUpButton = null;
            target.loginFacebookButton = null;
            target.loginButton = null;
            target.signUpProgressBar = null;
            // Listeners are removed so the views no longer reference the fragment after unbind.
            signUpView.setOnClickListener(null);
            signUpView = null;
            loginFacebookView.setOnClickListener(null);
            loginFacebookView = null;
            loginView.setOnClickListener(null);
            loginView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
