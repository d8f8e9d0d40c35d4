/*
 * Shows product search results for a query on top of the shared product-list screen. Launch extras
 * fill the activity's fields, and onDidCreate copies most of them into the search view model.
 * Resume, load-more and retry each ask the view model for a page of products, and only the resume
 * path can pass a variant id. Events from the list, best-deal, header, category and empty-state
 * components reach @Subscribe handlers, which open the detail, replacement, brand-filter, sort and
 * category screens and send tracking calls. An A/B test picks either a plain title with a search
 * icon or an editable search bar, and it runs only once actionBar is set, because both branches
 * use it.
 */
package com.mitalin.ui.module.searchproductresult;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;

import com.apptimize.ApptimizeTest;
import com.mitalin.abstracts.BaseRouter;
import com.mitalin.activities.SortByActivity;
import com.mitalin.android.R;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.managers.tracking.AnalyticsTracker;
import com.mitalin.modules.BrandFilter.BrandFilterRouter;
import com.mitalin.snowflakes.hoverfly.models.BaseParcel;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.category.list.CategoryListComponent;
import com.mitalin.ui.component.emptystate.noconnection.EmptyStateNoConnectionComponent;
import com.mitalin.ui.component.emptystate.search.EmptyStateSearchComponent;
import com.mitalin.ui.component.product.bestdeal.ProductBestDealComponent;
import com.mitalin.ui.component.product.list.ProductListComponent;
import com.mitalin.ui.component.product.list.header.ProductListHeaderComponent;
import com.mitalin.ui.event.IntentOpenCategory;
import com.mitalin.ui.event.IntentOpenProductDetail;
import com.mitalin.ui.event.uistateevent.HideEmptyState;
import com.mitalin.ui.event.uistateevent.ShowEmptyState;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.userinteractionevent.IntentLoadMore;
import com.mitalin.ui.event.userinteractionevent.IntentOpenAgeRestriction;
import com.mitalin.ui.event.userinteractionevent.IntentOpenFilterByBrand;
import com.mitalin.ui.event.userinteractionevent.IntentOpenSortBy;
import com.mitalin.ui.event.userinteractionevent.IntentTryAgain;
import com.mitalin.ui.event.userinteractionevent.IntentUpdateProduct;
import com.mitalin.ui.event.userinteractionevent.OnScrolled;
import com.mitalin.ui.module.productdetail.ProductDetailActivityRouter;
import com.mitalin.ui.module.productlist.ProductListActivity;
import com.mitalin.ui.module.productreplacement.ReplacementProductDialogFragmentRouter;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util2.ApptimizeHelper;

public class SearchProductResultActivity extends ProductListActivity<SearchProductResultViewModel> {
  ActionBar actionBar;
  /**
   * Read by onPrepareOptionsMenu to show or hide the search menu item; only the A/B branches set
   * it, so it stays false if neither runs.
   */
  boolean isShowSearchIcon;
  /**
   * These fields are filled from launch extras by SearchProductResultActivity_ExtrasBinding; the
   * literal defaults apply when an extra is absent.
   */
  boolean fromSuggestion = false;
  boolean fromAddNewItems = false;
  boolean fromAutoCorrect = false;
  String query;
  int supplierCount;
  long supplierId;
  int termPosition;
  String termType;
  /**
   * Nullable; a non-null value makes fetchProducts use the overload that also takes it.
   */
  Long variantId;
  Integer storePosition;
  @BindView(R.id.ui_view_product_list_page_header_sort_filter_container)
  View productListPageHeaderSortFilterContainer;
  @BindView(R.id.header_divider) View headerDivider;

  /**
   * Baseline keeps a plain title and variation1 switches to the custom search bar. Both
   * dereference actionBar, so the test must not run before that field is assigned.
   */
  @VisibleForTesting
  ApptimizeTest abTestSearch = new ApptimizeTest() {
    @Override
    public void baseline() {
      variantOriginal();
    }

    public void variation1() {
      variantB();
    }
  };

  /**
   * Adds the view model's normalized query and the search id for the tapped product to the detail
   * router.
   */
  private void putSearchDetails(final IntentOpenProductDetail event, ProductDetailActivityRouter router) {
    router.putNormalizedQuery(productListViewModel.normalizedQuery);
    router.putSearchId(productListViewModel.getSearchId(event.getProduct()));
  }

