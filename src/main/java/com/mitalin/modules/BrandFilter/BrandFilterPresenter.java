/*
 * Sits between the fragment and the interactor. Interactor callbacks create and fill the adapter
 * and update the fragment, while the fragment's user actions go to the interactor or to the
 * adapter's selection. Row selection changes keep the "all brands" checkbox in step: it is checked
 * exactly when no brand id is selected. The adapter is created only in showBrands, so
 * getBrandAdapter returns null until the brands have been loaded.
 */
package com.mitalin.modules.BrandFilter;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.abstracts.BasePresenter;
import com.mitalin.snowflakes.hoverfly.models.Brand;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BrandFilterPresenter
        extends BasePresenter<BrandFilterInteractor, BrandFilterRouter, BrandFilterScreen>
        implements BrandFilterView {
    BrandFilterAdapter brandAdapter;
    RecyclerView.LayoutManager layoutManager;

    public BrandFilterPresenter(Context context) {
        super(context);

        // LinearLayoutManager built from a context lays rows out vertically; the fragment hands it
        // to the RecyclerView.
        layoutManager = new LinearLayoutManager(context);
    }

    private void updateAllBrandsCheckbox() {
        if (getBrandAdapter().getSelectedIds().size() == 0) {
            view.setAllCheckedState(true);
        } else {
            view.setAllCheckedState(false);
        }
    }

    @Override
    public void showSearchResults(List<Brand> brands) {
        if (!isViewAttached()) return;

        // Search results hide the "all brands" box. An empty result shows the empty state and
        // leaves the adapter's rows unchanged behind it.
        view.setAllBrandsVisible(false);

        if (brands.size() == 0) {
            view.showEmptyState(true);
        } else {
            getBrandAdapter().replaceBrands(brands);
            view.showEmptyState(false);
        }
    }

    @Override
    public void showBrands(List<Brand> brands) {
        // A new adapter replaces any earlier one. The interactor then sends back its selected ids
        // through restoreSelectionState.
        brandAdapter = new BrandFilterAdapter(getContext(), brands);

        getInteractor().restoreSelection();
    }


    @Override
    public void restoreSelectionState(Set<Long> selectedIds) {
        if (!isViewAttached()) return;

        // The adapter keeps the interactor's set object, so both see the same selection. The view
        // gets a copy as a list.
        getBrandAdapter().setSelectedIds(selectedIds);
        view.onBrandsLoaded(new ArrayList<>(selectedIds), getBrandAdapter().getBrandCount());
    }

    public void onBrandSelected(Brand brand) {
        getBrandAdapter().selectBrand(brand);
        updateAllBrandsCheckbox();
    }

    public BrandFilterAdapter getBrandAdapter() {
        return brandAdapter;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void restoreArguments(Bundle arguments) {
        getInteractor().restoreArguments(arguments);
    }

    public void applyFilter() {
        // Without an adapter the screen closes without storing any filter.
        if (getBrandAdapter() != null && getBrandAdapter().getSelectedIds() != null) {
            getInteractor().applyBrandSelection(getBrandAdapter().getSelectedIds());
        } else {
            getRouter().finishActivity();
        }
    }

    @Override
    public void setAllBrandsChecked(boolean checked) {
        if (!isViewAttached()) return;

        view.setAllCheckedState(checked);
    }

    public void search(String query) {
        getInteractor().filterBrands(query);
    }

    public void refreshCheckboxes() {
        // Uses the adapter's current item count, which after a search is the number of matching
        // rows.
        view.refreshRowCheckboxes(getBrandAdapter().getBrandCount());
    }

    @Override
    public void closeScreen() {
        getRouter().finishActivity();
    }

    public void trackView() {
        getInteractor().trackView();
    }

    @Override
    protected BrandFilterInteractor createInteractor() {
        return new BrandFilterInteractor();
    }

    @Override
    protected BrandFilterRouter createRouter(Context context) {
        return new BrandFilterRouter(context);
    }

    public void onBrandDeselected(Brand brand) {
        getBrandAdapter().deselectBrand(brand);
        updateAllBrandsCheckbox();
    }

    /**
     * Unchecking "all brands" with nothing selected ticks it straight back, since an empty
     * selection means all brands. Checking it clears the selection; unchecking it while brands are
     * selected changes nothing.
     */
    public void setAllBrandsState(boolean isChecked) {
        if (!isChecked && getBrandAdapter().getSelectedIds().isEmpty()) {
            view.setAllCheckedState(true);
        }

        getBrandAdapter().clearSelectionIf(isChecked);
    }

    public void setSelectionListener(BrandFilterAdapter.BrandSelectionListener selectionListener) {
        getBrandAdapter().setSelectionListener(selectionListener);
    }

    @Override
    public void showAllBrands(List<Brand> brands) {
        if (!isViewAttached()) return;

        // Rows go back to the full list while the selected ids stay as they are, so brands checked
        // before or during a search stay checked.
        getBrandAdapter().setBrands(brands);

        view.showEmptyState(false);
        view.setAllBrandsVisible(true);
    }
}
