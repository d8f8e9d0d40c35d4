/*
 * Binds one item to a view, and reports clicks with their position and item.
 */
package com.mitalin.base;

import android.view.View;

public interface ItemBinder<T> {

    void bind(T item);

    interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T item);
    }
}
