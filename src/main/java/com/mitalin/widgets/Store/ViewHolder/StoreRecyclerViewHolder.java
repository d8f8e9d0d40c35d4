/*
 * Shows one stock location as a store card and passes taps on. bind keeps the item in a field. The
 * tap, wired to onStoreClick by the view binding, can then hand that same location and the adapter
 * position to itemClickListener. The title is the supplier's name when there is a supplier. The
 * second line lists the supplier's category names.
 */
package com.mitalin.widgets.Store.ViewHolder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.StoreCategories;

import java.util.ArrayList;
import java.util.List;

/**
 * One store card: the store name and its supplier's categories. A tap hands the store to the
 * adapter's click listener.
 */
public class StoreRecyclerViewHolder extends StoreBaseViewHolder {

    @BindView(R.id.textview_store_name)
    public TextView storeNameTextView;

    @BindView(R.id.textview_category_name)
    public TextView categoryNameTextView;

    /**
     * Set by bind and read by onStoreClick. It is null until the first bind.
     */
    private StockLocation stockLocation;

    public StoreRecyclerViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void bind(StockLocation item) {
        stockLocation = item;
        // A location without a supplier shows its own name instead.
        storeNameTextView.setText(item.supplier != null ? item.supplier.name : item.name);

        List<String> categoryNames = new ArrayList<>();
        // With no supplier or no category list, categoryNames stays empty and the category text is
        // cleared.
        if (item.supplier != null && item.supplier.storeCategories != null) {
            for (StoreCategories category : item.supplier.storeCategories) {
                if (category.name != null) {
                    categoryNames.add(category.name);
                }
            }
        }
        // Example: categories named "Bakery", null and "Dairy" show as "Bakery, Dairy", because
        // null names are skipped.
        categoryNameTextView.setText(TextUtils.join(", ", categoryNames));
    }

    @OnClick(R.id.layout_store_card)
    void onStoreClick(View view) {
        // With no listener set, a tap does nothing.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, getAdapterPosition(), stockLocation);
        }
    }
}
