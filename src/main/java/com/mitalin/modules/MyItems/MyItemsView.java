/*
 * The callback MyItemsPresenter uses to ask its controller to open search.
 */
package com.mitalin.modules.MyItems;

import com.mitalin.abstracts.MvpPresenter;

public interface MyItemsView extends MvpPresenter {
    void openSearch();
}
