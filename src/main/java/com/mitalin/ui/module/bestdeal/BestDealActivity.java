/*
 * Shows the store's specials as a paged product list with a promotion-type filter row. onDidCreate
 * tells the filter row the type the screen was opened with, and onDidResume fetches page 1 when
 * needed. A filter change clears the known page count and starts again from page 1. Load-more
 * requests fetch the page number left by the base handler, using the current type. promotionType
 * is the state that the filter, the first page and the later pages all share.
 */
package com.mitalin.ui.module.bestdeal;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.mitalin.activities.SortByActivity;
import com.mitalin.android.R;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.emptystate.EmptyStatePLPComponent;
import com.mitalin.ui.component.product.bestdeal.BestDealFilterComponent;
import com.mitalin.ui.component.product.list.ProductListComponent;
import com.mitalin.ui.component.product.list.header.ProductListHeaderComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.userinteractionevent.IntentChangeBestDealFilter;
import com.mitalin.ui.event.userinteractionevent.IntentLoadMore;
import com.mitalin.ui.event.userinteractionevent.IntentOpenSortBy;
import com.mitalin.ui.module.productlist.ProductListActivity;

/**
 * The specials of the store. The filter row picks a promotion type; a new type reloads the list
 * from its first page.
 */
public class BestDealActivity extends ProductListActivity<BestDealViewModel> {

    /**
     * Bound from the intent by BestDealActivity_ExtrasBinding, then replaced on each filter change
     * and sent with every fetch.
     */
    String promotionType;
    boolean isFromSeeMore;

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
            getSupportActionBar().setTitle(R.string.specials);
        }
        // Gives the filter row the type this screen was opened with, so that its selection matches
        // the first list fetched.
        getEventObservable().emit(BestDealFilterComponent.class, new Loaded<>(promotionType));
    }

    @Override
    public void onDidResume() {
        super.onDidResume();
        SegmentTracker.setScreen("specials");
        // A null totalPage counts as no page count known yet, and onChangeFilter clears it. In
        // that case page 1 is fetched even when the view model reports no need.
        if (productListViewModel.fetchProductsIfNeeded(getEventObservable()) || productListViewModel.totalPage == null) {
            fetchFirstPage();
        }
    }

    private void fetchFirstPage() {
        // Pages start at 1. For page 1 the view model disposes any fetch still running, so a page
        // of the old filter cannot arrive after the new one.
        page = 1;
        productListViewModel.fetchProducts(getEventObservable(), taxonId, promotionType, page);
    }

    @Override
    protected void onInitiateViewModel() {
        super.onInitiateViewModel();
        productListViewModel = ViewModelProviders.of(this).get(BestDealViewModel.class);
    }

    @Override
    protected void onInitiateComponent() {
        super.onInitiateComponent();
        // The filter row of the product list layout is the specials' own.
        findViewById(R.id.component_best_deal_filter).setVisibility(View.VISIBLE);
        ComponentProviders.of(this)
                .add(BestDealFilterComponent.class, findViewById(R.id.component_best_deal_filter))
                .add(EmptyStatePLPComponent.class, findViewById(R.id.component_empty_state_best_deal));
    }

    @Subscribe(BestDealFilterComponent.class)
    public void onChangeFilter(IntentChangeBestDealFilter event) {
        promotionType = event.getPromotionType();
        // If totalPage were not cleared, the view model's check (totalPage < page) would cut off
        // the new filter's pages using the old filter's count.
        productListViewModel.totalPage = null;
        fetchFirstPage();
    }

    @Override
    @Subscribe(value = ProductListComponent.class)
    public void onLoadMore(IntentLoadMore intentLoadMore) {
        // super.onLoadMore runs first, so the fetch below uses the page number the base class
        // leaves behind.
        super.onLoadMore(intentLoadMore);
        productListViewModel.fetchProducts(getEventObservable(), taxonId, promotionType, page);
    }

    @Override
    @Subscribe(value = ProductListHeaderComponent.class)
    public void openSortByCriteria(IntentOpenSortBy intentOpenSortBy) {
        final Intent intent = new Intent(this, SortByActivity.class);
        // These extras tell SortByActivity which screen opened it and that the list is the
        // specials. CategoryActivity sends false for the same flag.
        intent.putExtra("ICartConstant.KEYS.EXTRAS.PREVIOUS_SCREEN", "specials");
        intent.putExtra("ICartoConstant.EXTRAS.IS_SPECIALS_CATEGORY", true);
        wrapper.startActivity(intent);
    }
}
