/*
 * Shows the newsfeed list with its tab bar, wiring both components and reacting to their events.
 * On start it asks NewsfeedListViewModel for the user's loyalty tier, which in turn loads the feed
 * for the selected tab, and it separately loads the current user. Tab picks reload the feed and
 * are remembered in selectedTab, which also labels opened details and analytics. When a list
 * arrives, a Segment recommendation event is sent for the section the fragment was opened from.
 */
package com.mitalin.ui.module.newsfeed.list;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.common.util.CollectionUtils;
import com.mitalin.android.R;
import com.mitalin.cards.CardNavigator;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.exceptions.HoverflyException;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.trace.CompositeTracker;
import com.mitalin.trace.PerformanceTracker;
import com.mitalin.ui.component.newsfeed.list.NewsfeedListComponent;
import com.mitalin.ui.component.newsfeed.list.tab.NewsfeedListTabComponent;
import com.mitalin.ui.event.IntentOpenNewsfeedDetail;
import com.mitalin.ui.event.uistateevent.NewsfeedCardListLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.userinteractionevent.IntentOpenNewsfeedTab;
import com.mitalin.ui.module.BaseFragment;
import com.mitalin.ui.viewmodel.UserViewModel;

import java.util.Collection;

import org.apache.commons.lang3.StringUtils;

/**
 * A fragment representing a list of Items.
 */
public class NewsfeedListFragment extends BaseFragment {

  @VisibleForTesting NewsfeedListViewModel newsfeedListViewModel;
  @VisibleForTesting UserViewModel userViewModel;
  /**
   * Starts as "All Deals" in onCreate and follows the last tab event; it is read at start, when a
   * detail opens and when tracking.
   */
  String selectedTab;
  @VisibleForTesting Boolean isEmpty;
  /**
   * Filled from the "section" extra by the extras binding or through setSection; null means no
   * explicit source.
   */
  @Nullable String section;

  @Override protected int getLayoutResId() {
    return R.layout.fragment_newsfeed_list;
  }

  /**
   * Started at the very top of onCreate, before the base class runs.
   */
  PerformanceTracker newsfeedListStartToReady =
      CompositeTracker.fromNames("Newsfeed List Start To Ready");

  @Subscribe(NewsfeedListTabComponent.class)
  public void intentOpenNewsfeedTab(IntentOpenNewsfeedTab intentOpenNewsfeedTab) {
    selectedTab = intentOpenNewsfeedTab.getTabName();
    newsfeedListViewModel.getNewsfeedsTab(getEventObservable(),intentOpenNewsfeedTab.getTabName());
  }

  @Subscribe(NewsfeedListComponent.class)
  public void intentOpenNewsfeedDetail(
      IntentOpenNewsfeedDetail event) {
    CardNavigator cardNavigator = createNewsfeedDetailRouter();
    cardNavigator.openNewsfeedCardWithSource(event.getNewsfeed(), event.getCard(), "notification list",
        event.getPosition(),selectedTab);
  }

  public CardNavigator createNewsfeedDetailRouter() {
    return new CardNavigator(wrapper.getContext());
  }

  /**
   * A null name is ignored; otherwise the tab event goes out on the same channel that
   * intentOpenNewsfeedTab listens on.
   */
  public void openSelectedTab(String tabName) {
    if (tabName != null) {
      getEventObservable().emit(NewsfeedListTabComponent.class,new IntentOpenNewsfeedTab(tabName));
    }
  }


  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    newsfeedListStartToReady.start();
    super.onCreate(savedInstanceState);
    selectedTab = "All Deals";
  }

  @Override public void onDidStart() {
    super.onDidStart();
    // Only the loyalty call is made here; the view model loads the feed itself once the tier
    // arrives or fails, using selectedTab.
    newsfeedListViewModel.getUserProfileLoyalty(getEventObservable(),selectedTab);
    userViewModel.getCurrentUser(getEventObservable());
  }

  @Override protected void onInitiateViewModel() {
    super.onInitiateViewModel();
    newsfeedListViewModel = wrapper.getViewModelProvider().get(NewsfeedListViewModel.class);
    userViewModel = wrapper.getViewModelProvider().get(UserViewModel.class);
  }

  @Subscribe(NewsfeedListComponent.class)
  public void onNewsfeedListLoaded(NewsfeedCardListLoaded newsfeedCardListLoaded) {
    // Examples: section "navbar" gives service and screen "navbar"; a null section on "store
    // screen" gives screen "newsfeed" and no service; a null section elsewhere, or an empty one,
    // leaves screen empty and nothing is tracked.
    String service = StringUtils.equalsIgnoreCase(section, "navbar") ? "navbar" : null;
    String screen = section == null && "store screen".equals(SegmentTracker.getScreen()) ? "newsfeed" : section;

    if (StringUtils.isEmpty(screen)) {
      return;
    }
    boolean isEmpty = CollectionUtils.isEmpty((Collection) newsfeedCardListLoaded.getData());
    SegmentTracker.trackRecommendation(isEmpty,
          screen,
          service,
          selectedTab,
          newsfeedCardListLoaded.getData().size());
    // Marks the current screen as the notification list once the event is sent; the store screen
    // check above reads this same value.
    SegmentTracker.setScreen("notification list");
  }

  @Override
  @Subscribe(UiStateEvent.class)
  public void onError(com.mitalin.ui.event.uistateevent.Error event) {
    Throwable throwable = event.getThrowable();
    // Errors of HoverflyException type are dropped silently; all others get the base class
    // handling.
    if (throwable instanceof HoverflyException) {
      return;
    }
    super.onError(event);
  }

  public void setSection(@Nullable String section) {
    this.section = section;
  }

  @Override protected void onInitiateComponent(@NonNull View view) {
    super.onInitiateComponent(view);
    ComponentProviders.of(this)
        .add(NewsfeedListComponent.class, view.findViewById(R.id.component_newsfeed_list))
        .add(NewsfeedListTabComponent.class, view.findViewById(R.id.component_newsfeed_list_tab));
  }
}
