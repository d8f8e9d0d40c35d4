/*
 * Binds the newsfeed image view and a click handler on the item's root view, and unbind undoes
 * both.
 */
package com.mitalin.ui.component.loyalty;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class NewsfeedLoyaltyPointBoosterViewHolder_ViewBinding implements Unbinder {

    private NewsfeedLoyaltyPointBoosterViewHolder target;

    private View viewSource;

    @UiThread
    public NewsfeedLoyaltyPointBoosterViewHolder_ViewBinding(final NewsfeedLoyaltyPointBoosterViewHolder target, View source) {
        this.target = target;
        target.imgNewsfeed = Utils.findRequiredViewAsType(source, R.id.ui_view_newsfeed_imageview, "field 'imgNewsfeed'", AppCompatImageView.class);
        // @OnClick without an id binds the whole item view, so the listener goes on source itself
        // and source is kept for unbind.
        viewSource = source;
        source.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickItem();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsfeedLoyaltyPointBoosterViewHolder target = this.target;
        // A second unbind throws here, and otherwise the image field and the root listener are
        // cleared so the holder and its views can be released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.imgNewsfeed = null;
        viewSource.setOnClickListener(null);
        viewSource = null;
    }

}
