/*
 * Wires the live order status view holder to its layout: the constructor finds each required view
 * by id, stores it in the holder's fields and attaches click listeners that forward to the
 * holder's handlers, and unbind reverses this. The five clickable views are also kept here,
 * because unbind must remove their listeners after it has nulled the holder's fields. The
 * constructor expects a layout holding every id, and unbind may be called only once.
 */
package com.mitalin.ui.component.order.liveorderstatus;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class LiveOrderStatusViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; it is set to null by unbind, which is how a second unbind is detected.
     */
    private LiveOrderStatusViewHolder target;

    /**
     * Clickable views kept so unbind can remove their listeners.
     */
    private View dismissActionView;
    private View primaryButtonView;
    private View headerView;
    private View reorderButtonView;
    private View secondaryButtonView;

    @UiThread
    public LiveOrderStatusViewHolder_ViewBinding(final LiveOrderStatusViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field description if the id is missing or
        // the view has another type.
        target.tvStatusStep = Utils.findRequiredViewAsType(source, R.id.ui_view_item_live_order_status_step_textview, "field 'tvStatusStep'", AppCompatTextView.class);
        target.tvStore = Utils.findRequiredViewAsType(source, R.id.ui_view_item_live_order_status_store_textview, "field 'tvStore'", AppCompatTextView.class);
        target.tvSlot = Utils.findRequiredViewAsType(source, R.id.ui_view_item_live_order_status_slot_textview, "field 'tvSlot'", AppCompatTextView.class);
        // Views with a click handler are looked up once, cast for the holder's field, and kept
        // here for their listener.
        secondaryButtonView = Utils.findRequiredView(source, R.id.ui_view_item_live_order_status_secondary_button, "field 'btnSecondary' and method 'onClickSecondaryButton'");
        target.btnSecondary = Utils.castView(secondaryButtonView, R.id.ui_view_item_live_order_status_secondary_button, "field 'btnSecondary'", AppCompatButton.class);
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap runs
        // onClickSecondaryButton once.
        secondaryButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSecondaryButton();
            }
        });
        headerView = Utils.findRequiredView(source, R.id.item_live_order_status, "field 'liveOrderStatusContainer' and method 'onHeaderClicked'");
        // The container is stored as a plain View, so it needs no cast.
        target.liveOrderStatusContainer = headerView;
        headerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHeaderClicked();
            }
        });
        primaryButtonView = Utils.findRequiredView(source, R.id.ui_view_item_live_order_status_primary_button, "field 'btnPrimary' and method 'onClickPrimaryButton'");
        target.btnPrimary = Utils.castView(primaryButtonView, R.id.ui_view_item_live_order_status_primary_button, "field 'btnPrimary'", AppCompatButton.class);
        primaryButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPrimaryButton();
            }
        });
        target.tvChatBadgeHeader = Utils.findRequiredViewAsType(source, R.id.ui_view_item_live_order_status_chat_badge_textview, "field 'tvChatBadgeHeader'", AppCompatTextView.class);
        target.ivStatusStore = Utils.findRequiredViewAsType(source, R.id.ui_view_item_live_order_status_store_imageview, "field 'ivStatusStore'", AppCompatImageView.class);
        dismissActionView = Utils.findRequiredView(source, R.id.ui_view_item_live_order_status_dismiss_imageview, "field 'dismissAction' and method 'onDismissClick'");
        target.dismissAction = Utils.castView(dismissActionView, R.id.ui_view_item_live_order_status_dismiss_imageview, "field 'dismissAction'", AppCompatImageView.class);
        dismissActionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDismissClick();
            }
        });
        reorderButtonView = Utils.findRequiredView(source, R.id.ui_view_reorder_button, "field 'btnReorder' and method 'onReorderClick'");
        target.btnReorder = Utils.castView(reorderButtonView, R.id.ui_view_reorder_button, "field 'btnReorder'", AppCompatButton.class);
        reorderButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReorderClick();
            }
        });
        target.liveOrderButtonContainer = Utils.findRequiredViewAsType(source, R.id.ui_view_item_live_order_status_button_container, "field 'liveOrderButtonContainer'", RelativeLayout.class);

        Context context = source.getContext();
        // Resolves R.dimen.xx_micro to whole pixels for the holder's @BindDimen field.
        target.ratingIconPadding = context.getResources().getDimensionPixelSize(R.dimen.xx_micro);
    }

    /**
     * Clears the target first, so a second call throws, then nulls every injected field and
     * removes the five click listeners.
     */
    @CallSuper
    @Override
    public void unbind() {
        LiveOrderStatusViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStatusStep = null;
        target.tvStore = null;
        target.tvSlot = null;
        target.btnSecondary = null;
        target.liveOrderStatusContainer = null;
        target.btnPrimary = null;
        target.tvChatBadgeHeader = null;
        target.ivStatusStore = null;
        target.dismissAction = null;
        target.btnReorder = null;
        target.liveOrderButtonContainer = null;

        // Removing each listener before dropping the reference stops taps on these views from
        // calling into the holder.
        secondaryButtonView.setOnClickListener(null);
        secondaryButtonView = null;
        headerView.setOnClickListener(null);
        headerView = null;
        primaryButtonView.setOnClickListener(null);
        primaryButtonView = null;
        dismissActionView.setOnClickListener(null);
        dismissActionView = null;
        reorderButtonView.setOnClickListener(null);
        reorderButtonView = null;
    }
}
