package com.mitalin.widgets.Store.ViewHolder;

import android.content.Context;
import android.view.View;

import com.mitalin.base.BaseViewHolder;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.widgets.Store.StoreListPresenter;

/**
 * A row of the store list: the header, a store card or the footer.
 */
public abstract class StoreBaseViewHolder extends BaseViewHolder<StoreListPresenter, StockLocation> {

    public StoreBaseViewHolder(Context context, View rootView) {
        super(context, rootView);
    }
}
