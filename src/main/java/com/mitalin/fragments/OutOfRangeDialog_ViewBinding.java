/*
 * Connects OutOfRangeDialog's four view fields and three click handlers to the views in the source
 * layout, and unbind undoes both. Each clickable view is kept in its own field so its listener can
 * be removed later; the location text view has no handler and is not kept.
 */
package com.mitalin.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class OutOfRangeDialog_ViewBinding implements Unbinder {
    private OutOfRangeDialog target;

    private View newAddressView;
    private View newCartView;
    private View closeView;

    @UiThread
    public OutOfRangeDialog_ViewBinding(final OutOfRangeDialog target, View source) {
        this.target = target;

        // One lookup serves both the field and the click handler, so the message text names both.
        View view = Utils.findRequiredView(source, R.id.button_new_address, "field 'mButtonNewAddress' and method 'chooseNewAddress'");
        // Throws if the view found is not a Button.
        target.mButtonNewAddress = Utils.castView(view, R.id.button_new_address, "field 'mButtonNewAddress'", Button.class);
        newAddressView = view;
        // A debouncing listener drops clicks that come in quick succession, so a double tap runs
        // chooseNewAddress once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.chooseNewAddress();
            }
        });
        // The same view variable is reused for each clickable view; the earlier one is already
        // stored in newAddressView.
        view = Utils.findRequiredView(source, R.id.button_new_cart, "field 'mButtonNewCart' and method 'chooseNewCart'");
        target.mButtonNewCart = Utils.castView(view, R.id.button_new_cart, "field 'mButtonNewCart'", Button.class);
        newCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.chooseNewCart();
            }
        });

        // Display only: a typed lookup with no listener and no stored view.
        target.mTvDialogLocation = Utils.findRequiredViewAsType(source, R.id.dialog_content_location, "field 'mTvDialogLocation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.header_navigate_button, "field 'mImageButtonClose' and method 'close'");
        target.mImageButtonClose = Utils.castView(view, R.id.header_navigate_button, "field 'mImageButtonClose'", ImageButton.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.close();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OutOfRangeDialog target = this.target;
        // Because target is cleared just below, a second unbind throws instead of clearing things
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mButtonNewAddress = null;
        target.mButtonNewCart = null;
        target.mTvDialogLocation = null;
        target.mImageButtonClose = null;

        // Each anonymous listener holds a reference to target, so removing it frees the dialog
        // from its views.
        newAddressView.setOnClickListener(null);
        newAddressView = null;
        newCartView.setOnClickListener(null);
        newCartView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
