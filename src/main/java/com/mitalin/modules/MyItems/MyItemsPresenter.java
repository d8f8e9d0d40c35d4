/*
 * Supplies the current order's number for the cart action. For search, it records the previous
 * screen with the Segment tracker and then asks its output to open search.
 */
package com.mitalin.modules.MyItems;

import com.mitalin.abstracts.BaseInteractor;
import com.mitalin.fragments.MyItemsFragment;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;

public class MyItemsPresenter extends BaseInteractor<MyItemsView> {

    public String getOrderNumber() {
        Order order = getApplication().getCurrentOrder();
        // Null when the application has no current order.
        return order == null ? null : order.number;
    }

    public void onListTypeSelected(MyItemsFragment.MyItemsTab listType) {
        // segment tracking
        final String fromScreen;
        // INSPIRATIONS and FAVOURITES get their own labels; any other tab, including null, falls
        // through to your list.
        if (listType == MyItemsFragment.MyItemsTab.INSPIRATIONS) {
            fromScreen = "inspiration list";
        } else if (listType == MyItemsFragment.MyItemsTab.FAVOURITES) {
            fromScreen = "favourites";
        } else {
            fromScreen = "your list";
        }
        SegmentTracker.setPreviousScreen(fromScreen);
        SegmentTracker.trackCurrentScreen();

        getOutput().openSearch();
    }

}
