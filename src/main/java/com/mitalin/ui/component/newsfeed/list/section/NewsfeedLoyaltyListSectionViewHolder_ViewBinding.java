/*
 * Wires the loyalty card holder's five views and its tap handler to the item view, and detaches
 * them all in unbind.
 */
package com.mitalin.ui.component.newsfeed.list.section;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class NewsfeedLoyaltyListSectionViewHolder_ViewBinding implements Unbinder {
    private NewsfeedLoyaltyListSectionViewHolder target;

    private View viewSource;

    @UiThread
    public NewsfeedLoyaltyListSectionViewHolder_ViewBinding(final NewsfeedLoyaltyListSectionViewHolder target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if its id is missing or the view has the wrong type, so the layout
        // must define all five views.
        target.imagePromotion = Utils.findRequiredViewAsType(source, R.id.ui_view_promotion_imageview, "field 'imagePromotion'", AppCompatImageView.class);
        target.promotionTitle = Utils.findRequiredViewAsType(source, R.id.ui_view_promotion_title_textview, "field 'promotionTitle'", AppCompatTextView.class);
        target.promotionExpiryDate = Utils.findRequiredViewAsType(source, R.id.ui_view_promotion_expiry_date_textview, "field 'promotionExpiryDate'", AppCompatTextView.class);
        // Looked up untyped, because the field is a plain View.
        target.promotionLockBackground = Utils.findRequiredView(source, R.id.ui_view_promotion_lock_background, "field 'promotionLockBackground'");
        target.promotionLockContainer = Utils.findRequiredViewAsType(source, R.id.ui_view_promotion_lock_container, "field 'promotionLockContainer'", LinearLayout.class);
        view = source;
        viewSource = view;
        // The root item view is the click target, and rapid repeated taps are debounced before
        // onClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsfeedLoyaltyListSectionViewHolder target = this.target;
        // Calling unbind twice throws, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imagePromotion = null;
        target.promotionTitle = null;
        target.promotionExpiryDate = null;
        target.promotionLockBackground = null;
        target.promotionLockContainer = null;

        // Removing the listener keeps the view from calling back into the released holder.
        viewSource.setOnClickListener(null);
        viewSource = null;
    }
}
