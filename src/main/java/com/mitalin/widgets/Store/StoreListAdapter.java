/*
 * Adapter for the store grid, backed by a list of StockLocation items whose viewType field picks
 * the holder and the layout. Type 1002 gives the header, 1005 the footer, and any other value a
 * store card. The clear and setStores methods keep the list shaped as a header, then stores, then
 * a footer. Binding also caps the card's category text at a line count read from the app
 * preferences.
 */
package com.mitalin.widgets.Store;

import android.content.Context;
import android.view.View;

import com.mitalin.android.R;
import com.mitalin.base.BaseListAdapter;
import com.mitalin.common.ICartApplication;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.widgets.Store.ViewHolder.StoreBaseViewHolder;
import com.mitalin.widgets.Store.ViewHolder.StoreHeaderRecyclerViewHolder;
import com.mitalin.widgets.Store.ViewHolder.StoreItemViewHolder;
import com.mitalin.widgets.Store.ViewHolder.StoreRecyclerViewHolder;

import java.util.List;

public class StoreListAdapter extends BaseListAdapter<StockLocation, StoreBaseViewHolder> {

    public StoreListAdapter(Context context, List<StockLocation> data) {
        super(context, data);
    }

    @Override
    public StoreBaseViewHolder createViewHolder(View view, int viewType) {
        // 1002: header, 1005: footer
        if (viewType == 1002)
            return new StoreHeaderRecyclerViewHolder(context, view);

        // The footer type gets a StoreItemViewHolder, not a distinct footer holder.
        if (viewType == 1005)
            return new StoreItemViewHolder(context, view);

        return new StoreRecyclerViewHolder(context, view);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        if (viewType == 1002)
            return R.layout.list_store_header;
        if (viewType == 1005)
            return R.layout.list_store_footer;

        return R.layout.list_store_card_item;
    }

    /**
     * Leaves exactly one header item, so a cleared list shows only the header.
     */
    public void clear() {
        StockLocation header = new StockLocation();
        header.viewType = 1002;
        items.clear();
        items.add(header);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own viewType is returned as the adapter view type, so items must carry 1002,
        // 1005 or a card value.
        return items.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(StoreBaseViewHolder holder, int position) {
        super.bindItem(holder, position);
        // This preference value becomes the max line count of the card's category text.
        int suppliers = ((ICartApplication)context.getApplicationContext()).getPreferences().currentStoreListType();
        // Skips the first and last positions, which hold the header and footer once setStores has
        // run.
        if (position != 0 && position != getItemCount()-1 && holder instanceof StoreRecyclerViewHolder) {
            ((StoreRecyclerViewHolder)holder).categoryNameTextView.setMaxLines(suppliers);
        }

    }

    public void setStores(List<StockLocation> stores) {
        // Clears only when there is more than the header. With [header], two stores give [header,
        // s1, s2, footer]. With an empty list, no header is added, so it starts at the first
        // store.
        if (items.size() > 1) {
            clear();
        }
        StockLocation footer = new StockLocation();
        footer.viewType = 1005;
        items.addAll(stores);
        items.add(footer);
        notifyDataSetChanged();
    }

}
