/*
 * Controls the automatic sliding of the newsfeed carousel and passes data and loading states to
 * its UI view. After a Loaded event, a Timer ticks every three seconds and posts autoSlideNext to
 * a Handler, which moves the view forward one page. Holding the pager cancels the timer and
 * releasing it restarts it. A pause cancels the timer and records whether to restart on resume. A
 * manual swipe sets stopAutoSlide, and only the next Loaded event recomputes that flag.
 */
package com.mitalin.ui.component.newsfeed.displayonhomescreen;

import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.BaseComponentBinding;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.userinteractionevent.OnHoldViewPager;
import com.mitalin.ui.event.userinteractionevent.OnReleaseViewPager;
import com.mitalin.ui.event.userinteractionevent.OnSlide;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NewsfeedDisplayOnHomeScreenComponent extends BaseComponentBinding<NewsfeedDisplayOnHomeScreenUiView> {
    private Handler handler;
    private Timer timer;

    @VisibleForTesting
    boolean startAutoSlideWhenResume;

    @VisibleForTesting
    boolean stopAutoSlide;

    @Nullable
    @VisibleForTesting
    List<NewsfeedWithCard> newsfeedWithCards;

    private Runnable update = this::autoSlideNext;

    public NewsfeedDisplayOnHomeScreenComponent(@NonNull View rootView, @NonNull LifecycleOwner lifecycleOwner) {
        super(rootView, lifecycleOwner);
    }

    private void autoSlideNext() {
        getUiView().slideNextNewsfeed();
    }

    /**
     * Returns true whenever a timer has ever been created, even one already cancelled, so onPause
     * asks for a restart once sliding has started at least once.
     */
    public boolean cancelAutoSlide() {
        if (null == timer) {
            return false;
        }
        timer.cancel();
        return true;
    }

    /**
     * A cancelled Timer cannot schedule again, so each start needs a new one, which is also kept
     * in the field for cancelAutoSlide.
     */
    public Timer createTimer() {
        return timer = new Timer();
    }

    public Handler getHandler() {
        if (null == handler) {
            handler = new Handler();
        }
        return handler;
    }

    @Nullable
    @VisibleForTesting
    NewsfeedWithCard getNewsfeedWithCard(int position) {
        if (null != newsfeedWithCards
                && !newsfeedWithCards.isEmpty()
                && newsfeedWithCards.size() > position) {
            return newsfeedWithCards.get(position);
        }

        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        getUiView().init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        cancelAutoSlide();
    }

    @Subscribe(NewsfeedDisplayOnHomeScreenComponent.class)
    public void onHoldViewPager(OnHoldViewPager event) {
        cancelAutoSlide();
    }

    @Override
    public void onPause() {
        super.onPause();

        startAutoSlideWhenResume = cancelAutoSlide();
    }

    @Subscribe(NewsfeedDisplayOnHomeScreenComponent.class)
    public void onReleaseViewPager(OnReleaseViewPager event) {
        startAutoSlide();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (startAutoSlideWhenResume) {
            startAutoSlide();
        }
    }

    @Subscribe(NewsfeedDisplayOnHomeScreenComponent.class)
    public void onUserSlide(OnSlide slide) {
        if (slide.isAuto()) {
            return;
        }

        // A null item, which comes from a missing list or a position past its end, is still
        // tracked, with a null id.
        NewsfeedWithCard newsfeedWithCard = getNewsfeedWithCard(slide.getPreviousPage());
        // Tracks the page being left with a one-based index: swiping from page 0 to page 1 sends
        // page 0's remote id with 1.
        SegmentTracker.trackVoucher(newsfeedWithCard != null ? newsfeedWithCard.getNewsfeed().getRemoteId() : null, slide.getPreviousPage() + 1);
        stopAutoSlide = true;
        cancelAutoSlide();
    }

    public void startAutoSlide() {
        if (stopAutoSlide) {
            return;
        }
        cancelAutoSlide();
        // Creates the Handler on the calling thread so it posts to that thread's looper; otherwise
        // the first call would come from the timer thread.
        getHandler();
        timer = createTimer();
        // The task runs on the timer's own thread after 3000 ms and then every 3000 ms, so it only
        // posts update and never touches views directly.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getHandler().post(update);
            }
        }, 3000, 3000);
    }

    @Subscribe(keepAlive = true, value = NewsfeedDisplayOnHomeScreenComponent.class)
    public void subscribeLoadedEvent(Loaded<List<NewsfeedWithCard>> event) {
        // With fewer than two items there is nothing to slide to: a one-item list sets the flag,
        // so startAutoSlide below returns at once.
        stopAutoSlide = event.getData() == null || event.getData().isEmpty() || event.getData().size() == 1;
        newsfeedWithCards = event.getData();
        getUiView().showNewsfeeds(event.getData());
        startAutoSlide();
    }

    @Subscribe(keepAlive = true, value = NewsfeedDisplayOnHomeScreenComponent.class)
    public void subscribeLoadingEvent(Loading event) {
        getUiView().showProgress();
    }

    @NonNull
    @Override
    public NewsfeedDisplayOnHomeScreenUiView onCreateView(View rootView, EventObservable eventObservable) {
        return new NewsfeedDisplayOnHomeScreenUiView(rootView, eventObservable);
    }
}
