/*
 * Binds one newsfeed card into a grid banner: it logs the card's impression, shows the container,
 * sets the title from the title extras and loads the mobile image. Tapping the container emits an
 * IntentOpenNewsfeedDetail under the holder's event tag. The tap does nothing while item is still
 * null.
 */
package com.mitalin.ui.component.newsfeed.displaybyposition;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.event.IntentOpenNewsfeedDetail;
import com.mitalin.ui.module.WrapperPicasso;

import org.apache.commons.lang3.StringUtils;

public class NewsfeedPositionGridViewHolder extends
    SimpleAdapter.ViewHolder<NewsfeedWithCard> {

  @BindView(R.id.ui_view_item_newsfeed_position_grid_banner)
  AppCompatImageView gridBannerImageView;
  @BindView(R.id.ui_view_item_newsfeed_position_grid_title)
  AppCompatTextView gridBannerTitle;
  @BindView(R.id.ui_view_item_newsfeed_position_grid_banner_container)
  CardView gridBannerContainer;

  public NewsfeedPositionGridViewHolder(@NonNull View itemView, @NonNull EventObservable eventObservable,
      Class eventTag) {
    super(itemView, eventObservable, eventTag);
  }

  @OnClick(R.id.ui_view_item_newsfeed_position_grid_banner_container)
  public void onGridClick() {
    if (item == null) {
      return;
    }
    // Position is always 0 here, unlike the stacked item holder, which sends its adapter position.
    eventObservable.emit(eventTag, new IntentOpenNewsfeedDetail(item, 0));
  }

  @Override
  public void onBind(@NonNull NewsfeedWithCard item) {
    super.onBind(item);
    item.getCard().logImpression();
    // Set on every bind so a reused holder always shows its container.
    gridBannerContainer.setVisibility(View.VISIBLE);
    gridBannerTitle.setText(item.getNewsfeed().getTitleExtras());

    // Any pending load for this image view is cancelled first, so a slower request for the
    // previously bound item can't land on it. When the mobile image URL is empty, nothing new is
    // loaded.
    WrapperPicasso.with(getContext()).cancelRequest(gridBannerImageView);
    if (StringUtils.isNotEmpty(item.getNewsfeed().getImgMobile())) {
      WrapperPicasso.with(getContext()).load(item.getNewsfeed().getImgMobile())
          .placeholder(2131231872)
          .error(2131231872)
          .fit()
          .into(gridBannerImageView);
    }
  }
}
