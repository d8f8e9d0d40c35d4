/*
 * Binds one voucher tile in a list. onBind sizes the tile and fills in the title, voucher code,
 * scheme color and an optional expiry row from the item's newsfeed. A click anywhere on the tile
 * sets the Segment referrer to voucher and emits IntentOpenNewsfeedDetail on the holder's event
 * tag.
 */
package com.mitalin.ui.component.newsfeed.displayonvouchertiles;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.event.IntentOpenNewsfeedDetail;

import org.apache.commons.lang3.StringUtils;

public class NewsfeedDisplayOnVoucherTilesViewHolder
    extends SimpleAdapter.ViewHolder<NewsfeedWithCard> {

  @BindView(R.id.ui_view_voucher_code_tile_color) View voucherCodeTileColor;
  @BindView(R.id.ui_view_voucher_code_title) AppCompatTextView voucherCodeTitle;
  @BindView(R.id.ui_view_voucher_code_description_value) AppCompatTextView
      voucherCodeDescriptionValue;
  @BindView(R.id.ui_view_voucher_code_expired) AppCompatTextView voucherCodeExpired;
  @BindView(R.id.ui_view_expiry_date_container) LinearLayout containerExpiryDate;
  /**
   * The container_voucher_width dimension in pixels, used as the fixed tile width when the list
   * has several items.
   */
  @BindDimen(R.dimen.container_voucher_width) int containerWidth;

  public NewsfeedDisplayOnVoucherTilesViewHolder(@NonNull View rootView,
      EventObservable eventObservable, Class eventTag) {
    super(rootView, eventObservable, eventTag);
  }

  @OnClick public void onClickVoucherTiles() {
    SegmentTracker.setReferrerId("voucher");
    eventObservable.emit(eventTag, new IntentOpenNewsfeedDetail(item, getItemPosition() + 1));
  }

  public void setMaxWidth() {
    ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
    int displayItemNewsfeed = items.size();

    // Several tiles each get the fixed dimension width; a single tile fills the parent.
    if (displayItemNewsfeed > 1) {
      layoutParams.width = containerWidth;
    } else {
      layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }
  }

  public void showVoucherInfo() {
    voucherCodeTitle.setText(item.getNewsfeed().getTitleVoucherTiles());
    // isEmpty treats null and empty the same way, and either one hides both the container and the
    // text. Otherwise both are made visible again, which a reused holder needs after an earlier
    // item hid them.
    if (StringUtils.isEmpty(item.getNewsfeed().getExpiryDate())) {
      containerExpiryDate.setVisibility(View.GONE);
      voucherCodeExpired.setVisibility(View.GONE);
    } else {
      containerExpiryDate.setVisibility(View.VISIBLE);
      voucherCodeExpired.setVisibility(View.VISIBLE);
      voucherCodeExpired.setText(item.getNewsfeed().getExpiryDate());
    }
    // The scheme color is passed straight to setBackgroundColor as a color int.
    voucherCodeTileColor.setBackgroundColor(item.getNewsfeed().getVoucherSchemeColor());
    voucherCodeDescriptionValue.setText(item.getNewsfeed().getVoucherCode());
  }

  @Override public void onBind(@NonNull NewsfeedWithCard item) {
    super.onBind(item);
    setMaxWidth();
    showVoucherInfo();
  }
}
