/*
 * Base fragment for auth screens that shows errors as short toasts and closes its activity on
 * request. onAuthFlowDone and onSignUpRequested do nothing so subclasses can override them.
 * onCreate restores presenter state from the saved arguments and then starts Facebook, which
 * result handling needs. Activity results are routed by request code: 15 continues to main, 40
 * closes with success, and other results go to the Facebook callback manager.
 */
package com.mitalin.auth.flow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.mitalin.abstracts.BaseFragment;
import com.mitalin.android.R;

public abstract class BaseAuthFragment<T extends AuthController> extends BaseFragment<T> implements AuthFragmentView {

    @Override
    public void showFacebookError() {
        Toast.makeText(getContext(), getString(R.string.unable_login_facebook), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finishActivity() {
        // The caller must ensure the fragment is attached, because getActivity is used without a
        // null check.
        getActivity().finish();
    }

    @Override
    public void onAuthFlowDone() {

    }

    @Override
    public void onSignUpRequested() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 15: login request, 40: login started from the cart
        if (requestCode == 15) {
            // A non-OK result for code 15 is ignored and is not passed to Facebook.
            if (resultCode == Activity.RESULT_OK) {
                getPresenter().continueToMain();
            }
        }
        else if (requestCode == 40 && resultCode == Activity.RESULT_OK) {
            // RESULT_OK is passed up so the screen that started auth from the cart sees success.
            getActivity().setResult(Activity.RESULT_OK);
            finishActivity();
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
            // A code 40 result that is not OK also ends up here, alongside unmatched codes.
            getPresenter().handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are restored first, so extras and the source screen are set before any
        // navigation.
        getPresenter().restoreState(getSavedArguments());
        getPresenter().initFacebook();
    }
}
