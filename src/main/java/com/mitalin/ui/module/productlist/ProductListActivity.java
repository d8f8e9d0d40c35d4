/*
 * Hosts a product list screen whose header, category list, product grid, cart menu and empty
 * states are separate components that talk to this activity through events. Component, view-model
 * and store-info setup run through base-class lifecycle hooks, and onCreate then asks for the
 * current order and the feature flag. Results come back as events that fill the shared fields
 * (order, stockLocation, supplierType, the flag, page, products). Those fields decide routing to
 * detail, cart, search, brand filter and store home, and whether the replacement dialog or the
 * extra warehouse assortment is shown. The grid's first row is pushed below a floating header that
 * slides away or back as the list scrolls.
 */
package com.mitalin.ui.module.productlist;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.fragments.AgeVerificationDialogFragment;
import com.mitalin.happyarch.ComponentProvider;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.managers.tracking.AnalyticsTracker;
import com.mitalin.model.payload.ProductListPayload;
import com.mitalin.model.payload.StoreInfoPayload;
import com.mitalin.modules.BrandFilter.BrandFilterRouter;
import com.mitalin.modules.BundlePromotion.Carousel.BundlePromotionCarouselFragment;
import com.mitalin.snowflakes.hoverfly.models.BaseParcel;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.Supplier;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.cart.menu.CartMenuComponent;
import com.mitalin.ui.component.category.list.CategoryListComponent;
import com.mitalin.ui.component.emptystate.EmptyStateComponent;
import com.mitalin.ui.component.emptystate.noconnection.EmptyStateNoConnectionComponent;
import com.mitalin.ui.component.product.detail.ProductStoreInfoComponent;
import com.mitalin.ui.component.product.list.ProductListComponent;
import com.mitalin.ui.component.product.list.adapter.ProductListAdapter;
import com.mitalin.ui.component.product.list.header.ProductListHeaderComponent;
import com.mitalin.ui.event.IntentOpenCart;
import com.mitalin.ui.event.IntentOpenProductDetail;
import com.mitalin.ui.event.uistateevent.DismissBundleCarousel;
import com.mitalin.ui.event.uistateevent.HfcAssortmentLoaded;
import com.mitalin.ui.event.uistateevent.HideEmptyState;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.OpenBundleCarousel;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.ShowEmptyState;
import com.mitalin.ui.event.uistateevent.StockLocationLoaded;
import com.mitalin.ui.event.uistateevent.StoreInfoLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.userinteractionevent.IntentLoadMore;
import com.mitalin.ui.event.userinteractionevent.IntentOpenAgeRestriction;
import com.mitalin.ui.event.userinteractionevent.IntentOpenFilterByBrand;
import com.mitalin.ui.event.userinteractionevent.IntentOpenSortBy;
import com.mitalin.ui.event.userinteractionevent.IntentOpenStoreHome;
import com.mitalin.ui.event.userinteractionevent.IntentUpdateProduct;
import com.mitalin.ui.event.userinteractionevent.OnScrolled;
import com.mitalin.ui.module.BaseActivity;
import com.mitalin.ui.module.WrapperActivity;
import com.mitalin.ui.module.cart.CartActivityRouter;
import com.mitalin.ui.module.cart.ChangeItemCartActivityRouter;
import com.mitalin.ui.module.productdetail.ProductDetailActivityRouter;
import com.mitalin.ui.module.productreplacement.ReplacementProductDialogFragmentRouter;
import com.mitalin.ui.module.search.SearchProductsActivityRouter;
import com.mitalin.ui.module.storehome.StoreHomeActivityRouter;
import com.mitalin.ui.viewmodel.OrderViewModel;
import com.mitalin.ui.viewmodel.StockLocationViewModel;
import com.mitalin.ui.viewmodel.UpdateOrderMultipleItemViewModel;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util.binder.ViewModelBinder;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.BooleanUtils;

public abstract class ProductListActivity<T extends ProductListViewModel> extends BaseActivity {

  @BindView(R.id.header) @Nullable @VisibleForTesting(otherwise = 4) public View headerView;
  @BindView(R.id.ui_view_product_list_recycler_view) @VisibleForTesting(otherwise = 4) public RecyclerView productListRecyclerView;
  @BindView(R.id.component_product_list) @VisibleForTesting(otherwise = 4) public View productListComponent;
  @BindView(R.id.component_product_store_info) @Nullable @VisibleForTesting public View componentProductStoreInfo;

