/*
 * Runs the home screen: it binds the drawer, toolbar and progress views, takes six view models
 * from one provider and registers six UI components, then starts the loads in onViewCreated and
 * onDidResume, passing this fragment's event observable to each. Results and user actions come
 * back as events to the @Subscribe methods, and most of these turn them into activity launches
 * through routers. Deeplink targets are started above a store home screen with startActivities.
 * The address, supplier-loaded and out-of-coverage fields gate store, category and search
 * navigation; when a gate fails, a coach mark points at the address info view. The trackingProps
 * map collects screen facts from many handlers, and trackHomeScreen sends them in one event.
 */
package com.mitalin.ui.module.home;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindDimen;
import butterknife.BindView;

import com.google.android.gms.common.api.ResolvableApiException;
import com.mitalin.activities.ChangeStoreAuthenticationActivity;
import com.mitalin.activities.CheckoutActivity;
import com.mitalin.activities.LoginActivity;
import com.mitalin.activities.MyAccountActivity;
import com.mitalin.activities.OrderPaymentStatusActivity;
import com.mitalin.android.R;
import com.mitalin.auth.AuthenticationNotValidException;
import com.mitalin.cards.CardNavigator;
import com.mitalin.dialog2.ActionDialogFragment;
import com.mitalin.core.app.state.ApiEndpoints;
import com.mitalin.fragments.MyItemsFragment;
import com.mitalin.fragments.dialogs.ApplicationUpdateDialog;
import com.mitalin.guideview.DialogBuilder;
import com.mitalin.guideview.config.CoachMarkTarget;
import com.mitalin.guideview.config.CoachMarkType;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.happychat.ChatLauncher;
import com.mitalin.managers.tracking.AnalyticsEvent;

