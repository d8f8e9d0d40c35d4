/*
 * Shows the product list for one promotion, reusing the shared product-list screen and narrowing
 * its fetches to the promotion id read from the launch extras. On resume it reports the screen to
 * the trackers and, when the view model asks for a reload, restarts at page 1 and fetches. Each
 * load-more event repeats the fetch with the current page. Choosing a category relaunches this
 * screen through its router with the same promotion plus the chosen taxon, and the sort control
 * opens the sort screen tagged with the promo source.
 */
package com.mitalin.ui.module.promotion.plp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindString;

import com.mitalin.activities.SortByActivity;
import com.mitalin.android.R;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.managers.tracking.TrackingManager;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.category.list.CategoryListComponent;
import com.mitalin.ui.component.emptystate.EmptyStatePLPComponent;
import com.mitalin.ui.component.product.list.ProductListComponent;
import com.mitalin.ui.component.product.list.header.ProductListHeaderComponent;
import com.mitalin.ui.event.IntentOpenCategory;
import com.mitalin.ui.event.userinteractionevent.IntentLoadMore;
import com.mitalin.ui.event.userinteractionevent.IntentOpenSortBy;
import com.mitalin.ui.module.productlist.ProductListActivity;

import org.apache.commons.lang3.StringUtils;

public class PlpPromotionActivity extends ProductListActivity<PlpPromotionViewModel>{

    /**
     * Filled from the launch extras by the extras binding; promotionId goes into every fetch,
     * promotionCode into tracking, and promotionName into the title and the category router.
     */
    Long promotionId;
    String promotionCode;
    String promotionName;
    
    /**
     * Resolved from resources by the view binding and shown only when no promotion name arrives.
     */
    @BindString(R.string.promotion)
    String titleDefault;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_product_list;
    }

    /**
     * Chooses between the promotion name from the extras and the bound default title, deciding
     * with StringUtils.isEmpty on the name.
     */
    private String getPromotionTitle() {
        // Example: a null or "" name shows the default title, while a name made only of spaces is
        // not empty for isEmpty and is shown as it is.
        return StringUtils.isEmpty(promotionName) ? titleDefault : promotionName;
    }

    @Override
    public void onDidCreate() {
        super.onDidCreate();
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(getPromotionTitle());
        }
        productListRecyclerView.addItemDecoration(productListHeaderItemDecoration);
    }

    @Override
    public void onDidResume() {
        super.onDidResume();
        SegmentTracker.trackPromoItemsList(stockLocationId, promotionCode, taxonName, taxonPermalink);
        SegmentTracker.setScreen("promo items");
        TrackingManager.getInstance(this).setScreenName("promo items");
        // When a reload is needed, paging restarts at 1, which makes the view model drop any
        // running request and treat this as a fresh list.
        if(productListViewModel.fetchProductsIfNeeded(getEventObservable())) {
            page = 1;
            productListViewModel.fetchProducts(getEventObservable(), stockLocationId, promotionId, taxonId, page);
        }
    }
    
    @Override
    protected void onInitiateViewModel() {
        super.onInitiateViewModel();
        productListViewModel = ViewModelProviders.of(this).get(PlpPromotionViewModel.class);
    }

    @Override
    protected void onInitiateComponent() {
        super.onInitiateComponent();
        ComponentProviders.of(this).add(EmptyStatePLPComponent.class, findViewById(R.id.component_empty_state_best_deal));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem searchView = menu.findItem(R.id.action_search_product);
        // The inflated menu must contain this item, since findItem returns null when it is absent.
        searchView.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    @Subscribe(value = ProductListComponent.class)
    public void onLoadMore(IntentLoadMore intentLoadMore) {
        // super.onLoadMore runs first, so the fetch uses whatever page value it leaves; the view
        // model answers with an empty page once that page is past the known total.
        super.onLoadMore(intentLoadMore);
        productListViewModel.fetchProducts(getEventObservable(), stockLocationId, promotionId, taxonId, page);
    }

    @Override
    public Bundle createBundleFilter() {
        Bundle bundle = super.createBundleFilter();
        // Adds the promo source to the filters the base screen already put in the bundle.
        bundle.putString("ICartConstant.KEYS.SOURCE", "promo items");
        return bundle;
    }

    @Subscribe(value = CategoryListComponent.class)
    public void openCategory(IntentOpenCategory intentOpenCategory) {
        // The new screen keeps the current stock location and promotion and adds the chosen taxon,
        // so browsing a category stays inside the same promotion.
        PlpPromotionActivityRouter router = PlpPromotionActivityRouter.newInstance(stockLocationId, promotionCode, promotionId, promotionName);
        Taxon taxon = intentOpenCategory.getTaxon();
        router.putTaxonId(taxon.remoteId);
        router.putTaxonName(taxon.name);
        router.putTaxonPermalink(taxon.permalink);
        wrapper.startActivity(router.create(this));
    }

    @Override
    @Subscribe(value = ProductListHeaderComponent.class)
    public void openSortByCriteria(IntentOpenSortBy intentOpenSortBy) {
        final Intent intent = new Intent(this, SortByActivity.class);
        intent.putExtra("ICartConstant.KEYS.EXTRAS.PREVIOUS_SCREEN", "promo items");
        // Marks the sort screen as not showing a specials category.
        intent.putExtra("ICartoConstant.EXTRAS.IS_SPECIALS_CATEGORY", false);
        wrapper.startActivity(intent);
    }
}
