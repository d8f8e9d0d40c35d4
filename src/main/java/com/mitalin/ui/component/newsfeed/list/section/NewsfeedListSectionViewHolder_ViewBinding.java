/*
 * Wires NewsfeedListSectionViewHolder's image field and tap handler to the item view, and releases
 * both in unbind.
 */
package com.mitalin.ui.component.newsfeed.list.section;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class NewsfeedListSectionViewHolder_ViewBinding implements Unbinder {
    private NewsfeedListSectionViewHolder target;

    private View viewSource;

    @UiThread
    public NewsfeedListSectionViewHolder_ViewBinding(final NewsfeedListSectionViewHolder target, View source) {
        this.target = target;

        // Throws if the layout lacks this id or the view found is not an AppCompatImageView.
        target.imagePromotion = Utils.findRequiredViewAsType(source, R.id.ui_view_promotion_imageview, "field 'imagePromotion'", AppCompatImageView.class);
        viewSource = source;
        // The whole item view is the click target, and the debouncing listener drops repeated taps
        // that arrive in quick succession before forwarding to onClick.
        source.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsfeedListSectionViewHolder target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imagePromotion = null;

        viewSource.setOnClickListener(null);
        viewSource = null;
    }
}
