/*
 * Backs the past-order RecyclerView with a growing list of orders that are appended page by page.
 * It inflates one item layout per row and hands each holder the shared EventObservable. A
 * showProgress flag marks whether a load-more row is expected at the end; itemCount reflects it,
 * but getItemCount does not.
 */
package com.mitalin.ui.component.order.pastorderlist.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.Order;

import java.util.ArrayList;
import java.util.List;

public class PastOrderListAdapter
        extends RecyclerView.Adapter<PastOrderListViewHolder> {

    /**
     * Starts empty and only grows through addPastOrders until clear is called.
     */
    private List<Order> pastOrders = new ArrayList<>();
    private boolean showProgress;
    private EventObservable eventObservable;

    public PastOrderListAdapter(EventObservable eventObservable) {
        this.eventObservable = eventObservable;

    }

    /**
     * Appends instead of replacing, so successive pages accumulate; a new page also ends any
     * pending progress row.
     */
    public void addPastOrders(List<Order> pastOrders) {
        this.showProgress = false;
        this.pastOrders.addAll(pastOrders);
        notifyDataSetChanged();
    }

    public void clear() {
        this.pastOrders.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return pastOrders == null ? 0 : pastOrders.size();
    }

    public void hideProgress() {
        showProgress = false;
        // itemCount is read after the flag is cleared, giving the progress row's former position:
        // with 10 orders the row sat at index 10, and itemCount now returns 10.
        notifyItemRemoved(itemCount());
    }

    /**
     * Counts orders plus one for the progress row while it is shown, e.g. 10 orders give 11.
     */
    public int itemCount() {
        int itemCount = pastOrders.size();

        if (showProgress)
            itemCount += 1;

        return itemCount;
    }

    @Override
    public void onBindViewHolder(@NonNull PastOrderListViewHolder pastOrderListViewHolder, int position) {
        // Positions map straight onto pastOrders, so each row shown is an order.
        pastOrderListViewHolder.onBind(pastOrders.get(position));
    }

    @NonNull
    @Override
    public PastOrderListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_past_order_list, viewGroup, false);
        return new PastOrderListViewHolder(view, eventObservable);
    }

    public void showProgress() {
        showProgress = true;
        notifyDataSetChanged();
    }
}
