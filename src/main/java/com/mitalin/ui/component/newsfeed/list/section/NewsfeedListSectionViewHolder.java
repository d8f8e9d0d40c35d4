/*
 * Binds one promotion card of the horizontal section. It logs an impression and loads the large
 * image. On tap it emits a detail-open event carrying the item, its adapter position and the
 * section string set through onBindAdditional.
 */
package com.mitalin.ui.component.newsfeed.list.section;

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

public class NewsfeedListSectionViewHolder extends SimpleAdapter.ViewHolder<NewsfeedWithCard> {

    @BindView(R.id.ui_view_promotion_imageview)
    AppCompatImageView imagePromotion;

    /**
     * Null until onBindAdditional runs, and passed to the detail event as is.
     */
    String section;

    public NewsfeedListSectionViewHolder(@NonNull View itemView, EventObservable eventObservable, Class ownerEventTag) {
        super(itemView, eventObservable, ownerEventTag);
    }

    @OnClick
    public void onClick() {
        eventObservable.emit(NewsfeedListSectionComponent.class, new IntentOpenNewsfeedDetail(item, getAdapterPosition(), section));
    }

    public void onBindAdditional(String section) {
        this.section = section;
    }

    @Override
    public void onBind(@NonNull NewsfeedWithCard item) {
        super.onBind(item);

        // Runs on every onBind call, so rebinding the same item logs another impression.
        item.getCard().logImpression();

        // Cancels any pending load for this image view before the new one starts.
        WrapperPicasso.with(getContext()).cancelRequest(imagePromotion);
        WrapperPicasso.with(getContext())
                .load(item.getNewsfeed().getImageLargeUrl())
                .fit()
                .centerCrop()
                .error(2131231793)
                .placeholder(2131231793)
                .into(imagePromotion);
    }
}
