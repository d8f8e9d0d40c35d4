/*
 * Renders the replacement list in a grid RecyclerView whose adapter getAdapter creates and wires
 * on first use. loadProduct lays out four rows: the product header, a sticky search row, a
 * placeholder and a footer. From then on position 2, just after the search row, is the slot where
 * loadingProductList and loadProductList swap in loading, product or empty-state rows.
 * productCount remembers how many product rows fill that slot so the next swap can remove them,
 * and keyword is what the empty-state row shows.
 */
package com.mitalin.ui.component.product.replacement.choosereplacement;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.component.product.replacement.viewholder.FooterChooseReplacementViewHolder;
import com.mitalin.ui.component.product.replacement.viewholder.HeaderChooseReplacementViewHolder;
import com.mitalin.ui.component.product.replacement.viewholder.ProductEmptyChooseReplacementViewHolder;
import com.mitalin.ui.component.product.replacement.viewholder.ProductReplacementViewHolder;
import com.mitalin.ui.component.product.replacement.viewholder.SearchChooseReplacementViewHolder;
import com.mitalin.ui.custom.itemdecoration.SpacingItemDecoration;
import com.mitalin.ui.custom.stickylayout.StickyGridLayoutManager;
import com.mitalin.ui.custom.textwatcher.CatapultSearchTextWatcher;

import java.util.List;

/**
 * <p>
 * Ui view for ChooseReplacement Page.
 */

public class ChooseReplacementUiView extends BaseUiView {

    @BindView(R.id.ui_view_choose_product_replacement_recycler) RecyclerView recyclerView;
    @BindDimen(R.dimen.xx_tiny) int startSpacing;
    @BindDimen(R.dimen.xxx_micro) int rowSpacing;

    /**
     * Null until getAdapter first runs; always reach it through getAdapter so the RecyclerView is
     * configured before rows are added.
     */
    private SimpleAdapter adapter;
    /**
     * Cached column count; 0 means not computed yet.
     */
    private int spanCount;
    /**
     * Number of product rows starting at position 2; 0 when that slot holds a single loading or
     * empty row.
     */
    @VisibleForTesting public int productCount = 0;
    @VisibleForTesting public String keyword;

    public ChooseReplacementUiView(@NonNull View view, @NonNull EventObservable eventObservable) {
        super(view, eventObservable);
    }

    /**
     * Installs the sticky grid layout, the span lookup, the spacing and the row-type to
     * view-holder registrations that every addItem call below relies on.
     */
    private void setupRecyclerView(SimpleAdapter adapter) {
        Context context = getContext();
        recyclerView.setLayoutManager(new StickyGridLayoutManager(context, getSpanCount(), adapter));
        GridLayoutManager lm = (GridLayoutManager) recyclerView.getLayoutManager();
        lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Product cards take one column; every other row type spans the full width.
                if (getAdapter().getItemViewType(position) == R.layout.item_product_list) {
                    return 1;
                }
                return getSpanCount();
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Only row spacing is applied; the other four offsets are zero.
        recyclerView.addItemDecoration(
                new SpacingItemDecoration(
                        0, 0,
                        0, 0,
                        rowSpacing, rowSpacing
                ));

        adapter.addViewHolder(R.layout.item_choose_replacement_header, HeaderChooseReplacementViewHolder.class);
        adapter.addViewHolder(R.layout.item_choose_replacement_search, SearchChooseReplacementViewHolder.class);
        adapter.addViewHolder(R.layout.item_product_list, ProductReplacementViewHolder.class);
        adapter.addViewHolder(R.layout.item_choose_replacement_footer, FooterChooseReplacementViewHolder.class);
        adapter.addViewHolder(R.layout.item_choose_replacement_product_loading, SimpleAdapter.ViewHolder.class);
        adapter.addViewHolder(R.layout.item_choose_replacement_product_empty, ProductEmptyChooseReplacementViewHolder.class);
    }

    /**
     * Rows are built with the ChooseReplacementComponent key, the same key the component
     * subscribes on, so events from the rows reach it.
     */
    public SimpleAdapter createAdapter() {
        return new SimpleAdapter(eventObservable, ChooseReplacementComponent.class);
    }

    public SimpleAdapter getAdapter() {
        // Lazy creation: whichever load method first calls getAdapter also configures the
        // RecyclerView.
        if (adapter == null) {
            adapter = createAdapter();
            setupRecyclerView(adapter);
        }
        return adapter;
    }

    int getSpanCount() {
        // Width in dp of the shorter screen side, truncated, divided by 120. Example: 1080 by 2340
        // pixels at density 3.0 gives 1080 / 3 = 360 dp, so 3 columns. A result of 0 stays the
        // unset marker, so it is computed again on the next call.
        if (spanCount == 0) {
            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            spanCount = (int) (Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels) / displayMetrics.density) / 120;
        }
        return spanCount;
    }

    public void loadProduct(Product product) {
        // Rebuilds from scratch; the order of the four rows below puts the placeholder at position
        // 2, which the other methods depend on.
        getAdapter().removeAll();
        getAdapter().addItem(R.layout.item_choose_replacement_header, product);
        getAdapter().addStickyItem(R.layout.item_choose_replacement_search, new CatapultSearchTextWatcher(eventObservable, ChooseReplacementComponent.class));
        getAdapter().addItem(R.layout.item_choose_replacement_product_loading, "");
        getAdapter().addItem(R.layout.item_choose_replacement_footer, getContext().getString(R.string.can_find_what_youre_looking_for));
        getAdapter().notifyDataSetChanged();
    }

    public void loadProductList(List<Product> products) {
        // Exactly four rows means header, search, one placeholder and footer, so only the
        // placeholder at 2 is removed; with more rows and productCount above 0, the earlier
        // product rows are removed from position 2.
        if (getAdapter().getAdapterData().size() == 4) {
            getAdapter().removeItem(2);
        } else if (getAdapter().getAdapterData().size() > 4 && productCount > 0) {
            getAdapter().removeItem(2, productCount);
        }

        // Example: 5 products are inserted from position 2 and productCount becomes 5; an empty
        // list inserts one empty-state row showing the current keyword and resets productCount to
        // 0.
        if (!products.isEmpty()) {
            getAdapter().addItems(R.layout.item_product_list, 2, products);
            productCount = products.size();
        } else {
            getAdapter().addItem(R.layout.item_choose_replacement_product_empty, 2, keyword);
            productCount = 0;
        }
        getAdapter().notifyDataSetChanged();
    }

    public void loadSelectedProduct(Product product) {
        // Hands the chosen product to the adapter as an additional item for product rows; the rows
        // at position 2 and productCount are not touched.
        getAdapter().setAdditionalItems(R.layout.item_product_list, product);
        getAdapter().notifyDataSetChanged();
    }

    public void loadingProductList() {
        // Does nothing until loadProduct has filled the list. It removes either the product rows
        // or the single placeholder at 2 and puts a loading row there, which restores the four-row
        // shape that loadProductList checks for.
        if (getAdapter().getAdapterData().size() > 3) {
            if (productCount > 0) {
                getAdapter().removeItem(2, productCount);
            } else {
                getAdapter().removeItem(2);
            }
            getAdapter().addItem(R.layout.item_choose_replacement_product_loading, 2, "loading");
            productCount = 0;
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Only stored here; it is shown the next time loadProductList inserts the empty-state row.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
