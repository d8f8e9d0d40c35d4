/*
 * Wraps a live order status row in the home list and attaches a LiveOrderStatusComponent to the
 * row's root view once the holder starts its component. The component is registered with the
 * lifecycle owner taken from the event observable.
 */
package com.mitalin.ui.component.home;

import android.view.View;

import androidx.annotation.NonNull;

import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.component.order.liveorderstatus.LiveOrderStatusComponent;

public class HomeLiveOrderStatusViewHolder extends SimpleAdapter.ViewHolder {

    public HomeLiveOrderStatusViewHolder(@NonNull View sourceView, EventObservable eventObservable, Class hostClass) {
        super(sourceView, eventObservable, hostClass);
    }

    @Override
    protected void onInitiateComponent(View rootView) {
        super.onInitiateComponent(rootView);
        // Added after the parent's setup, against the event observable's lifecycle owner.
        ComponentProviders.of(eventObservable.getLifecycleOwner())
            .add(LiveOrderStatusComponent.class, rootView);
    }
}