  @VisibleForTesting(otherwise = 4) public long stockLocationId;
  @VisibleForTesting(otherwise = 4) public Long taxonId;
  @VisibleForTesting(otherwise = 4) public String taxonName;
  @VisibleForTesting(otherwise = 4) public String taxonPermalink;
  @VisibleForTesting(otherwise = 4) public StockLocationViewModel stockLocationViewModel;
  @VisibleForTesting public StockLocation stockLocation;
  @VisibleForTesting(otherwise = 4) public OrderViewModel orderViewModel;
  @VisibleForTesting(otherwise = 4) public T productListViewModel;
  public NullSafeUtils.LazyValue<UpdateOrderMultipleItemViewModel> updateOrderMultipleItemViewModel =
          ViewModelBinder.bindActivity(this, WrapperActivity.VIEW_MODEL_PROVIDER_APPLICATION_OWNER,
                  UpdateOrderMultipleItemViewModel.class);
  @VisibleForTesting public Order order;
  @VisibleForTesting(otherwise = 4) public int page = 1;
  @VisibleForTesting(otherwise = 4) public int totalScrolledDistance = 0;
  @VisibleForTesting(otherwise = 4) @OnScrolled.Direction
  public int lastScrolledDirection = -1;
  protected boolean isMeasureHeaderHeight = false;
  @VisibleForTesting(otherwise = 4) public List<Product> products = new ArrayList<>();
  private String supplierType = "";
  private boolean isEmptyState = false;
  /**
   * Defaults to true, so low-stock adds can open the replacement dialog before the order's
   * supplier is known.
   */
  private boolean isCurrentReplacementAvailable = true;
  private boolean showHfcAssortmentFeatureFlag;

