/*
 * Serves as a list row that hosts a whole packaging picker, created through the shared
 * SimpleAdapter view holder setup.
 */
package com.mitalin.ui.component.packaging;

import android.view.View;

import androidx.annotation.NonNull;

import com.mitalin.android.R;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.SimpleAdapter;

public class PackagingListViewHolder extends SimpleAdapter.ViewHolder {

    public PackagingListViewHolder(@NonNull View itemView,
                                   EventObservable eventObservable,
                                   Class containerClass) {
        super(itemView, eventObservable, containerClass);
    }

    @Override
    protected void onInitiateComponent(View containerView) {
        super.onInitiateComponent(containerView);
        // After the parent setup, a PackagingComponent is registered with the lifecycle owner for
        // the component_packaging view inside this row.
        ComponentProviders.of(eventObservable.getLifecycleOwner()).add(PackagingComponent.class,
                containerView.findViewById(R.id.component_packaging));
    }

}
