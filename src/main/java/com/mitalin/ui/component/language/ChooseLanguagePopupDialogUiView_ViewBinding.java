/*
 * Binds the popup view's list, its close button and two dimensions from the inflated layout, and
 * unbind undoes the view bindings. The constructor must run before the view uses rvLanguage,
 * xSmall or xxMicro, and unbind may run only once.
 */
package com.mitalin.ui.component.language;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class ChooseLanguagePopupDialogUiView_ViewBinding implements Unbinder {

    private ChooseLanguagePopupDialogUiView target;

    private View viewClose;

    @UiThread
    public ChooseLanguagePopupDialogUiView_ViewBinding(final ChooseLanguagePopupDialogUiView target, View source) {
        this.target = target;
        // Throws if the id is missing from the layout or the view found is not a RecyclerView, so
        // a broken layout fails at bind time.
        target.rvLanguage = Utils.findRequiredViewAsType(source, R.id.ui_view_language_recylerview, "field 'rvLanguage'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ui_view_close_imageview, "method 'onCloseClicked'");
        viewClose = view;
        // The debouncing listener ignores taps that follow in quick succession, so a single tap
        // yields a single dismiss event.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClicked();
            }
        });
        Resources res = source.getContext().getResources();
        // Both dimensions are converted to whole pixel sizes for the current display.
        target.xSmall = res.getDimensionPixelSize(R.dimen.x_small);
        target.xxMicro = res.getDimensionPixelSize(R.dimen.xx_micro);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseLanguagePopupDialogUiView target = this.target;
        // A second unbind throws here instead of clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rvLanguage = null;
        // Removing the listener drops the anonymous listener's reference to target.
        viewClose.setOnClickListener(null);
        viewClose = null;
    }

}
