/*
 * Binds the newsfeed carousel layout and turns its widget callbacks into events for
 * NewsfeedDisplayOnHomeScreenComponent. init wires the see-all button and sets the pager spacing.
 * The adapter and pager listeners are created lazily on the first getAdapter call, which normally
 * comes from showNewsfeeds. Each page change emits OnViewItem and an OnSlide carrying the previous
 * page, the new page and whether the move was automatic; the component uses this to stop
 * auto-sliding after a manual swipe. Touches on the pager emit hold and release events.
 */
package com.mitalin.ui.component.newsfeed.displayonhomescreen;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.viewpager.widget.ViewPager;

import com.mitalin.android.R;
import com.mitalin.binding.NewsfeedHomeBinding;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.trace.CompositeTracker;
import com.mitalin.trace.PerformanceTracker;
import com.mitalin.ui.component.BaseUiViewBinding;
import com.mitalin.ui.custom.listener.HoldOnTouchListener;
import com.mitalin.ui.event.IntentOpenNewsfeedList;
import com.mitalin.ui.event.userinteractionevent.OnHoldViewPager;
import com.mitalin.ui.event.userinteractionevent.OnReleaseViewPager;
import com.mitalin.ui.event.userinteractionevent.OnSlide;
import com.mitalin.ui.event.userinteractionevent.OnViewItem;
import com.mitalin.util.NullSafeUtils;

import java.util.List;

public class NewsfeedDisplayOnHomeScreenUiView extends
        BaseUiViewBinding<NewsfeedHomeBinding> {

    private NewsfeedDisplayOnHomeScreenAdapter adapter;

    /**
     * Set only around setCurrentItem in slideToNextPage, so that onPageSelected can mark the
     * resulting OnSlide as automatic.
     */
    @VisibleForTesting
    boolean isAutoSlide = false;

    /**
     * Holds the previously selected page, reported as the first page of each OnSlide and updated
     * after every selection.
     */
    private int lastPage = 0;

    /**
     * Stopped every time showNewsfeeds runs.
     */
    PerformanceTracker homeStartToNewsfeedReady = CompositeTracker.fromNames("Home Start To Newsfeed Ready");

    public NewsfeedDisplayOnHomeScreenUiView(@NonNull View rootView, @NonNull EventObservable eventObservable) {
        super(rootView, eventObservable);
    }

    private void setupViewPager(NewsfeedHomeBinding binding) {
        binding.viewPager.setAdapter(adapter);

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Looks up the newly shown item in the adapter's current list and emits it as
                // viewed.
                eventObservable.emit(NewsfeedDisplayOnHomeScreenComponent.class, new OnViewItem<>(adapter.getNewsfeedWithCards().get(position)));
                OnSlide onSlide = new OnSlide(lastPage, position);
                onSlide.setAuto(isAutoSlide);
                eventObservable.emit(NewsfeedDisplayOnHomeScreenComponent.class, onSlide);

                // Resetting after emitting keeps a later user swipe from being reported as
                // automatic. lastPage becomes the page the next OnSlide starts from.
                isAutoSlide = false;
                lastPage = position;
            }
        });

        binding.viewPager.setOnTouchListener(new HoldOnTouchListener() {
            @Override
            public void onHold() {
                eventObservable.emit(NewsfeedDisplayOnHomeScreenComponent.class, new OnHoldViewPager());
            }

            @Override
            public void onRelease() {
                eventObservable.emit(NewsfeedDisplayOnHomeScreenComponent.class, new OnReleaseViewPager());
            }
        });

        binding.pageIndicator.setViewPager(binding.viewPager);
    }

    private void configureViews(NewsfeedHomeBinding binding) {
        binding.viewPager.setPadding(bindDimens(R.dimen.xx_tiny), 0, bindDimens(R.dimen.xx_tiny),
                bindDimens(R.dimen.micro));
        binding.viewPager.setPageMargin(bindDimens(R.dimen.xx_tiny));

        binding.seeAllButton.setOnClickListener(view -> openNewsfeedList(view));
    }

    private void openNewsfeedList(View view) {
        eventObservable.emit(NewsfeedDisplayOnHomeScreenComponent.class, new IntentOpenNewsfeedList("newsfeed"));
    }

    @Override
    protected NewsfeedHomeBinding getViewBinding(View rootView) {
        return NewsfeedHomeBinding.bind(rootView);
    }

    private void slideToNextPage(NewsfeedHomeBinding binding) {
        // Set before setCurrentItem because ViewPager calls onPageSelected from inside that call,
        // which is where the flag is read.
        isAutoSlide = true;

        int numberOfItems = getAdapter().getCount();

        // Skips the move when the adapter is empty, because the modulo below would then divide by
        // zero.
        if (numberOfItems > 0 && binding.viewPager.getCurrentItem() > -1) {
            // Wraps around: with 3 items and page 2 current, the next position is (2 + 1) % 3 = 0,
            // so the carousel smooth-scrolls back to the first page.
            int nextPosition = (binding.viewPager.getCurrentItem() + 1) % numberOfItems;

            binding.viewPager.setCurrentItem(nextPosition, true);
        }

        // Cleared here as well, since no selection is reported when the page does not change.
        isAutoSlide = false;
    }

    @VisibleForTesting
    NewsfeedDisplayOnHomeScreenAdapter createAdapter() {
        return new NewsfeedDisplayOnHomeScreenAdapter(eventObservable);
    }

    @VisibleForTesting
    @SuppressLint("ClickableViewAccessibility")
    NewsfeedDisplayOnHomeScreenAdapter getAdapter() {
        // Builds the adapter once and wires the pager to it at the same time, so the page and
        // touch listeners are added only once. If the binding is absent, the pager is not set up.
        if (null == adapter) {
            adapter = createAdapter();
            NullSafeUtils.consumeIfPresent(viewBinding, this::setupViewPager);
        }

        return adapter;
    }

    public void init() {
        NullSafeUtils.consumeIfPresent(viewBinding, this::configureViews);
    }

    public void showNewsfeeds(@NonNull List<NewsfeedWithCard> newsfeedWithCards) {
        getAdapter().setNewsfeedWithCards(newsfeedWithCards);
        // Hides the spinner and shows the pager once the data is in the adapter.
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> {
            binding.progressView.setVisibility(View.GONE);
            binding.viewPager.setVisibility(View.VISIBLE);
        });

        homeStartToNewsfeedReady.stop();
    }

    public void showProgress() {
        // Shows the progress view without hiding the pager.
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> {
            binding.progressView.setVisibility(View.VISIBLE);
            binding.viewPager.setVisibility(View.VISIBLE);
        });
    }

    public void slideNextNewsfeed() {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> {
            slideToNextPage(binding);
        });
    }
}
