/*
 * Holds a cart row that shows product recommendations and registers the recommendation component
 * on its root view. Each time that component reports a Loaded result, the row sends one tracking
 * action. The result only arms a flag, and the bind that follows performs the tracking and clears
 * the flag.
 */
package com.mitalin.ui.component.cart.item;

import android.view.View;

import androidx.annotation.NonNull;

import com.mitalin.android.R;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.RecommendedProductResponse;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.component.product.recommendation.shoppingcart.ProductRecommendationOnCartComponent;
import com.mitalin.ui.event.uistateevent.Loaded;

public class ProductRecommendationViewHolder extends SimpleAdapter.ViewHolder {
    private String recommendationType;
    /**
     * Set by subscribeLoaded and cleared by the next onBind, so each Loaded event yields one
     * trackAction call and later adapter rebinds do not repeat it.
     */
    private boolean trackViewCartRecommendation = false;

    public ProductRecommendationViewHolder(@NonNull View itemView, EventObservable eventObservable, Class eventFilterClass) {
        super(itemView, eventObservable, eventFilterClass);
    }

    @Override
    public void onBind(final Object item) {
        super.onBind(item);
        // Tracking runs after super.onBind, using the type saved from the latest Loaded event.
        if (trackViewCartRecommendation) {
            trackViewCartRecommendation = false;
            SegmentTracker.trackAction(recommendationType);
        }
    }

    @Override
    protected void onInitiateComponent(View root) {
        // Registers the component against the lifecycle owner of the event stream, attached to the
        // show-more view inside this row.
        ComponentProviders.of(eventObservable.getLifecycleOwner())
            .add(ProductRecommendationOnCartComponent.class, root.findViewById(R.id.component_product_preview__show_more));
    }

    @Subscribe(ProductRecommendationOnCartComponent.class)
    public void subscribeLoaded(Loaded<RecommendedProductResponse> event) {
        // The type is saved before the flag is set, so the onBind called right after with the
        // holder's current item tracks this response's type.
        recommendationType = event.getData().recommendationType;
        trackViewCartRecommendation = true;
        onBind(item);
    }
}
