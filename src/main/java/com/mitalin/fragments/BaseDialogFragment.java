/*
 * Base dialog fragment that caches the application instance in onCreate, holds an optional dismiss
 * listener, releases a ButterKnife unbinder in onDestroyView and offers a delayed, one-shot
 * dismissal.
 */
package com.mitalin.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.DialogFragment;

import butterknife.Unbinder;

import com.mitalin.common.ICartApplication;

public class BaseDialogFragment extends DialogFragment {

    protected DialogInterface.OnDismissListener dismissListener;
    protected ICartApplication application;
    protected Unbinder unbinder;
    protected boolean keepShowing = false;
    protected boolean dismissScheduled = false;

    public void scheduleDismiss() {
        // dismissScheduled is never reset here, so only the first call posts a dismissal.
        if (dismissScheduled) {
            return;
        }

        dismissScheduled = true;
        new Handler().postDelayed( new Runnable() {
            @Override
            public void run () {
                // After 100 ms the dialog closes unless keepShowing was set or the fragment has
                // been detached.
                if (getActivity() != null && getFragmentManager() != null && !keepShowing) {
                    dismiss();
                }
            }
        }, 100L );
    }

    public ICartApplication getApp() {
        // Falls back to the static instance when called before onCreate has set the field.
        return application != null ? application : ICartApplication.getInstance();
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = ICartApplication.getInstance();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
