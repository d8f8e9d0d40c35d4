/*
 * Drives the home screen: each public method starts one use case, and the results come back as UI
 * state events. Each event is sent through the given EventObservable under the class of the
 * component that should react. Most fetch methods first dispose the subscription kept from their
 * previous call, emit Loading, and store the new subscription so a repeat call cancels the old
 * one. fetchLiveOrderStatus is the hub: its result updates the stored payload list, turns on
 * unread-message counting, opens ratings, sets up call registration and live updates, and triggers
 * the mission flag check. A cached supplier list from fetchLastListSupplierNearby sets a flag that
 * makes a following fetchSupplierNearby skip its Loading event, and both paths report counts to
 * one performance tracer.
 */
package com.mitalin.ui.module.home;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.mitalin.search.UseCase;
import com.mitalin.stocklocation.CachedStockLocation;
import com.mitalin.search.usecase.chat.ChatConnectTask;
import com.mitalin.search.usecase.chat.ChatBadgeObserver;
import com.mitalin.search.repository.SupplierStorageTask;
import com.mitalin.search.repository.SupplierByCountryTask;
import com.mitalin.search.repository.NearbySuppliersTask;
import com.mitalin.search.usecase.general.DeveloperModeTask;
import com.mitalin.ui.component.drawer.submenu.DrawerSubMenuComponent;
import com.mitalin.ui.event.IntentOpenEnvironmentPicker;
import com.mitalin.search.usecase.general.FeatureFlagTask;
import com.mitalin.search.usecase.general.LanguageDialogTask;
import com.mitalin.account.user.CurrentUserLoader;
import com.mitalin.mission.MissionPayloadFetcher;
import com.mitalin.f.a.newsfeed.LoyaltyGoldFilter;
import com.mitalin.f.a.newsfeed.HomescreenImageFilter;
import com.mitalin.f.a.newsfeed.FoiSectionFilter;
import com.mitalin.f.a.newsfeed.VoucherFilter;
import com.mitalin.order.request.MarkLiveOrderDismissed;
import com.mitalin.order.request.RecentOrders;
import com.mitalin.order.request.LiveOrderStatusListener;
import com.mitalin.recipes.FetchRecipeListPreviewTask;
import com.mitalin.f.a.misc.SetOrderReceivedRequest;
import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.model.payload.LiveOrderStatusPayload;
import com.mitalin.model.payload.RecentOrderPayload;
import com.mitalin.model.payload.SupplierSectionPayload;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.RecipeListItem;
import com.mitalin.snowflakes.hoverfly.models.Supplier;
import com.mitalin.snowflakes.hoverfly.models.SupplierRank;
import com.mitalin.snowflakes.hoverfly.response.SupplierResponse;
import com.mitalin.trace.Formatters;
import com.mitalin.trace.PerformanceTracker;
import com.mitalin.trace.CompositeTracker;
import com.mitalin.ui.component.home.HomeComponent;
import com.mitalin.ui.component.home.HomeToolbarComponent;
import com.mitalin.ui.component.newsfeed.displayonhomescreen.NewsfeedDisplayOnHomeScreenComponent;
import com.mitalin.ui.component.newsfeed.list.section.NewsfeedListSectionComponent;
import com.mitalin.ui.component.order.liveorderstatus.LiveOrderStatusComponent;
import com.mitalin.ui.component.recipe.preview.RecipePreviewComponent;
import com.mitalin.ui.event.IntentOpenApplicationUpdate;
import com.mitalin.ui.event.IntentOpenLanguageScreen;
import com.mitalin.ui.event.IntentOpenRating;
import com.mitalin.ui.event.uistateevent.ChatBadge;
import com.mitalin.ui.event.uistateevent.EarlyCustomerJourneyError;
import com.mitalin.ui.event.uistateevent.EarlyCustomerJourneyLoaded;
import com.mitalin.ui.event.uistateevent.EarlyCustomerJourneyLoading;
import com.mitalin.ui.event.uistateevent.GlobalSearchFlagLoaded;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.LoyaltyVoucherLoaded;
import com.mitalin.ui.event.uistateevent.MissionSectionShow;
import com.mitalin.ui.event.uistateevent.MyVouchersLoaded;
import com.mitalin.ui.event.uistateevent.NewsfeedFoiError;
import com.mitalin.ui.event.uistateevent.NewsfeedFoiLoaded;
import com.mitalin.ui.event.uistateevent.NewsfeedLoyaltyError;
import com.mitalin.ui.event.uistateevent.NewsfeedLoyaltyLoaded;
import com.mitalin.ui.event.uistateevent.NewsfeedSectionError;
import com.mitalin.ui.event.uistateevent.NewsfeedSectionLoaded;
import com.mitalin.ui.event.uistateevent.OrderUpdated;
import com.mitalin.ui.event.uistateevent.StockLocationLoaded;
import com.mitalin.ui.event.uistateevent.SupplierResponseLoaded;
import com.mitalin.ui.event.uistateevent.ToastMessage;
import com.mitalin.ui.event.uistateevent.TrackIdentify;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.userinteractionevent.IntentShowOutOfCoverage;
import com.mitalin.ui.viewmodel.BaseViewModel;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util2.CallNotifications;
import com.mitalin.util2.OrderHelper;
import com.mitalin.util2.ApptimizeHelper;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;

/**
 * Holds no UI references; every result leaves through the EventObservable passed to each call, so
 * one view model can serve whatever observable the screen supplies.
 */
