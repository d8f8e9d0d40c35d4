/*
 * Receives HfsPlusLoaded events through a handler subscribed under this component's class and
 * passes their selection list to the HfsPlusChoiceUiView created in onCreateView. That view emits
 * its click events under the same HfsPlusChoiceComponent key, so loading and selection share one
 * channel.
 */
package com.mitalin.ui.component.hfsplus;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.ui.component.BaseComponentBinding;
import com.mitalin.ui.event.uistateevent.HfsPlusLoaded;
import com.mitalin.ui.event.uistateevent.HfsPlusSelection;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class HfsPlusChoiceComponent extends BaseComponentBinding<HfsPlusChoiceUiView> {

    public HfsPlusChoiceComponent(@NotNull View view, @NotNull LifecycleOwner lifecycleOwner) {
        super(view, lifecycleOwner);
    }

    @Subscribe(HfsPlusChoiceComponent.class)
    public final void subscribeHfsPlusLoaded(@NotNull HfsPlusLoaded hfsPlusLoaded) {
        List<HfsPlusSelection> hfsPlusSelections = hfsPlusLoaded.getData();
        // A null list leaves the popup as it was. An empty list still reaches showSelections,
        // which then fills no slots but still installs the click listeners.
        if (hfsPlusSelections != null) {
            this.getUiView().showSelections(hfsPlusSelections);
        }
    }

    @NotNull
    @Override
    public HfsPlusChoiceUiView onCreateView(@NotNull View view, @NotNull EventObservable eventObservable) {
        return new HfsPlusChoiceUiView(view, eventObservable);
    }
}
