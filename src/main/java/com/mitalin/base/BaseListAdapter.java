/*
 * RecyclerView adapter base that inflates item views by view type and hands them to
 * createViewHolder, then binds each item and the shared click listener through bindItem.
 */
package com.mitalin.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<O, V extends BaseViewHolder> extends RecyclerView.Adapter<V> {

    protected Context context;
    protected List<O> items = new ArrayList<>();
    private ItemBinder.OnItemClickListener<O> itemClickListener;

    public BaseListAdapter(Context context, List<O> items) {
        this.context = context;
        // Keeps the caller's list itself, so outside changes show only after a notify call; a null
        // list gives zero items.
        this.items = items;
    }

    /**
     * Holders get the listener on each bind, which is why setItemClickListener redraws everything.
     */
    public void bindItem(V holder, int position) {
        holder.bind(items.get(position));
        holder.setItemClickListener(itemClickListener);
    }

    @Override public V onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(getItemLayoutId(viewType), parent, false);
        return createViewHolder(itemView, viewType);
    }

    public abstract V createViewHolder(View itemView, int viewType);

    @Override public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Replaces the list reference and rebinds every row.
     */
    public void setItems(List<O> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemBinder.OnItemClickListener<O> onItemClickListener) {
        this.itemClickListener = onItemClickListener;
        notifyDataSetChanged();
    }

    public abstract int getItemLayoutId(int viewType);
}