public class HomeViewModel extends BaseViewModel {

  /**
   * Each of these holds the subscription from the latest call of its matching method, set in
   * onSubscribe or from the subscribe call's return, so the next call can dispose it before
   * starting again.
   */
  private Disposable getUnreadMessageCountDisposable;
  private Disposable getUnreadMessageCountByChannelUrlDisposable;
  private Disposable fetchRecipeDataOnHomeScreenDisposable;
  private Disposable fetchSupplierByCountryDisposable;
  private Disposable fetchSupplierNearbyDisposable;
  private Disposable fetchNewsfeedDisplayOnHomeScreenDisposable;
  private Disposable fetchNewsfeedFOISectionDisposable;
  private Disposable fetchNewsfeedLoyaltyPromotionDisposable;
  private Disposable getCurrentStockLocationDisposable;
  private Disposable subscribeNewMessageDisposable;
  private Disposable subscribeLiveOrderStatusUpdateDisposable;
  private Disposable isForceUpdateOnDisposable;
  private Disposable fetchLiveOrderStatusDisposable;
  private Disposable shouldShowChooseLanguageDisposable;
  /**
   * Holds the subscription made by showGlobalSearch, not the flag value; the lambda parameter of
   * the same name inside showGlobalSearch shadows this field there.
   */
  private Disposable isShowGlobalSearch;
  private Disposable fetchMissionDisposable;

  /**
   * Null until the first fetchLiveOrderStatus response, then replaced on each response;
   * getLiveOrderStatusPayloadByOrderNumber searches it.
   */
  @VisibleForTesting List<LiveOrderStatusPayload> liveOrderStatusPayloads;

  /**
   * Starts true, so the single-argument getUnreadMessageCount returns at once until the list
   * overload finds an order with an active chat; nothing in this class sets it back to true.
   */
  @VisibleForTesting boolean disableGetUnreadMessageCount = true;

  /**
   * Key whose variable value caps how many newsfeed cards go to each of the two home screen
   * sections in fetchNewsfeedDisplayOnHomeScreen.
   */
  @VisibleForTesting
  ApptimizeHelper.ApptimizeVariableKey<Integer> maxNewsfeedDisplayOnHomeScreen =
      ApptimizeHelper.ApptimizeVariableKey.maxNewsfeedInHomescreen;

  /**
   * One tracer shared by the cached, by-country and nearby supplier paths; each path writes the
   * same attribute names, so the last writer's values stand.
   */
  PerformanceTracker globalHomeStartTracer = CompositeTracker.fromNames("Global Home Start");

  /**
   * Created once in the constructor and reused by every fetchLastListSupplierNearby call, unlike
   * the other use cases, which are built fresh per call.
   */
  SupplierStorageTask getLastListSupplierNearbyUseCase;

  /**
   * Set only by onCachedSupplierResponse when the cached response has both suppliers and sections.
   * It is cleared by the nearby success and error handlers, while the by-country handlers leave it
   * as it is.
   */
  boolean isGlobalHomeStartCache = false;

  public HomeViewModel(@NonNull Application application) {
    super(application);
    getLastListSupplierNearbyUseCase = NewInstanceProvider.create(SupplierStorageTask.class);
  }

  /**
   * Each create method builds a new use case instance on every call and returns what
   * NewInstanceProvider.create gives back for that class and instance; the fetch methods call
   * these rather than constructing directly.
   */
  public MarkLiveOrderDismissed createAddDismissedLiveOrderStatusUseCase(String orderNumber) {
    return NewInstanceProvider.create(MarkLiveOrderDismissed.class,
        new MarkLiveOrderDismissed(orderNumber));
  }

  public CachedStockLocation createGetCurrentStockLocationUseCase() {
    return NewInstanceProvider.create(CachedStockLocation.class, new CachedStockLocation());
  }

  /**
   * Constructed directly, without NewInstanceProvider; its only caller here is
   * createUpdateDeveloperModeUseCase, which hands it to the developer mode task.
   */
  public CurrentUserLoader createGetCurrentUserUseCase() {
    return new CurrentUserLoader();
  }

  public MissionPayloadFetcher createGetEarlyCustomerJourneyMissionUseCase() {
    return NewInstanceProvider.create(MissionPayloadFetcher.class, new MissionPayloadFetcher());
  }

  public RecentOrders createGetListLiveOrderStatusUseCase() {
    return NewInstanceProvider.create(RecentOrders.class, new RecentOrders());
  }

  public FoiSectionFilter createGetListNewsfeedFOIUseCase() {
    return NewInstanceProvider.create(FoiSectionFilter.class, new FoiSectionFilter());
  }

  public LoyaltyGoldFilter createGetListNewsfeedLoyaltyPromotionUseCase() {
    return NewInstanceProvider.create(LoyaltyGoldFilter.class, new LoyaltyGoldFilter());
  }

  public HomescreenImageFilter createGetListNewsfeedWithCardDisplayOnHomeScreenUseCase() {
    return NewInstanceProvider.create(HomescreenImageFilter.class, new HomescreenImageFilter());
  }

  public FetchRecipeListPreviewTask createGetListRecipePreviewUseCase() {
    return NewInstanceProvider.create(FetchRecipeListPreviewTask.class,
        new FetchRecipeListPreviewTask());
  }

  public SupplierByCountryTask createGetListSupplierByCountry() {
    return NewInstanceProvider.create(SupplierByCountryTask.class,
        new SupplierByCountryTask());
  }

