/*
 * Drives the newsfeed list screen from UI state events. Loading shows the progress view and an
 * error shows the empty state. A loaded card list shows either the empty state or the cards, then
 * passes the promo label option to the view. A separate kept-alive subscription records the loaded
 * user, tags it with the voucher label experiment value and sends it to analytics. The feature
 * flag is read once, when the component is built, so list rendering and the user tag always agree
 * for this instance.
 */
package com.mitalin.ui.component.newsfeed.list;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.common.util.CollectionUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.ui.component.BaseComponentBinding;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.NewsfeedCardListLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.uistateevent.UserLoaded;
import com.mitalin.util2.AnalyticsTracker;
import com.mitalin.util2.ApptimizeHelper;

/**
 * Component for showing Newsfeed List.
 */
public class NewsfeedListComponent extends BaseComponentBinding<NewsfeedListUiView> {

    private User currentUser;
    boolean isVoucherLabelFeatureFlagOn = ApptimizeHelper.FeatureFlag.VOUCHER_LABEL.isEnabled();

    public NewsfeedListComponent(@NonNull View itemView, @NonNull LifecycleOwner lifecycleOwner) {
        super(itemView, lifecycleOwner);
    }

    @NonNull
    @Override
    public NewsfeedListUiView onCreateView(View itemView, EventObservable eventObservable) {
        return new NewsfeedListUiView(itemView, eventObservable);
    }

    @Subscribe(NewsfeedListComponent.class)
    public void onError(com.mitalin.ui.event.uistateevent.Error event) {
        getUiView().show();
        getUiView().showEmptyState();
    }

    @Subscribe(NewsfeedListComponent.class)
    public void onLoaded(NewsfeedCardListLoaded event) {
        getUiView().show();
        // Null and empty data both take the empty-state branch, since the utility treats a null
        // collection as empty.
        if (CollectionUtils.isEmpty(event.getData())) {
            getUiView().showEmptyState();
        } else {
            getUiView().showNewsfeeds(event.getData());
        }

        // Runs after both branches, even when the list is empty, so the adapter's additional item
        // data is refreshed on every load.
        getUiView().preparePromoTypeView(isVoucherLabelFeatureFlagOn) ;
    }

    @Subscribe(NewsfeedListComponent.class)
    public void onLoading(Loading event) {
        getUiView().show();
        getUiView().showProgress();
    }

    /**
     * Unlike the handlers above, which are tagged with this component's class, this one listens on
     * the UiStateEvent channel with keepAlive set.
     */
    @Subscribe(value = UiStateEvent.class, keepAlive = true)
    public void subscribeUserLoaded(UserLoaded event) {
        currentUser = event.getData();
        trackIdentify();
    }

    /**
     * Does nothing until a user has arrived. It writes the experiment field directly onto the
     * shared User object before tracking, using the flag value captured at construction.
     */
    private void trackIdentify() {
        if(currentUser != null) {
            if (isVoucherLabelFeatureFlagOn) {
                currentUser.abExperimentVoucherLabel = "with label";
            } else {
                currentUser.abExperimentVoucherLabel = "without label";
            }

            AnalyticsTracker.trackUser(getUiView().getContext(), currentUser);
        }

    }

}
