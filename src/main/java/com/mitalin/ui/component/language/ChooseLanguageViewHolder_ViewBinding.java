/*
 * Binds a language row's icon view, text view and item-container click from the row's layout.
 * unbind undoes these bindings and may run only once.
 */
package com.mitalin.ui.component.language;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class ChooseLanguageViewHolder_ViewBinding implements Unbinder {

    private ChooseLanguageViewHolder target;

    private View viewLanguageItem;

    @UiThread
    public ChooseLanguageViewHolder_ViewBinding(final ChooseLanguageViewHolder target, View source) {
        this.target = target;
        // Both lookups throw when the id is missing or the view has another type, so a mismatched
        // row layout fails when the binding is created.
        target.ivFlag = Utils.findRequiredViewAsType(source, R.id.ui_view_flag_imageview, "field 'ivFlag'", AppCompatImageView.class);
        target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.ui_view_language_textview, "field 'tvLanguage'", AppCompatTextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ui_view_language_item_container, "method 'onItemClicked'");
        viewLanguageItem = view;
        // Only the container carries this listener, and the debounce drops rapid repeat taps so
        // that one tap sends one LanguageSelected.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseLanguageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind fail the check above, and the clears that
        // follow release the views and the holder.
        this.target = null;
        target.ivFlag = null;
        target.tvLanguage = null;
        viewLanguageItem.setOnClickListener(null);
        viewLanguageItem = null;
    }

}