  /**
   * Declared as the generic UseCase of SupplierResponse, so callers only rely on
   * subscribeWithError from it; the coordinates are passed through unchanged.
   */
  public UseCase<SupplierResponse> createGetListSupplierNearbyUseCase(Double latitude,
      Double longitude) {
    return NewInstanceProvider.create(NearbySuppliersTask.class,
        new NearbySuppliersTask(latitude, longitude, true, getApplication()));
  }

  public VoucherFilter createGetListVoucherUseCase() {
    return NewInstanceProvider.create(VoucherFilter.class, new VoucherFilter(false, true));
  }

  public ChatConnectTask createGetUnreadMessageCountByChannelUrlUseCase(String channelUrl) {
    return NewInstanceProvider.create(ChatConnectTask.class,
        new ChatConnectTask(getApplication(), channelUrl));
  }

  /**
   * Named with its full package because the class is not imported at the top.
   */
  public com.mitalin.search.usecase.chat.ChatInitTask createGetUnreadMessageCountUseCase() {
    return NewInstanceProvider.create(com.mitalin.search.usecase.chat.ChatInitTask.class,
        new com.mitalin.search.usecase.chat.ChatInitTask(getApplication()));
  }

  public FeatureFlagTask createIsFeatureFlagOnUseCase(ApptimizeHelper.FeatureFlag feature) {
    return NewInstanceProvider.create(FeatureFlagTask.class, new FeatureFlagTask(feature));
  }

  public SetOrderReceivedRequest createSaveHasOrderReceivedUseCase(boolean hasOrderReceived) {
    return NewInstanceProvider.create(SetOrderReceivedRequest.class,
        new SetOrderReceivedRequest(hasOrderReceived));
  }

  public LanguageDialogTask createShouldShowChooseLanguageDialog() {
    return NewInstanceProvider.create(LanguageDialogTask.class, new LanguageDialogTask());
  }

  public LiveOrderStatusListener createSubscribeLiveOrderStatusUseCase() {
    return NewInstanceProvider.create(LiveOrderStatusListener.class,
        new LiveOrderStatusListener(getApplication()));
  }

  public ChatBadgeObserver createSubscribeNewMessageUseCase() {
    return NewInstanceProvider.create(ChatBadgeObserver.class,
        new ChatBadgeObserver());
  }

  public DeveloperModeTask createUpdateDeveloperModeUseCase() {
    return NewInstanceProvider.create(DeveloperModeTask.class,
        new DeveloperModeTask(getApplication(), createGetCurrentUserUseCase()));
  }

  /**
   * Fire-and-forget: the subscription is not kept and the local payload list is not updated, so
   * the dismissed order stays there until the next fetchLiveOrderStatus.
   */
  public void dismissLiveOrderStatus(String orderNumber) {
    createAddDismissedLiveOrderStatusUseCase(orderNumber).subscribe2();
  }

  /**
   * Does not dispose anything first. A cached response reaches onCachedSupplierResponse, and only
   * if it arrives before fetchSupplierNearby runs does the flag it sets suppress that call's
   * Loading event.
   */
  public void fetchLastListSupplierNearby(EventObservable eventObservable) {
    getLastListSupplierNearbyUseCase.subscribeNext(
        supplierNearby -> onCachedSupplierResponse(eventObservable, supplierNearby));
  }

  /**
   * Typical fetch pattern: cancel the previous request, show Loading, then replace it with Loaded
   * or Error; an empty onComplete leaves the last emitted state in place.
   */
  public void fetchListRecipeDataOnHomeScreen(EventObservable eventObservable) {
    DisposableUtils.dispose(fetchRecipeDataOnHomeScreenDisposable);
    eventObservable.emit(RecipePreviewComponent.class, new Loading());
    createGetListRecipePreviewUseCase()
        .subscribeObserver(new Observer<List<RecipeListItem>>() {
          @Override public void onComplete() {

          }

          @Override public void onError(Throwable error) {
            eventObservable.emit(RecipePreviewComponent.class,
                new com.mitalin.ui.event.uistateevent.Error(error));
          }

          @Override public void onSubscribe(Disposable d) {
            fetchRecipeDataOnHomeScreenDisposable = d;
          }

          @Override public void onNext(List<RecipeListItem> response) {
            eventObservable.emit(RecipePreviewComponent.class, new Loaded<>(response));
          }

        });
  }

