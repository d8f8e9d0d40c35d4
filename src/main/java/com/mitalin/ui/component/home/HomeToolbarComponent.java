/*
 * Controls the home toolbar's pending-cart button using the pending orders delivered through
 * CartPendingListPlugin, an A/B experiment and an onboarding coach mark. On the first call,
 * onShowCartPendingList stores the orders and runs the experiment, whose baseline or variation
 * callback records the arm and calls showHidePendingCart; later calls reuse the stored arm.
 * showHidePendingCart hides the button for baseline and shows it for the variation when orders
 * exist. It also reports the arm and basket count to analytics on the loaded user. The coach mark
 * is attempted when the button is shown, when the mission-section flag arrives, and again on
 * resume if an earlier attempt found the button off screen.
 */
package com.mitalin.ui.component.home;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.apptimize.ApptimizeTest;
import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Plugin;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.models.EditingCartInProgress;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.ui.component.BaseComponentBinding;
import com.mitalin.ui.component.cart.pending.CartPendingListPlugin;
import com.mitalin.ui.event.uistateevent.MissionSectionShow;
import com.mitalin.ui.event.uistateevent.ShowCoachMark;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.uistateevent.UserLoaded;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util2.AnalyticsTracker;
import com.mitalin.util2.ApptimizeHelper.Experiment;
import com.mitalin.util2.ApptimizeHelper.FeatureFlag;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

@Plugin(CartPendingListPlugin.class)
public class HomeToolbarComponent extends BaseComponentBinding<HomeToolbarUiView> implements CartPendingListPlugin.Component {

    /**
     * Set by UserLoaded events; until one arrives, trackIdentify returns without tracking.
     */
    User currentUser;
    List<Order> pendingOrderList;
    /**
     * Null until the experiment reports an arm; true means baseline, false means variation1.
     */
    Boolean isAbCartAtGlobalHomeOnBaseline;

    /**
     * Read from the feature flag on the first onStart only, then reused on later starts.
     */
    Boolean isGlobalSearchFeatureFlagOn;

    ApptimizeTest cartAtGlobalHomeExperiment = new ApptimizeTest() {
        @Override
        public void baseline() {
            isAbCartAtGlobalHomeOnBaseline = true;
            showHidePendingCart();
        }

        public void variation1() {
            isAbCartAtGlobalHomeOnBaseline = false;
            showHidePendingCart();
        }
    };

    private void prepareOnBoardingPendingCart() {
        // The coach mark is only attempted while the onboarding preference allows it and the
        // mission section is not shown.
        if (sharedPreferencesManager.getValue().isShouldShowOnBoardingPendingCart() && !isMissionSectionShow) {
            // isShown is true only if the container and all its ancestors are visible. Otherwise
            // the attempt is deferred through wasTryToShowCoachMark so that onResume can retry.
            if (getUiView().getGlobalCartContainer().isShown()) {
                getEventObservable()
                        .emit(HomeToolbarComponent.class, new ShowCoachMark(R.id.ui_view_global_home_cart_container
                                , R.drawable.button_on_boarding_transparant, null
                                , getUiView().getContext().getString(R.string.tap_to_scroll_down_to_your_pending_cart)
                                , getUiView().getContext().getString(R.string.next)
                                , R.color.hf_onboarding_primary));
                wasTryToShowCoachMark = false;
            } else {
                wasTryToShowCoachMark = true;
            }
        }
    }

    private void trackIdentify(String abExperimentCartAtGlobalHome) {
        if (currentUser == null) return;
        currentUser.abExperimentCartAtGlobalHome = abExperimentCartAtGlobalHome;
        // CollectionUtils.size counts a null list as 0, so the basket count is 0 before any orders
        // arrive.
        currentUser.basketCount = CollectionUtils.size(pendingOrderList);
        // currentUser is changed in place before being tracked, so later reads of that User see
        // the latest arm and count.
        AnalyticsTracker.trackUser(getUiView().getContext(), currentUser);
    }

    private void showHidePendingCart() {
        // Control is on when isAbCartAtGlobalHomeOnBaseline == true, treatment is on when isAbCartAtGlobalHomeOnBaseline == false
        if (isAbCartAtGlobalHomeOnBaseline) {
            getUiView().hidePendingCarts();
            trackIdentify("original");
        } else {
            // For example, the variation with 2 pending orders shows the button and may show the
            // coach mark, while 0 orders or a null list hides it; both cases report "cart top".
            if (CollectionUtils.size(pendingOrderList) > 0) {
                getUiView().showPendingCarts();
                prepareOnBoardingPendingCart();
            } else {
                getUiView().hidePendingCarts();
            }
            trackIdentify("cart top");
        }
    }

    /**
     * Set when a coach-mark attempt found the cart button not on screen, and cleared once the
     * coach mark is emitted.
     */
    boolean wasTryToShowCoachMark = false;

    public HomeToolbarComponent(@NonNull View rootView, @NonNull LifecycleOwner viewLifecycleOwner) {
        super(rootView, viewLifecycleOwner);
    }

    /**
     * The preferences manager is fetched on the first getValue call rather than at construction.
     */
    NullSafeUtils.LazyValue<SharedPreferencesManager> sharedPreferencesManager = new NullSafeUtils.LazyValue<>(SharedPreferencesManager::getInstance);
    /**
     * Starts true, so no coach mark appears until a MissionSectionShow event reports false.
     */
    boolean isMissionSectionShow = true;

    @Subscribe(HomeComponent.class)
    public void subscribeMissionSectionShow(MissionSectionShow missionSectionShow) {
        isMissionSectionShow = missionSectionShow.getData();
        prepareOnBoardingPendingCart();
    }

    @Subscribe(UiStateEvent.class)
    public void subscribeUserLoaded(UserLoaded userLoaded) {
        currentUser = userLoaded.getData();
    }

    @NonNull
    @Override
    public HomeToolbarUiView onCreateView(View rootView, EventObservable eventObservable) {
        return new HomeToolbarUiView(rootView, eventObservable);
    }

    @Override
    public void onShowCartPendingList(List<Order> pendingOrderList, Map<String, EditingCartInProgress> listEditedCarts) {
        this.pendingOrderList = pendingOrderList;
        // The first delivery hands control to the experiment callbacks, which set the flag and
        // update the button; afterwards the stored arm is applied directly.
        if (isAbCartAtGlobalHomeOnBaseline == null) {
            Experiment.CART_AT_GLOBAL_HOME.runTest(cartAtGlobalHomeExperiment);
        } else {
            showHidePendingCart();
        }
    }

    @Override
    public void onHideCartPendingList() {
        // Only the button is hidden; the stored orders and experiment arm are kept for the next
        // show.
        getUiView().hidePendingCarts();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isGlobalSearchFeatureFlagOn == null)
            isGlobalSearchFeatureFlagOn = FeatureFlag.FF_GLOBAL_SEARCH.isEnabled();
        getUiView().prepareView(isGlobalSearchFeatureFlagOn);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries only a deferred attempt, and only while there are still pending orders.
        if (wasTryToShowCoachMark && CollectionUtils.size(pendingOrderList) > 0) {
            prepareOnBoardingPendingCart();
        }

    }
}