  private void onBackClicked(View v) {
    onBackPressed();
  }

  /**
   * Runs the search-bar experiment with abTestSearch as the handler; actionBar must already be
   * set.
   */
  public void abTestSearchBar() {
      ApptimizeHelper.Experiment.SEARCH_BAR.runTest(abTestSearch);
  }

  @Override
  public ProductDetailActivityRouter createProductDetailActivityRouter(final IntentOpenProductDetail event) {
    // Builds the usual detail router, then adds the search query and search id to it through
    // putSearchDetails.
    return NullSafeUtils.consumeIfPresent(super.createProductDetailActivityRouter(event), router -> putSearchDetails(event, router));
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_search_product_result;
  }

  /**
   * Fetches the current page. A variant id from the launch selects the seven-argument overload,
   * for example variantId 42 goes in as the last argument, while null uses the six-argument call.
   */
  public void fetchProducts() {
    if (variantId != null) {
      productListViewModel.fetchProducts(
          getEventObservable(),
          stockLocationId,
          taxonId,
          taxonName,
          query,
          page,
          variantId
      );
    } else {
      productListViewModel.fetchProducts(
          getEventObservable(),
          stockLocationId,
          taxonId,
          taxonName,
          query,
          page);
    }
  }

  @Subscribe({ProductListComponent.class, ProductBestDealComponent.class})
  @Override
  public void intentOpenProductDetail(IntentOpenProductDetail event) {
      // Sets the tracking screen and the edit-order flag first, then lets the base class handle
      // the open.
      SegmentTracker.setScreen("search");
      trackingEditAddNewItem();
      super.intentOpenProductDetail(event);
  }

  @Override
  public void intentOpenSearchScreen() {
    // Records this screen as the previous one before delegating.
    SegmentTracker.setPreviousScreen("search result");
    super.intentOpenSearchScreen();
  }

  @Subscribe({ProductListComponent.class, ProductBestDealComponent.class})
  @Override
  public void intentUpdateProduct(Class componentClass, IntentUpdateProduct event) {
    // Action type 0 on a low-stock product opens the replacement dialog and changes nothing in the
    // cart. Every other case updates the order and then sends add/remove tracking.
    if (event.getActionType() == 0 &&
        event.getProduct().isLowStock()) {
      // The dialog receives its source screen, the order number and the tapped position, then the
      // product, supplier and stock location.
      ReplacementProductDialogFragmentRouter router = ReplacementProductDialogFragmentRouter.newInstance(
          "search result", order.number, event.getPosition(), "plp");
      router.putProduct(event.getProduct().toParcel());
      router.putSupplierId(supplierId);
      router.putStockLocationId(stockLocationId);
      router.create()
          .show(wrapper.getFragmentManager(), ReplacementProductDialogFragmentRouter.class.getSimpleName());
    } else {
      // The same search id goes to the order update and to the tracking call, so both refer to one
      // search.
      long searchId = productListViewModel.getSearchId(event.getProduct());
      updateOrderMultipleItemViewModel.getValue().updateMultipleItem(
          wrapper.getEventObservable(),
          event,
          stockLocationId,
          searchId);
      prepareTrackingAddRemove(componentClass, event, searchId);
    }
  }

  @Override
  public void onDidCreate() {
    super.onDidCreate();
    ActionBar bar = getSupportActionBar();
    // With no action bar the A/B test is skipped, so isShowSearchIcon stays false and the search
    // menu item is hidden.
    if (bar != null) {
      bar.setDisplayHomeAsUpEnabled(true);
      bar.setDisplayShowHomeEnabled(true);
      this.actionBar = bar;
      abTestSearchBar();
    }

    // Copies the launch context into the view model. Query and variantId stay on the activity and
    // are passed per fetch, and fromAddNewItems is used only for tracking here.
    productListViewModel.fromAutoCorrect = fromAutoCorrect;
    productListViewModel.fromSuggestion = fromSuggestion;
    productListViewModel.termPosition = termPosition;
    productListViewModel.termType = termType;
    productListViewModel.supplierCount = supplierCount;
    productListViewModel.supplierId = supplierId;
    productListViewModel.isFromGlobalSearch = isFromGlobalSearch;
    productListViewModel.storePosition = storePosition;
  }