  /**
   * The Loading event goes only to LiveOrderStatusComponent; HomeComponent learns about orders
   * later through LoyaltyVoucherLoaded inside onNext.
   */
  public void fetchLiveOrderStatus(EventObservable eventObservable) {
    DisposableUtils.dispose(fetchLiveOrderStatusDisposable);
    eventObservable.emit(LiveOrderStatusComponent.class, new Loading());
    createGetListLiveOrderStatusUseCase()
        .subscribeObserver(new Observer<RecentOrderPayload>() {
          @Override public void onComplete() {

          }

          @Override public void onError(Throwable error) {
            eventObservable.emit(LiveOrderStatusComponent.class, new com.mitalin.ui.event.uistateevent.Error(error));
          }

          @Override public void onSubscribe(Disposable d) {
            fetchLiveOrderStatusDisposable = d;
          }

          @Override public void onNext(RecentOrderPayload response) {
            // Kept for later lookups by order number; it is overwritten on every response, not
            // merged.
            HomeViewModel.this.liveOrderStatusPayloads = response.getLiveOrderStatusPayloads();
            List<LiveOrderStatusPayload> payloads = response.getLiveOrderStatusPayloads();

            // The checks below run before the received marker is appended, so unread counts,
            // ratings and call registration only see the orders from the response.
            getUnreadMessageCount(eventObservable, payloads);

            openRatingIfNeeded(eventObservable, payloads);

            checkFreshCallAuthentication(payloads);

            // Live updates are subscribed only when there is at least one order; an empty response
            // leaves any earlier update subscription running.
            if(! payloads.isEmpty()) {
              subscribeLiveOrderStatusUpdate(eventObservable);
            }

            // Appends a marker entry with a blank Order and true flag. Example: two live orders
            // with hasOrderReceived true give the component three entries, the last being the
            // marker.
            if(response.isHasOrderReceived()){
              payloads.add(new LiveOrderStatusPayload(new Order(),true));
            }

            // Save has_order_received info
            createSaveHasOrderReceivedUseCase(response.isHasOrderReceived()).subscribe2();
            // Runs on every live order response, so the mission flag is rechecked and missions
            // refetched each time orders are reloaded.
            prepareMyMission(eventObservable);
            eventObservable.emit(HomeComponent.class, new LoyaltyVoucherLoaded(response.isHasOrderReceived()));

            eventObservable.emit(LiveOrderStatusComponent.class, new Loaded<>(payloads));
          }

        });
  }

  /**
   * Sends the loading, loaded and error states all to HomeComponent; the loading state is a shared
   * single instance.
   */
  public void fetchMissions(EventObservable eventObservable){
    DisposableUtils.dispose(fetchMissionDisposable);
    eventObservable.emit(HomeComponent.class, EarlyCustomerJourneyLoading.getInstance());
    fetchMissionDisposable = createGetEarlyCustomerJourneyMissionUseCase()
            .subscribeWithError(
                    missionPayload ->
                            eventObservable.emit(HomeComponent.class, new EarlyCustomerJourneyLoaded(missionPayload)),
                    error ->
                            eventObservable.emit(HomeComponent.class, new EarlyCustomerJourneyError(error)));
  }

  /**
   * Loading and errors go to the display component, and an error also marks the list section as
   * failed so both stop waiting.
   */
  public void fetchNewsfeedDisplayOnHomeScreen(EventObservable eventObservable) {
    DisposableUtils.dispose(fetchNewsfeedDisplayOnHomeScreenDisposable);
    eventObservable.emit(NewsfeedDisplayOnHomeScreenComponent.class, new Loading());
    createGetListNewsfeedWithCardDisplayOnHomeScreenUseCase().subscribeObserver(new Observer<List<NewsfeedWithCard>>() {
      @Override public void onComplete() {

      }

      @Override public void onError(Throwable error) {
        eventObservable.emit(NewsfeedDisplayOnHomeScreenComponent.class, new
            com.mitalin.ui.event.uistateevent.Error(error));
        eventObservable.emit(NewsfeedListSectionComponent.class, new NewsfeedSectionError(error));
      }

      @Override public void onSubscribe(Disposable d) {
        fetchNewsfeedDisplayOnHomeScreenDisposable = d;
      }

      @Override public void onNext(List<NewsfeedWithCard> newsfeedWithCards) {
        // An empty list returns without emitting, so Loading stays the latest state for the
        // display component and the list section gets nothing.
        if (newsfeedWithCards.isEmpty()) {
          return;
        }

        // The cap is read on each response, so a changed variable value applies from the next
        // fetch.
        int maxInHomeScreen = maxNewsfeedDisplayOnHomeScreen.getVariableValue();

        // Example with a cap of 5 and 12 cards: firstSize is 5, so cards 0 to 4 go to the display
        // component.
        int firstSize = Math.min(newsfeedWithCards.size(), maxInHomeScreen);
        eventObservable.emit(NewsfeedDisplayOnHomeScreenComponent.class, new Loaded<>(newsfeedWithCards.subList(0, firstSize)));

        // The second section takes up to another cap's worth: with 12 cards and a cap of 5,
        // secondSize is min(12, 10) = 10, giving cards 5 to 9, and cards 10 and 11 are not shown.
        // With 3 cards, firstSize equals the size and the section gets an empty list.
        if (newsfeedWithCards.size() > firstSize) {
          int secondSize = Math.min(newsfeedWithCards.size(), maxInHomeScreen + firstSize);
          eventObservable.emit(NewsfeedListSectionComponent.class,
              new NewsfeedSectionLoaded(newsfeedWithCards.subList(firstSize, secondSize)));
        } else {
          eventObservable.emit(NewsfeedListSectionComponent.class,
              new NewsfeedSectionLoaded(Collections.emptyList()));
        }
      }

    });
  }

  /**
   * Unlike the display fetch, this emits no Loading event; only the loaded or error result reaches
   * the list section.
   */
  public void fetchNewsfeedFOISection(EventObservable eventObservable) {
    DisposableUtils.dispose(fetchNewsfeedFOISectionDisposable);
    createGetListNewsfeedFOIUseCase().subscribeObserver(new Observer<List<NewsfeedWithCard>>() {
      @Override public void onComplete() {

      }

      @Override public void onError(Throwable error) {
        eventObservable.emit(NewsfeedListSectionComponent.class, new NewsfeedFoiError(error));
      }

      @Override public void onSubscribe(Disposable d) {
        fetchNewsfeedFOISectionDisposable = d;
      }

      // Passes the whole list on, even when it is empty, so the section always gets a result here.
      @Override public void onNext(List<NewsfeedWithCard> newsfeedWithCards) {

        eventObservable.emit(NewsfeedListSectionComponent.class, new NewsfeedFoiLoaded(newsfeedWithCards.subList(0, newsfeedWithCards.size())));
      }

    });
  }