import com.mitalin.managers.tracking.OrderStatusTracker;
import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.model.payload.EarlyCustomerJourneyData;
import com.mitalin.model.payload.LiveOrderStatusPayload;
import com.mitalin.model.payload.StoreCategoryPayload;
import com.mitalin.models.PaymentStatus;
import com.mitalin.modules.Inspiration.Detail.InspirationDetailActivity;
import com.mitalin.modules.MyItems.MyItemsActivity;
import com.mitalin.modules.Store.Picker.StorePickerNavigator;
import com.mitalin.text.resources.ResourceFormatter;
import com.mitalin.snowflakes.hoverfly.exceptions.HoverflyException;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.models.BaseParcel;
import com.mitalin.snowflakes.hoverfly.models.Chat;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Payment;
import com.mitalin.snowflakes.hoverfly.models.PaymentMethod;
import com.mitalin.snowflakes.hoverfly.models.PaymentMethodInfo;
import com.mitalin.snowflakes.hoverfly.models.Promotion;
import com.mitalin.snowflakes.hoverfly.models.RecipeListItem;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.Supplier;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.response.SupplierResponse;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.trace.CompositeTracker;
import com.mitalin.trace.PerformanceTracker;
import com.mitalin.tracking.events.SupplierListParams;
import com.mitalin.ui.component.address.info.AddressInfoComponent;
import com.mitalin.ui.component.cart.pending.CartPendingListComponent;
import com.mitalin.ui.component.categorystore.CategoryStoreSectionViewHolder;
import com.mitalin.ui.component.drawer.main.DrawerMainMenuComponent;
import com.mitalin.ui.component.drawer.submenu.DrawerSubMenuComponent;
import com.mitalin.ui.component.home.HomeComponent;
import com.mitalin.ui.component.home.HomeToolbarComponent;
import com.mitalin.ui.component.home.MainHomeBottomNavComponent;
import com.mitalin.ui.component.loading.deeplink.LoadingDeeplinkComponent;
import com.mitalin.ui.component.newsfeed.displayonhomescreen.NewsfeedDisplayOnHomeScreenComponent;
import com.mitalin.ui.component.newsfeed.list.section.NewsfeedListSectionComponent;
import com.mitalin.ui.component.order.liveorderstatus.LiveOrderStatusComponent;
import com.mitalin.ui.component.recipe.preview.RecipePreviewComponent;
import com.mitalin.ui.component.user.info.UserInfoComponent;
import com.mitalin.ui.event.IntentOpenAddressPicker;
import com.mitalin.ui.event.IntentOpenApplicationUpdate;
import com.mitalin.ui.event.IntentOpenBestDeal;
import com.mitalin.ui.event.IntentOpenCart;
import com.mitalin.ui.event.IntentOpenCategory;
import com.mitalin.ui.event.IntentOpenCategoryList;
import com.mitalin.ui.event.IntentOpenCheckout;
import com.mitalin.ui.event.IntentOpenEnvironmentPicker;
import com.mitalin.ui.event.IntentOpenInspiration;
import com.mitalin.ui.event.IntentOpenInspirationDetail;
import com.mitalin.ui.event.IntentOpenLanguageScreen;
import com.mitalin.ui.event.IntentOpenLoginPage;
import com.mitalin.ui.event.IntentOpenNewsfeedDetail;
import com.mitalin.ui.event.IntentOpenNewsfeedList;
import com.mitalin.ui.event.IntentOpenOrderStatus;
import com.mitalin.ui.event.IntentOpenPastItems;
import com.mitalin.ui.event.IntentOpenPastOrder;
import com.mitalin.ui.event.IntentOpenProductCampaign;
import com.mitalin.ui.event.IntentOpenProductDetail;
import com.mitalin.ui.event.IntentOpenPromotion;
import com.mitalin.ui.event.IntentOpenRating;
import com.mitalin.ui.event.IntentOpenRecipeDetail;
import com.mitalin.ui.event.IntentOpenRecipeList;
import com.mitalin.ui.event.IntentOpenReferFriends;
import com.mitalin.ui.event.IntentOpenStorePicker;
import com.mitalin.ui.event.IntentRefreshLoyalty;
import com.mitalin.ui.event.IntentUpdateDeveloperMode;
import com.mitalin.ui.event.uistateevent.AddressLoaded;
import com.mitalin.ui.event.uistateevent.CategoryStoreSupplierLoaded;
import com.mitalin.ui.event.uistateevent.DeeplinkLoaded;
import com.mitalin.ui.event.uistateevent.EarlyCustomerJourneyError;
import com.mitalin.ui.event.uistateevent.EarlyCustomerJourneyLoaded;
import com.mitalin.ui.event.uistateevent.IntentChangeStore;
import com.mitalin.ui.event.uistateevent.IntentOpenOrderPaymentStatus;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.LoyaltyError;
import com.mitalin.ui.event.uistateevent.MyVouchersLoaded;
import com.mitalin.ui.event.uistateevent.NewsfeedFoiLoaded;
import com.mitalin.ui.event.uistateevent.OrderUpdated;
import com.mitalin.ui.event.uistateevent.ShowCoachMark;
import com.mitalin.ui.event.uistateevent.SupplierResponseLoaded;
import com.mitalin.ui.event.uistateevent.ToastMessage;
import com.mitalin.ui.event.uistateevent.TrackIdentify;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.uistateevent.UserLoaded;
import com.mitalin.ui.event.userinteractionevent.IntentDismissLiveOrderStatus;
import com.mitalin.ui.event.userinteractionevent.IntentOpenAuthenticationScreen;
import com.mitalin.ui.event.userinteractionevent.IntentOpenChangeStoreDialog;
import com.mitalin.ui.event.userinteractionevent.IntentOpenChat;
import com.mitalin.ui.event.userinteractionevent.IntentOpenDeliveryTracker;
import com.mitalin.ui.event.userinteractionevent.IntentOpenDrawerMenu;
import com.mitalin.ui.event.userinteractionevent.IntentOpenHelpAndContactUs;
import com.mitalin.ui.event.userinteractionevent.IntentOpenLoyalty;
import com.mitalin.ui.event.userinteractionevent.IntentOpenOrderList;
import com.mitalin.ui.event.userinteractionevent.IntentOpenPrivacyPolicyScreen;
import com.mitalin.ui.event.userinteractionevent.IntentOpenStoreHome;
import com.mitalin.ui.event.userinteractionevent.IntentOpenTncScreen;
import com.mitalin.ui.event.userinteractionevent.IntentOpenUserAccount;
import com.mitalin.ui.event.userinteractionevent.IntentOpenWebSearch;
import com.mitalin.ui.event.userinteractionevent.IntentShowOutOfCoverage;
import com.mitalin.ui.event.userinteractionevent.OnPopupSelected;
import com.mitalin.ui.event.userinteractionevent.OnScrolled;
import com.mitalin.ui.event.userinteractionevent.OnSwitchStockLocationSuccess;
import com.mitalin.ui.event.userinteractionevent.OnViewItem;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;
import com.mitalin.ui.module.BaseFragment;
import com.mitalin.ui.module.addresspicker.AddressPickerActivityRouter;
import com.mitalin.ui.module.authentication.AuthenticationActivityRouter;
import com.mitalin.ui.module.bestdeal.BestDealActivityRouter;
import com.mitalin.ui.module.cart.CartActivityRouter;
import com.mitalin.ui.module.category.CategoryActivityRouter;
import com.mitalin.ui.module.categorypicker.CategoryPickerActivityRouter;
import com.mitalin.ui.module.categorystore.CategoryStoreListActivityRouter;
import com.mitalin.ui.module.chat.ChatRouter;
import com.mitalin.ui.module.delivery.tracker.DeliveryTrackerActivityRouter;
import com.mitalin.ui.module.environmentpicker.EnvironmentPickerDialogFragment;
import com.mitalin.ui.module.environmentpicker.EnvironmentPickerDialogFragmentRouter;
import com.mitalin.ui.module.language.ChooseLanguagePopupDialogFragmentRouter;
import com.mitalin.ui.module.orderwebcontent.OrderWebContentActivityRouter;
import com.mitalin.ui.module.pastorder.detail.PastOrderDetailActivityRouter;
import com.mitalin.ui.module.productcampaign.ProductCampaignActivityRouter;
import com.mitalin.ui.module.productdetail.ProductDetailActivityRouter;
import com.mitalin.ui.module.promotion.plp.PlpPromotionActivityRouter;
import com.mitalin.ui.module.rating.general.GeneralRatingActivityRouter;
import com.mitalin.ui.module.recipedetail.RecipeDetailActivityRouter;
import com.mitalin.ui.module.recipelist.RecipeListActivityRouter;
import com.mitalin.ui.module.referral.ReferralActivityRouter;
import com.mitalin.ui.module.reorderquickly.ReorderQuicklyActivityRouter;
import com.mitalin.ui.module.storehome.StoreHomeActivityRouter;
import com.mitalin.ui.module.webview.helpcenter.HelpCenterWebActivityRouter;
import com.mitalin.ui.module.webview.loyalty.LoyaltyWebActivityRouter;
import com.mitalin.ui.module.webview.privacypolicy.PrivacyPolicyWebActivityRouter;
import com.mitalin.ui.module.webview.termandcondition.TermAndConditionWebActivityRouter;
import com.mitalin.ui.module.webview.webproductlist.category.WebCategoryProductListActivityRouter;
import com.mitalin.ui.module.webview.webproductlist.search.WebSearchProductListActivityRouter;
import com.mitalin.ui.viewmodel.AddressViewModel;
import com.mitalin.ui.viewmodel.DeeplinkViewModel;
import com.mitalin.ui.viewmodel.OrderViewModel;
import com.mitalin.ui.viewmodel.StockLocationViewModel;
import com.mitalin.ui.viewmodel.UserViewModel;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util2.AnalyticsTracker;
import com.mitalin.util2.ApptimizeHelper;
import com.mitalin.util2.DeepLinkHandler;
import com.mitalin.util2.OrderHelper;
import com.mitalin.permission.LocationPermissionHelper;
import com.mitalin.widgets.GeneralDialog.DialogButton;
import com.mitalin.widgets.GeneralDialog.GeneralDialogApi;
import com.mitalin.widgets.GeneralDialog.GeneralDialogBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class HomeFragment extends BaseFragment {
  /**
   * Fragment-manager tag under which intentOpenLanguageScreen shows the language popup.
   */
  static final String CHOOSE_LANGUAGE_TAG = "CHOOSE_LANGUAGE_TAG";

  /**
   * Opened by the toolbar's drawer event and closed before most drawer-menu navigation; the toggle
   * created in onViewCreated listens to it.
   */
  @VisibleForTesting
  @BindView(R.id.drawer_layout)
  DrawerLayout drawerLayout;
  @BindView(R.id.ui_view_globalhome_toolbar)
  Toolbar toolbar;
  /**
   * Made visible while a store switch or a live-order fetch runs; the store-switch handlers, their
   * error handler and the live order status handler hide it again.
   */
  @BindView(R.id.layout_progress_bar)
  View layoutProgressBar;
  /**
   * Built from the last supplier response that had sections, and passed as the last argument of
   * every trackHomeScreen call; null until such a response arrives.
   */
  SupplierListParams supplierValueMap;
  /**
   * The view model fields are all assigned in initViewModels, and onViewCreated and the handlers
   * below dereference them without checks, so onInitiateViewModel must have run first.
   */
  HomeViewModel homeViewModel;
  StockLocationViewModel stockLocationViewModel;
  OrderViewModel orderViewModel;
  AddressViewModel addressViewModel;
  UserViewModel userViewModel;
  DeeplinkViewModel deeplinkViewModel;
  /**
   * The coach mark currently built, or null; showCoachMark returns early while it is showing, so
   * only one coach mark is on screen, and onDidPause dismisses and clears it.
   */
  @Nullable DialogBuilder guideView;
  /**
   * Holds the builder from the latest showCoachMark call; showCoachMark builds a fresh one every
   * time and only then stores it here.
   */
  @VisibleForTesting DialogBuilder.Builder guideViewBuilder;
  /**
   * Created in onViewCreated, and used by onActivityCreated and onConfigurationChanged, which
   * therefore need onViewCreated to have run.
   */
  ActionBarDrawerToggle drawerToggle;
  /**
   * A coach mark that could not be shown yet because its target was missing, hidden or scrolled
   * past; onScrolled retries it once the scroll distance drops below 10.
   */
  ShowCoachMark pendingShowCoachMark;
  /**
   * Taken from the UserLoaded event; currentUser stays null until then, and the analytics helpers
   * that edit it skip the update while it is null.
   */
  Long userId;
  User currentUser;
  /**
   * Last scroll distance reported by HomeComponent; showCoachMark treats a value above 500 as too
   * far to point at the target and defers the mark.
   */
  int scrollDistance;
  /**
   * Set once recipe data arrives; after that, onAddressLoaded no longer fetches the home-screen
   * recipes.
   */
  boolean recipesLoaded = false;
  /**
   * True while an order-status request waits for live order statuses to load;
   * subscribeOrderStatusLoaded clears it and opens the first order's status.
   */
  boolean isDeeplinkProcess = false;
  /**
   * Set when the no-stores popup is selected and cleared by every supplier response; while it is
   * set, store, category and search navigation show the address coach mark instead.
   */
  boolean isOutOfCoverage = false;
  /**
   * Keyed facts about what the home screen shows, filled by many handlers and read back by
   * trackHomeScreen; a key that no handler has set yet reads as null.
   */
  @VisibleForTesting Map<String, Object> trackingProps = new HashMap<>();
  /**
   * When true, the pending deeplink is processed in onAddressLoaded instead of onDidResume;
   * onAddressLoaded resets it to false on every call.
   */
  boolean processDeeplinkWhenAddressLoaded = false;
  /**
   * Performance traces: the global home and newsfeed-ready traces start in onDidCreate, and the
   * store home trace starts when a store is opened from home.
   */
  PerformanceTracker globalHomeStartTracer = CompositeTracker.fromNames("Global Home Start");
  PerformanceTracker storeHomeStartTracer = CompositeTracker.fromNames("Store Home Start");
  PerformanceTracker homeStartToNewsfeedReady = CompositeTracker.fromNames(
      "Home Start To Newsfeed Ready");
  /**
   * Set in onAttach only when the context is a FragmentActivity; its fragment manager hosts every
   * dialog this fragment shows or dismisses.
   */
  FragmentActivity fragmentActivity;
  boolean isSetTracking;
  /**
   * True after a supplier response with sections; reset to false whenever a nearby fetch starts or
   * the resumed address is GPS-based, and required before the web category list or web search
   * opens.
   */
  boolean hasSupplierLoaded;
  /**
   * Lets onError start the location-settings resolution at most once per fragment instance, since
   * nothing here sets it back to false.
   */
  boolean hasStartResolutionForResultForLocationSetting = false;
  /**
   * Records whether the latest supplier fetch used coordinates (true) or the country (false);
   * subscribeSectionLoaded reports it as in_range.
   */
  boolean isFetchFromNearby = false;

  /**
   * Reads the global-category experiment variable on first use; intentOpenCategory counts only a
   * true value as enabled, so false or null both take the store picker path.
   */
  @VisibleForTesting
  NullSafeUtils.LazyValue<Boolean> isExperimentGlobalCategory = new NullSafeUtils.LazyValue<>(
      ApptimizeHelper.ApptimizeVariableKey.abExperimentGlobalCategory::getVariableValue);

  /**
   * Latest live order statuses, null until the first load; the first entry is the order an
   * order-status request falls back to, and the last entry decides hasOrderReceived.
   */
  @VisibleForTesting
  List<LiveOrderStatusPayload> liveOrderStatusPayloads;

  /**
   * Dimension resources bound by ButterKnife; they are used for the coach mark's paddings, margins
   * and button height.
   */
  @BindDimen(R.dimen.x_micro) int dimenXMicro;
  @BindDimen(R.dimen.xxx_micro) int dimenXxxMicro;
  @BindDimen(R.dimen.xx_medium) int dimenXxMedium;
  @BindDimen(R.dimen.x_tiny) int dimenXTiny;
  @BindDimen(R.dimen.xx_tiny) int dimenXxTiny;
  @BindDimen(R.dimen.large) int dimenXLarge;

  /**
   * The view the coach mark currently points at.
   */
  @VisibleForTesting View target;

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_home;
  }

  /**
   * Hands the wrapper's ViewModelProvider, through NullSafeUtils.consumeIfPresent, to
   * initViewModels.
   */
  @Override
  protected void onInitiateViewModel() {
    super.onInitiateViewModel();
    NullSafeUtils.consumeIfPresent(wrapper.getViewModelProvider(),
        this::initViewModels);
  }

  @Override
  protected void onInitiateComponent(@NonNull View rootView) {
    super.onInitiateComponent(rootView);
    ComponentProviders.of(this)
        .add(HomeComponent.class, rootView)
        .add(UserInfoComponent.class, rootView.findViewById(R.id.component_drawer_user_info))
        .add(DrawerMainMenuComponent.class, rootView.findViewById(R.id.component_drawer_main_menu))
        .add(DrawerSubMenuComponent.class, rootView.findViewById(R.id.component_drawer_sub_menu))
        .add(LoadingDeeplinkComponent.class, rootView.findViewById(R.id.component_loading_deeplink))
        .add(HomeToolbarComponent.class, rootView.findViewById(R.id.component_globalhome_toolbar));
  }

  /**
   * Assigns all six view model fields from the same provider in one pass.
   */
  private void initViewModels(ViewModelProvider viewModelProvider) {
    homeViewModel = viewModelProvider.get(HomeViewModel.class);
    stockLocationViewModel = viewModelProvider.get(StockLocationViewModel.class);
    orderViewModel = viewModelProvider.get(OrderViewModel.class);
    deeplinkViewModel = viewModelProvider.get(DeeplinkViewModel.class);
    addressViewModel = viewModelProvider.get(AddressViewModel.class);
    userViewModel = viewModelProvider.get(UserViewModel.class);
  }

  /**
   * Keeps the activity only when it is a FragmentActivity; otherwise the field keeps its earlier
   * value, which is null on a first attach.
   */
  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);

    if (context instanceof FragmentActivity) {
      fragmentActivity = (FragmentActivity) context;
    }
  }

  /**
   * Starts the two home traces before the superclass work, so that work falls inside the measured
   * time.
   */
  @Override
  public void onDidCreate() {
    globalHomeStartTracer.start();
    homeStartToNewsfeedReady.start();

    super.onDidCreate();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Runs before the loads below; setToolbar also asks the home view model for the last nearby
    // supplier list, so homeViewModel must already be set.
    this.setToolbar();

    // Starts the address, store, newsfeed, chat, update and language loads, then the user and
    // order loads, each handed this fragment's event observable.
    addressViewModel.getMapAddress(getEventObservable());
    homeViewModel.getCurrentStockLocation(getEventObservable());
    homeViewModel.fetchNewsfeedDisplayOnHomeScreen(getEventObservable());
    homeViewModel.fetchNewsfeedLoyaltyPromotion(getEventObservable());
    homeViewModel.fetchNewsfeedFOISection(getEventObservable());
    homeViewModel.subscribeNewMessage(getEventObservable());
    homeViewModel.showApplicationUpdateIfNeeded(getEventObservable());
    homeViewModel.showChooseLanguageFirstIfNeeded(getEventObservable());

    userViewModel.getCurrentUser(getEventObservable());

    orderViewModel.subscribeOrderSet(getEventObservable());

    // The toggle has to exist before onActivityCreated syncs it and before it is added as the
    // drawer listener.
    drawerToggle = createDrawerToggle();
    drawerLayout.addDrawerListener(drawerToggle);

    // A stored language-source tracking value marks the screen as language once; it is then
    // removed, so the next view creation does not report it again.
    if (getSharedPreferencesManager().getLanguageSourceTracking() != null) {
      SegmentTracker.setScreen("language");
      getSharedPreferencesManager().removeLanguangeSourceTracking();
    }
  }

  /**
   * Syncs the drawer icon with the drawer's open state, using the toggle made in onViewCreated.
   */
  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    drawerToggle.syncState();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Passes the new configuration on to the drawer toggle.
    drawerToggle.onConfigurationChanged(newConfig);
  }

  /**
   * Runs on every resume: clears the order token, refreshes unread messages, then either asks for
   * the current location or, without permission and without an address, falls back to suppliers by
   * country. It then decides whether the deeplink runs now, records location tracking and sends
   * the home screen event.
   */
  @Override
  public void onDidResume() {
    super.onDidResume();

    // Clears the static order token that intentOpenCart sets before opening a cart, so it does not
    // stay set after the user is back here.
    ApiEndpoints.orderToken = null;
    homeViewModel.getUnreadMessageCount(getEventObservable());

    // Stays true only on the branch where requestPermissionIfNeeded returned true; reported as
    // allow_location.
    boolean requestCurrentLocation = true;
    final LocationPermissionHelper permissionHelper = LocationPermissionHelper
        .createWithFragment(wrapper.getActivity(), this);

    // onPopupSelected passes the same request code when the permission popup is chosen. On this
    // branch, getCurrentLocationIfNeeded's result decides whether the deeplink waits for the
    // address.
    if (permissionHelper.requestPermissionIfNeeded(true, 27)) {
      processDeeplinkWhenAddressLoaded = addressViewModel
          .getCurrentLocationIfNeeded(wrapper.getEventObservable(), getString(R.string.current_location));
    } else {
      requestCurrentLocation = false;
      // Without permission and without a saved address, suppliers are fetched by country and
      // location is tracked as false; a saved address leaves the current supplier list in place.
      if (!addressViewModel.hasAddress()) {
        // No address yet, load the suppliers by country
        trackingProps.put("location", false);
        homeViewModel.fetchSupplierByCountry(getEventObservable());
        isFetchFromNearby = false;
      }
    }

    // The deeplink is processed here unless it waits for the address to load
    if (!processDeeplinkWhenAddressLoaded) {
      deeplinkViewModel.processIfNeeded(getEventObservable());
    }

    // A GPS-based address marks suppliers as not loaded, which blocks the web category list and
    // web search until the next supplier response sets the flag again.
    if (addressViewModel.getAddress() != null && addressViewModel.getAddress().isGps) {
      hasSupplierLoaded = false;
    }

    trackingProps.put("allow_location", requestCurrentLocation);
    // Loyalty is reloaded on every resume, alongside the loads in onUserLoaded and
    // subscribeRefreshLoyalty.
    userViewModel.getUserProfileLoyalty(getEventObservable());

    // Sends the home screen event with whatever trackingProps hold so far; subscribeSectionLoaded
    // and onShowEarlyCustomer send it again with fuller data.
    trackHomeScreen();
    SegmentTracker.setScreen("home screen");
  }

  /**
   * Handles errors by throwable type: a location-settings resolution starts once, an invalid
   * authentication link shows a login dialog, a HoverflyException refreshes the order and records
   * that no voucher section is shown, and anything else goes to the superclass.
   */
  @Override
  @Subscribe(value = UiStateEvent.class, keepAlive = true)
  public void onError(com.mitalin.ui.event.uistateevent.Error errorEvent) {
    Throwable throwable = errorEvent.getThrowable();
    if (throwable instanceof ResolvableApiException) {
      if (hasStartResolutionForResultForLocationSetting) {
        return; // skip if already started
      }
      hasStartResolutionForResultForLocationSetting = true;

      ResolvableApiException exception = (ResolvableApiException) throwable;
      try {
        // The activity receives the resolution result under this request code; a failure to send
        // the resolution intent is ignored, and the flag above still stays set.
        exception.startResolutionForResult(wrapper.getActivity(), 36);
      } catch (IntentSender.SendIntentException ignored) {
        // Nothing we can do...
      }

    } else if (throwable instanceof AuthenticationNotValidException) {
      showAuthenticationNotValidDialog();
    } else if (throwable instanceof HoverflyException) {
      orderViewModel.refreshOrder(getEventObservable());
      trackIdentify("without section");
      trackingProps.put("voucher_section_shown", false);
    } else {
      super.onError(errorEvent);
    }
  }

  /**
   * Stores the voucher-section label on the user and sends the user to analytics; does nothing
   * before the user has loaded.
   */
  private void trackIdentify(String section) {
    if (currentUser != null) {
      currentUser.abExperimentVoucherSectionHome = section;
      AnalyticsTracker.trackUser(getContext(), currentUser);
    }
  }


  /**
   * Store-switch errors first hide the progress bar that intentOpenStoreHome showed, then go
   * through onError.
   */
  @Subscribe(StockLocationViewModel.class)
  public void onErrorSubscribe(com.mitalin.ui.event.uistateevent.Error errorEvent) {
    layoutProgressBar.setVisibility(View.GONE);
    onError(errorEvent);
  }

  /**
   * Package-visible factory for the drawer toggle; the two strings are the toggle's open and close
   * descriptions.
   */
  @VisibleForTesting
  ActionBarDrawerToggle createDrawerToggle() {
    return new ActionBarDrawerToggle(wrapper.getActivity(), drawerLayout,
        R.string.drawer_open, R.string.drawer_close);
  }

  /**
   * Reacts to a loaded address: fetches recipes until they have loaded once, fetches nearby
   * suppliers when both coordinates are non-zero, and runs a deeplink that was held back for the
   * address.
   */
  @Subscribe(value = UiStateEvent.class, keepAlive = true)
  public void onAddressLoaded(AddressLoaded addressLoadedEvent) {
    Address address = addressLoadedEvent.getData();

    if (!recipesLoaded) {
      homeViewModel.fetchListRecipeDataOnHomeScreen(getEventObservable());
    }

    // An address with either coordinate equal to 0 counts as having no location, so no nearby
    // fetch starts; for example lat 0 with lon 106.8 is skipped and hasSupplierLoaded keeps its
    // value.
    if (address.lat != 0 && address.lon != 0) {
      trackingProps.put("location", true);
      homeViewModel.fetchSupplierNearby(getEventObservable(), address.lat, address.lon);
      isFetchFromNearby = true;
      hasSupplierLoaded = false;
    }

    if (processDeeplinkWhenAddressLoaded) {
      // When processing the deeplink returns true, a coach mark that is on screen is dismissed.
      if (deeplinkViewModel.processIfNeeded(getEventObservable())) {
        NullSafeUtils.consumeIfPresent(guideView, DialogBuilder::dismiss);
      }
    }

    // Cleared whether or not it was set, so a later address load does not run the deeplink again.
    processDeeplinkWhenAddressLoaded = false;
  }

  /**
   * Once the user is known, loads live order status, refreshes and subscribes to order updates and
   * reloads loyalty; with a saved address it also fetches nearby suppliers again.
   */
  @Subscribe(value = UiStateEvent.class, keepAlive = true)
  public void onUserLoaded(UserLoaded userLoadedEvent) {
    homeViewModel.fetchLiveOrderStatus(getEventObservable());
    orderViewModel.refreshOrder(getEventObservable());
    orderViewModel.subscribeOrderUpdate(getEventObservable());
    // A user logged in on this screen (by a link) gets their tier and points in place of Login.
    userViewModel.getUserProfileLoyalty(getEventObservable());

    // A nearby supplier fetch resets hasSupplierLoaded until its response arrives.
    if (addressViewModel.hasAddress()) {
      Address address = addressViewModel.getAddress();
      homeViewModel.fetchSupplierNearby(getEventObservable(), address.lat, address.lon);
      hasSupplierLoaded = false;
      isFetchFromNearby = true;
    }

    // The user fields are assigned only after the calls above have been started; currentUser is
    // the object the analytics helpers later edit and send.
    userId = userLoadedEvent.getData().remoteId;
    currentUser = userLoadedEvent.getData();
  }

  /** The messages of the home and link view models (developer mode, already logged in). */
  @Subscribe(value = UiStateEvent.class)
  public void onToastMessage(ToastMessage toastMessage) {
    Toast.makeText(getContext(), toastMessage.getMessage(), Toast.LENGTH_SHORT).show();
  }

  /**
   * A newly loaded deeplink is processed at once, without the address wait that onDidResume may
   * apply.
   */
  @Subscribe(value = UiStateEvent.class)
  public void onDeeplinkLoaded(DeeplinkLoaded deeplinkLoadedEvent) {
    deeplinkViewModel.processIfNeeded(getEventObservable());
  }

  /**
   * On pause, dismisses and drops a showing coach mark, records home screen as the deeplink source
   * and dismisses the location permission dialog if it is present.
   */
  @Override
  public void onDidPause() {
    super.onDidPause();

    if (guideView != null && guideView.isShowing()) {
      guideView.dismiss();
      guideView = null;
    }

    SegmentTracker.setDeeplinkSource("home screen");

    // The fragment found under this tag is cast to DialogFragment, so only a DialogFragment may
    // use the tag.
    final Fragment dialog = fragmentActivity.getSupportFragmentManager()
        .findFragmentByTag("PERMISSION_DIALOG_TAG");
    if (dialog != null) {
      ((DialogFragment) dialog).dismiss();
    }
  }

  /**
   * Package-visible factory for the coach mark builder, called once per showCoachMark.
   */
  @VisibleForTesting
  DialogBuilder.Builder createGuideViewBuilder() {
    return new DialogBuilder.Builder(getContext());
  }

  /**
   * Shows a coach mark over a target found by resource id when getTarget is above 0, or over the
   * given view otherwise. It is deferred in pendingShowCoachMark while the target is missing,
   * scrolled past 500 or not shown, and onScrolled retries it. Without button text it dismisses on
   * an outside tap and its button opens the address picker; with button text it dismisses only
   * through its button.
   */
  @Subscribe({DeeplinkViewModel.class, HomeToolbarComponent.class})
  public void showCoachMark(ShowCoachMark showCoachMark) {
    if (guideView != null && guideView.isShowing()) return;

    if (showCoachMark.getTarget() > 0) {
      target = getView().findViewById(showCoachMark.getTarget());
    } else {
      target = showCoachMark.getTargetView();
    }

    // Without a usable target, hand the coach mark over to the HomeComponent and keep it pending
    if (target == null || scrollDistance > 500) {
      // Deferred marks are also passed to HomeComponent, and kept pending so a later scroll back
      // to the top can still show them here.
      getEventObservable().emit(HomeComponent.class, showCoachMark);
      pendingShowCoachMark = showCoachMark;
      return;
    }

    // if target is not shown yet, set it pending until target has been shown
    if (target != null && !target.isShown()) {
      pendingShowCoachMark = showCoachMark;
      return;
    } else {
      // Clearing the pending mark stops onScrolled from showing it a second time.
      pendingShowCoachMark = null;
    }

    String title = showCoachMark.getTitle();
    String description = showCoachMark.getMessage();

    DialogBuilder.Builder guideViewBuilder = createGuideViewBuilder();
    guideViewBuilder.setTitle(title);
    guideViewBuilder.setContentText(description);
    guideViewBuilder.setDismissible(true);
    guideViewBuilder.setType(CoachMarkType.ON_BOARDING);
    guideViewBuilder.setBackgroundColor(ContextCompat.getColor(wrapper.getContext(), R.color.hf_white));
    // No button text means the mark is dismissed by tapping outside; otherwise only through its
    // button.
    guideViewBuilder.setDismissType(showCoachMark.getButtonText() == null ?
        CoachMarkTarget.outside : CoachMarkTarget.button);
    guideViewBuilder.setTargetView(target);
    guideViewBuilder.setGravity(Gravity.START);
    // With button text, the content is pulled up by dimenXxTiny and the message gets dimenXMicro
    // top padding; without it, the content gets dimenXxxMicro on the left and top and the message
    // no top padding.
    guideViewBuilder.setContentPadding(showCoachMark.getButtonText() == null ? dimenXxxMicro : 0,
        showCoachMark.getButtonText() == null ? dimenXxxMicro : -dimenXxTiny, 0, 0);
    guideViewBuilder.setMessagePadding(dimenXxxMicro, showCoachMark.getButtonText() == null ? 0 : dimenXMicro,
        dimenXTiny, 0);
    guideViewBuilder.setCalloutPadding(0, 0, dimenXxxMicro, 0); // for callout
    guideViewBuilder.setButtonGravity(Gravity.END);
    // The default label is the change string, which goes with the no-button-text branch of
    // onCoachMarkButtonClick that opens the address picker.
    guideViewBuilder.setButtonText(showCoachMark.getButtonText() == null ? getString(R.string.change)
        : showCoachMark.getButtonText());
    // getButtonBackground is a drawable resource id or null; null falls back to the rounded
    // on-boarding drawable.
    guideViewBuilder.setButtonBackground(ContextCompat.getDrawable(wrapper.getContext(),
        showCoachMark.getButtonBackground() == null ?
            R.drawable.button_on_boarding_rounded : showCoachMark.getButtonBackground()));
    // Every guide click goes through endDeeplinkOnCoachMarkClick, which ends the deeplink unless
    // the click came from the address info component.
    guideViewBuilder.setGuideListener(this::endDeeplinkOnCoachMarkClick);
    this.guideViewBuilder = guideViewBuilder;

    // The built guide is stored first, then styled and, if its target is visible, shown by
    // styleGuideView.
    guideView = guideViewBuilder.build();
    NullSafeUtils.consumeIfPresent(guideView,
        guideView -> styleGuideView(showCoachMark, guideView));
  }

  /**
   * Applies the home screen styling to the guide view.
   *
   * @param guideView The guide that need styling.
   */
  private void styleGuideView(ShowCoachMark showCoachMark, DialogBuilder guideView) {
    // Pads the guide's first child by dimenXxTiny on the left and right.
    View view = guideView.getChildAt(0);
    view.setPadding(dimenXxTiny, 0, dimenXxTiny, 0);

    // set title style
    guideView.messageView.titleView.setTextAppearance(wrapper.getContext(), R.style.hf_tiny_bold);
    guideView.messageView.titleView.setTextColor(ContextCompat.getColor(wrapper.getContext(), R.color.hf_grey_100));

    // set description text style
    guideView.messageView.descriptionView.setTextAppearance(wrapper.getContext(), R.style.hf_tiny);
    guideView.messageView.descriptionView.setTextColor(ContextCompat.getColor(wrapper.getContext(), R.color.hf_grey_80));

    // set button text style
    guideView.messageView.buttonView.setTextAppearance(wrapper.getContext(), R.style.hf_tiny_bold);
    guideView.messageView.buttonView.setTextColor(ContextCompat.getColor(wrapper.getContext(),
        showCoachMark.getButtonTextColor() == null ? R.color.hf_white : showCoachMark.getButtonTextColor()));
    guideView.messageView.buttonView.setAllCaps(false);

    // layout params
    final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        showCoachMark.getButtonText() == null ? dimenXLarge : dimenXxMedium);
    // The height is dimenXLarge without button text and dimenXxMedium with it, aligned to the end
    // with a dimenXxTiny bottom margin.
    layoutParams.gravity = Gravity.END;
    layoutParams.setMargins(0, 0, 0, dimenXxTiny);

    // These params always go on the footer, but on the button only when there is button text.
    if (showCoachMark.getButtonText() != null) {
      guideView.messageView.buttonView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
      guideView.messageView.buttonView.setLayoutParams(layoutParams);
    }
    guideView.messageView.footerView.setLayoutParams(layoutParams);

    // If the target was hidden between showCoachMark and here, the guide is built and styled but
    // not shown.
    if (target.isShown()) {
      // show the guide view
      guideView.show();
    }

    // The listener runs the coach mark action first, then passes the click to the guide's own
    // onButtonClick.
    guideView.messageView.buttonView.setOnClickListener(v -> onCoachMarkButtonClick(showCoachMark, guideView, v));
  }

  /**
   * Handles the results of the address picker (code 20) and of the store authentication and store
   * picker screens (17 and 41). A picked address is saved and the deeplink is deferred to its
   * load; a chosen store is saved unless the last deeplink type was campaign or detail.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == 20 && resultCode == AppCompatActivity.RESULT_OK && data != null) {
      // Builds the address from the picker's extras; missing numeric extras default to 0 and a
      // missing GPS flag to false.
      Address address = new Address();
      address.address1 = data.getStringExtra("ICartConstant.EXTRAS.PIN_ADDRESS");
      address.lat = data.getDoubleExtra("ICartConstant.KEYS.EXTRAS.LONGITUDE", 0);
      address.lon = data.getDoubleExtra("ICartConstant.KEYS.EXTRAS.LATITUDE", 0);
      address.remoteId = data.getLongExtra("ICartConstant.EXTRAS.ADDRESS_ID", 0);
      address.isGps = data.getBooleanExtra("ICartConstant.KEYS.EXTRAS.IS_CURRENT_LOCATION", false);
      address.setCountryCode(data.getStringExtra("ICartConstant.EXTRAS.MAP_COUNTRY_CODE"));

      addressViewModel.saveNewAddress(address);
      // Makes the next onAddressLoaded process the deeplink instead of onDidResume.
      processDeeplinkWhenAddressLoaded = true;

    } else if ((requestCode == 17 || requestCode == 41)
        && resultCode == AppCompatActivity.RESULT_OK
        && data != null) {
      // For a campaign or detail deeplink, the last type is cleared and the returned store is not
      // saved.
      if ("campaign".equalsIgnoreCase(DeepLinkHandler.getLastType()) ||
          "detail".equalsIgnoreCase(DeepLinkHandler.getLastType())) {
        DeepLinkHandler.clearLastType();
        return;
      }

      Parcelable parcelable = data.getParcelableExtra(
          "ICartConstant.KEYS.EXTRAS.STOCK_LOCATIONS");
      // The parcelable extra is turned back into a StockLocation with BaseParcel.fromParcel and
      // saved through the store view model.
      StockLocation stockLocation = (StockLocation) BaseParcel.fromParcel(parcelable);
      stockLocationViewModel.saveStore(getEventObservable(), stockLocation);
    }
  }

  /**
   * Opens a category two ways, chosen by sender. From HomeComponent, the global-category
   * experiment picks between the web category list and the store picker, and the choice is
   * tracked. From a deeplink, the category screen starts above a store home screen; without a
   * stock location nothing happens.
   */
  @Subscribe({HomeComponent.class, DeeplinkViewModel.class})
  public void intentOpenCategory(Class caller, IntentOpenCategory intentOpenCategoryEvent) {
    // From Global Category
    if (caller.equals(HomeComponent.class)) {
      if (org.apache.commons.lang3.BooleanUtils.isTrue(isExperimentGlobalCategory.getValue())) {
        AnalyticsTracker.trackEntries(getContext(), new AnalyticsTracker.PropertyEntry(
            ApptimizeHelper.ApptimizeVariableKey.abExperimentGlobalCategory.getKey(), true));
        navigateToGlobalCategory(intentOpenCategoryEvent);
      } else {
        AnalyticsTracker.trackEntries(getContext(), new AnalyticsTracker.PropertyEntry(
            ApptimizeHelper.ApptimizeVariableKey.abExperimentGlobalCategory.getKey(), false));
        navigateToOpenStorePicker(intentOpenCategoryEvent);
      }

      return;
    }

    StockLocation stockLocation = intentOpenCategoryEvent.getStockLocation();

    if (stockLocation == null)
      return;

    // The taxon's id, name, permalink and sub-category flag go to the category screen, so getTaxon
    // must be non-null on this path.
    CategoryActivityRouter router = new CategoryActivityRouter(stockLocation.remoteId);
    router.putTaxonId(intentOpenCategoryEvent.getTaxon().remoteId);
    router.putTaxonName(intentOpenCategoryEvent.getTaxon().name);
    router.putTaxonPermalink(intentOpenCategoryEvent.getTaxon().permalink);
    router.putIsSubCategory(intentOpenCategoryEvent.getTaxon().isSubCategory());

    Supplier supplier = stockLocation.supplier;

    if (supplier != null) {
      router.putSupplierId(supplier.remoteId);
    }
    SegmentTracker.setScreen(DeepLinkHandler.lastUrl);

    // From Deep Link
    StoreHomeActivityRouter storeHomeRouter = new StoreHomeActivityRouter();

    // startActivities places store home under the category screen, so going back from the category
    // lands in the store home.
    wrapper.getActivity().startActivities(new Intent[] { storeHomeRouter.create(getContext()), router.create(getContext())});
  }

  /**
   * Needs a saved address inside coverage: with both, it opens the web category list only once
   * suppliers have loaded and does nothing before that. Without them, it shows the where-to coach
   * mark on the address info view.
   */
  private void navigateToGlobalCategory(IntentOpenCategory intentOpenCategoryEvent) {
    if (addressViewModel.hasAddress() && !this.isOutOfCoverage) {
      if (hasSupplierLoaded) {
        Taxon taxon = intentOpenCategoryEvent.getTaxon();
        String title = taxon.name;
        Intent categoryIntent = WebCategoryProductListActivityRouter.newInstance(title, taxon.remoteId, title,
            taxon.permalink).create(getContext());

        wrapper.startActivity(categoryIntent);
      }
    } else {
      showCoachMark(new ShowCoachMark(
          R.id.component_address_info,
          wrapper.getString(R.string.where_to),
          wrapper.getString(R.string.to_confirm_your_delivery_address)
      ));
    }
  }

  /**
   * Stores a category deeplink for the taxon as the current deeplink, with choose store as the
   * last URL, then opens the store picker with this fragment's own class as caller; that caller is
   * not HomeComponent, so the picker opens through navigateWithDetails.
   */
  private void navigateToOpenStorePicker(IntentOpenCategory intentOpenCategoryEvent) {
    Map<String, String> stringStringMap = new HashMap<>();
    stringStringMap.put("deeplink_type", DeepLinkHandler.DeepLinkType.Category.toString());
    stringStringMap.put("taxon_remote_id", intentOpenCategoryEvent.getTaxon().remoteId.toString());
    DeepLinkHandler.lastUrl = "choose store";
    DeepLinkHandler.fromMap(stringStringMap).setCurrent();

    intentOpenStorePicker(this.getClass(), new IntentOpenStorePicker());
  }

  /**
   * Uses the same gate as the global category: an empty web search opens only with an address
   * inside coverage and loaded suppliers, and otherwise the where-to coach mark is shown.
   */
  @Subscribe(HomeToolbarComponent.class)
  public void intentOpenWebSearch(IntentOpenWebSearch intentOpenWebSearchEvent) {
    if (addressViewModel.hasAddress() && !isOutOfCoverage) {
      if (hasSupplierLoaded) {
        Intent searchIntent = WebSearchProductListActivityRouter.newInstance("").create(getContext());
        wrapper.startActivity(searchIntent);
      }
    } else {
      showCoachMark(new ShowCoachMark(
          R.id.component_address_info,
          wrapper.getString(R.string.where_to),
          wrapper.getString(R.string.to_confirm_your_delivery_address)
      ));
    }
  }

  /**
   * Without an address or outside coverage, it shows the where-to coach mark and tracks a choose
   * store search. Otherwise it starts the store home trace, asks the store view model to switch to
   * a nearby location of the tapped supplier and shows the progress bar, which the handlers
   * subscribed to StockLocationViewModel hide again.
   */
  @Subscribe({HomeComponent.class, CategoryStoreSectionViewHolder.class})
  public void intentOpenStoreHome(IntentOpenStoreHome intentOpenStoreHomeEvent) {
    if (!addressViewModel.hasAddress() || isOutOfCoverage) {
      showCoachMark(new ShowCoachMark(
          R.id.component_address_info,
          wrapper.getString(R.string.where_to),
          wrapper.getString(R.string.to_confirm_your_delivery_address)
        ));
      SegmentTracker.trackSearchQuery("choose store");
    } else {
      storeHomeStartTracer.start();

      Long supplierId = intentOpenStoreHomeEvent.getSupplier().remoteId;
      String storeType = intentOpenStoreHomeEvent.getSupplier().type;
      // A supplier with a non-empty store info front image counts as having a store info section.
      boolean isStoreInfoSection = StringUtils.isNotEmpty(intentOpenStoreHomeEvent.getSupplier().storeInfoFrontImage);

      stockLocationViewModel.setScreenName("home screen");
      stockLocationViewModel.switchToNearbyStockLocationWithSupplierId(getEventObservable(), supplierId,
          intentOpenStoreHomeEvent.getSectionName(), storeType, isStoreInfoSection, currentUser);
      layoutProgressBar.setVisibility(View.VISIBLE);

      isSetTracking = false;
    }
  }

  /**
   * Opens the category picker of the given stock location on top of its store home.
   *
   * @param stockLocation
   */
  private void startCategoryPickerForLocation(StockLocation stockLocation) {
    CategoryPickerActivityRouter router = CategoryPickerActivityRouter.newInstance(stockLocation.remoteId);
    // The supplier id is added only when the location has a supplier; store home is placed under
    // the category picker.
    NullSafeUtils.consumeIfPresent(stockLocation.supplier, supplier ->
        router.putSupplierId(supplier.remoteId)
    );
    StoreHomeActivityRouter storeHomeRouter = StoreHomeActivityRouter.newInstance();
    wrapper.getActivity().startActivities(new Intent[]{storeHomeRouter.create(wrapper.getContext()),
        router.create(wrapper.getContext())});
  }

  @Subscribe(DeeplinkViewModel.class)
  public void intentOpenCategoryList(IntentOpenCategoryList intentOpenCategoryListEvent) {
    NullSafeUtils.consumeIfPresent(intentOpenCategoryListEvent.getStockLocation(),
        this::startCategoryPickerForLocation);
  }

  /**
   * Sets the static order token for this order number before opening the cart with the add-more
   * option on; onDidResume clears the token again.
   */
  @Subscribe({DeeplinkViewModel.class, CartPendingListComponent.class})
  public void intentOpenCart(IntentOpenCart intentOpenCartEvent) {
    ApiEndpoints.orderToken = app().getOrderToken(intentOpenCartEvent.getOrderNumber());
    CartActivityRouter router = new CartActivityRouter(intentOpenCartEvent.getOrderNumber());
    router.putShowAddMore(true);
    wrapper.startActivity(router.create(getContext()));
  }

  /**
   * Opens the delivery tracker for the tapped order with its tracking URL.
   */
  @Subscribe(LiveOrderStatusComponent.class)
  public void intentOpenDeliveryTracker(IntentOpenDeliveryTracker event) {
    final String url = event.getTrackingUrl();
    final String orderNumber = event.getOrderNumber();
    DeliveryTrackerActivityRouter activityRouter = new DeliveryTrackerActivityRouter(orderNumber, url);
    wrapper.startActivity(activityRouter.create(getContext()));
  }

  /**
   * Opens the promotion list of the deeplinked store above a store home screen; the event must
   * carry both a promotion and a stock location.
   */
  @Subscribe(DeeplinkViewModel.class)
  public void intentOpenPromotion(IntentOpenPromotion event) {
    Promotion promotion = event.getPromotion();

    StockLocation stockLocation = event.getStockLocation();
    PlpPromotionActivityRouter router =
        PlpPromotionActivityRouter.newInstance(stockLocation.remoteId, promotion.name, promotion.remoteId, promotion.displayName);
    SegmentTracker.setScreen(DeepLinkHandler.lastUrl);

    // From Deep Link
    StoreHomeActivityRouter storeHomeRouter = new StoreHomeActivityRouter();

    wrapper.getActivity().startActivities(new Intent[] { storeHomeRouter.create(getContext()), router.create(getContext())});
  }

  /**
   * Opens the items screen on its inspirations tab, marked as from a URL with the string true,
   * above a store home screen.
   */
  @Subscribe(DeeplinkViewModel.class)
  public void intentOpenInspiration(IntentOpenInspiration event) {
    Intent intent = new Intent(getContext(), MyItemsActivity.class);
    intent.putExtra("ICartConstant.KEYS.MY_ITEMS_TAB", MyItemsFragment.MyItemsTab.INSPIRATIONS);
    intent.putExtra("ICartConstant.EXTRAS.DEEP_LINKS.FROM_URL", String.valueOf(true));

    StoreHomeActivityRouter storeHomeRouter = new StoreHomeActivityRouter();

    wrapper.getActivity().startActivities(new Intent[] { storeHomeRouter.create(getContext()), intent });
  }

  /**
   * Opens the inspiration detail for the event's shopping list id above a store home screen.
   */
  @Subscribe(DeeplinkViewModel.class)
  public void intentOpenInspirationDetail(IntentOpenInspirationDetail event) {
    Intent intent = new Intent(getContext(), InspirationDetailActivity.class);
    intent.putExtra("ICartConstant.KEYS.EXTRAS.SHOPPING_LIST_ID", event.getShoppingListId());

    StoreHomeActivityRouter storeHomeRouter = new StoreHomeActivityRouter();
    wrapper.getActivity().startActivities(new Intent[] { storeHomeRouter.create(getContext()), intent });
  }

  /**
   * Logs a click only for cards from the two newsfeed components, not from deeplinks or
   * HomeComponent. An FOI section sets the referrer that the next trackHomeScreen reports, and a
   * mission prize section opens the card under the my mission screen name instead of home screen.
   */
  @Subscribe({DeeplinkViewModel.class, NewsfeedDisplayOnHomeScreenComponent.class, NewsfeedListSectionComponent.class, HomeComponent.class})
  public void intentOpenNewsfeedDetail(Class caller, @NonNull IntentOpenNewsfeedDetail intentOpenNewsfeedDetailEvent) {
    if (caller.equals(NewsfeedDisplayOnHomeScreenComponent.class) || caller.equals(NewsfeedListSectionComponent.class)) {
      intentOpenNewsfeedDetailEvent.getCard().logClick();
    }

    if ("FOI".equalsIgnoreCase(intentOpenNewsfeedDetailEvent.getSection())) {
      SegmentTracker.setReferrerId("FOI");
    }

    String screenName = "home screen";
    if (StringUtils.isNotBlank(intentOpenNewsfeedDetailEvent.getSection()) && intentOpenNewsfeedDetailEvent.getSection().equalsIgnoreCase("mission prize")) {
      screenName = "my mission";
    }

    new CardNavigator(wrapper.getContext()).openNewsfeedCardFull(
        intentOpenNewsfeedDetailEvent.getNewsfeed(),
        intentOpenNewsfeedDetailEvent.getCard(),
        screenName,
        intentOpenNewsfeedDetailEvent.getPosition(),
        intentOpenNewsfeedDetailEvent.getSection(),
        null);
  }

  /**
   * Delegates the developer-mode change to the home view model.
   */
  @Subscribe(DrawerSubMenuComponent.class)
  public void intentUpdateDeveloperMode(IntentUpdateDeveloperMode event) {
    homeViewModel.updateDeveloperMode(getEventObservable());
  }

  /**
   * Closes the drawer before opening the help center.
   */
  @Subscribe(DrawerMainMenuComponent.class)
  public void intentOpenHelpContact(IntentOpenHelpAndContactUs event) {
    drawerLayout.closeDrawers();
    HelpCenterWebActivityRouter helpCenterRouter = HelpCenterWebActivityRouter.newInstance(getString(R.string.help_center));
    wrapper.startActivity(helpCenterRouter.create(getContext()));
  }

  /**
   * Shows the environment picker only when no fragment is already registered under its class-name
   * tag, so repeated requests do not stack dialogs.
   */
  @Subscribe(DrawerSubMenuComponent.class)
  public void openEnvironmentList(IntentOpenEnvironmentPicker event) {
    final String fragmentTag = EnvironmentPickerDialogFragment.class.getName();
    final Fragment dialogFragmentByTag =
        fragmentActivity.getSupportFragmentManager().findFragmentByTag(fragmentTag);

    if (null != dialogFragmentByTag)
      return;

    getEnvironmentPickerDialogFragmentRouter().create().show(fragmentActivity.getSupportFragmentManager(), fragmentTag);
  }

  EnvironmentPickerDialogFragmentRouter getEnvironmentPickerDialogFragmentRouter() {
    return new EnvironmentPickerDialogFragmentRouter();
  }

  /**
   * Opens the drawer from the start edge and tracks the tab opening.
   */
  @Subscribe(HomeToolbarComponent.class)
  public void intentOpenDrawerMenu(IntentOpenDrawerMenu event) {
    drawerLayout.openDrawer(GravityCompat.START);
    SegmentTracker.trackTabOpen();
  }

  /**
   * Shows the forced update dialog with the URL taken from the forceUpdateUrl experiment variable.
   */
  @Subscribe(keepAlive = true, value = UiStateEvent.class)
  public void intentOpenApplicationUpdate(IntentOpenApplicationUpdate event) {
    ApplicationUpdateDialog.showForceUpdate(fragmentActivity.getSupportFragmentManager(),
        ApptimizeHelper.ApptimizeVariableKey.forceUpdateUrl.getVariableValue());
  }

  /**
   * Opens the recipe list with home screen as its source.
   */
  @Subscribe({DeeplinkViewModel.class, RecipePreviewComponent.class})
  public void intentOpenRecipeList(IntentOpenRecipeList event) {
    RecipeListActivityRouter recipeListRouter = new RecipeListActivityRouter("home screen");
    wrapper.startActivity(recipeListRouter.create(getContext()));
  }

  /**
   * Opens the product campaign for the event's product and promotion ids above a store home
   * screen.
   */
  @Subscribe(DeeplinkViewModel.class)
  public void intentOpenProductCampaign(IntentOpenProductCampaign event) {
    ProductCampaignActivityRouter router = new ProductCampaignActivityRouter(event.getProductId(), event.getPromotionId());
    // From Deep Link
    StoreHomeActivityRouter storeHomeRouter = new StoreHomeActivityRouter();

    wrapper.getActivity().startActivities(new Intent[] { storeHomeRouter.create(getContext()), router.create(getContext())});
  }

  /**
   * Opens the deeplinked product with its stock location id and name above a store home screen;
   * the screen name is set from the last deeplink URL first.
   */
  @Subscribe(DeeplinkViewModel.class)
  public void intentOpenProductDetail(IntentOpenProductDetail event) {
    ProductDetailActivityRouter router = new ProductDetailActivityRouter(event.getProduct().toParcel());
    router.putFromUrl(true);
    router.putStockLocationId(event.getStockLocation().remoteId);
    router.putStockLocationName(event.getStockLocation().name);
    SegmentTracker.setScreen(DeepLinkHandler.lastUrl);

    // From Deep Link
    StoreHomeActivityRouter storeHomeRouter = new StoreHomeActivityRouter();

    wrapper.getActivity().startActivities(new Intent[] { storeHomeRouter.create(getContext()), router.create(getContext())});
  }

  /**
   * Starts the cart and checkout together with the same order number, so going back from checkout
   * returns to that order's cart.
   */
  @Subscribe(DeeplinkViewModel.class)
  public void intentOpenCheckout(IntentOpenCheckout event) {
    String orderNumber = event.getOrderNumber();

    Intent shoppintListRouter = new CartActivityRouter(orderNumber).create(getContext());
    Intent checkoutIntent = new Intent(getContext(), CheckoutActivity.class);

    checkoutIntent.putExtra("ICartConstant.ORDER_NUMBER", orderNumber);
    checkoutIntent.putExtra("ICartConstant.EXTRAS.SOURCE", event.getSource());
    checkoutIntent.putExtra("ICartConstant.EXTRAS.CLIENT_TYPE", event.getClientType());

    wrapper.getActivity().startActivities(new Intent[]{ shoppintListRouter, checkoutIntent });
  }

  /**
   * The list item's position, id and name go to the recipe detail.
   */
  @Subscribe(value = {DeeplinkViewModel.class, RecipePreviewComponent.class})
  public void intentOpenRecipeDetail(IntentOpenRecipeDetail event) {
    RecipeListItem recipeListItem = event.getListItem();

    RecipeDetailActivityRouter recipeDetailRouter = new RecipeDetailActivityRouter(recipeListItem.position,
        recipeListItem.remoteId, recipeListItem.name);

    wrapper.startActivity(recipeDetailRouter.create(getContext()));
  }

  /**
   * Uses currentUser's id and full name, so the user must have loaded before this event arrives.
   */
  @Subscribe({HomeComponent.class, DeeplinkViewModel.class})
  public void subscribeIntentOpenLoyalty(IntentOpenLoyalty intentOpenLoyaltyEvent) {
    final LoyaltyWebActivityRouter loyaltyRouter = LoyaltyWebActivityRouter
        .newInstance(ResourceFormatter.formatString(getContext(),
            R.string.mitalin_reward),
            currentUser.remoteId, currentUser.getFullName());
    wrapper.startActivity(loyaltyRouter.create(getContext()));
  }

  /**
   * Closes the drawer before opening the referral screen.
   */
  @Subscribe({DeeplinkViewModel.class, DrawerMainMenuComponent.class})
  public void intentOpenReferFriends(IntentOpenReferFriends intentOpenReferFriendsEvent) {
    drawerLayout.closeDrawers();
    ReferralActivityRouter router = ReferralActivityRouter.newInstance();
    wrapper.startActivity(router.create(getContext()));
  }

  /**
   * Opens the payment status as success for the order. A payment method extra is added only when
   * the valid payment's method is COD, credit card or e-wallet; other methods and a missing
   * payment add none.
   */
  @Subscribe(DeeplinkViewModel.class)
  public void intentOpenOrderPaymentStatus(IntentOpenOrderPaymentStatus intentOpenOrderPaymentStatusEvent) {
    Order order = intentOpenOrderPaymentStatusEvent.getOrder();

    Intent intent = new Intent(getContext(), OrderPaymentStatusActivity.class);
    intent.putExtra("ICartConstant.ORDER_STATUS", PaymentStatus.SUCCESS.toString());
    intent.putExtra("ICartConstant.ORDER_NUMBER", order.number);
    Payment payment = order.getValidPayment();
    PaymentMethodInfo paymentMethodInfo = payment != null ? payment.paymentMethod : null;
    if (paymentMethodInfo != null) {
      if (paymentMethodInfo.isCod()) {
        intent.putExtra("ICartConstant.EXTRAS.PAYMENT_METHOD", PaymentMethod.COD);
      } else if (paymentMethodInfo.isCreditCard()) {
        intent.putExtra("ICartConstant.EXTRAS.PAYMENT_METHOD", PaymentMethod.CREDIT_CARD);
      } else if (paymentMethodInfo.isEWallet()) {
        intent.putExtra("ICartConstant.EXTRAS.PAYMENT_METHOD", PaymentMethod.E_WALLET);
      }
    }

    // The new-task and clear-task flags replace the whole task, this screen included, with the
    // payment status screen.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    wrapper.startActivity(intent);
  }

  /**
   * Clears the app's stored deeplink data before opening best deals above a store home screen.
   */
  @Subscribe(DeeplinkViewModel.class)
  public void intentOpenBestDeal(IntentOpenBestDeal intentOpenBestDeal) {
    app().setDeeplinkData(null);

    BestDealActivityRouter activityRouter = new BestDealActivityRouter(intentOpenBestDeal.getStockLocationId());

    // From Deep Link
    StoreHomeActivityRouter storeHomeRouter = new StoreHomeActivityRouter();

    wrapper.getActivity().startActivities(new Intent[] { storeHomeRouter.create(getContext()), activityRouter.create(getContext())});
  }

  /**
   * Opens the reorder screen at tab position 1 with the store's name, above a store home screen.
   */
  @Subscribe(DeeplinkViewModel.class)
  public void intentOpenPastItems(IntentOpenPastItems intentOpenPastItemsEvent) {
    ReorderQuicklyActivityRouter reorderQuicklyActivityRouter = new ReorderQuicklyActivityRouter(intentOpenPastItemsEvent.getStockLocationId());

    reorderQuicklyActivityRouter.putTabPosition(1);
    reorderQuicklyActivityRouter.putStockLocationName(intentOpenPastItemsEvent.getStockLocationName());

    // The supplier id is added only when the event carries one.
    final Long supplierId = intentOpenPastItemsEvent.getSupplierId();
    if (null != supplierId) reorderQuicklyActivityRouter.putSupplierId(supplierId);

    // From Deep Link
    StoreHomeActivityRouter storeHomeRouter = new StoreHomeActivityRouter();

    wrapper.getActivity().startActivities(new Intent[] { storeHomeRouter.create(getContext()), reorderQuicklyActivityRouter.create(getContext())});
  }

  /**
   * Opens the past order detail for the event's order number and store above a store home screen.
   */
  @Subscribe(DeeplinkViewModel.class)
  public void intentOpenPastOrder(IntentOpenPastOrder intentOpenPastOrderEvent) {
    PastOrderDetailActivityRouter router = new PastOrderDetailActivityRouter(
        intentOpenPastOrderEvent.getOrder().number, intentOpenPastOrderEvent.getStockLocationId());

    // From Deep Link
    StoreHomeActivityRouter storeHomeRouter = new StoreHomeActivityRouter();

    wrapper.getActivity().startActivities(new Intent[] { storeHomeRouter.create(getContext()), router.create(getContext())});
  }

  /**
   * Shares IntentOpenPastOrder with intentOpenPastOrder but listens to the live order component:
   * it opens the past order directly with its status, and with the first shipment's location when
   * shipments exist.
   */
  @Subscribe(LiveOrderStatusComponent.class)
  public void intentOpenReorderQuickly(IntentOpenPastOrder intentOpenPastOrderEvent) {
    Order order = intentOpenPastOrderEvent.getOrder();
    PastOrderDetailActivityRouter router = PastOrderDetailActivityRouter.newInstance(order.number,
        order.getStockLocationId());
    router.putOrderStatus(OrderStatusTracker.getOrderStatus(order));
    if (org.apache.commons.collections4.CollectionUtils.isNotEmpty(order.shipments)) {
      router.putPastOrderStockLocationId(order.shipments.get(0).stockLocationId);
      router.putPastOrderStockLocationName(order.shipments.get(0).stockLocationName);
    }
    wrapper.startActivity(router.create(getContext()));
  }

  /**
   * A stock location is switched to directly; without one, a supplier gets a nearby location of
   * that supplier with an empty section name; with neither, nothing happens.
   */
  @Subscribe(DeeplinkViewModel.class)
  public void intentChangeStore(IntentChangeStore intentChangeStoreEvent) {
    if (intentChangeStoreEvent.getStockLocation() != null) {
      stockLocationViewModel.switchToStockLocation(getEventObservable(),
          intentChangeStoreEvent.getStockLocation());
    } else if (intentChangeStoreEvent.getSupplier() != null) {
      boolean isStoreInfoSection = StringUtils.isNotEmpty(intentChangeStoreEvent.getSupplier().storeInfoFrontImage);
      stockLocationViewModel.switchToNearbyStockLocationWithSupplierId(getEventObservable(),
          intentChangeStoreEvent.getSupplier().remoteId, "",
          intentChangeStoreEvent.getSupplier().type, isStoreInfoSection, currentUser);
    }
  }

  /**
   * Hides the progress bar and saves the store carried by the event through the view model.
   */
  @Subscribe(StockLocationViewModel.class)
  public void goToChangeStoreDialog(IntentOpenChangeStoreDialog intentChangeStoreEvent) {
    layoutProgressBar.setVisibility(View.GONE);
    stockLocationViewModel.saveStore(getEventObservable(), intentChangeStoreEvent.getStockLocation());
  }

  /**
   * The source is the last deeplink URL when a deeplink is current or a URL remains, and that URL
   * is then emptied so it is used only once; otherwise the source is home screen.
   */
  @Subscribe(StockLocationViewModel.class)
  public void goToAuthenticationScreen(IntentOpenAuthenticationScreen intentOpenAuthenticationScreenEvent) {
    String source = "home screen";
    if (DeepLinkHandler.hasCurrent() || StringUtils.isNotEmpty(DeepLinkHandler.lastUrl)) {
      source = DeepLinkHandler.lastUrl;
      DeepLinkHandler.lastUrl = "";
    }

    layoutProgressBar.setVisibility(View.GONE);

    final Intent intent = new Intent(getContext(), ChangeStoreAuthenticationActivity.class);
    final Bundle data = new Bundle();
    data.putParcelable("ICartConstant.KEYS.EXTRAS.STOCK_LOCATIONS", intentOpenAuthenticationScreenEvent.getStockLocation().toParcel());
    data.putString("ICartConstant.KEYS.CHOOSE_STORE_SOURCE", source);
    intent.putExtras(data);

    // The result returns to onActivityResult under code 17, where the chosen store is saved.
    wrapper.startActivityForResult(intent, 17);
  }

  /**
   * Opens the account screen, then closes the drawer.
   */
  @Subscribe(UserInfoComponent.class)
  public void intentOpenUserAccount(IntentOpenUserAccount intentOpenUserAccountEvent) {
    final Intent intent = new Intent(getContext(), MyAccountActivity.class);
    wrapper.startActivity(intent);
    drawerLayout.closeDrawers();
  }

  /**
   * Opens the order's chat, then tracks a history view with an empty status or a chat-screen view
   * with the order's current status.
   */
  @Subscribe(LiveOrderStatusComponent.class)
  public void intentOpenChat(IntentOpenChat intentOpenChatEvent) {
    Order order = intentOpenChatEvent.getOrder();

    openChat(order);

    if (intentOpenChatEvent.isChatHistory()) {
      com.mitalin.managers.tracking.AnalyticsTracker.trackChatEvent(AnalyticsEvent.VIEW_CHAT_HISTORY, "",
          order.number, "home screen");
    } else {
      com.mitalin.managers.tracking.AnalyticsTracker.trackChatEvent(AnalyticsEvent.VIEW_CHAT_SCREEN,
          OrderStatusTracker.getOrderStatus(order),
          order.number, "home screen");
    }
  }

  /**
   * The rating source is whatever screen SegmentTracker last recorded.
   */
  @Subscribe({LiveOrderStatusComponent.class, UiStateEvent.class})
  public void intentOpenRating(IntentOpenRating intentOpenRatingEvent) {
    GeneralRatingActivityRouter activityRouter = new GeneralRatingActivityRouter(getString(R.string.rate_your_order));

    activityRouter.putOrderNumber(intentOpenRatingEvent.getOrder().number);
    activityRouter.putSource(SegmentTracker.getScreen());

    wrapper.startActivity(activityRouter.create(getContext()));
  }

  /**
   * Takes the order number from the event, or else from the first live order status. With no
   * statuses loaded yet, it fetches them, shows the progress bar and sets isDeeplinkProcess;
   * subscribeOrderStatusLoaded then calls back here with that first order. An empty number opens
   * nothing.
   */
  @Subscribe({UiStateEvent.class, LiveOrderStatusComponent.class, DeeplinkViewModel.class})
  public void intentOpenOrderStatus(IntentOpenOrderStatus openOrderStatusEvent) {
    String orderNumber = "";
    if (null != openOrderStatusEvent.getOrder()) {
      orderNumber = openOrderStatusEvent.getOrder().number;
    } else if (org.apache.commons.collections4.CollectionUtils.isEmpty(liveOrderStatusPayloads)) {
      homeViewModel.fetchLiveOrderStatus(getEventObservable());
      layoutProgressBar.setVisibility(View.VISIBLE);
      isDeeplinkProcess = true;
      return;
    } else if (liveOrderStatusPayloads.get(0).getOrder() != null) {
      orderNumber = liveOrderStatusPayloads.get(0).getOrder().number;
    }

    if (StringUtils.isEmpty(orderNumber)) return;

    OrderWebContentActivityRouter orderWebContentActivityRouter
        = OrderWebContentActivityRouter.newInstance(orderNumber);
    // Order-detail mode adds the detail flag and the order detail title.
    if (openOrderStatusEvent.isOrderDetail()) {
      orderWebContentActivityRouter.putIsOrderDetail(true);
      orderWebContentActivityRouter.putTitle(R.string.order_detail);
    }
    wrapper.startActivity(orderWebContentActivityRouter.create(getContext()));
  }

  /**
   * Uses the event's address, or the saved address when the event has none; that address must be
   * non-null. From HomeComponent the picker is started for a result under code 41 with the
   * open-store-home flag; for any other caller the navigator opens it directly.
   */
  @Subscribe({DeeplinkViewModel.class, HomeComponent.class})
  public void intentOpenStorePicker(Class caller, IntentOpenStorePicker intentOpenStorePickerEvent) {
    Bundle data = new Bundle();

    double lat;
    double lng;
    String zipcode = null;
    String city = null;
    Address address;
    if (intentOpenStorePickerEvent.getAddress() == null) {
      address = addressViewModel.getAddress();
    } else {
      address = intentOpenStorePickerEvent.getAddress();
    }
    lat = address.lat;
    lng = address.lon;
    zipcode = address.zipcode;
    city = address.city;

    StorePickerNavigator navigator = new StorePickerNavigator(getContext());
    if (caller.equals(HomeComponent.class)) {
      Intent intent = navigator
          .buildIntent(data, lng, lat, zipcode, null, city,
              "HomeActivity", null);
      intent.putExtra("ICartConstant.EXTRAS.IS_OPEN_STORE_HOME", true);
      wrapper.startActivityForResult(intent, 41);

    } else {
      navigator.navigateWithDetails(data, lng, lat, zipcode, null, city,
          "HomeActivity", null); // deeplink
    }
  }

  /**
   * Opens the address picker with the current-location option; the result returns to
   * onActivityResult under code 20.
   */
  @Subscribe(AddressInfoComponent.class)
  public void intentOpenMaps(IntentOpenAddressPicker intentOpenAddressPickerEvent) {
    AddressPickerActivityRouter router = new AddressPickerActivityRouter();
    router.putShowCurrentLocation(true);
    wrapper.startActivityForResult(router.create(wrapper.getContext()), 20);
  }

  /**
   * Without button text, the button (labelled change) opens the address picker; a button whose
   * text equals the next string asks the toolbar component to open a cart with an empty order
   * number; any other text only passes the click on to the guide.
   */
  private void onCoachMarkButtonClick(ShowCoachMark showCoachMark,
      DialogBuilder guideView, View v) {
    // onClick action triggered
    if (showCoachMark.getButtonText() == null) {
      intentOpenMaps(new IntentOpenAddressPicker());
    } else if (showCoachMark.getButtonText().equals(getString(R.string.next))) {
      getEventObservable().emit(HomeToolbarComponent.class, new IntentOpenCart(""));
    }

    guideView.onButtonClick(v);
  }

  private void endDeeplinkOnCoachMarkClick(View v) {
    // A click on the address info component keeps the deeplink going
    if (v.getId() != R.id.component_address_info) {
      deeplinkViewModel.endDeeplink();
    }
  }

  /**
   * Opens authentication with the source carried by the event.
   */
  @Subscribe({HomeComponent.class, DeeplinkViewModel.class})
  public void subscribeOpenLoginPage(IntentOpenLoginPage intentOpenLoginPageEvent) {
    final Intent intent = AuthenticationActivityRouter.newInstance(intentOpenLoginPageEvent.getSource())
        .create(getContext());
    wrapper.startActivity(intent);
  }

  /**
   * Dialog button callback: opens login marked as from a deeplink, then dismisses the dialog.
   */
  private void openLoginFromDialog(GeneralDialogApi generalDialog, int which, View view) {
    final Intent intent = new Intent(getContext(), LoginActivity.class);
    intent.putExtra("ICartConstant.EXTRAS.SOURCE", "deeplink");
    wrapper.startActivity(intent);
    generalDialog.dismiss();
  }

  /**
   * Shows a non-cancelable dialog offering manual login or cancel through the activity's fragment
   * manager, so onAttach must have stored a FragmentActivity.
   */
  public void showAuthenticationNotValidDialog() {
    final GeneralDialogBuilder builder =
        new GeneralDialogBuilder(getContext());
    builder.setMessageRes(R.string.your_authentication_link_is_not_valid);
    builder.setTitleRes(R.string.do_you_want_to_login_manually);
    builder.setCancelable(false);

    builder.addButtonRes(DialogButton.ButtonStyle.NEUTRAL, R.string.login, this::openLoginFromDialog);
    builder.addButtonRes(DialogButton.ButtonStyle.DEFAULT, R.string.cancel,
        (dialog, which, view) -> dialog.dismiss());

    ActionDialogFragment.show(fragmentActivity.getSupportFragmentManager(), builder);
  }

  /**
   * Passes the dismissed order number to the home view model.
   */
  @Subscribe(LiveOrderStatusComponent.class)
  public void intentDismissLiveOrderStatus(IntentDismissLiveOrderStatus intentDismissLiveOrderStatus) {
    homeViewModel.dismissLiveOrderStatus(intentDismissLiveOrderStatus.getOrderNumber());
  }

  public ChooseLanguagePopupDialogFragmentRouter getChooseLanguagePopupDialogFragmentRouter(){
    return ChooseLanguagePopupDialogFragmentRouter.newInstance("home screen");
  }

  /**
   * Does nothing while a deeplink is pending; otherwise closes the drawer and shows the language
   * popup under CHOOSE_LANGUAGE_TAG.
   */
  @Subscribe({UiStateEvent.class, DrawerSubMenuComponent.class})
  public void intentOpenLanguageScreen(IntentOpenLanguageScreen intentOpenLanguageScreenEvent){
    if(deeplinkViewModel.hasDeeplink()) return;

    drawerLayout.closeDrawers();
    getChooseLanguagePopupDialogFragmentRouter().create()
        .show(fragmentActivity.getSupportFragmentManager(), CHOOSE_LANGUAGE_TAG);
  }

  /**
   * Closes the drawer and opens terms and conditions at the URL the event carries.
   */
  @Subscribe(DrawerSubMenuComponent.class)
  public void intentOpenTncScreen(IntentOpenTncScreen event) {
    drawerLayout.closeDrawers();
    TermAndConditionWebActivityRouter router = TermAndConditionWebActivityRouter.newInstance(getString(R.string.about_toc),event.getUrlTnC());
    wrapper.startActivity(router.create(getContext()));
  }

  /**
   * Closes the drawer and opens the privacy policy.
   */
  @Subscribe(DrawerSubMenuComponent.class)
  public void intentOpenPrivacyPolicyScreen(IntentOpenPrivacyPolicyScreen event) {
    drawerLayout.closeDrawers();
    PrivacyPolicyWebActivityRouter router = PrivacyPolicyWebActivityRouter.newInstance(getString(R.string.about_privacy_policy));
    wrapper.startActivity(router.create(getContext()));
  }

  /**
   * Forwards the request to the bottom navigation component through the activity-level observable,
   * not this fragment's.
   */
  @Subscribe({DeeplinkViewModel.class, NewsfeedDisplayOnHomeScreenComponent.class, NewsfeedListSectionComponent.class})
  public void intentOpenNewsfeedList(@NonNull IntentOpenNewsfeedList intentOpenNewsfeedList) {
    SegmentTracker.setScreen("home screen");
    EventObservable.get(wrapper.getActivity()).emit(MainHomeBottomNavComponent.class, intentOpenNewsfeedList);
  }

  /**
   * Forwards the order list request to the bottom navigation component through the activity-level
   * observable.
   */
  @Subscribe(LiveOrderStatusComponent.class)
  public void intentOpenOrderList(@NonNull IntentOpenOrderList intentOpenOrderList) {
    EventObservable.get(wrapper.getActivity()).emit(MainHomeBottomNavComponent.class, intentOpenOrderList);
  }

  /**
   * Stores the statuses and counts the tiles that are not order-again and whose order is at
   * found-address or finished. It then fetches the voucher section when hasOrderReceived holds and
   * the flag is on, and otherwise tracks it as not shown. Last, it finishes an order-status
   * request that was waiting for these statuses.
   */
  @Subscribe(LiveOrderStatusComponent.class)
  public void subscribeOrderStatusLoaded(Loaded<List<LiveOrderStatusPayload>> liveOrderStatusPayloadsLoadedEvent) {
    liveOrderStatusPayloads = liveOrderStatusPayloadsLoadedEvent.getData();
    trackingProps.put("order_delivered_tiles_count", NullSafeUtils
        .countMatching(liveOrderStatusPayloadsLoadedEvent.getData(), payload ->
            !payload.isOrderAgain() && (OrderHelper.isFoundAddress(payload.getOrder()) || OrderHelper.isFinished(payload.getOrder()))));

    // Example: statuses [live, order-again] with the flag on fetch vouchers; [order-again, live]
    // do not, since only the last entry counts.
    if (hasOrderReceived() &&
        ApptimizeHelper.FeatureFlag.MY_VOUCHERS_SECTION.isEnabled()) {
      homeViewModel.fetchNewsfeedVoucherDisposable(getEventObservable());
    } else {
      trackIdentify("without section");
      trackingProps.put("voucher_section_shown", false);
    }

    // Reopens the order status only when the first status has an order; otherwise the request ends
    // with the progress bar hidden.
    if (isDeeplinkProcess) {
      layoutProgressBar.setVisibility(View.GONE);
      isDeeplinkProcess = false;
      if (!org.apache.commons.collections4.CollectionUtils.isEmpty(liveOrderStatusPayloads) && liveOrderStatusPayloads.get(0).getOrder() != null)
        intentOpenOrderStatus(new IntentOpenOrderStatus(liveOrderStatusPayloads.get(0).getOrder()));
    }
  }

  /**
   * Forgets the saved map address, reloads and resets the address, and falls back to suppliers by
   * country.
   */
  @Subscribe({HomeViewModel.class})
  public void subscribeOutsideArea(IntentShowOutOfCoverage intentShowOutOfCoverageEvent) {
    getSharedPreferencesManager().removeMapAddress();
    addressViewModel.getMapAddress(getEventObservable());
    addressViewModel.resetAddress();

    homeViewModel.fetchSupplierByCountry(getEventObservable());
    isFetchFromNearby = false;
  }

  @Subscribe(HomeViewModel.class)
  public void subscribeSectionLoaded(SupplierResponseLoaded supplierResponseLoadedEvent) {

    // Every supplier response clears isOutOfCoverage, even one without sections.
    isOutOfCoverage = false;
    SupplierResponse serviceTypeResponse = supplierResponseLoadedEvent.getData();
    // Only a response with sections builds the tracking map, records in_range and category_shown,
    // sends the home event, marks suppliers loaded and tags the user with the variant.
    if (serviceTypeResponse != null && !serviceTypeResponse.supplierSections.isEmpty()) {
      supplierValueMap = NullSafeUtils.consumeIfPresent(new SupplierListParams(),
          it -> fillSupplierValueMap(serviceTypeResponse, it));

      trackingProps.put("in_range", isFetchFromNearby);
      trackingProps.put("category_shown", NullSafeUtils
          .mapOrDefault(supplierResponseLoadedEvent, it ->
              org.apache.commons.collections4.CollectionUtils.isNotEmpty(it.getData().taxons), false));
      trackHomeScreen();

      hasSupplierLoaded = true;
      if (currentUser != null && StringUtils.isNotEmpty(serviceTypeResponse.hfsVariant)) {
        currentUser.abExperimentHfsVariant = getHfsTrackingValue(serviceTypeResponse.hfsVariant);
        AnalyticsTracker.trackUser(getContext(), currentUser);
      }
    }
  }

  /**
   * Case-insensitive: b gives top picks, c gives warehouse, and anything else, null included,
   * gives the combined label.
   */
  private String getHfsTrackingValue(String hfsVariant) {
    if (StringUtils.equalsIgnoreCase("b", hfsVariant)) {
      return "top picks";
    } else if (StringUtils.equalsIgnoreCase("c", hfsVariant)) {
      return "warehouse";
    } else {
      return "top_picks & warehouse";
    }
  }

  private void fillSupplierValueMap(SupplierResponse serviceTypeResponse, SupplierListParams map) {
    map.putSections(serviceTypeResponse.supplierSections);
    map.putSupplierIds(serviceTypeResponse.suppliers);
    // Store categories also depend on hasOrderReceived, so the map differs before and after live
    // order statuses load.
    map.putStoreCategories(serviceTypeResponse.supplierSections, hasOrderReceived());
  }

  /**
   * Refetches live order statuses only when the updated order already has a status tile.
   */
  @Subscribe(value = UiStateEvent.class, keepAlive = true)
  public void onOrderUpdated(OrderUpdated orderUpdatedEvent) {
    if (homeViewModel.getLiveOrderStatusPayloadByOrderNumber(orderUpdatedEvent.getData()) != null) {
      homeViewModel.fetchLiveOrderStatus(getEventObservable());
    }
  }

  /**
   * True only when statuses are loaded and the last one is an order-again tile; null or an empty
   * list give false. Example: [live, order-again] is true, [order-again, live] is false.
   */
  public boolean hasOrderReceived() {
    return liveOrderStatusPayloads != null && !liveOrderStatusPayloads.isEmpty()
        && liveOrderStatusPayloads.get(liveOrderStatusPayloads.size() - 1).isOrderAgain();
  }

  /**
   * A store switch made on another screen refreshes the home recipes.
   */
  @Subscribe(value = {UiStateEvent.class}, keepAlive = true)
  public void switchStockLocationSuccessFromOtherScreen(OnSwitchStockLocationSuccess onSwitchStockLocationSuccessEvent) {
    homeViewModel.fetchListRecipeDataOnHomeScreen(getEventObservable());
  }

  /**
   * Both FOI facts come from one list: an empty list gives foi_shown false and foi_count 0.
   */
  @Subscribe(NewsfeedListSectionComponent.class)
  public void subscribeNewsfeedFOILoadedEvent(NewsfeedFoiLoaded newsfeedFoiLoadedEvent) {
    trackingProps.put("foi_shown", !newsfeedFoiLoadedEvent.getData().isEmpty());
    trackingProps.put("foi_count", newsfeedFoiLoadedEvent.getData().size());
  }

  /**
   * Records whether banners are shown and how many, from the loaded newsfeed list.
   */
  @Subscribe(NewsfeedDisplayOnHomeScreenComponent.class)
  public void subscribeNewsfeedLoadedEvent(Loaded<List<NewsfeedWithCard>> newsfeedWithCardLoadedEvent) {
    trackingProps.put("banners_shown", !newsfeedWithCardLoadedEvent.getData().isEmpty());
    trackingProps.put("banners_count", newsfeedWithCardLoadedEvent.getData().size());
  }

  /**
   * Marks recipes as loaded, so onAddressLoaded stops fetching them, and records their count.
   */
  @Subscribe(RecipePreviewComponent.class)
  public void subscribeRecipesLoadedEvent(Loaded<List<RecipeListItem>> recipeListItemsLoadedEvent) {
    recipesLoaded = true;
    trackingProps.put("recipe_count", recipeListItemsLoadedEvent.getData().size());
  }

  /**
   * Loyalty failures of type HoverflyException are dropped; others go to the base error handling,
   * not to this class's onError.
   */
  @Subscribe(value = {UserViewModel.class})
  public void subscribeLoyaltyError(LoyaltyError loyaltyError) {
    if (!(loyaltyError.getThrowable() instanceof HoverflyException)) {
      super.onError(loyaltyError);
    }
  }

  /**
   * Reloads the loyalty profile when HomeComponent asks.
   */
  @Subscribe(value = HomeComponent.class)
  public void subscribeRefreshLoyalty(IntentRefreshLoyalty intentRefreshLoyalty) {
    userViewModel.getUserProfileLoyalty(getEventObservable());
  }

  /**
   * The mission section counts as shown only when the feature flag is on and the journey data is
   * valid; a null payload at either level returns before any tracking.
   */
  @Subscribe(value = {HomeComponent.class})
  public void onShowEarlyCustomer(EarlyCustomerJourneyLoaded earlyCustomerLoadedEvent) {
    boolean missionSectionEnable = ApptimizeHelper.FeatureFlag.FF_EARLY_CUSTOMER_JOURNEY_MISSION_VIEW.isEnabled();
    if (earlyCustomerLoadedEvent.getData() == null) return;
    if (earlyCustomerLoadedEvent.getData().getData() == null) return;

    EarlyCustomerJourneyData data = earlyCustomerLoadedEvent.getData().getData();
    boolean missionSectionShown = false;
    if (missionSectionEnable && data.isValid()) {
      missionSectionShown = true;
    }
    trackingProps.put("mission_section_shown", missionSectionShown);

    prepareTrackIdentifyMyMission(missionSectionShown);

    trackHomeScreen();
  }

  /**
   * Tags the user as without mission section.
   */
  @Subscribe(HomeViewModel.class)
  public void subscribeTrackIdentify(TrackIdentify trackIdentifyEvent) {
    prepareTrackIdentifyMyMission(false);
  }

  /**
   * A non-null, non-zero voucher count tags the user with section and records the count; null or 0
   * tags without section and leaves any earlier voucher_section_count in place.
   */
  @Subscribe(value = {NewsfeedListSectionComponent.class})
  public void subscribMyVouchersLoadedEvent(MyVouchersLoaded myVouchersLoaded) {
    if (myVouchersLoaded != null && myVouchersLoaded.getData() != null && myVouchersLoaded.getData() != 0) {
      trackIdentify("with section");
      trackingProps.put("voucher_section_shown", true);
      trackingProps.put("voucher_section_count", myVouchersLoaded.getData());
    } else {
      trackIdentify("without section");
      trackingProps.put("voucher_section_shown", false);
    }
  }

  /**
   * Turns the flag into the mission label sent with the user.
   */
  public void prepareTrackIdentifyMyMission(boolean isMissionSectionShown) {
    if (isMissionSectionShown) {
      trackIdentifyMyMission("with mission section");
    } else {
      trackIdentifyMyMission("without mission section");
    }
  }

  /**
   * Skips the update while no user has loaded.
   */
  void trackIdentifyMyMission(String section) {
    NullSafeUtils.consumeIfPresent(currentUser, it -> saveAbExperimentMission(section, it));
  }

  /**
   * Writes the label to currentUser and sends the user to analytics.
   */
  private void saveAbExperimentMission(String section, User user) {
    currentUser.abExperimentMission = section;
    AnalyticsTracker.trackUser(getContext(), currentUser);
  }

  /**
   * Makes the bound toolbar the activity's action bar with no title, only while attached to an
   * activity, which is cast to AppCompatActivity.
   */
  public void setToolbar() {
    if (getActivity() != null) {
      ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
      ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
      if (actionBar != null) {
        actionBar.setTitle(null);
      }
    }
    // Asks for the last nearby supplier list whether or not an activity is attached.
    homeViewModel.fetchLastListSupplierNearby(getEventObservable());
  }

  /**
   * Sends every tracking prop in one store list event, casting each key to its expected type, so
   * each key must hold the Boolean, Integer or String listed or be absent. The referrer is read
   * first and cleared afterwards, so a referrer such as FOI is reported on one event only.
   */
  public void trackHomeScreen() {
    trackingProps.put("newsfeed_type",
        SegmentTracker.getReferrerId()
    );
      SegmentTracker.trackStoreList(
          (Boolean) trackingProps.get("mission_section_shown"),
          (Boolean) trackingProps.get("banners_shown"),
          (Integer) trackingProps.get("banners_count"),
          (Boolean) trackingProps.get("location"),
          (Boolean) trackingProps.get("in_range"),
          (Boolean) trackingProps.get("allow_location"),
          (Integer) trackingProps.get("recipe_count"),
          (String) trackingProps.get("newsfeed_type"),
          (Boolean) trackingProps.get("foi_shown"),
          (Integer) trackingProps.get("foi_count"),
          (Integer) trackingProps.get("order_delivered_tiles_count"),
          (Boolean) trackingProps.get("voucher_section_shown"),
          (Integer) trackingProps.get("voucher_section_count"),
          (Boolean) trackingProps.get("category_shown"),
          supplierValueMap
      );
      SegmentTracker.setReferrerId(null);
  }

  /**
   * Uses the same coverage gate as store home: with an address inside coverage it opens the
   * category's store list with its suppliers; otherwise it shows the where-to coach mark and
   * tracks a choose store search.
   */
  @Subscribe(CategoryStoreSectionViewHolder.class)
  public void onClickCategoryStore(CategoryStoreSupplierLoaded categoryStoreSupplierLoadedEvent) {
    if (addressViewModel.hasAddress() && !isOutOfCoverage) {
      StoreCategoryPayload data = categoryStoreSupplierLoadedEvent.getData();

      final CategoryStoreListActivityRouter router = CategoryStoreListActivityRouter.newInstance(data.getCategoryName());
      router.putParcelableSuppliers(BaseParcel.toListParcel(data.getSuppliers()));

      // Starts through the fragment's own startActivity rather than the wrapper.
      startActivity(router.create(getContext()));
    } else {
      showCoachMark(new ShowCoachMark(
          R.id.component_address_info,
          wrapper.getString(R.string.where_to),
          wrapper.getString(R.string.to_confirm_your_delivery_address)
      ));
      SegmentTracker.trackSearchQuery("choose store");
    }
  }

  /**
   * The permission popup requests location permission with the same code as onDidResume; the
   * no-stores popup marks the area as out of coverage until the next supplier response.
   */
  @Subscribe(UserInteractionEvent.class)
  public void onPopupSelected(OnPopupSelected onPopupSelectedEvent) {
    if (onPopupSelectedEvent.getPopupTag().equals("PERMISSION_DIALOG_TAG")) {
      LocationPermissionHelper.create(wrapper.getActivity())
          .requestPermission(27);
    } else if (onPopupSelectedEvent.getPopupTag().equals("ICartConstant.POPUP_TAG.NO_STORES_DIALOG")) {
      isOutOfCoverage = true;
    }
  }

  /**
   * Hides the progress bar; a pending deeplink goes first and only refreshes the order. Otherwise
   * store home opens with the location's source section, store type and info-section flag.
   */
  @Subscribe({StockLocationViewModel.class, DeeplinkViewModel.class})
  public void switchStockLocationSuccess(OnSwitchStockLocationSuccess onSwitchStockLocationSuccess) {
    layoutProgressBar.setVisibility(View.GONE);

    if (deeplinkViewModel.processIfNeeded(getEventObservable())) {
      orderViewModel.refreshOrder(getEventObservable());
      return;
    }

    final StockLocation stockLocation = onSwitchStockLocationSuccess.getStockLocation();
    StoreHomeActivityRouter storeActivityRouter = new StoreHomeActivityRouter();
    String sourceSection = stockLocation.sourceSection;
    // Null section and store type become empty strings and a null info-section flag becomes false.
    storeActivityRouter.putSourceSection(sourceSection != null ? sourceSection : "");
    String storeType = stockLocation.storeType;
    storeActivityRouter.putStoreType(storeType != null ? storeType : "");
    Boolean storeInfoSection = stockLocation.storeInfoSection;
    storeActivityRouter.putStoreInfoSection(storeInfoSection != null ? storeInfoSection : false);

    Intent lastLaunchActivity = storeActivityRouter.create(getContext());

    wrapper.startActivity(lastLaunchActivity);
  }

  /**
   * Example: a mark deferred at a scroll distance of 600 is retried when a later scroll reports 5,
   * and showCoachMark then checks its target again.
   */
  @Subscribe(HomeComponent.class)
  public void onScrolled(OnScrolled event) {
    scrollDistance = event.getDistance();
    if (pendingShowCoachMark != null && scrollDistance < 10) {
      showCoachMark(pendingShowCoachMark);
    }
  }

  /**
   * Each newsfeed item seen on screen logs an impression on its card.
   */
  @Subscribe(NewsfeedDisplayOnHomeScreenComponent.class)
  public void onViewNewsfeed(@NonNull OnViewItem<NewsfeedWithCard> event) {
    event.getItem().getCard().logImpression();
  }

  /**
   * Refreshes the unread chat count for the order whose status tile is in view.
   */
  @Subscribe(LiveOrderStatusComponent.class)
  public void onViewLiveOrderStatus(OnViewItem<Order> event) {
    homeViewModel.getUnreadMessageCountByChannelUrl(getEventObservable(), event.getItem());
  }

  /**
   * Needs the order's chat; the language pair is set only when translation is enabled, with the
   * shopper's language as target and the user's as source.
   */
  private void openChat(Order order) {
    Chat chat = order.chat;
    ChatLauncher launcher = new ChatRouter(getContext());

    if (chat.isTranslationEnabled()) {
      launcher.putTargetLanguage(chat.shopperLanguage);
      launcher.putSourceLanguage(chat.userLanguage);
    }
    launcher.putIsActive(chat.isActive());
    // Opens the chat for the order's user id as a string and the chat's channel URL, with its
    // active state.
    launcher.open(String.valueOf(order.userId), chat.channelUrl);
  }

  /**
   * A failed early-customer load tags the user as without mission section.
   */
  @Subscribe(HomeComponent.class)
  public void onErrorEarlyCustomer(EarlyCustomerJourneyError event) {
    prepareTrackIdentifyMyMission(false);
  }
}
