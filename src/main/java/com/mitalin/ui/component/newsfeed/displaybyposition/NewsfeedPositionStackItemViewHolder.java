/*
 * Binds one newsfeed card into a stacked banner image. It keeps the item in newsfeedWithCard, logs
 * the card's impression and loads the image URL, cancelling any earlier load for the view first. A
 * click on the container emits IntentOpenNewsfeedDetail with the holder's adapter position under
 * its event tag, and is ignored until an item has been bound.
 */
package com.mitalin.ui.component.newsfeed.displaybyposition;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.event.IntentOpenNewsfeedDetail;
import com.mitalin.ui.module.WrapperPicasso;

import org.apache.commons.lang3.StringUtils;

public class NewsfeedPositionStackItemViewHolder extends SimpleAdapter.ViewHolder<NewsfeedWithCard> {

  @BindView(R.id.ui_view_item_newsfeed_position_stacked_banner)
  AppCompatImageView stackedImageView;
  @VisibleForTesting
  public NewsfeedWithCard newsfeedWithCard;

  public NewsfeedPositionStackItemViewHolder(@NonNull View itemView, EventObservable eventObservable,
      Class eventTag) {
    super(itemView, eventObservable, eventTag);
  }

  @OnClick(R.id.ui_view_item_newsfeed_position_stacked_banner_container)
  public void onItemClick() {
    if (newsfeedWithCard == null) {
      return;
    }
    // The adapter position is this holder's place in the inner stacked list, so the third banner
    // reports 2.
    eventObservable.emit(eventTag, new IntentOpenNewsfeedDetail(newsfeedWithCard, getAdapterPosition()));
  }

  @Override
  public void onBind(NewsfeedWithCard item) {
    super.onBind(item);
    // The click handler reads this field, so it must be set before any click can act.
    newsfeedWithCard = item;
    item.getCard().logImpression();
    String url = item.getNewsfeed().getImageUrl();

    WrapperPicasso.with(getContext()).cancelRequest(stackedImageView);
    if (StringUtils.isNotEmpty(url)) {
      WrapperPicasso.with(getContext()).load(url)
          .placeholder(2131231872)
          .error(2131231872)
          .fit()
          .into(stackedImageView);
    }
  }
}
