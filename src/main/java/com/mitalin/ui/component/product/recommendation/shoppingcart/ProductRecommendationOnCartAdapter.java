/*
 * Builds product-list cells for the cart recommendations, handing each view holder the event tag
 * under which its interactions are emitted.
 */
package com.mitalin.ui.component.product.recommendation.shoppingcart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.product.list.adapter.ProductListAdapter;
import com.mitalin.ui.component.product.list.adapter.ProductListItemViewHolder;
import com.mitalin.ui.component.product.list.adapter.ProductListViewHolder;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class ProductRecommendationOnCartAdapter extends ProductListAdapter {

    /**
     * Defaults to UserInteractionEvent.class. Each holder receives the value when it is created,
     * so a new tag only affects holders built after setEventTag.
     */
    private Class eventTag;

    public ProductRecommendationOnCartAdapter(@NonNull EventObservable eventObservable) {
        super(eventObservable);
        eventTag = UserInteractionEvent.class;
    }

    @Override
    public void setEventTag(Class tag) {
        eventTag = tag;
    }

    /**
     * Every view type inflates the same item layout.
     */
    @Override
    public ProductListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProductListItemViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_list,
                        parent, false), eventObservable, eventTag);
    }
}
