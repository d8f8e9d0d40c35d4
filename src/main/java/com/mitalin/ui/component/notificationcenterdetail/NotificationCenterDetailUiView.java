/*
 * Fills the notification detail layout from a NotificationCenter. The title and content go
 * straight into two text views, and the banner image is shown and loaded only when an image URL is
 * present. The annotated fields hold the views, so they must be bound before loadData runs.
 */
package com.mitalin.ui.component.notificationcenterdetail;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.NotificationCenter;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.module.WrapperPicasso;

import org.apache.commons.lang3.StringUtils;

public class NotificationCenterDetailUiView extends BaseUiView {
    @BindView(R.id.ui_view_title_textview) AppCompatTextView tvTitle;
    @BindView(R.id.ui_view_description_textview) AppCompatTextView tvDescription;
    @BindView(R.id.ui_view_banner_imageview) AppCompatImageView imgBanner;

    public NotificationCenterDetailUiView(@NonNull View view, @NonNull EventObservable eventObservable) {
        super(view, eventObservable);
    }

    /**
     * Expects a non-null argument; the component calls it only after its own null check.
     */
    public void loadData(NotificationCenter notificationCenter) {
        tvTitle.setText(notificationCenter.title);
        tvDescription.setText(notificationCenter.content);

        String notificationImage = notificationCenter.imageUrl;
        // When StringUtils.isNotEmpty returns false for the URL, the banner is removed from layout (GONE) rather than
        // left blank.
        if (StringUtils.isNotEmpty(notificationImage)) {
            imgBanner.setVisibility(View.VISIBLE);
            // Any earlier load still pending for the banner is cancelled first, so a slower
            // request for a previous notification cannot overwrite this one's image.
            WrapperPicasso.with(getContext())
                    .cancelRequest(imgBanner);

            // same drawable is used as placeholder and on error
            WrapperPicasso.with(getContext())
                    .load(notificationImage)
                    .placeholder(2131231793)
                    .error(2131231793)
                    .fit()
                    .into(imgBanner);
        } else {
            imgBanner.setVisibility(View.GONE);
        }
    }
}
