/*
 * View holder for one onboarding page. It binds its image view and two text views when
 * constructed. In onBind it loads the slide image scaled to fit inside the view and sets the title
 * and subtitle from the item.
 */
package com.mitalin.ui.component.onboarding;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalin.android.R;
import com.mitalin.model.ImageOnBoarding;
import com.mitalin.ui.custom.recyclerviewpager.RecyclerPagerAdapter;
import com.mitalin.ui.module.WrapperPicasso;

public class OnBoardingViewHolder extends RecyclerPagerAdapter.ViewHolder {
    @BindView(R.id.ui_view_on_boarding_imageview) AppCompatImageView ivOnBoarding;
    @BindView(R.id.ui_view_title_on_boarding_textview) AppCompatTextView tvTitleOnBoarding;
    @BindView(R.id.ui_view_subtitle_on_boarding_textview) AppCompatTextView tvSubtitleOnBoarding;

    @SuppressLint("ClickableViewAccessibility") public OnBoardingViewHolder(@NonNull View view) {
        super(view);

        // Binding happens in the constructor, so the fields are ready before the adapter's first
        // onBind.
        ButterKnife.bind(this, view);
    }

    public void onBind(ImageOnBoarding imageOnBoarding) {
        // Cancels any load still pending for this reused image view, so an image for an earlier
        // position cannot arrive after this bind.
        WrapperPicasso.with(getContext())
                .cancelRequest(ivOnBoarding);

        WrapperPicasso.with(getContext())
                .load(imageOnBoarding.getImageOnBoarding())
                .fit()
                .centerInside()
                .into(ivOnBoarding);

        tvTitleOnBoarding.setText(imageOnBoarding.getTitleOnBoarding());
        tvSubtitleOnBoarding.setText(imageOnBoarding.getSubTitleOnBoarding());
    }
}
