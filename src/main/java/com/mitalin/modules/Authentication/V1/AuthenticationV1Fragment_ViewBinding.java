/*
 * Connects the fragment's four views to its fields and three of those views' clicks to its
 * methods, then undoes both in unbind. The constructor looks up each id in the given root view,
 * and fails if the id is missing or the view has another type. The view references it keeps let
 * unbind remove the listeners after the fragment's fields are nulled. unbind works only once per
 * binding.
 */
package com.mitalin.modules.Authentication.V1;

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

public class AuthenticationV1Fragment_ViewBinding implements Unbinder {
    private AuthenticationV1Fragment target;

    /**
     * These views are kept so unbind can clear their listeners without going through the fragment.
     */
    private View signUpView;
    private View loginFacebookView;
    private View loginView;

    @UiThread
    public AuthenticationV1Fragment_ViewBinding(final AuthenticationV1Fragment target, View source) {
        this.target = target;

        View view;
        // The description string is used in the error raised when the id is not in the layout.
        view = Utils.findRequiredView(source, R.id.signup, "field 'signUpButton' and method 'signUp'");
        target.signUpButton = Utils.castView(view, R.id.signup, "field 'signUpButton'", Button.class);
        signUpView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap calls signUp once.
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
        // The progress bar is bound only as a field and gets no listener, so unbind keeps no view
        // for it.
        target.signUpProgressBar = Utils.findRequiredViewAsType(source, R.id.sign_up_fb_progress_bar, "field 'signUpProgressBar'", CircularProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthenticationV1Fragment target = this.target;
        // A second call throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding views that belong to a destroyed
        // layout.
        target.signUpButton = null;
        target.loginFacebookButton = null;
        target.loginButton = null;
        target.signUpProgressBar = null;
        // Each anonymous listener captures target, so removing it breaks the view's reference to
        // the fragment.
        signUpView.setOnClickListener(null);
        signUpView = null;
        loginFacebookView.setOnClickListener(null);
        loginFacebookView = null;
        loginView.setOnClickListener(null);
        loginView = null;
    }
}
