/*
 * Displays one newsfeed card image in a list, and a tap anywhere on the item emits a request to
 * open that newsfeed's detail. onBind loads the large image, and onClickItem sends the bound item
 * with a one-based position.
 */
package com.mitalin.ui.component.loyalty;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.event.IntentOpenNewsfeedDetail;
import com.mitalin.ui.module.WrapperPicasso;

public class NewsfeedLoyaltyPointBoosterViewHolder extends SimpleAdapter.ViewHolder<NewsfeedWithCard> {

    @BindView(R.id.ui_view_newsfeed_imageview)
    AppCompatImageView imgNewsfeed;

    public NewsfeedLoyaltyPointBoosterViewHolder(@NonNull View parent, EventObservable eventObservable, Class eventTag) {
        super(parent, eventObservable, eventTag);
    }

    @OnClick
    public void onClickItem() {
        // Adds one to the adapter position, so the first row is sent as 1 and the third as 3, and
        // the event goes out under the eventTag given by the adapter.
        eventObservable.emit(eventTag, new IntentOpenNewsfeedDetail(item, getItemPosition() + 1));
    }

    @Override
    public void onBind(@NonNull NewsfeedWithCard item) {
        super.onBind(item);
        // fit and centerCrop scale the image to the measured image view and crop any overflow, and
        // the same resource number serves as placeholder while loading and as the image shown on
        // failure.
        WrapperPicasso.with(getContext())
                .load(item.getNewsfeed().getImageLargeUrl())
                .fit().centerCrop()
                .placeholder(2131231872)
                .error(2131231872)
                .into(imgNewsfeed);
    }

}
