/*
 * A base component that pairs a PromotionDetailUiView with a container view and a lifecycle owner;
 * the subclasses add the event handlers that fill it. onCreateView builds that view over the given
 * container and hands it the event channel.
 */
package com.mitalin.ui.component.promotion;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseComponent;

public class PromotionDetailComponent extends BaseComponent<PromotionDetailUiView> {

    public PromotionDetailComponent(@NonNull View containerView, @NonNull LifecycleOwner lifecycleOwner) {
        super(containerView, lifecycleOwner);
    }

    @NonNull
    @Override
    public PromotionDetailUiView onCreateView(@NonNull View containerView, @NonNull EventObservable eventObservable) {
        return new PromotionDetailUiView(containerView, eventObservable);
    }

}
