/*
 * A home list row that hosts the newsfeed section. When the holder's root view is initiated, it
 * registers a NewsfeedDisplayOnHomeScreenComponent on that view, using the component provider for
 * the event observable's lifecycle owner.
 */
package com.mitalin.ui.component.home;

import android.view.View;

import androidx.annotation.NonNull;

import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.component.newsfeed.displayonhomescreen.NewsfeedDisplayOnHomeScreenComponent;

public class HomeNewsfeedViewHolder extends SimpleAdapter.ViewHolder {

    public HomeNewsfeedViewHolder(@NonNull View itemView, EventObservable eventObservable, Class componentClass) {
        super(itemView, eventObservable, componentClass);
    }

    @Override
    protected void onInitiateComponent(View rootView) {
        super.onInitiateComponent(rootView);
        // Registration happens after the superclass setup, on the same root view the holder was
        // created with.
        ComponentProviders.of(eventObservable.getLifecycleOwner()).add(NewsfeedDisplayOnHomeScreenComponent.class, rootView);
    }
}
