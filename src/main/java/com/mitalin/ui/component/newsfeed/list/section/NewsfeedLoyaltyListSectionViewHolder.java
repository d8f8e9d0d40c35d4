/*
 * Binds one loyalty promotion card with an image, title, expiry date and lock overlay, and opens
 * its detail only for gold-tier members. onBind sets the image and text from the item. The tier
 * comes from the Loyalty passed to onBindAdditional. The same case-insensitive "gold" test hides
 * the lock and enables the tap.
 */
package com.mitalin.ui.component.newsfeed.list.section;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.snowflakes.hoverfly.models.Loyalty;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.event.IntentOpenNewsfeedDetail;
import com.mitalin.ui.module.WrapperPicasso;
import com.mitalin.util.NullSafeUtils;

import org.apache.commons.lang3.StringUtils;

public class NewsfeedLoyaltyListSectionViewHolder extends SimpleAdapter.ViewHolder<NewsfeedWithCard> {
    @BindView(R.id.ui_view_promotion_imageview)
    AppCompatImageView imagePromotion;

    @BindView(R.id.ui_view_promotion_title_textview)
    AppCompatTextView promotionTitle;

    @BindView(R.id.ui_view_promotion_expiry_date_textview)
    AppCompatTextView promotionExpiryDate;

    @BindView(R.id.ui_view_promotion_lock_background)
    View promotionLockBackground;

    @BindView(R.id.ui_view_promotion_lock_container)
    LinearLayout promotionLockContainer;

    String sectionName;
    /**
     * Null until onBindAdditional supplies it; while it is null, taps do nothing and the lock
     * keeps its earlier visibility.
     */
    Loyalty loyalty;

    public NewsfeedLoyaltyListSectionViewHolder(@NonNull View itemView, EventObservable eventObservable, Class ownerEventTag) {
        super(itemView, eventObservable, ownerEventTag);
    }

    @OnClick
    public void onClick() {
        // Both checks must pass before an event is emitted: a loyalty must be present and its tier
        // must be gold.
        NullSafeUtils.consumeIfPresent(loyalty, l -> openDetailIfGold(l));
    }

    public void onBindAdditional(Loyalty loyalty, String sectionName) {
        this.loyalty = loyalty;
        this.sectionName = sectionName;
    }

    private void openDetailIfGold(Loyalty loyalty) {
        // "Gold" or "GOLD" passes, for example, while a null or any other tier leaves the tap
        // without effect.
        if ("gold".equalsIgnoreCase(loyalty.memberTier)) {
            eventObservable.emit(NewsfeedListSectionComponent.class,
                    new IntentOpenNewsfeedDetail(item,
                            getAdapterPosition(),
                            sectionName));
        }
    }

    private void updateLockVisibility(Loyalty loyalty) {
        // A null memberTier fails this test, so the lock overlay is shown.
        if ("gold".equalsIgnoreCase(loyalty.memberTier)) {
            this.promotionLockBackground.setVisibility(View.GONE);
            this.promotionLockContainer.setVisibility(View.GONE);
        } else {
            this.promotionLockBackground.setVisibility(View.VISIBLE);
            this.promotionLockContainer.setVisibility(View.VISIBLE);
        }
    }

    private void setDetailPromotion() {
        this.promotionTitle.setText(this.item.getNewsfeed().getTitle());
        this.promotionExpiryDate.setText(this.item.getNewsfeed().getExpiryDate());

        NullSafeUtils.consumeIfPresent(loyalty, l -> updateLockVisibility(l));
    }

    private void setImagePromotion() {
        // Cancels any pending load for this image view from an earlier bind.
        WrapperPicasso.with(getContext()).cancelRequest(this.imagePromotion);
        // When StringUtils.isNotEmpty fails for the URL, the placeholder drawable is set directly instead of loading
        // through Picasso.
        if (StringUtils.isNotEmpty(this.item.getNewsfeed().getImageLargeUrl())) {
            WrapperPicasso.with(getContext())
                    .load(this.item.getNewsfeed().getImageLargeUrl())
                    .fit()
                    .centerCrop()
                    .error(2131231793)
                    .placeholder(2131231793)
                    .into(this.imagePromotion);
        } else {
            // Uses the same drawable id as the Picasso placeholder and error image, so an empty
            // URL looks the same as a failed load.
            this.imagePromotion.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131231793));
        }
    }

    @Override
    public void onBind(@NonNull NewsfeedWithCard item) {
        // Runs first, because the helpers below read the item field rather than the argument.
        super.onBind(item);

        // Logs again on each rebind of this holder.
        item.getCard().logImpression();

        setImagePromotion();
        setDetailPromotion();
    }
}
