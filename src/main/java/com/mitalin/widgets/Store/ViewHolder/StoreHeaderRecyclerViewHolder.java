package com.mitalin.widgets.Store.ViewHolder;

import android.content.Context;
import android.view.View;

import com.mitalin.snowflakes.hoverfly.models.StockLocation;

/**
 * The full-width header above the stores; it shows no store data.
 */
public class StoreHeaderRecyclerViewHolder extends StoreBaseViewHolder {

    public StoreHeaderRecyclerViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void bind(StockLocation item) {
    }
}
