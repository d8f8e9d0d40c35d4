/*
 * Routes UI state events to the Component callbacks of the promotions section. Each handler is
 * subscribed under the NewsfeedListSectionComponent.class key and forwards one event type. Loading
 * and error events map straight through. Each loaded event, for the section, the FOI list and the
 * loyalty list, becomes a hide call when its data is null or empty and a show call otherwise.
 * UiView lets the view supply the layout manager for the section's list.
 */
package com.mitalin.ui.component.newsfeed.list.section;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.util.CollectionUtils;
import com.mitalin.happyarch.ComponentPlugin;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.ui.event.uistateevent.MyVouchersLoaded;
import com.mitalin.ui.event.uistateevent.NewsfeedFoiError;
import com.mitalin.ui.event.uistateevent.NewsfeedFoiLoaded;
import com.mitalin.ui.event.uistateevent.NewsfeedFoiLoading;
import com.mitalin.ui.event.uistateevent.NewsfeedLoyaltyError;
import com.mitalin.ui.event.uistateevent.NewsfeedLoyaltyLoaded;
import com.mitalin.ui.event.uistateevent.NewsfeedLoyaltyLoading;
import com.mitalin.ui.event.uistateevent.NewsfeedSectionError;
import com.mitalin.ui.event.uistateevent.NewsfeedSectionLoaded;
import com.mitalin.ui.event.uistateevent.NewsfeedSectionLoading;

import java.util.List;

public class NewsfeedListSectionPlugin extends ComponentPlugin<NewsfeedListSectionPlugin.Component> {

    @Subscribe(NewsfeedListSectionComponent.class)
    public void subscribeLoaded(NewsfeedSectionLoading event) {
        component.onLoadingNewsfeedListSection();
    }

    @Subscribe(NewsfeedListSectionComponent.class)
    public void subscribeLoaded(NewsfeedSectionError event) {
        component.onErrorNewsfeedListSection(event.getThrowable());
    }

    @Subscribe(NewsfeedListSectionComponent.class)
    public void subscribeSectionLoaded(NewsfeedSectionLoaded event) {
        // CollectionUtils.isEmpty is true for both null and an empty list, so neither reaches
        // onShowNewsfeedListSection, while a one-card list goes to show.
        if (CollectionUtils.isEmpty(event.getData())) {
            component.onHideNewsfeedListSection();
        } else {
            component.onShowNewsfeedListSection(event.getData());
        }
    }

    @Subscribe(NewsfeedListSectionComponent.class)
    public void subscribeNewsfeedFoiLoading(NewsfeedFoiLoading event) {
        component.onLoadingNewsfeedFoi();
    }

    @Subscribe(NewsfeedListSectionComponent.class)
    public void subscribeNewsfeedFoiLoading(NewsfeedFoiError event) {
        component.onErrorNewsfeedFoi(event.getThrowable());
    }

    @Subscribe(NewsfeedListSectionComponent.class)
    public void subscribeNewsfeedFoiLoaded(NewsfeedFoiLoaded event) {
        // Empty FOI data hides that list rather than showing zero cards.
        if (CollectionUtils.isEmpty(event.getData())) {
            component.onHideNewsFeedFoi();
        } else {
            component.onShowNewsfeedFoi(event.getData());
        }
    }

    @Subscribe(NewsfeedListSectionComponent.class)
    public void subscribeLoyaltyLoading(NewsfeedLoyaltyLoading event) {
        component.onLoadingNewsfeedLoyalty();
    }

    @Subscribe(NewsfeedListSectionComponent.class)
    public void subscribeError(NewsfeedLoyaltyError event) {
        component.onErrorNewsfeedLoyalty(event.getThrowable());
    }

    @Subscribe(NewsfeedListSectionComponent.class)
    public void subscribeLoyaltyLoaded(NewsfeedLoyaltyLoaded event) {
        if (CollectionUtils.isEmpty(event.getData())) {
            component.onHideNewsfeedLoyalty();
        } else {
            component.onShowNewsfeedLoyalty(event.getData());
        }
    }

    @Subscribe(NewsfeedListSectionComponent.class)
    public void subscribeMyVouchersLoaded(MyVouchersLoaded event) {
        // Forwards the count with no check, so a null Integer reaches onShowMyVouchersSection as
        // is.
        component.onShowMyVouchersSection(event.getData());
    }

    /**
     * Callbacks the host component implements; each one is called by exactly one subscriber above.
     */
    public interface Component {
        void onLoadingNewsfeedListSection();

        void onErrorNewsfeedListSection(Throwable throwable);

        void onHideNewsfeedListSection();

        void onShowNewsfeedListSection(List<NewsfeedWithCard> data);

        void onLoadingNewsfeedFoi();

        void onErrorNewsfeedFoi(Throwable throwable);

        void onHideNewsFeedFoi();

        void onShowNewsfeedFoi(List<NewsfeedWithCard> data);

        void onHideNewsfeedLoyalty();

        void onShowNewsfeedLoyalty(List<NewsfeedWithCard> data);

        void onLoadingNewsfeedLoyalty();

        void onErrorNewsfeedLoyalty(Throwable throwable);

        void onShowMyVouchersSection(Integer myVoucherSize);
    }

    /**
     * Hook that lets the view choose how the section's cards are laid out.
     */
    public interface UiView {
        RecyclerView.LayoutManager onCreateNewsfeedListSectionLayoutManager(Context context);
    }
}
