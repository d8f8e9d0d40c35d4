/*
 * Callbacks the interactor makes on the presenter: the full list or search results, the restored
 * selection, the "all brands" state and closing the screen.
 */
package com.mitalin.modules.BrandFilter;

import com.mitalin.abstracts.MvpPresenter;
import com.mitalin.snowflakes.hoverfly.models.Brand;

import java.util.List;
import java.util.Set;

public interface BrandFilterView extends MvpPresenter {
    void showBrands(List<Brand> brands);
    void showAllBrands(List<Brand> brands);
    void showSearchResults(List<Brand> brands);
    void restoreSelectionState(Set<Long> selectedIds);
    void closeScreen();
    void setAllBrandsChecked(boolean checked);
}
