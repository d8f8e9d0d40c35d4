/*
 * Operations the presenter calls on the fragment to show loaded brands, the empty state and the
 * checkbox states.
 */
package com.mitalin.modules.BrandFilter;

import com.mitalin.abstracts.MvpView;

import java.util.List;

public interface BrandFilterScreen extends MvpView {
    void onBrandsLoaded(List<Long> selectedIds, int brandCount);
    void showEmptyState(boolean show);
    void refreshRowCheckboxes(int brandCount);
    void setAllCheckedState(boolean checked);
    void setAllBrandsVisible(boolean visible);
}
