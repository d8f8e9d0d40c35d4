/*
 * Holds one carousel page: it loads the item's banner image and turns taps and touches on that
 * image into events for the carousel component. A tap opens the bound item's detail along with its
 * adapter position. Holding and releasing the image emit the same hold and release events as the
 * pager, which pauses and resumes auto-slide.
 */
package com.mitalin.ui.component.newsfeed.displayonhomescreen;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.ui.custom.listener.HoldOnTouchListener;
import com.mitalin.ui.custom.recyclerviewpager.RecyclerPagerAdapter;
import com.mitalin.ui.event.IntentOpenNewsfeedDetail;
import com.mitalin.ui.event.userinteractionevent.OnHoldViewPager;
import com.mitalin.ui.event.userinteractionevent.OnReleaseViewPager;
import com.mitalin.ui.module.WrapperPicasso;

public class NewsfeedDisplayOnHomeScreenViewHolder extends RecyclerPagerAdapter.ViewHolder {
    @BindView(R.id.ui_view_newsfeed_banner_imageview) ImageView newsfeedBannerImageView;

    private EventObservable eventObservable;
    /**
     * The last item passed to onBind; the click handler sends this item, so a page must be bound
     * before it is tapped.
     */
    private NewsfeedWithCard newsfeedWithCard;

    @SuppressLint("ClickableViewAccessibility")
    public NewsfeedDisplayOnHomeScreenViewHolder(@NonNull View itemView, @NonNull EventObservable eventObservable) {
        super(itemView);
        this.eventObservable = eventObservable;
        ButterKnife.bind(this, itemView);
        newsfeedBannerImageView.setOnTouchListener(new HoldOnTouchListener() {
            @Override
            public void onHold() {
                eventObservable.emit(NewsfeedDisplayOnHomeScreenComponent.class, new OnHoldViewPager());
            }

            @Override
            public void onRelease() {
                eventObservable.emit(NewsfeedDisplayOnHomeScreenComponent.class, new OnReleaseViewPager());
            }
        });
    }

    public void onBind(NewsfeedWithCard newsfeedWithCard) {
        this.newsfeedWithCard = newsfeedWithCard;
        // Cancels any pending load first, so a recycled holder does not receive the image for the
        // item it showed before.
        WrapperPicasso.with(getContext()).cancelRequest(newsfeedBannerImageView);
        // The same resource is shown while loading and when the load fails; fit scales the image
        // to the view's size.
        WrapperPicasso.with(getContext())
                .load(newsfeedWithCard.getNewsfeed().getImageUrl())
                .placeholder(2131231872)
                .error(2131231872)
                .fit()
                .into(newsfeedBannerImageView);
    }

    @OnClick(R.id.ui_view_newsfeed_banner_imageview)
    public void onClickPromotionBanner() {
        eventObservable.emit(
                NewsfeedDisplayOnHomeScreenComponent.class,
                new IntentOpenNewsfeedDetail(newsfeedWithCard, getAdapterPosition()));
    }
}
