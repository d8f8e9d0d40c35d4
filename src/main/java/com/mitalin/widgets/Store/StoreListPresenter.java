/*
 * Presenter for the store grid. It owns a two-column GridLayoutManager and a StoreListAdapter and
 * drives a StoreLocationPresenter interactor whose results come back through showStores. A load
 * shows progress and resets the adapter to its header before starting the fetch. showStores then
 * hides progress and fills the adapter, but only while a view is attached.
 */
package com.mitalin.widgets.Store;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import com.mitalin.base.ItemBinder;
import com.mitalin.abstracts.BasePresenter;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;

import java.util.List;

public class StoreListPresenter extends BasePresenter<StoreLocationPresenter, StoreListRouter, ProgressView> implements StoreLocationView {

    private StoreListAdapter adapter;

    private GridLayoutManager layoutManager;

    public StoreListPresenter(Context context) {
        super(context);


        layoutManager = new GridLayoutManager(getContext(), 2);
        // The lookup reads adapter, which is assigned a few lines below. That works because
        // getSpanSize runs only later, during layout.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header and footer take both columns, and each store card takes one. For example,
                // [header, s1, s2, s3, footer] lays out as header | s1 s2 | s3 | footer.
                int type = adapter.getItemViewType(position);
                // header (1002) and footer (1005) span the full row
                return type == 1002 || type == 1005 ? 2 : 1;
            }
        });

        // The adapter starts from the interactor's stockLocations list as it is at construction.
        adapter = new StoreListAdapter(getContext(), getInteractor().stockLocations);
    }

    @Override
    protected StoreLocationPresenter createInteractor() {
        return new StoreLocationPresenter();
    }

    @Override
    protected StoreListRouter createRouter(Context context) {
        return new StoreListRouter(context);
    }

    public StoreListAdapter getAdapter() {
        return adapter;
    }

    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public void showStores(List<StockLocation> stockLocations) {
        // Ignored when no view is attached, for example after StoreList has detached.
        if (!isViewAttached()) {
            return;
        }
        view.hideProgress();
        adapter.setStores(stockLocations);
    }

    public void loadNearbyStores() {
        view.showProgress();
        // Reset to the header alone so old results vanish while the new fetch runs.
        adapter.clear();
        getInteractor().loadNearbyStores();
    }
    public void loadNearbySuppliers() {
        view.showProgress();
        adapter.clear();
        getInteractor().loadNearbySuppliers();
    }

    public void setOnItemSelection(ItemBinder.OnItemClickListener<StockLocation> itemSelectedListener) {
        adapter.setItemClickListener(itemSelectedListener);
    }

    public void setStorePositionForTracking(StockLocation store) {
        getInteractor().trackStorePosition(store);
    }

    public void setBundle(Bundle bundle) {
        getInteractor().setAddressFromBundle(bundle);
    }
}
