/*
 * Renders the loyalty tier card in the home list by showing exactly one of four panels: a loading
 * shimmer, a logged-out prompt, the tier details or an error. Which panel shows depends on the
 * bound payload's activeScreen string. onBind stores the payload through the superclass, then
 * loadView picks the panel. Each show method hides the other panels, and every one except the
 * loading state hides the shimmer last. Taps on the logged-out, error and tier panels emit login,
 * refresh and open-loyalty events to HomeComponent through the shared event observable.
 */
package com.mitalin.ui.component.home;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.LoyaltyPayload;
import com.mitalin.snowflakes.hoverfly.models.Loyalty;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.event.IntentOpenLoginPage;
import com.mitalin.ui.event.IntentRefreshLoyalty;
import com.mitalin.ui.event.userinteractionevent.IntentOpenLoyalty;

public class HomeLoyaltyTierViewHolder extends SimpleAdapter.ViewHolder<LoyaltyPayload> {

    /**
     * The matching binding class fills these fields from the item view, and they must be bound
     * before onBind runs because every show method uses them.
     */
    @BindView(R.id.ui_view_shimmerlayout)
    ShimmerFrameLayout shimmerFrameLayout;
    @BindView(R.id.ui_view_tier_member_imageview)
    AppCompatImageView imgViewTier;
    @BindView(R.id.ui_view_loyalty_tier_view)
    RelativeLayout tierView;
    @BindView(R.id.ui_view_non_login_view)
    RelativeLayout nonLoginView;
    @BindView(R.id.ui_view_tier_member_textview)
    AppCompatTextView tvTier;
    @BindView(R.id.ui_view_points_textview)
    AppCompatTextView tvPoints;
    @BindView(R.id.ui_view_failed_load_tier_view)
    RelativeLayout errorView;

    public HomeLoyaltyTierViewHolder(@NonNull View itemView, EventObservable eventObservable, Class componentClass) {
        super(itemView, eventObservable, componentClass);
    }

    @Override
    public void onBind(@NonNull LoyaltyPayload data) {
        // super.onBind must come first because it sets item, which loadView reads.
        super.onBind(data);

        loadView();
    }

    @OnClick(R.id.ui_view_non_login_view)
    void clickNonLoginView() {
        eventObservable.emit(HomeComponent.class, new IntentOpenLoginPage("loyalty"));
    }

    @OnClick(R.id.ui_view_failed_load_tier_view)
    void clickErrorView() {
        eventObservable.emit(HomeComponent.class, IntentRefreshLoyalty.newInstance());
    }


    @OnClick(R.id.component_loyalty_tier)
    void clickTierView() {
        eventObservable.emit(HomeComponent.class, IntentOpenLoyalty.getInstance());
    }

    void loadView() {
        // Switching on a null String throws NullPointerException, hence the guard. A null or
        // unrecognised value leaves the panels as they were, since the switch has no default
        // branch.
        if (item.activeScreen == null) return;
        switch (item.activeScreen) {
            case "loyalty_loading":
                showLoading();
                break;
            case "loyalty_nonlogin":
                showNonLoginView();
                break;
            case "loyalty_view":
                showTierView();
                break;
            case "loyalty_error":
                showErrorView();
                break;
        }
    }

    void showLoading() {
        // Loading is the only state that keeps the shimmer visible; it never calls hideLoading.
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        tierView.setVisibility(View.GONE);
        nonLoginView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    void showNonLoginView() {
        tierView.setVisibility(View.GONE);
        nonLoginView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);

        hideLoading();
    }

    void showErrorView() {
        tierView.setVisibility(View.GONE);
        nonLoginView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);

        hideLoading();
    }

    void showTierView() {
        tierView.setVisibility(View.VISIBLE);
        nonLoginView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        // Silver text and icon are the defaults, kept unless memberTier equals "gold" in any
        // letter case.
        String tierDesc = getContext().getString(R.string.silver_member);
        // silver tier icon
        int tierIcon = R.drawable.ic_tier_silver;
        Loyalty loyalty = item.getLoyalty();
        // Replacing a missing loyalty object with an empty one lets the memberTier read below go
        // ahead without a null check.
        if (loyalty == null) loyalty = new Loyalty();

        final String memberTier = loyalty.memberTier;
        // With no tier, points show "0" instead of displayPoint. For example, tier "GOLD" gives
        // gold text, the gold icon and displayPoint, while tier "bronze" gives silver text and
        // icon but still shows displayPoint.
        if (memberTier == null) {
            tvTier.setText(tierDesc);
            tvPoints.setText("0");
        } else {
            if ("gold".equalsIgnoreCase(memberTier)) {
                tierDesc = getContext().getString(R.string.gold_member);
                // gold tier icon
                tierIcon = R.drawable.ic_tier_gold;
            }

            tvTier.setText(tierDesc);
            tvPoints.setText(loyalty.displayPoint);
        }

        // The icon is set after both branches, so it matches the tier chosen above, silver by
        // default.
        imgViewTier.setImageResource(tierIcon);
        hideLoading();
    }

    void hideLoading() {
        shimmerFrameLayout.setVisibility(View.GONE);
    }
}
