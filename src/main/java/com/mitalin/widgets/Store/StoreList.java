/*
 * Store list widget that pairs a RecyclerView with a progress bar and hands all work to
 * StoreListPresenter. After inflation it installs the presenter's grid layout manager, adapter and
 * a single spacing decoration. The public load, selection, tracking and bundle methods only
 * forward to the presenter. The progress methods satisfy ProgressView, so the presenter can toggle
 * the bar. When the widget leaves the window, it detaches itself from the presenter.
 */
package com.mitalin.widgets.Store;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.base.BasePresenterView;
import com.mitalin.base.ItemBinder;
import com.mitalin.customs.CircularProgressBar;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;

public class StoreList extends BasePresenterView<StoreListPresenter> implements ProgressView {

    /**
     * Both fields are filled by StoreList_ViewBinding and are null again after unbind.
     */
    @BindView(R.id.recyclerview_store_list)
    RecyclerView storeRecycler;

    @BindView(R.id.progress_bar)
    CircularProgressBar progressBar;

    private StoreItemDecoration itemDecoration;

    public StoreList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Created lazily and then reused, so the remove and add calls in afterInflate refer to the
     * same instance.
     */
    private StoreItemDecoration getItemDecoration() {
        if (itemDecoration == null) {
            itemDecoration = new StoreItemDecoration(getContext());
        }

        return itemDecoration;
    }

    @Override
    protected void afterInflate() {
        storeRecycler.setLayoutManager(getPresenter().getLayoutManager());
        storeRecycler.setAdapter(getPresenter().getAdapter());
        // Removing before adding means running afterInflate again does not stack a second copy of
        // the spacing.
        storeRecycler.removeItemDecoration(getItemDecoration());
        storeRecycler.addItemDecoration(getItemDecoration());
    }

    @Override
    protected StoreListPresenter createPresenter() {
        return new StoreListPresenter(getContext());
    }

    public void loadNearbyStores() {
        getPresenter().loadNearbyStores();
    }
    public void loadNearbySuppliers() {
        getPresenter().loadNearbySuppliers();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.widget_store_list;
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this, the presenter's showStores ignores results because no view is attached.
        getPresenter().detachView();
    }

    public void setOnItemSelection(ItemBinder.OnItemClickListener<StockLocation> itemSelectedListener) {
        getPresenter().setOnItemSelection(itemSelectedListener);
    }

    public void setStorePositionForTracking(StockLocation store) {
        getPresenter().setStorePositionForTracking(store);
    }

    /**
     * Should be called before a load, because the interactor builds its request from the address
     * taken from this bundle.
     */
    public void setBundle(Bundle bundle) {
        getPresenter().setBundle(bundle);
    }
}
