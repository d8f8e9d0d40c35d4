/*
 * Loads the newsfeed for a tab, filtered by the user's loyalty member tier. getUserProfileLoyalty
 * first resolves the current user, then their loyalty, stores the tier in memberTier and only then
 * calls getNewsfeedsTab, which emits Loading followed by a card list or an Error to
 * NewsfeedListComponent. Each chain keeps one Disposable and disposes the previous one on a new
 * call, and requestedTab tracks the latest tab asked for.
 */
package com.mitalin.ui.module.newsfeed.list;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.f.a.loyalty.LoyaltyRequest;
import com.mitalin.f.a.newsfeed.TabFeedFilter;
import com.mitalin.account.user.CurrentUserLoader;
import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.snowflakes.hoverfly.exceptions.HoverflyException;
import com.mitalin.snowflakes.hoverfly.models.Loyalty;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.ui.component.newsfeed.list.NewsfeedListComponent;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.NewsfeedCardListLoaded;
import com.mitalin.ui.viewmodel.BaseViewModel;

import io.reactivex.functions.Function;

import io.reactivex.disposables.Disposable;

public class NewsfeedListViewModel extends BaseViewModel {
  private Disposable getNewsfeedsDisposable;
  /**
   * Passed to the tab filter on every feed load; it comes from the loyalty result, or is set to
   * "user not set" or "error" when loading fails, and stays null until a loyalty load finishes.
   */
  String memberTier;
  private Disposable getUserProfileLoyaltyDisposable;
  private String requestedTab;

  public NewsfeedListViewModel(@NonNull Application application) {
    super(application);
  }

  public TabFeedFilter createGetListNewsfeedDealsTabUseCase(String tabName,String memberTier) {
    return NewInstanceProvider.create(TabFeedFilter.class,new TabFeedFilter(tabName,memberTier));
  }

  public LoyaltyRequest createGetCurrentUserLoyaltyInfoUseCase(Long userId) {
    return NewInstanceProvider.create(LoyaltyRequest.class, new LoyaltyRequest(userId));
  }

  public CurrentUserLoader createGetCurrentUserUseCase() {
    return NewInstanceProvider.create(CurrentUserLoader.class, new CurrentUserLoader());
  }

  public void getNewsfeedsTab(EventObservable eventObservable, String tabName) {
      // Disposing first means a slower earlier tab request can no longer emit over the newly
      // selected tab.
      DisposableUtils.dispose(getNewsfeedsDisposable);
      requestedTab = tabName;
      eventObservable.emit(NewsfeedListComponent.class, new Loading());
      getNewsfeedsDisposable = createGetListNewsfeedDealsTabUseCase(tabName, memberTier)
          .subscribeWithError(
              dealsTabResponse -> {
                eventObservable.emit(NewsfeedListComponent.class,
                    new NewsfeedCardListLoaded(dealsTabResponse,tabName));
              },
              throwable -> {
                eventObservable.emit(NewsfeedListComponent.class,
                    new com.mitalin.ui.event.uistateevent.Error(throwable));
              }
          );
  }

  /**
   * Loads the current user's loyalty tier and then the newsfeed tab.
   * Corporate users get a corporate loyalty instead of their loyalty info being fetched.
   */
  public void getUserProfileLoyalty(EventObservable eventObservable,String selectedTab) {
    DisposableUtils.dispose(getUserProfileLoyaltyDisposable);
    requestedTab = selectedTab;
    getUserProfileLoyaltyDisposable = createGetCurrentUserUseCase()
        .concatMap2(getConcatUserLoyalty())
        .subscribeWithError(
            loyalty -> {
                  // Reads the field, not the parameter, so a tab chosen while loyalty was loading
                  // is the one loaded; for example, start with "All Deals", switch tabs before the
                  // reply, and the later tab is fetched.
                  onLoyaltyLoaded(eventObservable,requestedTab,loyalty);
            },
            throwable -> onLoyaltyError(eventObservable,requestedTab,throwable)
        );
  }

  private void onLoyaltyError(EventObservable eventObservable,String selectedTab,Throwable throwable)
      throws Exception {
    // Either way the feed still loads, with a marker tier in place of a real one.
    if (throwable instanceof HoverflyException) {
      memberTier = "user not set";
    } else {
      memberTier = "error";
    }
    getNewsfeedsTab(eventObservable,selectedTab);
  }

  private void onLoyaltyLoaded(EventObservable eventObservable,String selectedTab,Loyalty loyalty)
      throws Exception {
    memberTier = loyalty.memberTier;
    getNewsfeedsTab(eventObservable,selectedTab);
  }

  /**
   * Used as the concatMap2 step, so the loyalty request starts only after the current user is
   * known.
   */
  public Function<User, UseCase<Loyalty>> getConcatUserLoyalty() {
    return this::getLoyaltyForUser;
  }

  private UseCase<Loyalty> getLoyaltyForUser(User user) throws Exception {
    if (user.isCorporate) {
      Loyalty loyalty = new Loyalty();
      loyalty.isCorporate = true;
      return UseCase.of(loyalty);
    } else {
      return createGetCurrentUserLoyaltyInfoUseCase(user.remoteId);
    }
  }
}
