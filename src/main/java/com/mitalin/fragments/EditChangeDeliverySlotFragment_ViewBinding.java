/*
 * Connects the fragment's three view fields to views found by id in the inflated layout, and sets
 * them back to null on unbind. The fragment's onCreateView creates it through ButterKnife.bind.
 * The target is kept so that unbind can clear the same fragment once.
 */
package com.mitalin.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;

public class EditChangeDeliverySlotFragment_ViewBinding implements Unbinder {
    private EditChangeDeliverySlotFragment target;

    @UiThread
    public EditChangeDeliverySlotFragment_ViewBinding(EditChangeDeliverySlotFragment target, View source) {
        this.target = target;

        // The required lookups throw if a view is missing or is of the wrong type, so layout
        // errors show up at bind time.
        target.mDeliveryTime = Utils.findRequiredViewAsType(source, R.id.delivery_time_text, "field 'mDeliveryTime'", TextView.class);
        target.mSlotUpdateProgress = Utils.findRequiredViewAsType(source, R.id.slot_update_progress, "field 'mSlotUpdateProgress'", CircularProgressBar.class);
        target.mDeliverySlot = Utils.findRequiredView(source, R.id.delivery_slot, "field 'mDeliverySlot'");
    }

    @Override
    @CallSuper
    public void unbind() {
        EditChangeDeliverySlotFragment target = this.target;
        // A second call to unbind throws, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these fields are set to null, showDeliveryTime's null check skips any update to
        // the view.
        target.mDeliveryTime = null;
        target.mSlotUpdateProgress = null;
        target.mDeliverySlot = null;
    }
}