  public void fetchNewsfeedLoyaltyPromotion(EventObservable eventObservable) {
    DisposableUtils.dispose(fetchNewsfeedLoyaltyPromotionDisposable);
    createGetListNewsfeedLoyaltyPromotionUseCase().subscribeObserver(new Observer<List<NewsfeedWithCard>>() {
      @Override public void onComplete() {

      }

      @Override public void onError(Throwable error) {
        eventObservable.emit(NewsfeedListSectionComponent.class, new NewsfeedLoyaltyError(error));
      }

      @Override public void onSubscribe(Disposable d) {
        fetchNewsfeedLoyaltyPromotionDisposable = d;
      }

      // An empty list emits nothing, so the section gets no loyalty event in that case.
      @Override public void onNext(List<NewsfeedWithCard> newsfeedWithCards) {
        if (newsfeedWithCards.isEmpty()) {
          return;
        }

        // Fixed cap for this section: 14 cards give a first list of cards 0 to 8, and 4 cards are
        // all passed on.
        int maxInHomeScreen = 9;

        int firstSize = Math.min(newsfeedWithCards.size(), maxInHomeScreen);

        eventObservable.emit(NewsfeedListSectionComponent.class, new NewsfeedLoyaltyLoaded(newsfeedWithCards.subList(0, firstSize)));
      }
    });
  }

  /**
   * Sends only the number of vouchers, not the cards; no subscription is kept or disposed here
   * despite the method name.
   */
  public void fetchNewsfeedVoucherDisposable(EventObservable eventObservable) {
    createGetListVoucherUseCase().subscribeNext(newsfeedWithCards -> {
      eventObservable.emit(NewsfeedListSectionComponent.class, new MyVouchersLoaded(newsfeedWithCards.size()));
    });
  }

  /**
   * Loading goes out under the view model's own class key, which is also where
   * SupplierResponseLoaded is sent on success.
   */
  public void fetchSupplierByCountry(EventObservable eventObservable) {
    DisposableUtils.dispose(fetchSupplierByCountryDisposable);
    eventObservable.emit(HomeViewModel.class, new Loading());

    fetchSupplierByCountryDisposable = createGetListSupplierByCountry().subscribeWithError(
        supplierResponse -> onSupplierByCountryLoaded(eventObservable, supplierResponse),
        error -> onSupplierByCountryError(eventObservable, error));
  }

  public void fetchSupplierNearby(EventObservable eventObservable, Double latitude, Double longitude) {
    DisposableUtils.dispose(fetchSupplierNearbyDisposable);

    // When a usable cached response has already been shown, Loading is skipped so the cached
    // suppliers stay on screen while fresh data loads.
    if (!isGlobalHomeStartCache) {
      eventObservable.emit(HomeViewModel.class, new Loading());
    }

    fetchSupplierNearbyDisposable = createGetListSupplierNearbyUseCase(latitude, longitude).subscribeWithError(
        supplierResponse -> onSupplierNearbyLoaded(eventObservable, latitude, longitude, supplierResponse),
        error -> onSupplierNearbyError(eventObservable, error));
  }

  /**
   * The stock location is emitted to the general UiStateEvent key on each value the use case
   * produces.
   */
  public void getCurrentStockLocation(EventObservable eventObservable) {
    DisposableUtils.dispose(getCurrentStockLocationDisposable);
    getCurrentStockLocationDisposable = createGetCurrentStockLocationUseCase()
        .subscribeNext(stockLocation -> eventObservable.emit(UiStateEvent.class, new StockLocationLoaded(stockLocation)));
  }


  /**
   * Linear search over the payloads from the last live order response; returns null when no
   * response has arrived, the list is empty, or no order number matches.
   */
  @Nullable public LiveOrderStatusPayload getLiveOrderStatusPayloadByOrderNumber(String orderNumber) {
    if(liveOrderStatusPayloads == null || liveOrderStatusPayloads.isEmpty()){
      return null;
    }

    for(LiveOrderStatusPayload payload : liveOrderStatusPayloads) {
      Order order = payload.getOrder();
      if(order.number.equals(orderNumber)){
        return payload;
      }
    }

    return null;
  }

  /**
   * Enables the unread message count and fetches it only when one of the orders has an active chat.
   */
  public void getUnreadMessageCount(EventObservable eventObservable, @NonNull List<LiveOrderStatusPayload> livePayload){
    // Stops at the first order that both has a chat and has it active; the flag then stays enabled
    // for later calls. If no order qualifies, the flag and any earlier count subscription are left
    // unchanged.
    for( LiveOrderStatusPayload payload : livePayload) {
      Order order = payload.getOrder();
      if(order.hasChat() && order.isChatActive()){
        disableGetUnreadMessageCount = false;
        getUnreadMessageCount(eventObservable);
        break;
      }
    }
  }