  @Override
  public void onDidResume() {
    super.onDidResume();

    // Refetches only when the view model reports it needs data. The page is reset to 1 first, so
    // the load starts at the top instead of at an earlier paging position.
    if (productListViewModel.fetchProductsIfNeeded(getEventObservable())) {
      page = 1;
      fetchProducts();
    }
    // Reapplies the edit-order flag on every resume.
    trackingEditAddNewItem();
  }

  @Override
  protected void onInitiateComponent() {
    super.onInitiateComponent();

    // Registers the two search-specific components in addition to the base ones; both views must
    // exist in activity_search_product_result.
    ComponentProviders.of(this)
        .add(EmptyStateSearchComponent.class, findViewById(R.id.component_empty_state_search))
        .add(ProductBestDealComponent.class, findViewById(R.id.component_product_best_deal));
  }

  @Override
  protected void onInitiateViewModel() {
    super.onInitiateViewModel();

    // Uses the search view model; the fields assigned in onDidCreate exist only on this type.
    productListViewModel = getViewModelProvider().get(SearchProductResultViewModel.class);
  }

  @Subscribe(ProductListComponent.class)
  @Override
  public void onLoadMore(IntentLoadMore event) {
    // Delegates to the base handler first, then fetches the current page without a variant id.
    super.onLoadMore(event);

    productListViewModel.fetchProducts(
        getEventObservable(),
        stockLocationId,
        taxonId,
        taxonName,
        query,
        page);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // The search item is visible only after the baseline branch runs, since variantB sets the flag
    // false.
    menu.findItem(R.id.action_search_product).setVisible(isShowSearchIcon);
    return super.onPrepareOptionsMenu(menu);
  }

  @Subscribe(single = true, value = ProductBestDealComponent.class)
  public boolean onScrolledBestDeal(OnScrolled scrolled) {
    // Direction 3 returns false and skips tracking; any other direction tracks once and returns
    // true.
    if (scrolled.getDirection() == 3) {
      return false;
    }
    SegmentTracker.trackCartCheckout();
    return true;
  }

  @Subscribe(ProductListHeaderComponent.class)
  @Override
  public void openBrandFilter(IntentOpenFilterByBrand event) {
    // Forwards the current filters and brand filter when set, tags the source as search and adds
    // the taxon only when there is one. It then opens the brand filter screen for a result with
    // request code 32.
    BaseRouter router = new BrandFilterRouter(this);
    Bundle bundle = new Bundle();
    BaseParcel filters = productListViewModel.getFilters();
    BaseParcel brandFilter = productListViewModel.getBrandFilter();
    if (filters != null) {
      bundle.putParcelable("ICartConstant.KEYS.FILTERS", filters.toParcel());
    }
    if (brandFilter != null ) {
      bundle.putParcelable("ICartConstant.KEYS.BRAND_FILTER", brandFilter.toParcel());
    }
    bundle.putString("ICartConstant.KEYS.SOURCE", "search");
    if (taxonId != null) {
      bundle.putLong("ICartConstant.KEYS.TAXON", taxonId);
    }
    router.navigateForResult(bundle, 32);
  }

  @Subscribe(CategoryListComponent.class)
  public void openCategory(IntentOpenCategory event) {
    // Opens a new result screen for the same query and supplier, narrowed to the tapped category,
    // and carries over the suggestion, term, autocorrect and supplier-count context. variantId,
    // storePosition and fromAddNewItems are not forwarded, so they take their defaults there.
    SearchProductResultActivityRouter router = new SearchProductResultActivityRouter(stockLocationId,
        query, supplierId);
    router.putTaxonId(event.getTaxon().remoteId);
    router.putTaxonName(event.getTaxon().name);
    router.putFromSuggestion(fromSuggestion);
    router.putTermPosition(termPosition);
    router.putTermType(termType);
    router.putFromAutoCorrect(fromAutoCorrect);
    router.putSupplierCount(supplierCount);
    Intent intent = router.create(this);
    startActivity(intent);
  }

