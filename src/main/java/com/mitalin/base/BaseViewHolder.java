/*
 * View holder base that binds its views with ButterKnife and keeps the context, root view and
 * click listener; subclasses supply bind for each item.
 */
package com.mitalin.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.mitalin.abstracts.BasePresenter;
import com.mitalin.abstracts.MvpView;

public abstract class BaseViewHolder<T extends BasePresenter, O> extends RecyclerView.ViewHolder
    implements ItemBinder<O>, MvpView {

    protected Context context;
    protected View rootView;
    protected ItemBinder.OnItemClickListener<O> itemClickListener;

    public BaseViewHolder(Context context, View rootView) {
        super(rootView);
        ButterKnife.bind(this, rootView);
        this.context = context;
        this.rootView = rootView;
    }

    /**
     * BaseListAdapter.bindItem sets this on every bind; it may be null when no listener was set.
     */
    public void setItemClickListener(ItemBinder.OnItemClickListener<O> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
