/*
 * Onboarding pager screen. showImageOnBoarding stores the slide list and feeds it to a lazily
 * created adapter; creating that adapter also attaches the page listener and the circle indicator.
 * On each page selection the view switches between the lets-go button and the button group, emits
 * an OnSlide with the old and new page numbers, and tracks the new page. The next button reads the
 * shared page counter, and the skip and lets-go buttons emit IntentOpenHome under
 * OnBoardingComponent's key.
 */
package com.mitalin.ui.component.onboarding;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.ImageOnBoarding;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.event.IntentOpenHome;
import com.mitalin.ui.event.userinteractionevent.OnSlide;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class OnBoardingUiView extends BaseUiView {
    @BindView(R.id.ui_view_on_boarding_indicator) CirclePageIndicator indicatorOnBoardingPage;
    @BindView(R.id.ui_view_on_boarding_view_pager) ViewPager uiViewOnBoardingViewPager;
    @BindView(R.id.ui_view_letsgo_on_boarding_button) AppCompatButton btLetsgoOnBoarding;
    @BindView(R.id.ui_view_button_container_group) Group groupButtonContainer;

    /**
     * One-based number of the page now shown. It starts at 1 and changes only in onPageSelected.
     */
    int page = 1;
    OnSlide onSlide;
    OnBoardingAdapter adapter;
    /**
     * Mirrors the list given to the adapter, so onPageSelected can tell which index is the last.
     */
    List<ImageOnBoarding> imageOnBoardings = new ArrayList<>();

    public OnBoardingUiView(@NonNull View view, @NonNull EventObservable eventObservable) {
        super(view, eventObservable);
    }

    @VisibleForTesting OnBoardingAdapter createAdapter() {
        return new OnBoardingAdapter(eventObservable);
    }

    @SuppressLint("ClickableViewAccessibility") @VisibleForTesting OnBoardingAdapter getAdapter() {
        // The adapter is built once; later calls reuse it, so the listener and indicator are not
        // attached twice.
        if (adapter == null) {
            adapter = createAdapter();
            uiViewOnBoardingViewPager.setAdapter(adapter);

            // Handle pager change page state
            uiViewOnBoardingViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override public void onPageScrolled(int i, float v, int i1) {
                    // no-op
                }

                @Override public void onPageSelected(int i) {
                    // show or hide button letsgo & button on boarding container group
                    // depending on whether the last image is shown
                    if (i == imageOnBoardings.size() - 1) {
                        btLetsgoOnBoarding.setVisibility(View.VISIBLE);
                        groupButtonContainer.setVisibility(View.GONE);
                    } else {
                        btLetsgoOnBoarding.setVisibility(View.INVISIBLE);
                        groupButtonContainer.setVisibility(View.VISIBLE);

                    }

                    // OnSlide gets the old page number before page is updated, so moving from
                    // index 0 to index 1 sends OnSlide(1, 2) and leaves page at 2.
                    onSlide = new OnSlide(page, i + 1);
                    eventObservable.emit(OnBoardingComponent.class, onSlide);
                    page = i + 1;

                    SegmentTracker.trackMessageShown(page);
                }

                @Override public void onPageScrollStateChanged(int i) {
                    // no-op
                }
            });

            indicatorOnBoardingPage.setViewPager(uiViewOnBoardingViewPager);
        }

        return adapter;
    }

    @OnClick(R.id.ui_view_next_on_boarding_button) public void nextOnBoardingOnClick() {
        // page is one-based, so passing it as the zero-based item index selects the next slide; on
        // page 2 this selects index 2, the third slide.
        uiViewOnBoardingViewPager.setCurrentItem(page);
    }

    @OnClick(R.id.ui_view_letsgo_on_boarding_button) public void onBoardingOnClick() {
        eventObservable.emit(OnBoardingComponent.class, new IntentOpenHome());

        SegmentTracker.trackAccountCreated();
    }

    public void showImageOnBoarding(@NonNull List<ImageOnBoarding> imagePaths) {
        imageOnBoardings = imagePaths;

        getAdapter().setImageOnBoarding(imagePaths);
    }

    @OnClick(R.id.ui_view_skip_on_boarding_button) public void skipOnBoardingOnClick() {
        eventObservable.emit(OnBoardingComponent.class, new IntentOpenHome());

        // track skip
        SegmentTracker.trackIntegerEvent(page);
    }
}
