/*
 * Adapts ViewPager's PagerAdapter to a view-holder pattern that reuses page views. destroyItem
 * queues a page's holder and detaches its view. instantiateItem takes a queued holder, or creates
 * one only when the queue is empty, then records its position, binds it and attaches its view. The
 * holder itself is the page object that ViewPager keeps and later matches against views.
 */
package com.mitalin.ui.custom.recyclerviewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.LinkedList;
import java.util.Queue;

public abstract class RecyclerPagerAdapter<T extends RecyclerPagerAdapter.ViewHolder> extends PagerAdapter {
    /**
     * Holds holders from destroyed pages until instantiateItem needs them; its size is bounded by
     * how many pages have been destroyed and not yet reused.
     */
    private Queue<T> cache;

    public RecyclerPagerAdapter() {
        this.cache = new LinkedList<>();
    }

    @Override public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        T vh = (T) object;
        cache.offer(vh);
        container.removeView(vh.getItemView());
    }

    @Override
    @NonNull public Object instantiateItem(@NonNull ViewGroup container, int position) {
        T vh = cache.poll();
        if (vh == null) vh = onCreateViewHolder(container);
        // A reused holder still carries its old position, so the position is set before binding.
        vh.setAdapterPosition(position);
        onBindViewHolder(vh, position);
        container.addView(vh.getItemView());
        return vh;
    }

    @Override public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Reads the private field directly, which the enclosing class may do for its nested class.
        return view == ((RecyclerPagerAdapter.ViewHolder) object).itemView;
    }

    /**
     * POSITION_NONE tells ViewPager every page is gone, so notifyDataSetChanged destroys and
     * re-instantiates all of them, which rebinds through the cache.
     */
    @Override public int getItemPosition(@NonNull Object object) { return POSITION_NONE; }

    @NonNull public abstract T onCreateViewHolder(@NonNull ViewGroup container);

    public abstract void onBindViewHolder(@NonNull T holder, int position);

    public static class ViewHolder {
        @NonNull
        private View itemView;

        private int adapterPosition;

        public ViewHolder(@NonNull View view) {
            this.itemView = view;
        }

        @NonNull public View getItemView() {
            return itemView;
        }

        public Context getContext() {
            return itemView.getContext();
        }

        public int getAdapterPosition() {
            return adapterPosition;
        }

        public void setAdapterPosition(int adapterPosition) {
            this.adapterPosition = adapterPosition;
        }
    }
}
