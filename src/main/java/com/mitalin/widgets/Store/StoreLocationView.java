/*
 * Output contract through which the interactor hands the fetched store list back.
 */
package com.mitalin.widgets.Store;

import com.mitalin.abstracts.MvpPresenter;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;

import java.util.List;

public interface StoreLocationView extends MvpPresenter {
    void showStores(List<StockLocation> stockLocations);
}