  /**
   * Only one channel is tracked at a time: calling this for a second order disposes the first
   * order's subscription. Orders without an active chat are ignored, and errors are dropped.
   */
  public void getUnreadMessageCountByChannelUrl(EventObservable eventObservable, @NonNull Order order) {
    if(order.hasChat() && order.isChatActive()){
      String channelUrl = order.chat.channelUrl;
      DisposableUtils.dispose(getUnreadMessageCountByChannelUrlDisposable);
      createGetUnreadMessageCountByChannelUrlUseCase(channelUrl)
          .subscribeObserver(new Observer<Integer>() {
            @Override public void onComplete() {

            }

            @Override public void onError(Throwable error) {

            }

            @Override public void onSubscribe(Disposable d) {
              getUnreadMessageCountByChannelUrlDisposable = d;
            }

            @Override public void onNext(Integer messageCount) {
              // The badge carries the channel URL so the receiver can tell which order's chat the
              // count belongs to.
              eventObservable.emit(UiStateEvent.class, new ChatBadge(messageCount, channelUrl));
            }
          });
    }
  }

  /**
   * Emits one rating request per finished order that is not marked as dismissed; two finished
   * orders give two IntentOpenRating events.
   */
  public void openRatingIfNeeded(EventObservable eventObservable, List<LiveOrderStatusPayload> payloads) {
    for (LiveOrderStatusPayload payload : payloads) {
      if(payload.isDismissRatingOrder()) {
        continue;
      }

      Order order = payload.getOrder();
      if (OrderHelper.isFinished(order)) {
        eventObservable.emit(UiStateEvent.class, new IntentOpenRating(order));
      }
    }
  }

  /**
   * The flag subscription is not stored, so repeated calls each run their own check; the result
   * goes to onMissionFeatureFlagLoaded.
   */
  public void prepareMyMission(EventObservable eventObservable){
    createIsFeatureFlagOnUseCase(ApptimizeHelper.FeatureFlag.FF_EARLY_CUSTOMER_JOURNEY_MISSION_VIEW)
            .subscribeNext(outputFeatureFlagTask -> {
              onMissionFeatureFlagLoaded(eventObservable, outputFeatureFlagTask);
            });
  }

  /**
   * Emits the update intent only when the flag is on; an off flag emits nothing.
   */
  public void showApplicationUpdateIfNeeded(EventObservable eventObservable) {
    DisposableUtils.dispose(isForceUpdateOnDisposable);
    isForceUpdateOnDisposable = createIsFeatureFlagOnUseCase(ApptimizeHelper.FeatureFlag.FORCE_UPDATE)
        .subscribeNext(isForceUpdate -> {
          if (isForceUpdate) {
            eventObservable.emit(UiStateEvent.class, new IntentOpenApplicationUpdate());
          }
        });
  }

  /**
   * Emits the language screen intent only for true; false and errors produce no event.
   */
  public void showChooseLanguageFirstIfNeeded(EventObservable eventObservable) {
    DisposableUtils.dispose(shouldShowChooseLanguageDisposable);
    createShouldShowChooseLanguageDialog().subscribeObserver(new Observer<Boolean>() {
      @Override public void onSubscribe(Disposable d) {
        shouldShowChooseLanguageDisposable = d;
      }

      @Override public void onNext(Boolean shouldShowChooseLanguage) {
        if (shouldShowChooseLanguage) {
          eventObservable.emit(UiStateEvent.class, new IntentOpenLanguageScreen());
        }
      }

      @Override public void onError(Throwable e) {
      }

      @Override public void onComplete() {
      }
    });
  }

  /**
   * Forwards the flag value, true or false, to the toolbar so it can show or hide search either
   * way.
   */
  public void showGlobalSearch(EventObservable eventObservable) {
    DisposableUtils.dispose(isShowGlobalSearch);
    isShowGlobalSearch = createIsFeatureFlagOnUseCase(ApptimizeHelper.FeatureFlag.FF_GLOBAL_SEARCH).subscribeNext(isShowGlobalSearch -> {
         eventObservable.emit(HomeToolbarComponent.class, new GlobalSearchFlagLoaded(isShowGlobalSearch));
     });
  }

  /**
   * Works in place: it sets rank fields on the given Supplier objects and sorts the same list it
   * returns. A null supplier list gives null, and a null rank list returns the list untouched with
   * no ranks assigned.
   */
  @VisibleForTesting public List<Supplier> sortSupplierListByRank(List<SupplierRank> supplierRanks,
      @Nullable List<Supplier> supplierList) {
    if (supplierList == null) {
      return null;
    }

    if (supplierRanks != null) {
      int maxRank = 0;
      if (!supplierRanks.isEmpty()) {
        // Matches every rank entry against every supplier where supplierId == remoteId, copying
        // the rank and tracking the highest rank seen.
        for (int i = 0; i < supplierRanks.size(); i++) {
          for (int j = 0; j < supplierList.size(); j++) {
            if (supplierRanks.get(i).supplierId == supplierList.get(j).remoteId) {
              supplierList.get(j).rank = supplierRanks.get(i).rank;
              maxRank = Math.max(maxRank, supplierRanks.get(i).rank);
            }
          }
        }
      }

      // Suppliers without a rank are ranked after the highest known rank, in list order
      for (Supplier response : supplierList) {
        // Example: ranks {id 7 rank 2, id 3 rank 5} with suppliers A(id 3), B(id 9), C(id 7) give
        // A rank 5 and C rank 2, so maxRank is 5 and B becomes 6.
        if (response.rank == 0) {
          response.rank = ++maxRank;
        }
      }

      // Ascending by rank; Collections.sort is stable, so equal ranks keep their list order. The
      // example above sorts to C, A, B.
      Collections.sort(supplierList, (obj1, obj2) -> obj1.rank - obj2.rank);
    }
    return supplierList;
  }

