/*
 * Shows one category's products in the shared product list layout, with its sub-categories above
 * them. The taxon id and name come from the intent. onDidResume fetches page 1, and load-more
 * fetches the page number left by the base handler. A tapped sub-category opens a new
 * CategoryActivity for that taxon, using the same store and supplier. Sort opens SortByActivity
 * marked as a non-specials category.
 */
package com.mitalin.ui.module.category;

import android.content.Intent;

import androidx.lifecycle.ViewModelProviders;

import com.mitalin.activities.SortByActivity;
import com.mitalin.android.R;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.category.list.CategoryListComponent;
import com.mitalin.ui.component.product.list.ProductListComponent;
import com.mitalin.ui.component.product.list.header.ProductListHeaderComponent;
import com.mitalin.ui.event.IntentOpenCategory;
import com.mitalin.ui.event.userinteractionevent.IntentLoadMore;
import com.mitalin.ui.event.userinteractionevent.IntentOpenSortBy;
import com.mitalin.ui.module.productlist.ProductListActivity;

/**
 * Products of one category, with its sub-categories above them; a tapped sub-category opens
 * another category screen.
 */
public class CategoryActivity extends ProductListActivity<CategoryViewModel> {

    /**
     * Both fields are bound by CategoryActivity_ExtrasBinding.
     */
    boolean isFromSeeMore;
    String category;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_product_list;
    }

    @Override
    public void onDidCreate() {
        super.onDidCreate();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            // taxonName is the category name bound from the intent and is also sent with every
            // fetch.
            getSupportActionBar().setTitle(taxonName);
        }
    }

    @Override
    public void onDidResume() {
        super.onDidResume();
        SegmentTracker.setScreen("category");
        // The first page is fetched on the first resume, and again when the sort or brand filter
        // changed meanwhile.
        if (productListViewModel.fetchProductsIfNeeded(getEventObservable()) || productListViewModel.totalPage == null) {
            page = 1;
            productListViewModel.fetchProducts(getEventObservable(), stockLocationId, taxonId, taxonName, page);
        }
    }

    @Override
    protected void onInitiateViewModel() {
        super.onInitiateViewModel();
        productListViewModel = ViewModelProviders.of(this).get(CategoryViewModel.class);
    }

    @Override
    @Subscribe(value = ProductListComponent.class)
    public void onLoadMore(IntentLoadMore intentLoadMore) {
        super.onLoadMore(intentLoadMore);
        // super.onLoadMore runs first, so this fetch uses the page number the base class leaves
        // behind.
        productListViewModel.fetchProducts(getEventObservable(), stockLocationId, taxonId, taxonName, page);
    }

    @Subscribe(value = CategoryListComponent.class)
    public void openCategory(IntentOpenCategory intentOpenCategory) {
        // The child screen is built from the tapped taxon's id, name, permalink and sub-category
        // flag. It keeps this screen's stock location and supplierId, so it lists the same store
        // and supplier.
        Taxon taxon = intentOpenCategory.getTaxon();
        CategoryActivityRouter router = new CategoryActivityRouter(stockLocationId);
        router.putTaxonId(taxon.remoteId);
        router.putTaxonName(taxon.name);
        router.putTaxonPermalink(taxon.permalink);
        router.putIsSubCategory(taxon.isSubCategory());
        router.putSupplierId(supplierId);
        wrapper.startActivity(router.create(this));
    }

    @Override
    @Subscribe(value = ProductListHeaderComponent.class)
    public void openSortByCriteria(IntentOpenSortBy intentOpenSortBy) {
        final Intent intent = new Intent(this, SortByActivity.class);
        // Marks the opener as the category screen and sends false for the specials flag that
        // BestDealActivity sets to true.
        intent.putExtra("ICartConstant.KEYS.EXTRAS.PREVIOUS_SCREEN", "category");
        intent.putExtra("ICartoConstant.EXTRAS.IS_SPECIALS_CATEGORY", false);
        wrapper.startActivity(intent);
    }
}
