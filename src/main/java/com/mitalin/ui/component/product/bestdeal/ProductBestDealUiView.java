/*
 * Shows best-deal products in a horizontal RecyclerView and switches between a progress view and
 * the content layout. The adapter and the RecyclerView setup are created together on the first
 * getAdapter call, which comes from loadOrder or loadProducts. showProgress never touches the
 * adapter, so the list is wired only once data or an order arrives. Scroll movement is reported as
 * OnScrolled events tagged with ProductBestDealComponent.class.
 */
package com.mitalin.ui.component.product.bestdeal;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.models.EditingCartInProgress;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.event.userinteractionevent.OnScrolled;

import java.util.List;

public class ProductBestDealUiView extends BaseUiView {

    @BindView(R.id.ui_view_product_best_deal_products) RecyclerView listProduct;
    @BindView(R.id.ui_view_product_best_deal_progress) View progressView;
    @BindView(R.id.ui_view_product_best_deal_content) LinearLayout productContent;

    private ProductBestDealAdapter adapter;

    public ProductBestDealUiView(@NonNull View root, @NonNull EventObservable eventObservable) {
        super(root, eventObservable);
    }

    /**
     * Reads the adapter field, so it must run after that field is assigned, as getAdapter does.
     */
    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        listProduct.setLayoutManager(linearLayoutManager);
        listProduct.setItemAnimator(new DefaultItemAnimator());
        listProduct.setAdapter(adapter);
        listProduct.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Rightward scrolling (dx > 0) gives 2. Any other dx, including 0 and
                // vertical-only scrolling, gives 3.
                int direction = dx > 0 ? 2 : 3;
                // Fires on every onScrolled callback, so one fling can emit many events.
                eventObservable.emit(ProductBestDealComponent.class, new OnScrolled
                        (direction));
            }
        });
    }

    @VisibleForTesting
    ProductBestDealAdapter createAdapter() {
        return new ProductBestDealAdapter(eventObservable);
    }

    @VisibleForTesting
    ProductBestDealAdapter getAdapter() {
        // The first call builds the adapter, tags its events with ProductBestDealComponent.class
        // and attaches it to the RecyclerView. Later calls return the same instance.
        if (adapter == null) {
            adapter = createAdapter();
            adapter.setEventTag(ProductBestDealComponent.class);
            setupRecyclerView();
        }
        return adapter;
    }

    public void loadOrder(Order order, EditingCartInProgress editingCartInProgress) {
        getAdapter().setOrder(order, editingCartInProgress);
    }

    public void loadProducts(List<Product> products) {
        // Makes the content visible and hides the progress view before the products reach the
        // adapter, undoing showProgress.
        productContent.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);

        getAdapter().setProduct(products);
    }

    public void showProgress() {
        productContent.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
    }

}
