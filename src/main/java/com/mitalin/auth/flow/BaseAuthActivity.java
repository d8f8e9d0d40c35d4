/*
 * Base activity for auth screens. It sets the dark transparent-toolbar layout, up navigation and
 * an empty title, and holds no presenter of its own. Activity results are forwarded to the current
 * fragment only when the new sign-up flow flag is off and the experiment variable is not true.
 */
package com.mitalin.auth.flow;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.mitalin.abstracts.BaseActivity;
import com.mitalin.abstracts.BasePresenter;
import com.mitalin.android.R;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util2.ApptimizeHelper;

import org.apache.commons.lang3.BooleanUtils;

public abstract class BaseAuthActivity<V extends BaseAuthFragment> extends BaseActivity<V, BasePresenter> {

    /**
     * The experiment variable is read only on the first getValue call. Both a null value and false
     * count as not true in onActivityResult.
     */
    @VisibleForTesting
    NullSafeUtils.LazyValue<Boolean> loginResult = new NullSafeUtils.LazyValue<>(
            ApptimizeHelper.ApptimizeVariableKey.abExperimentNewIdentity::getVariableValue);

    public ApptimizeHelper.FeatureFlag signUpFlow = ApptimizeHelper.FeatureFlag.NEW_SIGN_UP_FLOW;

    @Override
    protected boolean shouldShowHomeAsUp() {
        return true;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_dark_toolbar_transparent;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The flow logic lives in the fragment's AuthController, so the activity needs no
        // presenter.
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded only if both conditions hold. For example, with the flag off and
        // the variable null, the fragment receives it; with the flag on, it never does.
        if (!signUpFlow.isEnabled() && BooleanUtils.isNotTrue(loginResult.getValue()))
            getCurrentFragment().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null title leaves the transparent toolbar without text.
        setTitle(null);
    }
}
