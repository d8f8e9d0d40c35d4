package com.mitalin.widgets.Store.ViewHolder;

import android.content.Context;
import android.view.View;

import com.mitalin.snowflakes.hoverfly.models.StockLocation;

/**
 * The full-width footer below the stores; it shows no store data.
 */
public class StoreItemViewHolder extends StoreBaseViewHolder {

    public StoreItemViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void bind(StockLocation item) {
    }
}
