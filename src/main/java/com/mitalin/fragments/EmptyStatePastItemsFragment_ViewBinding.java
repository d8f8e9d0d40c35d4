/*
 * Routes taps on the start-shopping button to EmptyStatePastItemsFragment.startShopping; no view
 * fields are stored on the fragment. unbind removes the listener and may run only once.
 */
package com.mitalin.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class EmptyStatePastItemsFragment_ViewBinding implements Unbinder {
    private EmptyStatePastItemsFragment target;

    private View startShoppingView;

    @UiThread
    public EmptyStatePastItemsFragment_ViewBinding(final EmptyStatePastItemsFragment target, View source) {
        this.target = target;

        View view;
        // Required lookup fails at bind time if the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.start_shopping, "method 'startShopping'");
        startShoppingView = view;
        // The debouncing listener ignores rapid repeat taps so the store home is not launched
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startShopping();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The first call clears target and the listener; a second call throws because target is
        // already null.
        if (target != null) {
            target = null;
            startShoppingView.setOnClickListener(null);
            startShoppingView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
