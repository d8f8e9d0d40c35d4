/*
 * Screen-side callbacks the auth controller invokes for errors, flow progress and closing the
 * activity.
 */
package com.mitalin.auth.flow;

import com.mitalin.abstracts.MvpView;

public interface AuthFragmentView extends MvpView {
    void showFacebookError();

    void onAuthFlowDone();

    void onSignUpRequested();

    void showError(String message);

    void finishActivity();
}