  @Subscribe(ProductListHeaderComponent.class)
  @Override
  public void openSortByCriteria(IntentOpenSortBy event) {
    // Starts the sort screen without waiting for a result, passing an empty previous screen and
    // the specials flag off.
    Intent intent = new Intent(this, SortByActivity.class);
    intent.putExtra("ICartConstant.KEYS.EXTRAS.PREVIOUS_SCREEN", "");
    intent.putExtra("ICartoConstant.EXTRAS.IS_SPECIALS_CATEGORY", false);
    startActivity(intent);
  }

  @Subscribe({ProductListComponent.class, ProductBestDealComponent.class})
  @Override
  public void openVerificationDialog(IntentOpenAgeRestriction event) {
    super.openVerificationDialog(event);
  }

  public void prepareTrackingAddRemove(Class componentClass, IntentUpdateProduct event, long searchId) {
    // Compares item totals before and after the change. A rise counts as an add, tracked with
    // screen specials_from_search for best-deal taps and plp otherwise. A fall tracks a removal at
    // the product's position, and an unchanged total sends nothing. For example, 2 to 3 is an add
    // and 3 to 2 is a removal.
    if (event.getPrevTotalItems() < event.getTotalItems()) {
      String screen = componentClass.equals(ProductBestDealComponent.class) ? "specials_from_search" : "plp";
      SegmentTracker.trackSearchProductAdd(event, screen, page, searchId, productListViewModel.normalizedQuery, isFromGlobalSearch);
    } else if (event.getPrevTotalItems() > event.getTotalItems()) {
      AnalyticsTracker.trackProductWithRanking(false, event.getProduct(), true, event.getPosition());
    }
  }

  @Subscribe(EmptyStateSearchComponent.class)
  @Override
  public void showEmptyState(ShowEmptyState event) {
    super.showEmptyState(event);

    // After the base handling, hides the list, divider and sort/filter bar, then requests best
    // deals to fill the empty page.
    productListRecyclerView.setVisibility(View.GONE);
    productListComponent.setVisibility(View.GONE);
    headerDivider.setVisibility(View.GONE);
    productListPageHeaderSortFilterContainer.setVisibility(View.GONE);
    productListViewModel.fetchBestDeals(getEventObservable(), stockLocationId);
  }

  public void trackingEditAddNewItem() {
    // Only sets the edit-order flag, never clears it, and only when the screen came from
    // add-new-items.
    if (fromAddNewItems) {
      AnalyticsTracker.setEditOrder(true);
    }
  }

  @Subscribe(EmptyStateNoConnectionComponent.class)
  public void tryAgain(IntentTryAgain event) {
    // Hides the empty state, then refetches the same page with the same search arguments.
    getEventObservable().emit(UiStateEvent.class, new HideEmptyState());

    productListViewModel.fetchProducts(
        getEventObservable(),
        stockLocationId,
        taxonId,
        taxonName,
        query,
        page);
  }

  /**
   * Replaces the title with an inflated search field prefilled with the query. Tapping the field
   * calls onBackPressed through onBackClicked, and the search menu item is hidden.
   */
  public void variantB() {
    isShowSearchIcon = false;

    actionBar.setDisplayShowTitleEnabled(false);
    actionBar.setDisplayShowCustomEnabled(true);

    LayoutInflater inflater = (LayoutInflater)
        getSystemService(LAYOUT_INFLATER_SERVICE);
    // Inflated with no parent; setCustomView below supplies full-width, wrap-height layout params.
    View view = inflater.inflate(R.layout.custom_title_bar_product_search_result, null);

    AppCompatEditText inputTextProductFind = (AppCompatEditText)view.findViewById(R.id.ui_view_input_product_find_product_edittext);
    inputTextProductFind.setText(query);

    actionBar.setCustomView(view, new ActionBar.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
    );

    inputTextProductFind.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackClicked(v);
      }
    });

  }

  /**
   * Shows the query as the plain title and enables the search menu item.
   */
  void variantOriginal() {
    isShowSearchIcon = true;

    actionBar.setDisplayShowTitleEnabled(true);
    actionBar.setTitle(query);
  }
}
