/*
 * Shows the store's best sellers in the shared product list layout. The view model fetches in
 * onDidCreate, and onDidResume fetches again only when the view model reports a need. The list
 * arrives as a single page, so load-more only runs the base handler. orderNumber and trendingType
 * come from the intent through BestSellerActivity_ExtrasBinding.
 */
package com.mitalin.ui.module.bestseller;

import androidx.lifecycle.ViewModelProviders;

import com.mitalin.android.R;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.product.list.ProductListComponent;
import com.mitalin.ui.event.userinteractionevent.IntentLoadMore;
import com.mitalin.ui.module.productlist.ProductListActivity;

/**
 * The store's best sellers, opened from the store home's best seller row.
 */
public class BestSellerActivity extends ProductListActivity<BestSellerViewModel> {

    /**
     * Set by BestSellerActivity_ExtrasBinding from the keys that BestSellerActivityRouter writes.
     */
    String orderNumber;
    String trendingType;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_product_list;
    }

    @Override
    public void onDidCreate() {
        super.onDidCreate();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(R.string.inspiration_this_week);
        }
        productListViewModel.fetchProducts(getEventObservable());
    }

    @Override
    public void onDidResume() {
        super.onDidResume();
        SegmentTracker.setScreen("best seller");
        // Unlike the paged screens, there is no totalPage check here. A second fetch is safe
        // because the view model disposes the running one before starting another.
        if (productListViewModel.fetchProductsIfNeeded(getEventObservable())) {
            productListViewModel.fetchProducts(getEventObservable());
        }
    }

    @Override
    protected void onInitiateViewModel() {
        super.onInitiateViewModel();
        productListViewModel = ViewModelProviders.of(this).get(BestSellerViewModel.class);
    }

    /**
     * The best sellers come as one page, so there is nothing more to load.
     */
    @Override
    @Subscribe(value = ProductListComponent.class)
    public void onLoadMore(IntentLoadMore intentLoadMore) {
        super.onLoadMore(intentLoadMore);
    }
}
