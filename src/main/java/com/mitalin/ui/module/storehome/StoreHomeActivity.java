/*
 * Runs the home screen of one store. onCreate starts the view-model fetches, and their results
 * come back as events to the @Subscribe methods. Those methods keep the shared state
 * (stockLocation, currentUser, orderNumber, the section list and trackingProps) and start
 * follow-up fetches: a user load refreshes the order and sections, and a new order number
 * refetches sections. Interaction events from the registered components open other screens through
 * routers, or open dialogs that are looked up by tag first so they are never shown twice. The HFS
 * Plus choice popup and the store-info flyout decide whether the screen relaunches itself or
 * auto-shows a popup. The collapsing app bar drives fade animations on the title views.
 */
package com.mitalin.ui.module.storehome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.apptimize.ApptimizeTest;
import com.google.android.material.appbar.AppBarLayout;
import com.mitalin.activities.ChangeStoreAuthenticationActivity;
import com.mitalin.android.R;
import com.mitalin.util2.ActivityTracker;
import com.mitalin.util2.ApptimizeHelper;
import com.mitalin.common.TraitTracker;
import com.mitalin.fragments.AgeVerificationDialogFragment;
import com.mitalin.fragments.ChangeStoreDialogFragment;
import com.mitalin.fragments.MyItemsFragment;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.managers.tracking.AnalyticsTracker;
import com.mitalin.managers.tracking.TrackingManager;
import com.mitalin.model.payload.ProductSectionPayload;
import com.mitalin.modules.BundlePromotion.Carousel.BundlePromotionCarouselFragment;
import com.mitalin.modules.Inspiration.Detail.InspirationDetailActivity;
import com.mitalin.modules.MyItems.MyItemsRouter;
import com.mitalin.modules.Payment.CCPromotion.PaymentCCPromotionRouter;
import com.mitalin.cards.CardNavigator;
import com.mitalin.snowflakes.hoverfly.exceptions.HoverflyException;
import com.mitalin.snowflakes.hoverfly.models.BaseParcel;
import com.mitalin.snowflakes.hoverfly.models.FleetUtilizationAvailabilityResponse;
import com.mitalin.snowflakes.hoverfly.models.HfsStoreInfoFlyoutCountry;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.PaymentMethod;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.PromotionPayment;
import com.mitalin.snowflakes.hoverfly.models.RecipeListItem;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.services.Product.ProductService;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.trace.CompositeTracker;
import com.mitalin.trace.PerformanceTracker;
import com.mitalin.tracking.events.StorePositionEvent;
import com.mitalin.ui.component.cart.menu.CartMenuComponent;
import com.mitalin.ui.component.recipe.preview.RecipePreviewComponent;
import com.mitalin.ui.component.storehome.StoreHomeComponent;
import com.mitalin.ui.component.storehome.StoreHomeFloatingMenuComponent;
import com.mitalin.ui.component.storehome.StoreHomeInfoComponent;
import com.mitalin.ui.event.IntentOpenBestDeal;
import com.mitalin.ui.event.IntentOpenBestSeller;
import com.mitalin.ui.event.IntentOpenCart;
import com.mitalin.ui.event.IntentOpenCategory;
import com.mitalin.ui.event.IntentOpenCategoryList;
import com.mitalin.ui.event.IntentOpenNewsfeedDetail;
import com.mitalin.ui.event.IntentOpenNewsfeedList;
import com.mitalin.ui.event.IntentOpenPaymentPromotion;
import com.mitalin.ui.event.IntentOpenProductDetail;
import com.mitalin.ui.event.IntentOpenRecipeDetail;
import com.mitalin.ui.event.IntentOpenRecipeList;
import com.mitalin.ui.event.IntentOpenReorderQuickly;
import com.mitalin.ui.event.IntentOpenStoreInformationDialog;
import com.mitalin.ui.event.ShowFloatingMenuLoaded;
import com.mitalin.ui.event.uistateevent.AddressLoaded;
import com.mitalin.ui.event.uistateevent.DismissBundleCarousel;
import com.mitalin.ui.event.uistateevent.FleetUtilizationAvailabilityLoaded;
import com.mitalin.ui.event.uistateevent.HfsPlusLoaded;
import com.mitalin.ui.event.uistateevent.HfsPlusSelection;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.NewsfeedVoucherLoaded;
import com.mitalin.ui.event.uistateevent.OpenBundleCarousel;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.ProductSectionListLoaded;
import com.mitalin.ui.event.uistateevent.StockLocationLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.uistateevent.UserLoaded;
import com.mitalin.ui.event.userinteractionevent.IntentDismissDialogInterface;
import com.mitalin.ui.event.userinteractionevent.IntentOpenAgeRestriction;
import com.mitalin.ui.event.userinteractionevent.IntentOpenAuthenticationScreen;
import com.mitalin.ui.event.userinteractionevent.IntentOpenChangeStoreDialog;
import com.mitalin.ui.event.userinteractionevent.IntentOpenMyList;
import com.mitalin.ui.event.userinteractionevent.IntentOpenSearchProduct;
import com.mitalin.ui.event.userinteractionevent.IntentShowListStockLocation;
import com.mitalin.ui.event.userinteractionevent.IntentUpdateProduct;
import com.mitalin.ui.event.userinteractionevent.OnClickEmptySlotBanner;
import com.mitalin.ui.event.userinteractionevent.OnPopupSelected;
import com.mitalin.ui.event.userinteractionevent.OnSwitchStockLocationSuccess;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;
import com.mitalin.ui.module.BaseActivity;
import com.mitalin.ui.module.WrapperActivity;
import com.mitalin.ui.module.bestdeal.BestDealActivityRouter;
import com.mitalin.ui.module.bestseller.BestSellerActivityRouter;
import com.mitalin.ui.module.cart.CartActivityRouter;
import com.mitalin.ui.module.category.CategoryActivityRouter;
import com.mitalin.ui.module.categorypicker.CategoryPickerActivityRouter;
import com.mitalin.ui.module.hfsplus.HfsPlusChoiceDialogFragment;
import com.mitalin.ui.module.newsfeed.list.NewsfeedListActivity;
import com.mitalin.ui.module.popup.PopupFullImageDialogFragmentRouter;
import com.mitalin.ui.module.productdetail.ProductDetailActivityRouter;
import com.mitalin.ui.module.promotion.EWalletPromotionDetailActivityRouter;
import com.mitalin.ui.module.reorderquickly.ReorderQuicklyActivityRouter;
import com.mitalin.ui.module.search.SearchProductsActivityRouter;
import com.mitalin.ui.module.searchproductresult.SearchProductResultActivityRouter;
import com.mitalin.ui.viewmodel.AddressViewModel;
import com.mitalin.ui.viewmodel.OrderViewModel;
import com.mitalin.ui.viewmodel.StockLocationViewModel;
import com.mitalin.ui.viewmodel.UpdateOrderMultipleItemViewModel;
import com.mitalin.ui.viewmodel.UserViewModel;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util.binder.ViewModelBinder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public class StoreHomeActivity extends BaseActivity implements IntentDismissDialogInterface, AppBarLayout.OnOffsetChangedListener {
    /**
     * Stripped from taxon permalinks to get a bare category name, e.g. "categories/fruits" becomes
     * "fruits".
     */
    private static final String PREFIX_TAXON_PERMALINK = "categories/";
    /**
     * Collapse fraction (0 is fully expanded, 1 is fully collapsed) at or above which the expanded
     * title container fades out.
     */
    private static final float HIDE_TITLE_DETAILS = 0.3f;
    /**
     * Collapse fraction at or above which the stock location name fades in on the collapsed
     * toolbar.
     */
    private static final float SHOW_TITLE_TOOLBAR = 0.6f;
    private static final int ANIMATION_DURATION = 200;
    private static final int LOTTIE_DISMISS_DURATION = 350;

    String searchKeyword;
    String sourceSection;
    @Nullable public String orderNumber;

    /**
     * Collects tracking values written by several event handlers (vouchers, sections, recipes,
     * slots, new cart) and read back by trackStoreHomePage, so the keys written here must match
     * the keys read there.
     */
    @VisibleForTesting public Map<String, Object> trackingProps = new HashMap<>();
    @VisibleForTesting public long supplierId;
    @VisibleForTesting public long stockLocationId;
    @VisibleForTesting public User currentUser;
    /**
     * Set from the recipe preview load and also copied into trackingProps under "recipe_count".
     */
    @VisibleForTesting Integer recipeCount;
    @BindView(R.id.component_toolbar_store_home_toolbar) protected Toolbar toolbarStoreHome;
    @BindView(R.id.ui_view_stock_location_name_toolbar) public TextView uiViewStockLocationNameToolbar;
    @BindView(R.id.ui_view_app_bar_layout) public AppBarLayout uiViewAppBarLayout;
    @BindView(R.id.ui_view_container_layout) public LinearLayout uiViewContainerLayout;
    @BindView(R.id.translucentView) View translucentView;
    @BindView(R.id.ui_view_store_home_lottie_view) LottieAnimationView appleBoyLav;
    /**
     * Recommendation type of the "best_seller" section, used instead of recommendationType when a
     * product from that section is opened or added.
     */
    @VisibleForTesting String trendingType;
    @VisibleForTesting Integer trendingCount;
    /**
     * Tri-state experiment result: null means not yet decided, which makes
     * subscribeStockLocationLoaded run the experiment; true or false is set by the experiment or
     * by an enabled country code.
     */
    @VisibleForTesting public Boolean isShowStoreInfoByAbTest;

    StoreHomeViewModel storeHomeViewModel;
    OrderViewModel orderViewModel;
    UserViewModel userViewModel;
    /**
     * Resolved lazily through the application-level view model owner, so it is created on first
     * getValue in intentUpdateProduct and not at field initialisation.
     */
    NullSafeUtils.LazyValue<UpdateOrderMultipleItemViewModel> updateOrderMultipleItemViewModel =
            ViewModelBinder.bindActivity(
                    this,
                    WrapperActivity.VIEW_MODEL_PROVIDER_APPLICATION_OWNER,
                    UpdateOrderMultipleItemViewModel.class);
    /**
     * Started at the very top of onCreate, before super.onCreate, so the measurement covers
     * base-class setup too.
     */
    PerformanceTracker storeHomeCreateTracer = CompositeTracker.fromNames("Store Home Create");
    PerformanceTracker storeStartToNewsfeedReady = CompositeTracker.fromNames("Store Start To Newsfeed Ready");

    /**
     * Passed on when the screen relaunches itself, and used as the image-changed value in tracking
     * when no supplier is loaded.
     */
    boolean storeInfoSection = false;

    Integer storePosition;
    String storeType;
    int supplierCount;
    StockLocation stockLocation;

    @VisibleForTesting public List<ProductSectionPayload> productSectionPayloadList;

    AddressViewModel addressViewModel;
    StockLocationViewModel stockLocationViewModel;

    /**
     * Boxed so that null (not passed in) can be told apart from false; relaunchStoreHome forwards
     * the flag only when it is non-null.
     */
    Boolean isFromGlobalCategory;
    Boolean isFromGlobalSearch;
    boolean isTitleVisible = false;
    private boolean isTitleContainerVisible = true;
    /**
     * Set only after a successful store switch that started from global search or category;
     * onBackPressed then finishes with RESULT_OK instead of the default back handling.
     */
    private boolean shouldRemoveActivity = false;

    /**
     * Experiment callbacks: baseline turns the store-info flyout off, and variation1 turns it on
     * and immediately checks whether to show it. The flag must be set before
     * prepareToShowStoreInformation, because that method unboxes it.
     */
    ApptimizeTest hfsStoreInfoFlyoutExperiment = new ApptimizeTest() {
        @Override
        public void baseline() {
            isShowStoreInfoByAbTest = false;
        }

        public void variation1() {
            isShowStoreInfoByAbTest = true;
            prepareToShowStoreInformation();
        }
    };

    static final String TAG_STORE_INFO_FLYOUT = "StoreInfoFlyout";

    /**
     * Experiment variable for the floating menu, read lazily; subscribeFloatingMenu needs both it
     * and the loaded flag to be true.
     */
    NullSafeUtils.LazyValue<Boolean> isShowFloatingMenu = new NullSafeUtils.LazyValue<>(
            ApptimizeHelper.ApptimizeVariableKey.dvStorehomeFloatingMenu::getVariableValue
    );

    /**
     * Null until prepareToShowStoreInformation decides; trackStoreHomePage treats null as false
     * for the automatic-popup value.
     */
    private Boolean shouldShowStoreInfoFlyout = null;
    private Integer recommendationCount;
    String recommendationType;
    /**
     * Set when the user picks "variety" in the HFS Plus popup. After that, a store change saves
     * directly without the confirm dialog, and a successful switch relaunches the screen.
     */
    public boolean isSwitchToHfsPlus;
    static final String TAG_HFS_PLUS_DIALOG = "HfsPlusChoicesDialog";
    static final String TAG_STORE_HOME_LIST_DIALOG = "StoreHomeListStockLocationDialog";
    /**
     * Boxed tri-state: onCreate and the auto-popup check treat null like true. trackStoreHomePage,
     * however, skips tracking when it is null and an HFS Plus supplier id is stored.
     */
    Boolean isChooseHfsPlus;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store_home;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Both tracers start here; nothing in this class stops them.
        storeHomeCreateTracer.start();
        storeStartToNewsfeedReady.start();

        super.onCreate(savedInstanceState);

        setSupportActionBar(toolbarStoreHome);
        uiViewAppBarLayout.addOnOffsetChangedListener(this);
        // A zero-length fade to invisible hides the collapsed-toolbar title at once, matching
        // isTitleVisible starting as false.
        startAlphaAnimation(uiViewStockLocationNameToolbar, 0, View.INVISIBLE);
        // The toolbar is pushed down by the status bar height, and translucentView is given
        // exactly that height, so the two line up beneath the status bar.
        setMarginsToolbar(toolbarStoreHome, 0, getStatusBarHeight(), 0, 0);
        translucentView.getLayoutParams().height = getStatusBarHeight();
        translucentView.requestLayout();

        // Ids are read from app-wide state at creation. onSwitchStockLocationSuccess later
        // overwrites them with the newly chosen store.
        stockLocationId = app().getStockLocationId();
        supplierId = app().getPreferences().getSupplierId();

        // isNotFalse passes for both null and TRUE, so only an explicit FALSE skips the initial
        // fetches. The fetches use view-model fields that are assigned only in initViewModels, so
        // those must already be set here.
        if (BooleanUtils.isNotFalse(isChooseHfsPlus)) {
            storeHomeViewModel.fetchCurrentStockLocation(getEventObservable());
            storeHomeViewModel.fetchFleetUtilizationAvailability(getEventObservable(), stockLocationId);
            orderViewModel.subscribeOrderSet(getEventObservable());
            addressViewModel.getMapAddress(getEventObservable());
            storeHomeViewModel.fetchListStockLocation(getEventObservable());
            userViewModel.getCurrentUser(getEventObservable());
            storeHomeViewModel.fetchNewsfeed(getEventObservable());
            storeHomeViewModel.fetchNewsfeedVoucher(getEventObservable());
            storeHomeViewModel.fetchListPromotionPayment(getEventObservable());
            storeHomeViewModel.fetchNewsfeedLoyaltyPointBooster(getEventObservable());
            storeHomeViewModel.fetchNewsfeedByPosition(supplierId, getEventObservable());
            storeHomeViewModel.fetchFlashSale(getEventObservable(), supplierId);
            storeHomeViewModel.showFloatingMenu(getEventObservable());
        }

        // The search result opens only on a fresh start; when the activity is recreated,
        // savedInstanceState is non-null and the result screen is not opened a second time.
        if (searchKeyword != null && savedInstanceState == null) {
            openSearchResult(searchKeyword);
        }

        // Show back button
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

    }

    @Override
    protected void onInitiateComponent() {
        super.onInitiateComponent();
        // The component classes registered here against their layout views are the sources named
        // in the @Subscribe annotations of the handlers below.
        ComponentProviders.of(this)
                .add(StoreHomeComponent.class, findViewById(R.id.component_store_home))
                .add(StoreHomeInfoComponent.class, findViewById(R.id.component_store_home_info))
                .add(CartMenuComponent.class, findViewById(R.id.component_cart_menu))
                .add(StoreHomeFloatingMenuComponent.class, findViewById(R.id.component_floating_menu));
    }

    @Override
    protected void onInitiateViewModel() {
        // initViewModels runs only when the wrapper actually has a provider; otherwise the
        // view-model fields stay null.
        NullSafeUtils.consumeIfPresent(wrapper.getViewModelProvider(), this::initViewModels);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Collapse fraction as the absolute offset over the total scroll range. Example: range 400
        // and offset -150 give 0.375, which hides the container but not yet the toolbar title;
        // offset -260 gives 0.65, which shows the toolbar title too. A range of 0 makes float
        // division give NaN or Infinity; NaN fails both >= checks and counts as expanded.
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
        handleAlphaOnTitle(percentage);
        handleToolbarTitleVisibility(percentage);
    }

    /**
     * Opens the store authentication screen for the chosen location. The result comes back to
     * onActivityResult under request code 17, where the store is then saved.
     */
    @Subscribe(StockLocationViewModel.class)
    public void goToAuthenticationScreen(IntentOpenAuthenticationScreen intentOpenAuthenticationScreen) {
        final Intent intent = new Intent(this, ChangeStoreAuthenticationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("ICartConstant.KEYS.EXTRAS.STOCK_LOCATIONS", intentOpenAuthenticationScreen.getStockLocation().toParcel());
        bundle.putString("ICartConstant.KEYS.CHOOSE_STORE_SOURCE", "store screen");
        intent.putExtras(bundle);
        startActivityForResult(intent, 17);
    }

    @Subscribe(StockLocationViewModel.class)
    public void goToChangeStoreDialog(IntentOpenChangeStoreDialog intentOpenChangeStoreDialog) {
        // After the user has opted into HFS Plus, the store is saved directly and the confirm
        // dialog is skipped.
        if (isSwitchToHfsPlus) {
            stockLocationViewModel.saveStore(
                    getEventObservable(),
                    intentOpenChangeStoreDialog.getStockLocation()
            );
            return;
        }
        // The dialog is always built, but it is shown only when no fragment tagged
        // "changeStoreDialog" already exists, so repeated events cannot stack dialogs.
        DialogFragment changeStoreDialogFragment =
                ChangeStoreDialogFragment.newInstance(createAreaChangedListener(intentOpenChangeStoreDialog.getStockLocation()));
        ChangeStoreDialogFragment changeStoreDialog =
                (ChangeStoreDialogFragment) getSupportFragmentManager()
                        .findFragmentByTag("changeStoreDialog");
        if (changeStoreDialog == null) {
            changeStoreDialogFragment
                    .show(getSupportFragmentManager(), "changeStoreDialog");
        }
    }

    /**
     * Uses isTitleContainerVisible so the fade and the background colour change run only when the
     * fraction crosses 0.3, not on every offset callback. Collapsed gives a white toolbar,
     * expanded a transparent one.
     */
    void handleAlphaOnTitle(float percentage) {
        //Title in container hides once the collapse percentage reaches the threshold
        if (percentage >= HIDE_TITLE_DETAILS) {
            if (isTitleContainerVisible) {
                startAlphaAnimation(uiViewContainerLayout, ANIMATION_DURATION, View.INVISIBLE);
                isTitleContainerVisible = false;
                toolbarStoreHome.setBackgroundColor(ContextCompat.getColor(this, R.color.hf_white));
            }
        } else {
            if (!isTitleContainerVisible) {
                startAlphaAnimation(uiViewContainerLayout, ANIMATION_DURATION, View.VISIBLE);
                isTitleContainerVisible = true;
                toolbarStoreHome.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
            }
        }
    }

    /**
     * Same edge-triggered pattern as handleAlphaOnTitle, but at 0.6. The first time the title
     * appears, the animation view is faded and set GONE; nothing in this class makes it visible
     * again.
     */
    void handleToolbarTitleVisibility(float percentage) {
        if (percentage >= SHOW_TITLE_TOOLBAR) {
            if (!isTitleVisible) {
                startAlphaAnimation(uiViewStockLocationNameToolbar, ANIMATION_DURATION, View.VISIBLE);
                isTitleVisible = true;
                // startAlphaAnimation only changes alpha, so the view is also set GONE explicitly
                // to remove it from layout.
                if (appleBoyLav.getVisibility() == View.VISIBLE) {
                    startAlphaAnimation(appleBoyLav, LOTTIE_DISMISS_DURATION, View.GONE);
                    appleBoyLav.setVisibility(View.GONE);
                }
            }
        } else {
            if (isTitleVisible) {
                startAlphaAnimation(uiViewStockLocationNameToolbar, ANIMATION_DURATION, View.INVISIBLE);
                isTitleVisible = false;
            }
        }
    }

    @Subscribe({
            StoreHomeComponent.class,
            StoreHomeFloatingMenuComponent.class
    })
    public void intentOpenMyList(IntentOpenMyList intentOpenMyList) {
        // Opens My Items on the favourites tab; the screen name is set for tracking only when the
        // event carries a source.
        Bundle bundle = new Bundle();
        bundle.putSerializable("ICartConstant.KEYS.MY_ITEMS_TAB", MyItemsFragment.MyItemsTab.FAVOURITES);
        if (intentOpenMyList.getSource() != null) {
            SegmentTracker.setScreen(intentOpenMyList.getSource());
        }
        MyItemsRouter myItemsRouter = new MyItemsRouter(this);
        myItemsRouter.open(bundle);
    }

    @Subscribe(StoreHomeInfoComponent.class)
    public void intentOpenListStockLocation(IntentShowListStockLocation intentShowListStockLocation) {
        // Hands the view model's current stock location list to the list dialog as parcels; the
        // dialog is shown under TAG_STORE_HOME_LIST_DIALOG.
        StoreHomeListStockLocationDialogFragmentRouter
                .newInstance(BaseParcel.toListParcel(storeHomeViewModel.getStockLocationList()))
                .create()
                .show(
                        getSupportFragmentManager(),
                        TAG_STORE_HOME_LIST_DIALOG
                );
    }

    @SuppressWarnings("ConstantConditions")
    private void setToolbarTitle(ActionBar actionBar) {
        // Expects stockLocation to be set; its only caller assigns it from the loaded event just
        // before.
        actionBar.setTitle(stockLocation.name);
    }

    @Subscribe(keepAlive = true, value = {UiStateEvent.class})
    public void intentDismissBundleCarousel(DismissBundleCarousel dismissBundleCarousel) {
        // Dismisses the carousel only if one is currently attached under its tag; otherwise
        // nothing happens.
        BundlePromotionCarouselFragment bundlePromotionCarouselFragment =
                (BundlePromotionCarouselFragment)
                        getSupportFragmentManager().findFragmentByTag(BundlePromotionCarouselFragment.TAG);

        if (bundlePromotionCarouselFragment != null) {
            bundlePromotionCarouselFragment.dismiss();
        }
    }

    @Subscribe(keepAlive = true, value = {UiStateEvent.class})
    public void intentOpenBundleCarousel(OpenBundleCarousel openBundleCarousel) {
        Product product = openBundleCarousel.getData();
        BundlePromotionCarouselFragment bundlePromotionCarouselFragment =
                (BundlePromotionCarouselFragment)
                        getSupportFragmentManager().findFragmentByTag(BundlePromotionCarouselFragment.TAG);

        // A carousel is created only when none is attached under the tag, so a second open event
        // while one is showing is ignored. The product goes in as a parcel argument, and the
        // fragment is shown full screen without a frame.
        if (bundlePromotionCarouselFragment == null) {
            bundlePromotionCarouselFragment = BundlePromotionCarouselFragment.newInstance(null);

            Bundle data = new Bundle();
            data.putParcelable("ICartConstant.KEYS.EXTRAS.PRODUCT", product.toParcel());
            bundlePromotionCarouselFragment.setArguments(data);

            bundlePromotionCarouselFragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentStyleFullScreen);
            bundlePromotionCarouselFragment.show(getSupportFragmentManager(), BundlePromotionCarouselFragment.TAG);
        }
    }

    @Subscribe(StoreHomeInfoComponent.class)
    public void intentOpenStoreInformationDialog(IntentOpenStoreInformationDialog intentOpenStoreInformationDialog) {
        // Opens the same popup as the auto flyout and marks it as seen in preferences and on the
        // user.
        showStoreInformation(false);
    }

    @Subscribe(StoreHomeComponent.class)
    public void intentUpdateProduct(IntentUpdateProduct intentUpdateProduct) {
        // The cart update is always sent first; the analytics step then depends on the direction
        // of the quantity change.
        updateOrderMultipleItemViewModel.getValue()
                .updateMultipleItem(getEventObservable(), intentUpdateProduct, stockLocationId, null);

        // Example: going from 2 to 3 items counts as an add and records the detailed
        // recommendation event; 3 to 2 records a removal with ranking; an unchanged count records
        // nothing.
        if (intentUpdateProduct.getPrevTotalItems() < intentUpdateProduct.getTotalItems()) {
            prepareTrackingProductAddedListStoreHome(intentUpdateProduct);
        } else if (intentUpdateProduct.getPrevTotalItems() > intentUpdateProduct.getTotalItems()) {
            AnalyticsTracker.trackProductWithRanking(false, intentUpdateProduct.getProduct(),
                    false, intentUpdateProduct.getPosition());
        }
    }

    @Subscribe(keepAlive = true, value = {UiStateEvent.class})
    public void onAddressLoaded(AddressLoaded addressLoaded) {
        // A loaded address can change the newsfeed and vouchers, so both are fetched again.
        storeHomeViewModel.fetchNewsfeed(getEventObservable());
        storeHomeViewModel.fetchNewsfeedVoucher(getEventObservable());
    }

    @Subscribe(UserInteractionEvent.class)
    public void onClickEmptySlotBanner(OnClickEmptySlotBanner onClickEmptySlotBanner) {
        SegmentTracker.trackHomeView();
    }

    @Subscribe({CartMenuComponent.class})
    public void intentOpenCart(IntentOpenCart intentOpenCart) {
        startActivity(new CartActivityRouter(intentOpenCart.getOrderNumber()).create(this));
    }

    @Subscribe(StoreHomeComponent.class)
    public void intentOpenBestDeal(IntentOpenBestDeal intentOpenBestDeal) {
        SegmentTracker.setScreen("store screen");
        goToBestDeal(intentOpenBestDeal.getPromotionType());
    }

    @Subscribe(StoreHomeComponent.class)
    public void intentOpenPromotionPaymentDetail(IntentOpenPaymentPromotion intentOpenPaymentPromotion) {

        PromotionPayment promotionPayment = intentOpenPaymentPromotion.getPromotionPayment();

        // Shifts the event position up by one for the PLP position, e.g. position 0 is sent as 1.
        int plpPosition = intentOpenPaymentPromotion.getPosition() + 1;

        // Only the e-wallet payment type opens the e-wallet detail screen, whose result comes back
        // under request code 34. Every other type goes to the credit-card promotion route.
        if (PaymentMethod.E_WALLET.toString().equals(promotionPayment.paymentMethodInfo.type)) {
            EWalletPromotionDetailActivityRouter eWalletPromotionDetailActivityRouter = EWalletPromotionDetailActivityRouter
                    .newInstance(promotionPayment.paymentMethodInfo.type,
                            null,
                            null,
                            plpPosition,
                            promotionPayment.toParcel(),
                            null);
            eWalletPromotionDetailActivityRouter.putIsActionShow(false);
            startActivityForResult(eWalletPromotionDetailActivityRouter.create(StoreHomeActivity.this),
                    34);
        } else {
            new PaymentCCPromotionRouter(this).openPromotionDetails(
                    null,
                    promotionPayment,
                    null,
                    plpPosition,
                    null,
                    null,
                    false);
        }
    }

    @Subscribe(StoreHomeComponent.class)
    public void intentOpenBestSeller(IntentOpenBestSeller intentOpenBestSeller) {
        startActivity(new BestSellerActivityRouter(stockLocationId, orderNumber, trendingType).create(this));
    }

    @Subscribe(StoreHomeComponent.class)
    public void intentOpenCategory(IntentOpenCategory intentOpenCategory) {
        // Resets the sort to popularity and clears the brand filter before the category screen
        // opens, so no sort or filter left over from an earlier screen applies.
        app().setSortOption(ProductService.SortCriteria.Popularity.numValue());

        app().setBrandFilter(null);

        Taxon taxon = intentOpenCategory.getTaxon();

        CategoryActivityRouter categoryActivityRouter = new CategoryActivityRouter(stockLocationId);
        categoryActivityRouter.putTaxonName(taxon.name);
        categoryActivityRouter.putTaxonId(taxon.remoteId);
        categoryActivityRouter.putTaxonPermalink(taxon.permalink);
        categoryActivityRouter.putIsSubCategory(taxon.isSubCategory());
        // Counts as "see more" whenever the event carries any non-null see-more value.
        categoryActivityRouter.putIsFromSeeMore(intentOpenCategory.getFromSeeMore() != null);
        // Example: permalink "categories/Fresh-Fruit" becomes "fresh-fruit". Every occurrence of
        // the prefix is removed, then the result is lower-cased. permalink must be non-null here.
        categoryActivityRouter.putCategory(taxon.permalink.replace(PREFIX_TAXON_PERMALINK, "").toLowerCase());
        // The supplier id is added only once a stock location with a supplier has loaded; before
        // that the category screen gets only the stock location id.
        if (stockLocation != null && stockLocation.supplier != null) {
            categoryActivityRouter.putSupplierId(stockLocation.supplier.remoteId);
        }
        startActivity(categoryActivityRouter.create(this));
    }

    @Subscribe(StoreHomeComponent.class)
    public void intentOpenCategories(IntentOpenCategoryList intentOpenCategoryList) {
        CategoryPickerActivityRouter activityRouter = new CategoryPickerActivityRouter(stockLocationId);
        if (stockLocation != null && stockLocation.supplier != null) {
            activityRouter.putSupplierId(stockLocation.supplier.remoteId);
        }
        startActivity(activityRouter.create(this));
    }

    @Subscribe(RecipePreviewComponent.class)
    public void intentOpenRecipeDetail(IntentOpenRecipeDetail intentOpenRecipeDetail) {
        RecipeListItem recipeListItem = intentOpenRecipeDetail.getListItem();
        Intent intent = new Intent(this, InspirationDetailActivity.class);
        // The recipe list item's id, name and position are passed as the shopping list extras of
        // the inspiration detail screen.
        intent.putExtra("ICartConstant.KEYS.EXTRAS.SHOPPING_LIST_ID", recipeListItem.remoteId);
        intent.putExtra("ICartConstant.KEYS.EXTRAS.SHOPPING_LIST_NAME", recipeListItem.name);
        intent.putExtra("ICartConstant.EXTRAS.POSITION", recipeListItem.position);
        SegmentTracker.trackOutboundLink("store screen");
        startActivity(intent);
    }

    @Subscribe(RecipePreviewComponent.class)
    public void intentOpenRecipeList(IntentOpenRecipeList intentOpenRecipeList) {
        SegmentTracker.trackDeleteEvent("store screen");
        Bundle bundle = new Bundle();
        // Opens My Items on the inspirations tab.
        bundle.putSerializable("ICartConstant.KEYS.MY_ITEMS_TAB", MyItemsFragment.MyItemsTab.INSPIRATIONS);
        MyItemsRouter myItemsRouter = new MyItemsRouter(this);
        myItemsRouter.open(bundle);
    }

    @Subscribe({
            StoreHomeComponent.class,
            StoreHomeFloatingMenuComponent.class
    })
    public void intentOpenReorderQuickly(IntentOpenReorderQuickly intentOpenReorderQuickly) {
        ReorderQuicklyActivityRouter reorderQuicklyActivityRouter = new ReorderQuicklyActivityRouter(stockLocationId);
        reorderQuicklyActivityRouter.putTabPosition(intentOpenReorderQuickly.getTabPosition());
        // The supplier id and store name are sent only when the stock location and its supplier
        // are loaded; the tab position is always sent.
        if (stockLocation != null && stockLocation.supplier != null) {
            reorderQuicklyActivityRouter.putSupplierId(stockLocation.supplier.remoteId);
            reorderQuicklyActivityRouter.putStockLocationName(stockLocation.name);
        }

        if (intentOpenReorderQuickly.getSource() != null) {
            SegmentTracker.setScreen(intentOpenReorderQuickly.getSource());
        }

        startActivity(reorderQuicklyActivityRouter.create(this));
    }

    @Subscribe(StoreHomeComponent.class)
    public void intentOpenSearchProductStoreHome(IntentOpenSearchProduct intentOpenSearchProduct) {
        // Marks this screen as the previous screen and tracks the current one before search opens.
        SegmentTracker.setPreviousScreen("store screen");
        SegmentTracker.trackCurrentScreen();
        startActivity(new SearchProductsActivityRouter().create(this));
    }

    @Subscribe(value = StoreHomeComponent.class)
    public void openVerificationDialog(IntentOpenAgeRestriction intentOpenAgeRestriction) {
        // The age verification dialog is created only if none is attached under its tag, so
        // repeated taps show one dialog.
        AgeVerificationDialogFragment ageVerificationDialogFragment =
                (AgeVerificationDialogFragment) getSupportFragmentManager().findFragmentByTag(AgeVerificationDialogFragment.TAG);

        if (ageVerificationDialogFragment == null) {
            ageVerificationDialogFragment = AgeVerificationDialogFragment.newInstance();
            ageVerificationDialogFragment.show(
                    getSupportFragmentManager(),
                    AgeVerificationDialogFragment.TAG
            );
        }
    }

    @Subscribe(StoreHomeComponent.class)
    public void intentOpenNewsfeedDetail(Class source, @NonNull IntentOpenNewsfeedDetail intentOpenNewsfeedDetail) {
        // Logs the card click before navigating, so the click is recorded even if navigation
        // starts another screen.
        intentOpenNewsfeedDetail.getCard().logClick();
        new CardNavigator(this)
                .navigate(
                        intentOpenNewsfeedDetail.getNewsfeed(),
                        intentOpenNewsfeedDetail.getCard(),
                        "store screen",
                        intentOpenNewsfeedDetail.getPosition(),
                        null
                );
    }

    @Subscribe(StoreHomeComponent.class)
    public void intentOpenNewsfeedList(IntentOpenNewsfeedList intentOpenNewsfeedList) {
        Intent intentNewsfeed = new Intent(this, NewsfeedListActivity.class);
        startActivity(intentNewsfeed);
    }

    @Subscribe(StoreHomeComponent.class)
    public void intentOpenProductDetail(IntentOpenProductDetail intentOpenProductDetail) {
        BaseParcel product = intentOpenProductDetail.getProduct();
        Integer itemPosition = intentOpenProductDetail.getItemPosition();

        // Uses the "for_you" recommendation type unless the product came from the "best_seller"
        // section, in which case the trending type is used.
        String recommendationType = this.recommendationType;
        if ("best_seller".equalsIgnoreCase(intentOpenProductDetail.getProductSection())) {
            recommendationType = trendingType;
        }
        ProductDetailActivityRouter productDetailActivityRouter = new ProductDetailActivityRouter(product.toParcel());
        // fillProductDetailRouter reads stockLocation.name, so a stock location must have loaded
        // before a product can be opened.
        NullSafeUtils.consumeIfPresent(
                productDetailActivityRouter,
                (productRouter) -> fillProductDetailRouter(
                        "store screen",
                        itemPosition,
                        intentOpenProductDetail,
                        productRouter
                )
        );
        productDetailActivityRouter.putRecommendationType(recommendationType);
        startActivity(productDetailActivityRouter.create(this));
    }

    @Subscribe(value = StoreHomeViewModel.class)
    public void subscribeHfsPlusLoaded(HfsPlusLoaded hfsPlusLoaded) {
        // Reads only the first element, so the loaded list must hold at least one entry. The
        // choice dialog appears only when the feature flag is on and the user has not chosen yet.
        HfsPlusSelection hfsPlusChoice = hfsPlusLoaded.getData().get(0);
        if (hfsPlusChoice.isFeatureFlagOn()
                && hfsPlusChoice.getChooseHfsPlus() == null) {
            HfsPlusChoiceDialogFragment.Companion.newInstance()
                    .show(
                            getSupportFragmentManager(),
                            TAG_HFS_PLUS_DIALOG
                    );
        }
    }

    @Subscribe(value = UserInteractionEvent.class)
    public void subscribeOnPopupSelected(OnPopupSelected onPopupSelected) {
        // Reacts only to the HFS Plus dialog. "variety" switches to a nearby location of the
        // stored HFS Plus supplier, and the flag set next makes the later switch success relaunch
        // the screen. "convenient" relaunches right away. Any other action type does neither, but
        // is still recorded as a non-variety choice.
        if (onPopupSelected.getPopupTag().equals(TAG_HFS_PLUS_DIALOG)) {
            if (onPopupSelected.getActionType().equalsIgnoreCase("variety")) {
                stockLocationViewModel.switchToNearbyStockLocationWithSupplierId(
                        getEventObservable(),
                        getSharedPreferencesManager().getHfsPlusSupplierId(),
                        sourceSection,
                        storeType,
                        storeInfoSection,
                        currentUser
                );
                isSwitchToHfsPlus = true;
            } else if (onPopupSelected.getActionType().equalsIgnoreCase("convenient")) {
                relaunchStoreHome();
            }
            // The choice is always sent to the view model and tracked, whichever branch ran above,
            // with true only for "variety".
            storeHomeViewModel.processHfsPlusUserChoice(
                    getEventObservable(),
                    onPopupSelected.getActionType().equalsIgnoreCase("variety"),
                    currentUser
            );
            SegmentTracker.trackPermission(onPopupSelected.getActionType().equalsIgnoreCase("variety"));
        }
    }

    @VisibleForTesting
    public void showStoreInformation(boolean isFromAutoPopUp) {
        // Needs stockLocation and its supplier to be loaded, since the popup image comes from the
        // supplier.
        PopupFullImageDialogFragmentRouter routerDialog = PopupFullImageDialogFragmentRouter.newInstance(
                stockLocation.supplier.storeInfoContainImage,
                wrapper.getString(R.string.start_shopping)
        );
        routerDialog.create().show(getSupportFragmentManager(), TAG_STORE_INFO_FLYOUT);

        SegmentTracker.trackHitPair(stockLocationId, supplierId);

        // Marks the flyout as seen both in shared preferences and on the signed-in user, which are
        // the two sources prepareToShowStoreInformation checks, so the auto popup does not repeat.
        getSharedPreferencesManager().setShouldShowStoreInfoFlyout(false);

        if (currentUser != null) {
            currentUser.hasStoreInfoFlyoutSeen = true;
            currentUser.save();
        }
    }

    @Subscribe(StoreHomeInfoComponent.class)
    public void subscribeFleetUtilizationAvailability(FleetUtilizationAvailabilityLoaded fleetUtilizationAvailabilityLoaded) {
        // The cast expects the event data to be the fleet utilization response; the availability
        // flag is stored for trackStoreHomePage as "slots_available".
        trackingProps.put("slots_available",
                ((FleetUtilizationAvailabilityResponse) fleetUtilizationAvailabilityLoaded.getData()).isFleetUtilizationAvailability);
    }

    @Subscribe(StoreHomeFloatingMenuComponent.class)
    public void subscribeFloatingMenu(ShowFloatingMenuLoaded showFloatingMenuLoaded) {
        // Reports "with bottom bar" only when the loaded flag and the experiment variable are both
        // true; otherwise "without bottom bar".
        if (showFloatingMenuLoaded.getData() && isShowFloatingMenu.getValue()) {
            trackIdentifyBottomBar("with bottom bar");
        } else {
            trackIdentifyBottomBar("without bottom bar");
        }
    }

    @Subscribe(StoreHomeComponent.class)
    public void subscribeNewsfeedVoucherLoaded(NewsfeedVoucherLoaded newsfeedVoucherLoaded) {
        // Stored as an Integer, which trackStoreHomePage casts back; a missing value there falls
        // back to 0.
        trackingProps.put("vouchers_count", newsfeedVoucherLoaded.getData().size());
    }

    @Subscribe(StoreHomeComponent.class)
    public void subscribeProductSectionListLoaded(ProductSectionListLoaded productSectionListLoaded) {
        // Keeps the list for getPlpPositionBySectionName and builds the tracking summary from it.
        this.productSectionPayloadList = productSectionListLoaded.getData();
        List<String> sectionShown = new ArrayList<>();
        List<String> categorySectionShown = new ArrayList<>();
        boolean recommendationsShown = false;
        boolean isCategoryAdded = false;

        // Example: sections for_you, taxon PLP "categories/fruits" and taxon PLP
        // "categories/dairy" give section_shown [frequent, category] and category_section_shown
        // [fruits, dairy]. "category" is added once, however many taxon PLP sections there are.
        for (ProductSectionPayload productSectionPayload : productSectionPayloadList) {
            if (productSectionPayload.getTaxon() == null || !productSectionPayload.isTaxonPLP()) {
                sectionShown.add(getSectionNameTrackingValue(productSectionPayload.getSectionName()));
            }

            if (productSectionPayload.getTaxon() != null && productSectionPayload.isTaxonPLP()) {
                if (!isCategoryAdded) {
                    sectionShown.add("category");
                    isCategoryAdded = true;
                }
                categorySectionShown.add(getSectionNameTrackingValue(productSectionPayload.getTaxon().getPermalink()));
            }

            // recommendationType and recommendationCount are only overwritten when a "for_you"
            // section exists, so otherwise values from an earlier load stay in place.
            if ("for_you".equalsIgnoreCase(productSectionPayload.getSectionName())) {
                recommendationType = productSectionPayload.getRecommendationType();
                recommendationCount = productSectionPayload.getProductList().size();
                recommendationsShown = true;

            }
            if ("best_seller".equalsIgnoreCase(productSectionPayload.getSectionName())) {
                trendingType = productSectionPayload.getRecommendationType();
                trendingCount = productSectionPayload.getProductList().size();
            }

        }

        trackingProps.put("section_shown", sectionShown);
        trackingProps.put("category_section_shown", categorySectionShown);
        trackingProps.put("section_count", productSectionPayloadList.size());
        trackingProps.put("recommendations_shown", recommendationsShown);
        trackingProps.put("recommended_count", recommendationCount);
        trackingProps.put("recommendation_type", recommendationType);

        // Page tracking fires only when at least 7 sections loaded or at least one taxon PLP
        // section exists. For example, 5 plain sections send nothing.
        if (productSectionPayloadList.size() >= 7 || CollectionUtils.isNotEmpty(categorySectionShown)) {
            trackStoreHomePage();
        }
    }

    @Subscribe(keepAlive = true, value = {UiStateEvent.class})
    public void subscribeStockLocationLoaded(StockLocationLoaded stockLocationLoaded) {
        // Every use of stockLocation in this class relies on this assignment; before the first
        // load it is null.
        this.stockLocation = stockLocationLoaded.getData();
        NullSafeUtils.consumeIfPresent(getSupportActionBar(), (bar -> {
            setToolbarTitle(bar);
        }));

        uiViewStockLocationNameToolbar.setText(stockLocation.name);

        // The auto popup is considered only when the HFS Plus choice is not explicitly false, the
        // supplier is a warehouse and the country matches. Because && short-circuits, the country
        // check, which can itself set isShowStoreInfoByAbTest to true, runs before the null test
        // below.
        if (BooleanUtils.isNotFalse(isChooseHfsPlus) &&
                "warehouse".equals(stockLocation.supplier.type) &&
                shouldStockLocationPerformAutoPopup(stockLocation.hfsStoreInfoFlyoutCountry)) {
            // An undecided flag runs the experiment, whose variation may show the popup. A decided
            // flag, including one just set by an enabled country, goes straight to the seen check.
            if (isShowStoreInfoByAbTest == null) {
                ApptimizeHelper.Experiment.HFS_STORE_INFO_FLYOUT_FOR_ID.runTest(hfsStoreInfoFlyoutExperiment);
            } else {
                prepareToShowStoreInformation();
            }
        }

        // Assumes a non-null supplier, as the check above does; for warehouse stores it may resend
        // a missing HFS Plus choice.
        if ("warehouse".equals(stockLocation.supplier.type)) {
            prosesHfsPlusUserChoice(currentUser);
        }

    }

    @Subscribe(keepAlive = true, value = {UiStateEvent.class})
    public void onOrderLoaded(OrderLoaded orderLoaded) {
        Order order = orderLoaded.getOrder();
        // Refetches sections only when no order number is known yet or the order changed. Example:
        // null then "R1" fetches; "R1" again does nothing; "R2" fetches again.
        if (StringUtils.isEmpty(orderNumber) || !orderNumber.equals(order.number)) {
            orderNumber = orderLoaded.getOrder().number;

            storeHomeViewModel.fetchProductSection(getEventObservable(),
                    stockLocationId, orderNumber, storeType);

            // A cart with no line items is tracked as a new cart.
            trackingProps.put("new_cart", order.lineItems.isEmpty());
        }
    }

    @Override
    @Subscribe(value = UiStateEvent.class, keepAlive = true)
    public void onError(com.mitalin.ui.event.uistateevent.Error error) {
        // A HoverflyException refreshes the order and category rank, passing null for the user id,
        // and skips the base error handling; every other error goes to the base class.
        if (error.getThrowable() instanceof HoverflyException) {
            orderViewModel.refreshOrder(getEventObservable());
            storeHomeViewModel.fetchCategoryRank(stockLocationId, null);
        } else {
            super.onError(error);
        }
    }

    @Subscribe(keepAlive = true, value = {UiStateEvent.class})
    public void onUserLoaded(UserLoaded userLoaded) {
        // A user load refreshes the order and re-requests the category rank and sections.
        // orderNumber may still be null here if no order has loaded yet.
        currentUser = userLoaded.getData();
        orderViewModel.refreshOrder(getEventObservable());
        storeHomeViewModel.fetchCategoryRank(stockLocationId, currentUser.remoteId);
        storeHomeViewModel.fetchProductSection(getEventObservable(), stockLocationId, orderNumber, storeType);
    }

    @Subscribe(value = StockLocationViewModel.class)
    public void onSwitchStockLocationSuccess(OnSwitchStockLocationSuccess onSwitchStockLocationSuccess) {
        // A switch made through the HFS Plus "variety" choice relaunches the screen instead of
        // updating it in place.
        if (isSwitchToHfsPlus) {
            relaunchStoreHome();
            return;
        }
        if (BooleanUtils.isTrue(isFromGlobalSearch) || BooleanUtils.isTrue(isFromGlobalCategory)) {
            // When the user came from global search or category and the previous screen was a
            // product screen, back will finish with RESULT_OK.
            shouldRemoveActivity = ActivityTracker.isPreviousProductScreen();
        }

        storeHomeViewModel.fetchCurrentStockLocation(getEventObservable());
        orderViewModel.refreshOrder(getEventObservable());

        // The ids are updated from the new location. The storeType passed on comes from the new
        // location as a local value; the storeType field itself is left unchanged.
        stockLocationId = onSwitchStockLocationSuccess.getStockLocation().remoteId;
        supplierId = onSwitchStockLocationSuccess.getStockLocation().supplier.remoteId;
        String storeType = onSwitchStockLocationSuccess.getStockLocation().storeType;

        storeHomeViewModel.fetchProductSection(getEventObservable(),
                stockLocationId, orderNumber, storeType);
    }

    public void openSearchResult(String searchKeyword) {
        // Sets relevance sorting before the result screen opens.
        app().setSortOption(ProductService.SortCriteria.Relevance.numValue());

        SearchProductResultActivityRouter searchProductResultActivityRouter = new SearchProductResultActivityRouter(
                stockLocationId, searchKeyword, supplierId);
        searchProductResultActivityRouter.putTermType("store suggestion");
        searchProductResultActivityRouter.putSupplierCount(supplierCount);
        startActivity(searchProductResultActivityRouter.create(this));

    }

    @Subscribe(value = RecipePreviewComponent.class)
    public void recipePreviewLoaded(Loaded<List<RecipeListItem>> recipeListItemsLoaded) {
        recipeCount = recipeListItemsLoaded.getData().size();
        trackingProps.put("recipe_count", recipeCount);
    }

    @Override
    public void sendDataDialog(StockLocation stockLocation) {
        // Dialog callback: switches to the picked location under the "specific store option"
        // screen name and reloads slot availability for that location's id.
        SegmentTracker.trackSearchSuggest("specific store option");
        stockLocationViewModel.setScreenName("specific store option");
        stockLocationViewModel.switchToStockLocation(getEventObservable(), stockLocation);
        storeHomeViewModel.fetchFleetUtilizationAvailability(getEventObservable(), stockLocation.remoteId);
    }

    /**
     * Returns the 1-based index of the first section whose name matches, ignoring case, or -1 if
     * none does. Example: [discount, for_you] with "FOR_YOU" returns 2. It expects
     * productSectionPayloadList to be set by a section list load.
     */
    int getPlpPositionBySectionName(String sectionName) {
        int position;
        for (int i = 0; i < productSectionPayloadList.size(); i++) {
            if (productSectionPayloadList.get(i).getSectionName().equalsIgnoreCase(sectionName)) {
                // ++i turns the 0-based loop index into the 1-based position that is returned.
                position = ++i;
                return position;
            }
        }
        return -1;
    }

    public void prepareTrackingProductAddedListStoreHome(IntentUpdateProduct intentUpdateProduct) {

        String recommendationType = this.recommendationType;

        if ("best_seller".equalsIgnoreCase(intentUpdateProduct.getProductSection())) {
            recommendationType = trendingType;
        }

        // The category is taken from the product's taxon permalink, with the prefix stripped and
        // the text lower-cased; it is null when there is no taxon or permalink.
        String category = intentUpdateProduct.getProduct().getTaxon() != null &&
                intentUpdateProduct.getProduct().getTaxon().permalink != null ?
                intentUpdateProduct.getProduct().getTaxon().permalink.replace(PREFIX_TAXON_PERMALINK,
                        "").toLowerCase() : null;

        SegmentTracker.trackRecommendationAddWithDetails(
                intentUpdateProduct,
                "plp",
                recommendationType,
                getSourceSectionTrackingValue(intentUpdateProduct.getProductSection()),
                getPlpPositionBySectionName(intentUpdateProduct.getProductSection()),
                category
        );

    }

    /**
     * Maps section names to the values used for add-to-cart and product-detail tracking. It
     * differs from getSectionNameTrackingValue, e.g. "bundle" stays "bundle" here but becomes
     * "bundles" there. Any unknown name, including a taxon section, becomes "category". Switching
     * on a String throws NullPointerException for null, so section must be non-null.
     */
    private String getSourceSectionTrackingValue(String section) {
        switch (section) {
            case "fresh_produce": return "fresh produce";
            case "bundle": return "bundle";
            case "buy_x_get_y": return "buy-x-get-y";
            case "for_you": return "frequent";
            case "discount": return "discount";
            case "best_seller": return "trending";
            case "free_shipping": return "free-delivery";
            default: return "category";
        }
    }

    private void goToBestDeal(@Nullable String promotionType) {
        // Resets sort and clears the brand filter so the deals screen starts unfiltered. A
        // non-null promotion type marks it as opened from "see more".
        app().resetSortOption();
        app().setBrandFilter(null);
        BestDealActivityRouter bestDealActivityRouter = new BestDealActivityRouter(stockLocationId);
        bestDealActivityRouter.putPromotionType(promotionType);
        bestDealActivityRouter.putIsFromSeeMore(promotionType != null);
        startActivity(bestDealActivityRouter.create(this));
    }

    /**
     * Assigns every view-model field used by the fetches in onCreate and by the handlers.
     */
    private void initViewModels(ViewModelProvider viewModelProvider) {
        this.stockLocationViewModel = viewModelProvider.get(StockLocationViewModel.class);
        this.storeHomeViewModel = viewModelProvider.get(StoreHomeViewModel.class);
        this.orderViewModel = viewModelProvider.get(OrderViewModel.class);
        this.addressViewModel = viewModelProvider.get(AddressViewModel.class);
        this.userViewModel = viewModelProvider.get(UserViewModel.class);
    }

    /**
     * Returns a new event each call; trackStoreHomePage fills it in before sending.
     */
    public StorePositionEvent getStoreValueMap() {
        return new StorePositionEvent();
    }

    private void fillProductDetailRouter(
            String screen, Integer itemPosition,  IntentOpenProductDetail intentOpenProductDetail,
            ProductDetailActivityRouter router
    ) {
        // Needs stockLocation to be set, because its name is read here.
        router.putStockLocationId(stockLocationId);
        router.putStockLocationName(stockLocation.name);
        router.putSource(screen);
        router.putItemPosition(itemPosition);
        router.putSourceSection(getSourceSectionTrackingValue(intentOpenProductDetail.getProductSection()));
        router.putPlpPosition(getPlpPositionBySectionName(intentOpenProductDetail.getProductSection()));
    }

    private void prepareToShowStoreInformation() {
        // Unboxes the experiment flag, so it is called only after that flag is set. A signed-in
        // user's own seen flag decides; with no user, the stored preference decides. The popup
        // shows only when the result is true.
        if (isShowStoreInfoByAbTest) {
            if (currentUser != null) {
                shouldShowStoreInfoFlyout = !currentUser.hasStoreInfoFlyoutSeen;
            }
            if (currentUser == null) {
                shouldShowStoreInfoFlyout = getSharedPreferencesManager().shouldShowStoreInfoFlyout();
            }
            if (BooleanUtils.isTrue(shouldShowStoreInfoFlyout)) {
                showStoreInformation(true);
            }
        }
    }

    private void prosesHfsPlusUserChoice(User currentUser) {
        // Sends a null choice to the view model when an HFS Plus supplier id is stored and either
        // the user has no recorded choice or the preferences have none.
        if (getSharedPreferencesManager().getHfsPlusSupplierId() > 0 &&
                (
                        (currentUser != null && currentUser.chooseHfsPlus == null) ||
                        getSharedPreferencesManager().getHfsPlusChoice() == null
                )
        ) {
            storeHomeViewModel.processHfsPlusUserChoice(
                    getEventObservable(),
                    null,
                    currentUser
            );
        }
    }

    /**
     * Rebuilds this screen with the same inputs, forwarding only non-null optional values. It
     * always sets isChooseHfsPlus to TRUE, so the new instance runs all initial fetches. CLEAR_TOP
     * brings the new start onto the existing task stack position.
     */
    private void relaunchStoreHome() {
        StoreHomeActivityRouter storeHomeActivityRouter = StoreHomeActivityRouter.newInstance();
        if (searchKeyword != null) {
            storeHomeActivityRouter.putSearchKeyword(searchKeyword);
        }
        storeHomeActivityRouter.putSupplierCount(supplierCount);
        if (sourceSection != null) {
            storeHomeActivityRouter.putSourceSection(sourceSection);
        }
        if (storeType != null) {
            storeHomeActivityRouter.putStoreType(storeType);
        }
        storeHomeActivityRouter.putStoreInfoSection(storeInfoSection);
        if (isFromGlobalSearch != null) {
            storeHomeActivityRouter.putIsFromGlobalSearch(isFromGlobalSearch);
        }
        if (isFromGlobalCategory != null) {
            storeHomeActivityRouter.putIsFromGlobalCategory(isFromGlobalCategory);
        }
        if (storePosition != null) {
            storeHomeActivityRouter.putStorePosition(storePosition);
        }
        storeHomeActivityRouter.putIsChooseHfsPlus(Boolean.TRUE);
        startActivity(storeHomeActivityRouter.create(this).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    private void setMarginsToolbar(View view, int left, int top, int right, int bottom) {
        // Margins are applied only when the view's layout params support them; otherwise the call
        // does nothing.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 17 comes from goToAuthenticationScreen: on success the returned stock
        // location parcel is saved as the store. Code 34 comes from the e-wallet promotion screen
        // and only changes sourceSection for tracking.
        if (requestCode == 17) {
            if (resultCode == RESULT_OK && data != null) {
                stockLocationViewModel.saveStore(
                        getEventObservable(),
                        BaseParcel.fromParcel(
                                data.getParcelableExtra(
                                        "ICartConstant.KEYS.EXTRAS.STOCK_LOCATIONS"
                                )
                        )
                );
            }
        } else if (resultCode == RESULT_OK && requestCode == 34) {
            sourceSection = "payment_promotion";
        }
    }

    public void trackStoreHomePage() {
        // Skips all tracking while an HFS Plus supplier id is stored and isChooseHfsPlus was never
        // set.
        if (getSharedPreferencesManager().getHfsPlusSupplierId() > 0
                && isChooseHfsPlus == null) return;

        String supplierType;
        boolean isImageChanged = false;
        Integer vouchersCount = 0;

        // Prefers the loaded supplier: the image counts as changed when the front image is
        // non-empty. Before a supplier loads, storeType and storeInfoSection stand in.
        if (stockLocation != null && stockLocation.supplier != null) {
            isImageChanged = StringUtils.isNotEmpty(stockLocation.supplier.storeInfoFrontImage);
            supplierType = stockLocation.supplier.type;
        } else {
            supplierType = storeType;
            isImageChanged = storeInfoSection;
        }

        if (trackingProps.get("vouchers_count") != null) {
            vouchersCount = (Integer) trackingProps.get("vouchers_count");
        }

        StorePositionEvent mapTracker = getStoreValueMap();
        mapTracker.setFromGlobalSearch(isFromGlobalSearch);
        mapTracker.setFromGlobalCategory(isFromGlobalCategory);
        mapTracker.setStorePosition(storePosition);
        mapTracker.setAutomaticPopup(BooleanUtils.isTrue(shouldShowStoreInfoFlyout));

        // The two list values are cast and copied, so "section_shown" and "category_section_shown"
        // must already be in trackingProps; subscribeProductSectionListLoaded writes them just
        // before calling this. Other missing keys are sent as null.
        SegmentTracker.trackProductFilter(
                supplierId,
                stockLocationId,
                sourceSection,
                (Boolean) trackingProps.get("recommendations_shown"),
                (Integer) trackingProps.get("recommended_count"),
                (String) trackingProps.get("recommendation_type"),
                supplierType,
                isImageChanged,
                (Boolean) trackingProps.get("new_cart"),
                new ArrayList<>((Collection<String>) trackingProps.get("section_shown")),
                new ArrayList<>((Collection<String>) trackingProps.get("category_section_shown")),
                (Integer) trackingProps.get("section_count"),
                vouchersCount,
                mapTracker,
                (Boolean) trackingProps.get("slots_available")
        );

        SegmentTracker.setScreen("store screen");
        TrackingManager.getInstance(this).setScreenName("store screen");
    }

    /**
     * Maps section names to the values used for page tracking. For unknown names, surrounding
     * spaces and the category prefix are removed, e.g. " categories/dairy" becomes "dairy". The
     * name must be non-null for the String switch.
     */
    String getSectionNameTrackingValue(String sectionName) {
        switch (sectionName) {
            case "fresh_produce": return "fresh_produce";
            case "bundle": return "bundles";
            case "buy_x_get_y": return "bxgy";
            case "for_you": return "frequent";
            case "always_cheaper": return "always cheaper";
            case "discount": return "sale";
            case "best_seller": return "trending";
            case "free_shipping": return "free_delivery";
            default: return sectionName.trim().replace(PREFIX_TAXON_PERMALINK, "");
        }
    }

    public ChangeStoreDialogFragment.ChangeStoreCallback createAreaChangedListener(
            final StockLocation stockLocationSelected
    ) {
        // Only a changed area saves the selected store; not-changed and cancel leave the current
        // store as it is.
        return new ChangeStoreDialogFragment.ChangeStoreCallback() {
            @Override
            public void onAreaChanged() {
                stockLocationViewModel.saveStore(
                        getEventObservable(),
                        stockLocationSelected
                );
            }

            @Override
            public void onAreaNotChanged() {
                // Ignore
            }

            @Override
            public void onCancel() {
                // Ignore
            }
        };
    }

    /**
     * Returns true when the store's country ISO name matches, ignoring case, any comma-separated
     * code in the experiment or enable list. A match in the enable list also forces the flag to
     * true, bypassing the experiment. Entries are not trimmed: "XX, YY" splits into "XX" and "
     * YY", so "yy" would not match.
     */
    private boolean shouldStockLocationPerformAutoPopup(HfsStoreInfoFlyoutCountry hfsStoreInfoFlyoutCountry) {
        if (hfsStoreInfoFlyoutCountry == null) return false;

        String[] experimentCountryCodes = hfsStoreInfoFlyoutCountry.getExperimentCountryCode().split(",");
        String[] enableCountryCodes = hfsStoreInfoFlyoutCountry.getEnableCountryCode().split(",");

        for (String countryCode: experimentCountryCodes) {
            if (StringUtils.equalsIgnoreCase(stockLocation.country.isoName, countryCode)) return true;
        }

        for (String countryCode: enableCountryCodes) {
            if (StringUtils.equalsIgnoreCase(stockLocation.country.isoName, countryCode)) {
                isShowStoreInfoByAbTest = true;
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Sends toolbar up navigation through onBackPressed, so the shouldRemoveActivity rule
        // applies to it as well.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Finishing with RESULT_OK tells the calling screen that the store changed after a global
        // search or category visit.
        if (shouldRemoveActivity) {
            final Intent result = new Intent();
            setResult(RESULT_OK, result);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    public void trackIdentifyBottomBar(String value) {
        // Records the bottom bar variant as a user trait under the experiment key.
        TraitTracker.identify(this, new TraitTracker.Trait(
                        "ab_experiment_store_bottom_bar",
                        value
                )
        );
    }

    private SharedPreferencesManager getSharedPreferencesManager() {
        return SharedPreferencesManager.getInstance();
    }

    /**
     * The visibility argument only chooses the direction: VISIBLE fades 0 to 1, and any other
     * value fades 1 to 0. The view's visibility itself is not changed. setFillAfter keeps the
     * final alpha once the animation ends, and a null view is ignored.
     */
    public static void startAlphaAnimation(View viewToAnimate, long duration, int visibility) {
        if (viewToAnimate == null) return;
        AlphaAnimation alphaAnimation;
        if (visibility == View.VISIBLE) {
            alphaAnimation = new AlphaAnimation(0f, 1f);
        } else {
            alphaAnimation = new AlphaAnimation(1f, 0f);
        }
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        viewToAnimate.startAnimation(alphaAnimation);
    }
}