  /**
   * Each pushed order id becomes an OrderUpdated event; errors and completion are ignored.
   */
  public void subscribeLiveOrderStatusUpdate(EventObservable eventObservable) {
    DisposableUtils.dispose(subscribeLiveOrderStatusUpdateDisposable);
    createSubscribeLiveOrderStatusUseCase()
        .subscribeObserver(new Observer<String>() {
          @Override public void onComplete() {

          }

          @Override public void onError(Throwable error) {

          }

          @Override public void onSubscribe(Disposable d) {
            subscribeLiveOrderStatusUpdateDisposable = d;
          }

          @Override public void onNext(String orderId) {
            eventObservable.emit(UiStateEvent.class, new OrderUpdated(orderId));
          }

        });
  }

  /**
   * Forwards each ChatBadge unchanged to the general UI state key; errors are ignored.
   */
  public void subscribeNewMessage(EventObservable eventObservable) {
    DisposableUtils.dispose(subscribeNewMessageDisposable);
    createSubscribeNewMessageUseCase().subscribeObserver(new Observer<ChatBadge>() {
      @Override public void onComplete() {

      }

      @Override public void onError(Throwable error) {

      }

      @Override public void onSubscribe(Disposable d) {
        subscribeNewMessageDisposable = d;
      }

      @Override public void onNext(ChatBadge chatBadge) {
        eventObservable.emit(UiStateEvent.class, chatBadge);
      }

    });
  }

  public void updateDeveloperMode(EventObservable eventObservable) {
    // The subscription is not stored; each value emitted by the task produces one toast, plus the
    // picker intent when the mode is on.
    createUpdateDeveloperModeUseCase().subscribeNext(isDeveloperModeActive -> {
      if (isDeveloperModeActive) {
        eventObservable.emit(UiStateEvent.class, new ToastMessage("Developer mode activate"));
        // Developer mode is there to pick the environment, so the picker opens with it.
        eventObservable.emit(DrawerSubMenuComponent.class, new IntentOpenEnvironmentPicker());
      } else {
        eventObservable.emit(UiStateEvent.class, new ToastMessage("Developer mode deactivate"));
      }
    });
  }

  /**
   * Fetches the total unread message count unless it has been disabled.
   */
  public void getUnreadMessageCount(EventObservable eventObservable){
    // True from construction until the list overload sees an active chat, so an early direct call
    // does nothing.
    if(disableGetUnreadMessageCount){
      return;
    }

    DisposableUtils.dispose(getUnreadMessageCountDisposable);

    createGetUnreadMessageCountUseCase()
        .subscribeObserver(new Observer<Integer>() {
          @Override public void onComplete() {

          }

          @Override public void onError(Throwable error) {

          }

          @Override public void onSubscribe(Disposable d) {
            getUnreadMessageCountDisposable = d;
          }

          @Override public void onNext(Integer messageCount) {
            // This badge has no channel URL, unlike the per-channel count, marking it as the total
            // count.
            eventObservable.emit(UiStateEvent.class, new ChatBadge(messageCount));
          }
        });
  }

  /**
   * Records Is_Cache as the flag's current value first. Only when the cache has both suppliers and
   * sections is the flag set, Is_Cache overwritten with true, and the response shown; otherwise
   * nothing is emitted and the network path shows Loading as usual.
   */
  private void onCachedSupplierResponse(EventObservable eventObservable, SupplierResponse supplierResponse) throws Exception {
    globalHomeStartTracer.put("Is_Cache", Formatters.booleanFormatter.get(isGlobalHomeStartCache));
    if (CollectionUtils.isNotEmpty(supplierResponse.suppliers) && CollectionUtils.isNotEmpty(supplierResponse.supplierSections)) {
      isGlobalHomeStartCache = true;
      globalHomeStartTracer.put("Is_Cache", Formatters.booleanFormatter.get(true));
      globalHomeStartTracer.put("Is_Success", Formatters.booleanFormatter.get(Boolean.TRUE));
      globalHomeStartTracer.put("Number_of_Stores", Formatters.countFormatter.get(NullSafeUtils.sizeOrNull(supplierResponse.suppliers)));
      // Counts only sections with a non-empty supplier id list: four sections with one empty list
      // report 3.
      globalHomeStartTracer.put("Number_of_Sections",
              Formatters.smallCountFormatter.get(NullSafeUtils.countMatching(supplierResponse.supplierSections, supplierSection -> CollectionUtils.isNotEmpty(supplierSection.supplierIdList))));
      // The current user is attached before emitting, so the receiver gets suppliers and user in
      // one event.
      supplierResponse.user = getApplication().getCurrentUser();

      eventObservable.emit(HomeViewModel.class, new SupplierResponseLoaded(supplierResponse));
    }
  }

