/*
 * Shows brands as checkbox rows and keeps the ids of checked brands in a set that is separate from
 * the displayed list, so a selection survives when search results replace the rows. Binding a row
 * sets its checked state from that set and hands it the current selection listener. The presenter
 * adds and removes ids through selectBrand and deselectBrand.
 */
package com.mitalin.modules.BrandFilter;

import android.content.Context;
import android.view.View;

import com.mitalin.android.R;
import com.mitalin.base.BaseListAdapter;
import com.mitalin.snowflakes.hoverfly.models.Brand;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BrandFilterAdapter extends BaseListAdapter<Brand, BrandFilterViewHolder> {
    /**
     * Ids of checked brands. setSelectedIds replaces this with the caller's own set object, so
     * later select and deselect calls change that set.
     */
    private Set<Long> selectedIds = new HashSet<>();
    private BrandSelectionListener selectionListener;

    public BrandFilterAdapter(Context context, List<Brand> items) {
        super(context, items);

        setBrands(items);
    }

    /**
     * Linear scan comparing ids with equals, so a brand matches by id value, not by object
     * identity.
     */
    private boolean isSelected(Brand brand) {
        if (selectedIds.size() == 0) {
            return false;
        }

        for (Long id : selectedIds) {
            if (brand.id.equals(id)) {
                return true;
            }
        }

        return false;
    }

    private void clearSelection() {
        selectedIds.clear();
    }

    public void setBrands(List<Brand> brands) {
        // Copies the list so later changes to the caller's list do not alter the rows.
        setItems(new ArrayList<>(brands));
    }

    public void selectBrand(Brand brand) {
        selectedIds.add(brand.id);
    }

    public void replaceBrands(List<Brand> brands) {
        setItems(new ArrayList<>(brands));
    }

    public int getBrandCount() {
        return items.size();
    }

    public Set<Long> getSelectedIds() {
        return selectedIds;
    }

    @Override
    public void onBindViewHolder(BrandFilterViewHolder holder, int position) {
        super.bindItem(holder, position);

        holder.bind(items.get(position));

        // Checked state comes from the id set, not from the holder, so a recycled row shows the
        // right state for its new brand.
        holder.setChecked(isSelected(items.get(position)));
        holder.setSelectionListener(selectionListener);
    }

    @Override
    public BrandFilterViewHolder createViewHolder(View itemView, int viewType) {
        return new BrandFilterViewHolder(context, itemView);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.list_brand_filter;
    }

    public void deselectBrand(Brand brand) {
        selectedIds.remove(brand.id);
    }

    /**
     * Only a true argument empties the set; false leaves it as it is.
     */
    public void clearSelectionIf(boolean shouldClear) {
        if (shouldClear) {
            clearSelection();
        }
    }

    public void setSelectionListener(BrandSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setSelectedIds(Set<Long> selectedIds) {
        this.selectedIds = selectedIds;
    }

    public interface BrandSelectionListener {
        void onBrandSelected(Brand brand);
        void onBrandDeselected(Brand brand);
    }
}