  /**
   * Pushes the first grid row down by the header's measured height so the header does not cover
   * it. With a promise item only position 0 is offset. Otherwise every position up to spanCount -
   * 1 is offset unless its view type is 3; with 2 spans that is positions 0 and 1.
   */
  @VisibleForTesting(otherwise = 4) public RecyclerView.ItemDecoration productListHeaderItemDecoration =
      new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(final @NonNull Rect outRect, final @NonNull View view,
                                   final @NonNull RecyclerView parent,
                                   final @NonNull RecyclerView.State state) {
          ProductListAdapter adapter = (ProductListAdapter) parent.getAdapter();
          int position =
                  ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
          GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();

          // Only the items of the first row are pushed down below the header
          boolean addHeaderOffset = adapter.hasPromise()
                  ? position == 0
                          : adapter.getItemViewType(position) != 3
                  && position <= layoutManager.getSpanCount() - 1;

          if (addHeaderOffset) {
            // The header is re-measured only once after measureHeaderHeight raises the flag, not
            // on every call for every item.
            if (isMeasureHeaderHeight) {
              headerView.measure(0, 0);
              isMeasureHeaderHeight = false;
            }
            outRect.set(0, headerView.getMeasuredHeight(), 0, 0);
          }
        }
      };

  public Long supplierId;
  public Boolean isFromGlobalSearch;
  public Boolean isFromGlobalCategory;
  public boolean isSubCategory;

  String stockLocationName;
  String stockLocationImage;

  @Override
  protected void onInitiateComponent() {
    super.onInitiateComponent();

    // Each component is bound to its view; the store-info component is added only when its view
    // exists in this layout and the screen was opened from global search or a global category.
    ComponentProvider componentProvider = ComponentProviders.of(this)
            .add(ProductListHeaderComponent.class,
                    findViewById(R.id.component_product_list_header))
            .add(CategoryListComponent.class,
                    findViewById(R.id.component_category_list))
            .add(ProductListComponent.class,
                    findViewById(R.id.component_product_list))
            .add(EmptyStateNoConnectionComponent.class,
                    findViewById(R.id.component_empty_state_no_connection));

    if (componentProductStoreInfo != null
            && (BooleanUtils.isTrue(isFromGlobalSearch) || BooleanUtils.isTrue(isFromGlobalCategory))) {
      componentProvider.add(ProductStoreInfoComponent.class, componentProductStoreInfo);
    }
  }

  @Override
  public void onDidCreate() {
    super.onDidCreate();
    // Passes the stock location id, name and image to the store-info component and shows its view.
    // The guard is the same one used when the component was registered.
    if (BooleanUtils.isTrue(isFromGlobalSearch) || BooleanUtils.isTrue(isFromGlobalCategory)) {
      StoreInfoPayload payload = new StoreInfoPayload(stockLocationId,  stockLocationName, stockLocationImage);

      getEventObservable().emit(ProductStoreInfoComponent.class, new StoreInfoLoaded(payload));
      NullSafeUtils.consumeIfPresent(componentProductStoreInfo, (v) -> v.setVisibility(View.VISIBLE));
    }

  }

  @Override
  protected void onCreate(final @Nullable Bundle savedInstanceState) {
    // orderViewModel and productListViewModel must be set by the time super.onCreate returns.
    // productListViewModel is not assigned in this class.
    super.onCreate(savedInstanceState);

    orderViewModel.subscribeOrderSet(getEventObservable(), stockLocationId);
    productListViewModel.hfcAssortmentInformationFeatureFlag(getEventObservable());
  }

  @Override
  protected void onInitiateViewModel() {
    super.onInitiateViewModel();
    orderViewModel = getViewModelProvider().get(OrderViewModel.class);
    stockLocationViewModel = getViewModelProvider().get(StockLocationViewModel.class);
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    getMenuInflater().inflate(R.menu.menu_product_list, menu);

    return true;
  }

  @Override
  public boolean onPrepareOptionsMenu(final Menu menu) {
    MenuItem menuCart = menu.findItem(R.id.action_open_cart);

    menu.findItem(R.id.action_search_product)
        .setOnMenuItemClickListener(this::onSearchMenuItemClick);

    // Each menu preparation binds the cart component to the cart action view and refetches the
    // order and stock location. Their results arrive as OrderLoaded and StockLocationLoaded
    // events.
    ComponentProvider componentProvider = ComponentProviders.of(this);
    componentProvider.add(CartMenuComponent.class,
        menuCart.getActionView());

    orderViewModel.getCurrentOrder(getEventObservable(), stockLocationId);
    stockLocationViewModel.fetchCurrentStockLocation(getEventObservable());
    return super.onPrepareOptionsMenu(menu);
  }

  public void intentOpenSearchScreen() {
    SegmentTracker.trackCurrentScreen();

    // The stock location id is sent only when it is non-zero, and the supplier id only when set.
    // The name comes from the loaded stockLocation if there is one, else from stockLocationName.
    // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing search screen in the task
    // instead of stacking another one.
    SearchProductsActivityRouter searchDestination = new SearchProductsActivityRouter();
    if (stockLocationId != 0L) {
      searchDestination.putStockLocationId(stockLocationId);
    }
    searchDestination.putStockLocationName(
            NullSafeUtils.mapOrDefault(stockLocation, location -> location.name, stockLocationName)
    );

    if (supplierId != null) {
      searchDestination.putSupplierId(supplierId);
    }

    startActivity(searchDestination.create(this).addFlags(Intent
        .FLAG_ACTIVITY_CLEAR_TOP));
  }

  @Override
  public boolean onSupportNavigateUp() {
    onBackPressed();
    return true;
  }

  @Subscribe(value = UiStateEvent.class, keepAlive = true)
  public void intentOpenBundleCarousel(OpenBundleCarousel event) {
    // At most one carousel is shown at a time, found by its tag. The event data is cast to a
    // Product and passed to the fragment as a parcel.
    BundlePromotionCarouselFragment fragment =
            (BundlePromotionCarouselFragment)getSupportFragmentManager()
                    .findFragmentByTag(BundlePromotionCarouselFragment.TAG);

    if (fragment == null) {
      Product product = (Product) event.getData();
      fragment = BundlePromotionCarouselFragment.newInstance(null);

      Bundle bundle = new Bundle();
      bundle.putParcelable("ICartConstant.KEYS.EXTRAS.PRODUCT", product.toParcel());
      fragment.setArguments(bundle);
      fragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentStyleFullScreen);
      fragment.show(getSupportFragmentManager(), BundlePromotionCarouselFragment.TAG);
    }
  }

  @Subscribe(value = UiStateEvent.class, keepAlive = true)
  public void intentDismissBundleCarousel(DismissBundleCarousel event) {
    BundlePromotionCarouselFragment fragment =
            (BundlePromotionCarouselFragment)getSupportFragmentManager()
                    .findFragmentByTag(BundlePromotionCarouselFragment.TAG);

    if (fragment != null) {
      fragment.dismiss();
    }
  }

  private boolean onSearchMenuItemClick(MenuItem menuItem) {
    intentOpenSearchScreen();
    return true;
  }

  @Subscribe(value = UiStateEvent.class, keepAlive = true)
  public void subscribeOrderLoaded(OrderLoaded event) {
    // Replacement availability follows the order's supplier. With no supplier the previous value
    // is kept, which is true at first.
    order = event.getOrder();
    NullSafeUtils.consumeIfPresent(order.getStockLocation().supplier, this::setReplacementAvailable);
  }

  private void setReplacementAvailable(Supplier supplier) {
    isCurrentReplacementAvailable = supplier.replacementServiceAvailability;
  }

  @Subscribe(ProductListComponent.class)
  public void intentOpenProductDetail(IntentOpenProductDetail event) {
    // Product detail needs order.number, so taps are ignored until an OrderLoaded event has
    // arrived.
    if (order == null) return;

    String referrerScreen = SegmentTracker.getScreen();

    ProductDetailActivityRouter routerProductDetail = createProductDetailActivityRouter(event);
    // A null router from createProductDetailActivityRouter means no screen is opened.
    NullSafeUtils.consumeIfPresent(routerProductDetail, (route) -> {
      startProductDetailActivity(referrerScreen, event, route);
    });
  }

  private void startProductDetailActivity(String referrerScreen,
      IntentOpenProductDetail event,
      ProductDetailActivityRouter routerProductDetail) {
    routerProductDetail.putStockLocationId(stockLocationId);
    routerProductDetail.putStockLocationName(
            NullSafeUtils.mapOrDefault(stockLocation, location -> location.name, stockLocationName));
    routerProductDetail.putSource(referrerScreen);
    routerProductDetail.putItemPosition(event.getItemPosition());
    routerProductDetail.putOrderNumber(order.number);
    routerProductDetail.putIsFromFavoritesList(false);
    // page is passed on with the product, so the detail screen knows how many pages had been
    // loaded when the product was opened.
    routerProductDetail.putPage(page);

    startActivity(routerProductDetail.create(this));
  }

  public ProductDetailActivityRouter createProductDetailActivityRouter(IntentOpenProductDetail event) {
    return ProductDetailActivityRouter.newInstance(event.getProduct().toParcel());
  }

  @Subscribe(ProductListHeaderComponent.class)
  public void openBrandFilter(IntentOpenFilterByBrand event) {
    BrandFilterRouter brandFilterRouter = createBrandFilterRouter();
    // The bundle carries the current filters, brand filter and taxon id, with request code 32.
    brandFilterRouter.navigateForResult(createBundleFilter(), 32);
  }

  @VisibleForTesting(otherwise = 4)
  public BrandFilterRouter createBrandFilterRouter() {
    return new BrandFilterRouter(this);
  }

  @Subscribe(ProductListHeaderComponent.class)
  public void openSortByCriteria(IntentOpenSortBy event) {
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request code 39 matches the store-home launch in intentOpenStoreHome. A RESULT_OK from it
    // closes this list as well.
    if (requestCode == 39 && resultCode == RESULT_OK) {
      finish();
    } else
      super.onActivityResult(requestCode, resultCode, data);
  }

  @Subscribe(CartMenuComponent.class)
  public void openCartScreen(IntentOpenCart event) {
    // The app-wide current order wins and opens the change-item cart without "add more". Otherwise
    // the order loaded on this screen opens the regular cart. With neither, nothing happens.
    if (app().getCurrentOrder() != null) {
      Order order = app().getCurrentOrder();

      ChangeItemCartActivityRouter changeItemDestination = new ChangeItemCartActivityRouter(order.number);
      changeItemDestination.putShowAddMore(false);
      startActivity(changeItemDestination.create(this));
    } else if (this.order != null) {
      startActivity(new CartActivityRouter(this.order.number).create(this));
    }
  }

  @Subscribe(CategoryListComponent.class)
  public void measureHeaderHeight(Loaded event) {
    // Removing before adding keeps exactly one copy of the decoration while forcing a fresh
    // measure of the header. A category-list Loaded event also reaches
    // onLoadedProductListHeaderAndCategoryList.
    isMeasureHeaderHeight = true;
    productListRecyclerView.removeItemDecoration(productListHeaderItemDecoration);
    productListRecyclerView.addItemDecoration(productListHeaderItemDecoration);
  }

  @Subscribe({ProductListHeaderComponent.class, CategoryListComponent.class})
  public void onLoadedProductListHeaderAndCategoryList(Loaded event) {
    RecyclerView.Adapter adapter = productListRecyclerView.getAdapter();
    // Rebinding the whole list makes the decoration recompute its first-row offsets after the
    // header or category content changes.
    if (adapter != null) adapter.notifyDataSetChanged();
  }

  @Subscribe(ProductListComponent.class)
  public void openVerificationDialog(IntentOpenAgeRestriction event) {
    AgeVerificationDialogFragment fragment = (AgeVerificationDialogFragment) getSupportFragmentManager()
        .findFragmentByTag(AgeVerificationDialogFragment.TAG);
    // The age dialog is shown only if none is already attached under its tag.
    if (fragment == null) {
      AgeVerificationDialogFragment.newInstance().show(getSupportFragmentManager(),
              AgeVerificationDialogFragment.TAG);
    }
  }

  @Subscribe(ProductListComponent.class)
  public void onProductListLoaded(Loaded<ProductListPayload> event) {
    // products collects every loaded page. onLoading empties it, and each Loaded event appends its
    // page.
    products.addAll(event.getData().getProducts());
  }

  @Subscribe(ProductListComponent.class)
  public void intentUpdateProduct(Class<?> sourceId, IntentUpdateProduct event) {
    // For action type 0 on a low-stock product, when the supplier offers replacement and an order
    // is loaded, the replacement dialog opens instead and no update is sent. Any other case
    // updates the order through the view model and tracks by the change in count: 2 to 3 is
    // tracked as an add, 3 to 2 as a ranked removal, and an equal count is not tracked.
    if (event.getActionType() == 0
            && event.getProduct().isLowStock()
            && isCurrentReplacementAvailable
            && order != null) {
      ReplacementProductDialogFragmentRouter replacementProductDialogFragmentRouter =
              new ReplacementProductDialogFragmentRouter(
              "category",
              this.order.number,
              event.getPosition(),
              "plp");

      replacementProductDialogFragmentRouter.putProduct(event.getProduct().toParcel());
      replacementProductDialogFragmentRouter.putStockLocationId(stockLocationId);
      replacementProductDialogFragmentRouter.putSupplierId(supplierId);
      replacementProductDialogFragmentRouter.create()
              .show(getSupportFragmentManager(),
                      ReplacementProductDialogFragmentRouter.class.getSimpleName());
    } else {
      updateOrderMultipleItemViewModel.getValue()
              .updateMultipleItem(wrapper.getEventObservable(), event, stockLocationId, null);
      if (event.getPrevTotalItems() < event.getTotalItems()) {
        SegmentTracker.trackPlpProductAdded(event, page);
      } else if (event.getPrevTotalItems() > event.getTotalItems()) {
        AnalyticsTracker.trackProductWithRanking(false, event.getProduct(), false, event.getPosition());
      }
    }
  }

  @Subscribe(ProductListComponent.class)
  public void onLoadMore(IntentLoadMore event) {
    // page starts at 1 and only grows here. It is compared with totalPage in
    // hideOrShowHfcAssortment and sent with detail opens and add tracking.
    this.page++;
  }

  @Subscribe(ProductListComponent.class)
  public void onScrolled(OnScrolled event) {
    if (headerView == null) {
      return;
    }

    // The scrolled distance builds up across events and is reset only when the header toggles.
    // lastScrolledDirection stops the same animation from restarting. With a 200 px header,
    // direction 1 hides it once the total reaches 100 px. Direction 0 shows it after 50 px, or at
    // once when the list is back at offset 0.
    int headerViewHeight = headerView.getMeasuredHeight();
    int scrolledDirection = event.getDirection();
    int scrolledDistance = event.getDistance();

    totalScrolledDistance += scrolledDistance;

    // Hide the header
    if (scrolledDirection == 1
        && lastScrolledDirection != 1
        && Math.abs(totalScrolledDistance) >= headerViewHeight / 2) {
      headerView
          .animate()
          .setDuration(500)
          .translationY(headerViewHeight * -1.f)
          .setInterpolator(new AccelerateInterpolator(2));

      totalScrolledDistance = 0;

      lastScrolledDirection = 1;
    }
    // Show the header again
    else if ((scrolledDirection == 0
        && lastScrolledDirection != 0
        && Math.abs(totalScrolledDistance) >= headerViewHeight / 4)
        || productListRecyclerView.computeVerticalScrollOffset() == 0) {
      headerView
          .animate()
          .setDuration(500)
          .translationY(0)
          .setInterpolator(new AccelerateInterpolator(2));

      totalScrolledDistance = 0;

      lastScrolledDirection = 0;
    }
  }

  @Subscribe(ProductListComponent.class)
  public void onLoading(Loading event) {
    products.clear();
  }

  public Bundle createBundleFilter() {
    Bundle bundleFilter = new Bundle();
    // Only the non-null pieces are put in the bundle, so the brand filter screen gets an empty
    // bundle when no filter or taxon is set.
    BaseParcel filterJSON = productListViewModel.getFilters();
    BaseParcel filterBrand = productListViewModel.getBrandFilter();
    if (filterJSON != null) bundleFilter.putParcelable("ICartConstant.KEYS.FILTERS", filterJSON.toParcel());
    if (filterBrand != null) bundleFilter.putParcelable("ICartConstant.KEYS.BRAND_FILTER", filterBrand.toParcel());
    if (taxonId != null) bundleFilter.putLong("ICartConstant.KEYS.TAXON", taxonId);

    return bundleFilter;
  }

  public void hideOrShowHfcAssortment() {
    // Needs the feature flag and a supplier type equal to "warehouse" in any letter case. In the
    // empty state the assortment goes to the empty-state component. Otherwise it is added to the
    // list only on the last page, for example when page and totalPage are both 3. The check runs
    // on empty-state, list-loaded and stock-location events, not when the flag arrives.
    if (showHfcAssortmentFeatureFlag &&
            supplierType.equalsIgnoreCase("warehouse") &&
            isEmptyState) {
      getEventObservable().emit(EmptyStateComponent.class, new HfcAssortmentLoaded(true));
    } else if (showHfcAssortmentFeatureFlag &&
            supplierType.equalsIgnoreCase("warehouse")) {
      if (productListViewModel.totalPage != null && productListViewModel.totalPage == page) {
        getEventObservable().emit(ProductListComponent.class, new HfcAssortmentLoaded(true));
      }
    }
  }

  @Subscribe(value = UiStateEvent.class, keepAlive = true)
  public void showEmptyState(ShowEmptyState event) {
    // isEmptyState is set before the HFC check so that the assortment is routed to the empty-state
    // component.
    isEmptyState = true;
    hideOrShowHfcAssortment();
    NullSafeUtils.consumeIfPresent(headerView, (v) -> v.setVisibility(View.GONE));
    productListComponent.setVisibility(View.GONE);
  }

  @Subscribe(value = UiStateEvent.class, keepAlive = true)
  public void hideEmptyState(HideEmptyState event) {
    isEmptyState = false;
    NullSafeUtils.consumeIfPresent(headerView, (v) -> v.setVisibility(View.VISIBLE));
    productListComponent.setVisibility(View.VISIBLE);
  }

  @Subscribe(EmptyStateNoConnectionComponent.class)
  public void showEmptyStateNoConnection(ShowEmptyState event) {
    // Unlike showEmptyState, the no-connection case leaves isEmptyState and the assortment
    // untouched.
    NullSafeUtils.consumeIfPresent(headerView, (v) -> v.setVisibility(View.GONE));
    productListComponent.setVisibility(View.GONE);
  }

  @Subscribe(ProductListComponent.class)
  public void onLoaded(Loaded<ProductListPayload> event) {
    hideOrShowHfcAssortment();
  }

  @Subscribe(StockLocationViewModel.class)
  public void subscribeFetchCurrentStockLocation(StockLocationLoaded event) {
    this.stockLocation = event.getData();
    // supplierType stays "" until this event, so the warehouse check fails before the stock
    // location is loaded.
    this.supplierType = event.getData().supplier.type;
    hideOrShowHfcAssortment();
  }

  @Subscribe(ProductListViewModel.class)
  public void hfcAssortmentHfcFeatureFlagLoaded(HfcAssortmentLoaded event) {
    this.showHfcAssortmentFeatureFlag = event.getData();
  }

  @Subscribe(ProductStoreInfoComponent.class)
  public void intentOpenStoreHome(IntentOpenStoreHome event){
    StoreHomeActivityRouter storeHomeActivityRouter = StoreHomeActivityRouter.newInstance();
    storeHomeActivityRouter.putIsFromGlobalSearch(isFromGlobalSearch);
    storeHomeActivityRouter.putIsFromGlobalCategory(isFromGlobalCategory);

    // The launch goes through wrapper with request code 39, which onActivityResult handles by
    // finishing on RESULT_OK.
    wrapper.startActivityForResult(
            storeHomeActivityRouter.create(this),
            39
    );
  }
}
