/*
 * Routes recipe detail events to DetailRecipeScreenUiView. A Loading event shows the progress
 * indicator, and a Loaded event carrying a RecipeDetailResponse fills the screen. Both handlers
 * listen on the DetailRecipeScreenComponent key, which is also the key the view uses for its
 * button events.
 */
package com.mitalin.ui.component.recipe.detaildisplay;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.response.RecipeDetailResponse;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;

public class DetailRecipeScreenComponent extends BaseComponent<DetailRecipeScreenUiView> {

    public DetailRecipeScreenComponent(@NonNull View rootView, @NonNull LifecycleOwner lifecycleOwner) {
        super(rootView, lifecycleOwner);
    }

    @Subscribe(DetailRecipeScreenComponent.class)
    public void subscribeLoadedEvent( Loaded<RecipeDetailResponse> eventLoaded){
        getUiView().loadRecipeDetail(eventLoaded.getData());
    }

    @Subscribe(DetailRecipeScreenComponent.class)
    public void subscribeLoadingEvent( Loading eventLoading){
        getUiView().showProgress();
    }

    @NonNull
    @Override
    public DetailRecipeScreenUiView onCreateView(View rootView, EventObservable eventObservable) {
        return new DetailRecipeScreenUiView(rootView, eventObservable);
    }
}
