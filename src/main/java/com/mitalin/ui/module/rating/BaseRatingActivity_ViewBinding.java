/*
 * Binds the rating activity's submit button to its view and clears that reference on unbind.
 */
package com.mitalin.ui.module.rating;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class BaseRatingActivity_ViewBinding implements Unbinder {

    private BaseRatingActivity target;

    @UiThread
    public BaseRatingActivity_ViewBinding(BaseRatingActivity target) {
        // Uses the window's decor view, so the button is looked up in the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseRatingActivity_ViewBinding(BaseRatingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the view is missing or is not a Button, so every
        // rating layout needs a Button with this id.
        target.submitButton = Utils.findRequiredViewAsType(source, R.id.ui_view_submit_button_rating, "field 'submitButton'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BaseRatingActivity target = this.target;
        // Clearing target on the first unbind makes a second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.submitButton = null;
    }
}
