/*
 * Feeds a packaging picker from two events that may arrive in either order: the catalogue response
 * and the loaded order. Each handler stores its data in fields and marks the order's packaging as
 * default only once both are present, then hands the shared list to PackagingUiView. Rows report
 * taps back through IntentUpdatePackaging, and an order without line items keeps the view hidden.
 */
package com.mitalin.ui.component.packaging;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.common.util.CollectionUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Packaging;
import com.mitalin.snowflakes.hoverfly.response.PackagingListResponse;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.userinteractionevent.IntentUpdatePackaging;

import java.util.List;

public class PackagingComponent extends BaseComponent<PackagingUiView> {

    @VisibleForTesting
    public List<Packaging> packagingList;
    @VisibleForTesting
    public Packaging orderPackaging;
    @VisibleForTesting
    Order order;
    @VisibleForTesting
    public int scrollPosition;

    public PackagingComponent(@NonNull View containerView,
                              @NonNull LifecycleOwner lifecycleOwner) {
        super(containerView, lifecycleOwner);
    }

    @NonNull
    @Override
    public PackagingUiView onCreateView(View containerView, EventObservable component) {
        return new PackagingUiView(containerView, component);
    }

    /**
     * Hides the view when a loaded order has no line items; with no order yet it returns false so
     * the catalogue can still be shown.
     */
    private boolean prepareHidePackaging() {
        if (order != null && order.lineItems.isEmpty()) {
            getUiView().hide();
            return true;
        }
        return false;
    }

    /**
     * Marks the order's packaging as default and returns its adapter position,
     * which is offset by one for the header item.
     */
    @VisibleForTesting
    public int preparePackagingList() {
        int index = 0;
        int position = 0;
        for (Packaging pack: packagingList) {
            if (pack.remoteId.equals(orderPackaging.fullfillmentPackagingId)) {
                pack.defaultPackaging = Boolean.TRUE;
                // Example: with remote ids a, b, c and the order's fulfillment id c, index is 2
                // and the position returned is 3; with no match it stays 0, the header.
                position = index + 1;
            } else {
                pack.defaultPackaging = Boolean.FALSE;
            }
            index++;
        }
        return position;
    }

    @VisibleForTesting
    public void prepareScrollPosition(int scrollPosition) {
        // Only a default at position 3 or later, the third packaging onward, is scrolled to.
        if (scrollPosition > 2) {
            getUiView().scrollToDefault(scrollPosition);
        }
    }

    @Subscribe(PackagingComponent.class)
    public void subscribeLoaded(Loaded<PackagingListResponse> event) {
        packagingList = event.getData().packagings;
        scrollPosition = 0;
        // Returning here also skips loadPlasticState.
        if (prepareHidePackaging()) {
            return;
        }
        if (packagingList == null || packagingList.isEmpty()) {
            getUiView().hide();
        } else {
            // orderPackaging is set only alongside a non-empty order.packagings, so this guard
            // keeps it non-null for preparePackagingList; the position is stored but not scrolled
            // to here.
            if (order != null && !CollectionUtils.isEmpty(order.packagings)) {
                scrollPosition = preparePackagingList();
            }
            getUiView().loadPackagings(packagingList);
            getUiView().show();
        }
        getUiView().loadPlasticState(event.getData().required);
    }

    @Subscribe(UiStateEvent.class)
    public void subscribeOrderLoaded(OrderLoaded event) {
        order = event.getOrder();
        scrollPosition = 0;
        if (prepareHidePackaging()) {
            return;
        }
        if (order == null || CollectionUtils.isEmpty(order.packagings)) return;
        // Only the first of the order's packagings is matched against the catalogue.
        orderPackaging = order.packagings.get(0);
        // Runs when the catalogue is already held; loadPackagings must run before
        // prepareScrollPosition because it sets up the adapter and with it the layout manager used
        // for scrolling.
        if (!CollectionUtils.isEmpty(packagingList)) {
            scrollPosition = preparePackagingList();
            getUiView().loadPackagings(packagingList);
            prepareScrollPosition(scrollPosition);
        }
    }

    @Subscribe(PackagingComponent.class)
    public void subscribeSelectedPackaging(IntentUpdatePackaging event) {
        // Marks only the packaging whose remote id matches the emitted one as default and clears
        // the rest, then redraws so a single radio button stays checked.
        Packaging newPackaging = event.getPackaging();
        for (Packaging pack: packagingList) {
            if (pack.remoteId.equals(newPackaging.remoteId)) {
                pack.defaultPackaging = Boolean.TRUE;
            } else {
                pack.defaultPackaging = Boolean.FALSE;
            }
        }
        getUiView().loadPackagings(packagingList);
    }

}