  /**
   * Unlike the nearby path, an empty supplier list is not checked here; only an empty section list
   * leads to the error branch.
   */
  private void onSupplierByCountryLoaded(EventObservable eventObservable, SupplierResponse supplierResponse) throws Exception {
    globalHomeStartTracer.put("Is_Success", Formatters.booleanFormatter.get(Boolean.TRUE));
    globalHomeStartTracer.put("Number_of_Stores", Formatters.countFormatter.get(NullSafeUtils.sizeOrNull(supplierResponse.suppliers)));
    globalHomeStartTracer.put("Number_of_Sections",
            Formatters.smallCountFormatter.get(NullSafeUtils.countMatching(supplierResponse.supplierSections, supplierSection -> CollectionUtils.isNotEmpty(supplierSection.supplierIdList))));

    if (!supplierResponse.supplierSections.isEmpty()) {
      supplierResponse.user = getApplication().getCurrentUser();
      eventObservable.emit(HomeViewModel.class, new SupplierResponseLoaded(supplierResponse));
    } else {
      // The loading state is cleared before the error is shown so the screen does not keep
      // waiting.
      hideSupplierLoadingState(eventObservable);
      eventObservable.emit(UiStateEvent.class,
          new com.mitalin.ui.event.uistateevent.Error(new Throwable("Section list is empty")));
    }
  }

  /**
   * The tracer is marked unsuccessful after the UI has already been reset and the error sent.
   */
  private void onSupplierByCountryError(EventObservable eventObservable, Throwable error) throws Exception {
    hideSupplierLoadingState(eventObservable);
    eventObservable.emit(UiStateEvent.class, new com.mitalin.ui.event.uistateevent.Error(error));
    globalHomeStartTracer.put("Is_Success", Formatters.booleanFormatter.get(Boolean.FALSE));
  }

  /**
   * Sends an empty supplier payload to HomeComponent so it replaces its loading state; every
   * failure and empty-result branch calls this.
   */
  private void hideSupplierLoadingState(EventObservable eventObservable) {
    eventObservable.emit(HomeComponent.class, new Loaded<>(new SupplierSectionPayload(null, new ArrayList<>(), false)));
  }

  /**
   * Clears the cache flag first so the next nearby fetch shows Loading again.
   */
  private void onSupplierNearbyLoaded(EventObservable eventObservable, Double latitude, Double longitude, SupplierResponse supplierResponse) throws Exception {
    isGlobalHomeStartCache = false;
    globalHomeStartTracer.put("Is_Success", Formatters.booleanFormatter.get(Boolean.TRUE));
    globalHomeStartTracer.put("Number_of_Stores", Formatters.countFormatter.get(NullSafeUtils.sizeOrNull(supplierResponse.suppliers)));
    globalHomeStartTracer.put("Number_of_Sections",
            Formatters.smallCountFormatter.get(NullSafeUtils.countMatching(supplierResponse.supplierSections, supplierSection -> CollectionUtils.isNotEmpty(supplierSection.supplierIdList))));

    // Suppliers are checked before sections, so a response with neither is treated as out of
    // coverage, not as an empty-section error; the address carries the requested coordinates.
    if (supplierResponse.suppliers.isEmpty()) {
      hideSupplierLoadingState(eventObservable);
      Address address = new Address();
      address.lat = latitude;
      address.lon = longitude;
      eventObservable.emit(HomeViewModel.class, new IntentShowOutOfCoverage(address));
    } else if (supplierResponse.supplierSections.isEmpty()) {
      hideSupplierLoadingState(eventObservable);
      eventObservable.emit(UiStateEvent.class,
          new com.mitalin.ui.event.uistateevent.Error(new Throwable("Section list is empty")));
    } else {
      supplierResponse.user = getApplication().getCurrentUser();
      eventObservable.emit(HomeViewModel.class, new SupplierResponseLoaded(supplierResponse));
    }
  }

  /**
   * Clears the cache flag as the success handler does, then resets the loading state before
   * reporting the error.
   */
  private void onSupplierNearbyError(EventObservable eventObservable, Throwable error) throws Exception {
    isGlobalHomeStartCache = false;
    hideSupplierLoadingState(eventObservable);
    eventObservable.emit(UiStateEvent.class, new com.mitalin.ui.event.uistateevent.Error(error));
    globalHomeStartTracer.put("Is_Success", Formatters.booleanFormatter.get(Boolean.FALSE));
  }

  private void onMissionFeatureFlagLoaded(EventObservable observable, Boolean isFFOn)
          throws Exception {
    // BooleanUtils.isTrue treats null as false, so a missing flag value hides the mission section.
    if(BooleanUtils.isTrue(isFFOn)) {
      fetchMissions(observable);
    } else {
      // With the flag off, identify tracking is told there is no mission and the section is
      // hidden, without calling fetchMissions.
      observable.emit(HomeViewModel.class, new TrackIdentify(false));
      observable.emit(HomeComponent.class, new MissionSectionShow(false));
    }
  }

  // Registers for calls while an unfinished order prefers calling, otherwise resets the session
  private void checkFreshCallAuthentication(List<LiveOrderStatusPayload> payloads) {
    // No live orders means no call registration is needed, so the session is reset.
    if (payloads.isEmpty()) {
      CallNotifications.resetSession();
      return;
    }
    boolean support = false;
    // Finished orders are skipped and the loop stops at the first unfinished order that prefers
    // calling. Example: a finished order preferring calls plus an unfinished one that does not
    // gives false and a reset.
    for (LiveOrderStatusPayload payload : payloads) {
      Order order = payload.getOrder();
      if (OrderHelper.isFinished(order)) {
        continue;
      }

      support = order.isCallPreferred();
      if (support) {
        break;
      }
    }

    // One unfinished order preferring calls is enough to register the token, whatever the other
    // orders prefer.
    if (support) {
      CallNotifications.registerFcmToken();
    } else {
      CallNotifications.resetSession();
    }
  }
}
