/*
 * Drives the past-order list from load-state events by telling a PastOrderListUiView what to
 * display. A Loading event empties the list and shows the loading state. A Loaded event appends a
 * page of orders, or, when it carries no orders, either ends the load-more spinner or shows the
 * empty state. The hasOrder flag links the two events: Loading resets it and the first non-empty
 * page sets it.
 */
package com.mitalin.ui.component.order.pastorderlist;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;

import java.util.List;

public class PastOrderListComponent extends BaseComponent<PastOrderListUiView>{

    /**
     * True once any page in the current load has had orders; it tells a later empty page apart
     * from a first empty result.
     */
    private boolean hasOrder;

    public PastOrderListComponent(@NonNull View view, @NonNull LifecycleOwner lifecycleOwner) {
        super(view, lifecycleOwner);
    }

    @NonNull
    @Override
    public PastOrderListUiView onCreateView(View view, EventObservable eventObservable) {
        return new PastOrderListUiView(view, eventObservable);
    }

    @Subscribe(PastOrderListComponent.class)
    public void subscribeLoadedEvent(Loaded<List<Order>> loadedState) {
        // An empty page after orders were shown means paging found nothing more, so only the
        // load-more row is hidden; with no orders yet, the empty state is shown instead.
        if (loadedState == null ||
                loadedState.getData().size() == 0)
        {
            if (hasOrder) {
                getUiView().hideProgressLoadMore();
                return;
            }
            getUiView().setEmptyStatePastOrder();
            return;
        }
        hasOrder = true;
        getUiView().show();
        getUiView().loadPastOrders(loadedState.getData());
    }

    @Subscribe(PastOrderListComponent.class)
    public void subscribeLoading(Loading loadingState) {
        // Reset before clearing, so that an empty first page after a reload shows the empty state
        // rather than only hiding a spinner.
        hasOrder = false;
        getUiView().clearData();
        getUiView().show();
        getUiView().showProgress();
    }
}
