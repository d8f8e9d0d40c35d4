/*
 * Fills the combined voucher-and-loyalty card from a LoyaltyVoucherPayload through a view binding,
 * and wires up its two tap areas. onBind stores the payload through the superclass, then loadView
 * sets the voucher count text and the tier name, icon and points. After that, handleClick installs
 * the listeners, and both steps do nothing while viewBinding is null. Tapping the voucher area
 * sends a newsfeed-list intent with a tab name to the newsfeed component, and tapping the loyalty
 * area sends the open-loyalty event to HomeComponent.
 */
package com.mitalin.ui.component.home;

import android.view.View;

import com.mitalin.android.R;
import com.mitalin.binding.LoyaltyCardBinding;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.LoyaltyVoucherPayload;
import com.mitalin.ui.component.BaseViewHolderBinding;
import com.mitalin.ui.component.newsfeed.displayonhomescreen.NewsfeedDisplayOnHomeScreenComponent;
import com.mitalin.ui.event.IntentOpenNewsfeedList;
import com.mitalin.ui.event.userinteractionevent.IntentOpenLoyalty;
import com.mitalin.ui.util.CustomTypeFaceSpan;

public final class HomeLoyaltyVoucherViewHolder extends BaseViewHolderBinding<LoyaltyVoucherPayload, LoyaltyCardBinding> {

    public HomeLoyaltyVoucherViewHolder(View itemView, EventObservable eventObservable, Class<?> componentClass) {
        super(itemView, eventObservable, componentClass);
    }

    public void handleClick() {
        if (viewBinding != null) {
            // Listeners are set on every bind and replace the previous ones on recycled views.
            viewBinding.voucherContainer.setOnClickListener(v -> {
                final IntentOpenNewsfeedList intent = new IntentOpenNewsfeedList("voucher section");
                intent.setTabName("My Vouchers");
                eventObservable.emit(NewsfeedDisplayOnHomeScreenComponent.class, intent);
            });
            viewBinding.loyaltyContainer.setOnClickListener(v -> eventObservable.emit(HomeComponent.class, IntentOpenLoyalty.getInstance()));
        }
    }

    public void loadView() {
        if (viewBinding != null) {
            // The voucher count, or null when there is no item, is formatted into the my_vouchers
            // string and then passed through processStyleTag before display.
            final String myVoucherText = getContext().getString(R.string.my_vouchers, item == null ? null : item.myVoucherCount);
            viewBinding.myVoucherText.setText(CustomTypeFaceSpan.processStyleTag(myVoucherText, getContext()));

            final String silverMember = getContext().getString(R.string.silver_member);

            String memberDesc = silverMember;
            String memberPoint = null;
            // silver tier icon
            int tierIcon = 2131231830;

            final String goldTier = "gold";

            String memberTier = null;
            if (item != null && item.loyalty != null) memberTier = item.loyalty.memberTier;
            // Calling equals on the constant makes a null memberTier simply fail the test. The
            // match is case-sensitive, so only exactly "gold" switches to the gold text and icon.
            if (goldTier.equals(memberTier)) {
                memberDesc = getContext().getString(R.string.gold_member);
                // gold tier icon
                tierIcon = 2131231827;
            }

            viewBinding.loyaltyImage.setImageResource(tierIcon);
            viewBinding.loyaltyText.setText(memberDesc);

            // Points stay null when there is no item or loyalty, which leaves the text empty.
            if (item != null && item.loyalty != null) memberPoint = item.loyalty.displayPoint;
            viewBinding.pointLoyaltyText.setText(memberPoint);
        }
    }

    @Override
    public LoyaltyCardBinding getViewBinding(View itemView) {
        return LoyaltyCardBinding.bind(itemView);
    }

    @Override
    public void onBind(final LoyaltyVoucherPayload data) {
        super.onBind(data);
        loadView();
        handleClick();
    }
}
