/*
 * Holds one ProductDetailPayload row whose content is drawn by a ProductCategoriesUiView built
 * over the row's itemView. The adapter can hand over a shared RecycledViewPool through
 * onBindAdditional. onBind then passes that pool and the payload to the view.
 */
package com.mitalin.ui.component.product.category;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.ProductDetailPayload;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.util.NullSafeUtils.LazyValue;

public class ProductCategoriesItemViewHolder extends SimpleAdapter.ViewHolder<ProductDetailPayload> {

    @VisibleForTesting
    public LazyValue<ProductCategoriesUiView> uiView;
    public RecyclerView.RecycledViewPool recycledViewPool;

    public ProductCategoriesItemViewHolder(@NonNull View root, EventObservable eventObservable, Class eventTag) {
        super(root, eventObservable, eventTag);
        // Supplies the view: getValue builds it through createUiView over this holder's itemView.
        this.uiView = new LazyValue<>(() -> createUiView());
    }

    private ProductCategoriesUiView createUiView() {
        return new ProductCategoriesUiView(itemView, eventObservable);
    }

    @Override
    public void onBind(@NonNull ProductDetailPayload data) {
        super.onBind(data);
        // Passes the pool last stored by onBindAdditional, or null if onBindAdditional was never
        // called.
        uiView.getValue().showRelatedCategories(data, recycledViewPool);
    }

    public void onBindAdditional(RecyclerView.RecycledViewPool recycledViewPool) {
        this.recycledViewPool = recycledViewPool;
    }
}
