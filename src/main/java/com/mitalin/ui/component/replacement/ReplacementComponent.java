/*
 * Holds the replacement screen's order state and turns loaded events into calls on
 * ReplacementUiView. A ReplacementPayload load stores the order, the shopper-pick option and the
 * two line-item groups, then adds the header row and the line-item sections to the view. That load
 * must come before any ReplacementLoaded event, whose handler dereferences order. A new
 * shopper-pick option is copied onto each item without a replacement. Each preference update
 * gathers the items that now have a preference and emits them with the total item count.
 */
package com.mitalin.ui.component.replacement;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.payload.ReplacementPayload;
import com.mitalin.model.payload.ReplacementPercentagePayload;
import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.ReplacementShopperPickPayload;
import com.mitalin.ui.component.BaseComponentBinding;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.ReplacementLoaded;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

import java.util.ArrayList;
import java.util.List;

public class ReplacementComponent extends BaseComponentBinding<ReplacementUiView> {

    @VisibleForTesting
    public Order order;
    @VisibleForTesting
    public ReplacementShopperPickPayload setReplacementShopperPickPayload;
    @VisibleForTesting
    public List<LineItem> lineItems = new ArrayList<>();
    @VisibleForTesting
    public List<LineItem> lineItemWithReplacements = new ArrayList<>();
    /**
     * The items this screen has no replacement for; the current shopper-pick option is copied onto
     * each of them.
     */
    private List<LineItem> lineItemWithoutReplacements = new ArrayList<>();
    /**
     * Collects every item from either group that has a replacementPreference; this class only adds
     * to it, and the contains() checks keep an item from being listed twice.
     */
    private List<LineItem> lineItemList = new ArrayList<>();

    @Override
    @NonNull
    public ReplacementUiView onCreateView(View rootView, EventObservable eventObservable) {
        return new ReplacementUiView(rootView, eventObservable);
    }

    public ReplacementComponent(@NonNull View rootView, @NonNull LifecycleOwner lifecycleOwner) {
        super(rootView, lifecycleOwner);
    }

    @Subscribe(UserInteractionEvent.class)
    public void onDisplayShopperPickComponentSubscribe(Loaded<ReplacementShopperPickPayload> payload) {
        setReplacementShopperPickPayload = payload.getData();
        // Only items without a replacement get the option; their rows read it while
        // replacementPreference is still null.
        for (int i = 0; i < lineItemWithoutReplacements.size(); i++) {
            lineItemWithoutReplacements.get(i).replacementShopperPickPayload = payload.getData();
        }
        getUiView().notifyDataChanged();

    }

    @Subscribe(ReplacementComponent.class)
    public void onSubscribeReplacementComponent(Loaded<ReplacementPayload> payload) {
        order = payload.getData().getOrder();
        // With no order in the payload nothing is stored or shown, so the fields keep their
        // earlier values.
        if (order != null) {
            lineItems = order.lineItems;
            setReplacementShopperPickPayload = payload.getData().getReplacementOption();
            // The header row is added before showLineItem adds the sections, so it comes first in
            // the list.
            getUiView().showReplacementShopperPickPayload(setReplacementShopperPickPayload);
            lineItemWithReplacements = payload.getData().getLineItemWithReplacement();
            lineItemWithoutReplacements = payload.getData().getLineItemWithoutReplacement();
            for (int i = 0; i < lineItemWithoutReplacements.size(); i++) {
                lineItemWithoutReplacements.get(i).replacementShopperPickPayload = payload.getData().getReplacementOption();
            }
            getUiView().showLineItem(lineItemWithReplacements, lineItemWithoutReplacements);
        }
    }

    @Subscribe(UserInteractionEvent.class)
    public void onSubscribeReplacementLoaded(ReplacementLoaded payload) {
        // The scans below test the group lists' items, so this update reaches lineItemList only
        // when getLineItem returns an object held in one of those lists.
        order.getLineItem(payload.getData().selectedVariantId).replacementPreference = payload.getData();
        for (LineItem lineItem : lineItemWithReplacements) {
            if (lineItem.replacementPreference != null) {
                if (!lineItemList.contains(lineItem)) {
                    lineItemList.add(lineItem);
                }
            }
        }
        for (LineItem lineItem : lineItemWithoutReplacements) {
            if (lineItem.replacementPreference != null) {
                if (!lineItemList.contains(lineItem)) {
                    lineItemList.add(lineItem);
                }
            }
        }
        getUiView().notifyDataChanged();
        // Example: 2 items with a replacement, 3 without, and preferences on 2 of them give a
        // 2-item list and a total of 5.
        getEventObservable().emit(ReplacementComponent.class, new Loaded<>(new ReplacementPercentagePayload(lineItemList, lineItemWithReplacements.size() + lineItemWithoutReplacements.size())));
    }


}
