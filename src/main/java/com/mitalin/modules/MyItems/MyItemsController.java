/*
 * Sits between MyItemsActivity and the rest of the module. Menu actions go to MyItemsPresenter,
 * and the presenter's openSearch callback and the cart check lead to MyItemsRouter, which starts
 * the search or cart screen.
 */
package com.mitalin.modules.MyItems;

import android.content.Context;

import com.mitalin.abstracts.BasePresenter;
import com.mitalin.abstracts.MvpView;
import com.mitalin.fragments.MyItemsFragment;

public class MyItemsController extends
        BasePresenter<MyItemsPresenter, MyItemsRouter, MvpView> implements MyItemsView {

    public MyItemsController(Context context) {
        super(context);
    }

    @Override
    public void openSearch() {
        getRouter().openSearchScreen();
    }

    @Override
    protected MyItemsPresenter createInteractor() {
        return new MyItemsPresenter();
    }

    @Override
    protected MyItemsRouter createRouter(Context context) {
        return new MyItemsRouter(context);
    }

    public void openCart() {
        String orderNumber = getInteractor().getOrderNumber();
        // StringUtils.isNotEmpty is false for null and for an empty string, so with no current
        // order the cart tap does nothing.
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(orderNumber)) {
            getRouter().openCartScreen(orderNumber);
        }
    }

    public void searchProducts(MyItemsFragment.MyItemsTab listType) {
        getInteractor().onListTypeSelected(listType);
    }
}
