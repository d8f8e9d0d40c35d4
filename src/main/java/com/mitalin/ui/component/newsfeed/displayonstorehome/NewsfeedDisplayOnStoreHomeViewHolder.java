/*
 * Binds one newsfeed banner in a store-home list. onBind sizes the item view and loads the
 * newsfeed image through WrapperPicasso. A click sets the Segment referrer id to newsfeed and
 * emits IntentOpenNewsfeedDetail on the holder's event tag.
 */
package com.mitalin.ui.component.newsfeed.displayonstorehome;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.event.IntentOpenNewsfeedDetail;
import com.mitalin.ui.module.WrapperPicasso;

public class NewsfeedDisplayOnStoreHomeViewHolder
    extends SimpleAdapter.ViewHolder<NewsfeedWithCard> {

  @BindView(R.id.ui_view_newsfeed_imageview) AppCompatImageView newsfeedBannerImageView;

  public NewsfeedDisplayOnStoreHomeViewHolder(@NonNull View rootView,
      EventObservable eventObservable, Class eventTag) {
    super(rootView, eventObservable, eventTag);
  }

  @OnClick(R.id.ui_view_newsfeed_imageview) public void onClickPromotionBanner() {
    SegmentTracker.setReferrerId("newsfeed");
    // The position sent is getItemPosition() plus one, so a holder at 0 reports 1.
    eventObservable.emit(eventTag, new IntentOpenNewsfeedDetail(item, getItemPosition() + 1));
  }

  public void setMaxWidth() {
    DisplayMetrics displayMetrics =
        getContext().getResources().getDisplayMetrics();
    ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
    // With more than one item, each card is 85 percent of the screen width: a 1080 px screen gives
    // 918 px. A single item fills the parent.
    int displayItemNewsfeed = items.size();

    if (displayItemNewsfeed > 1) {
      layoutParams.width = (int) (displayMetrics.widthPixels * 0.85);
    } else {
      layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }
  }

  public void showBannerImage() {
    // Cancelling first stops an earlier request for a reused holder from loading into this image
    // view.
    WrapperPicasso.with(getContext())
        .cancelRequest(newsfeedBannerImageView);
    WrapperPicasso.with(getContext())
        .load(item.getNewsfeed().getImageUrl())
        .fit()
        .centerCrop()
        .placeholder(2131231872)
        .error(2131231872)
        .into(newsfeedBannerImageView);
  }

  @Override public void onBind(NewsfeedWithCard item) {
    super.onBind(item);
    setMaxWidth();
    showBannerImage();
  }
}
