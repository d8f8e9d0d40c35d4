/*
 * Holds the brand filter's data and turns the user's choice into a BrandFilter stored on the
 * application. restoreArguments loads the brand list from the saved Filters parcel, parses any
 * previously chosen ids into selectedIds, and reads the taxon and source. The presenter later
 * receives that same set through restoreSelection. filterBrands answers search queries against the
 * full list. applyBrandSelection builds the filter, reports the sorted ids to the tracker, stores
 * the filter and asks the presenter to close the screen.
 */
package com.mitalin.modules.BrandFilter;

import android.os.Bundle;

import com.mitalin.abstracts.BaseInteractor;
import com.mitalin.snowflakes.hoverfly.models.BaseParcel;
import com.mitalin.snowflakes.hoverfly.models.Brand;
import com.mitalin.snowflakes.hoverfly.models.BrandFilter;
import com.mitalin.snowflakes.hoverfly.models.Filters;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BrandFilterInteractor extends BaseInteractor<BrandFilterView> {
    Long taxonId;
    String source;
    BrandFilter brandFilter;
    List<Brand> allBrands = new ArrayList<>();
    List<Brand> brands;
    List<Brand> matchingBrands = new ArrayList<>();
    /**
     * The adapter receives this set object through restoreSelection. applyBrandSelection replaces
     * it with the set it is given.
     */
    Set<Long> selectedIds = new HashSet<>();

    private void loadBrandsFromFilters(Filters filters) {
        // A missing Filters object or brand list gives an empty list, so later loops and searches
        // do not meet null here.
        if (filters != null && filters.brands != null) {
            allBrands = filters.brands;
        } else {
            allBrands = new ArrayList<>();
        }

        getOutput().showBrands(allBrands);
    }

    public void applyBrandSelection(Set<Long> selectedIds) {
        BrandFilter filter = new BrandFilter();

        this.selectedIds = selectedIds;

        if (!selectedIds.isEmpty()) {
            String brandIds = "";

            List<Long> idList = new ArrayList<>(selectedIds);
            Collections.sort(idList);

            // Comma-separated list of the selected brand ids
            for (Long selectedId : selectedIds) {
                // The first id is appended bare and each later one with a leading comma. Example:
                // ids 3 and 7 give two numbers joined by a single comma, with no spaces and no
                // trailing comma.
                if (brandIds.isEmpty()) {
                    brandIds += selectedId;
                } else {
                    brandIds += "," + selectedId;
                }
            }

            SegmentTracker.trackProductIds("brand", new ArrayList<>(idList),
                    source, taxonId);

            filter.brandIds = brandIds;
        } else {
            // An empty selection is still tracked, with an empty id list, and stored as an empty
            // brandIds string.
            SegmentTracker.trackProductIds("brand", new ArrayList<>(),
                    source, taxonId);

            filter.brandIds = "";
        }

        // A name is recorded only when exactly one brand is selected. If that id is not in
        // allBrands, the name stays empty.
        if (selectedIds.size() == 1) {
            String brandName = "";

            for (Brand brand : allBrands) {
                if (brand.id.equals(selectedIds.iterator().next())) {
                    brandName = brand.name;
                    break;
                }
            }

            filter.brandName = brandName;
        }

        // isEmpty is checked first, which also covers a null source before equals is called on it.
        if (!org.apache.commons.lang3.StringUtils.isEmpty(source) && source.equals("search")) {
            filter.isSearch = true;
        }

        getApplication().setBrandFilter(filter);

        getOutput().closeScreen();
    }

    public void filterBrands(String query) {
        // matchingBrands is reused across searches, so it is cleared first. The adapter copies
        // whatever list it is given.
        matchingBrands.clear();

        // An empty query brings back the full list and the "all brands" box. Any other query
        // matches as a substring of each lowercased name, and the presenter hides that box.
        if (query.isEmpty()) {
            brands = new ArrayList<>(allBrands);
            getOutput().showAllBrands(brands);
        } else {
            for (Brand brand : allBrands) {
                if (brand.name.toLowerCase().contains(query)) {
                    matchingBrands.add(brand);
                }
            }

            getOutput().showSearchResults(matchingBrands);
        }
    }

    public void restoreArguments(Bundle arguments) {
        // Brands load first, which makes the presenter create its adapter and share this
        // selectedIds set before the saved ids are parsed into it. setAllBrandsChecked(false)
        // below then unticks the "all brands" box that onBrandsLoaded may have ticked while the
        // set was still empty.
        loadBrandsFromFilters((Filters) BaseParcel.fromParcel(arguments.getParcelable("ICartConstant.KEYS.FILTERS")));

        if (arguments.getParcelable("ICartConstant.KEYS.BRAND_FILTER") != null) {
            brandFilter = (BrandFilter) BaseParcel.fromParcel(arguments.getParcelable("ICartConstant.KEYS.BRAND_FILTER"));

            if (!org.apache.commons.lang3.StringUtils.isEmpty(brandFilter.brandIds)) {
                // Each comma-separated part must be a plain long. Long.parseLong throws
                // NumberFormatException otherwise, for example on a space after a comma.
                String[] parsedIds = brandFilter.brandIds.split(",");

                for (String brandId : parsedIds) {
                    selectedIds.add(Long.parseLong(brandId));
                }
                getOutput().setAllBrandsChecked(false);
            }
        }

        // A missing taxon reads as 0 and a missing source as null.
        taxonId = arguments.getLong("ICartConstant.KEYS.TAXON", 0);
        source = arguments.getString("ICartConstant.KEYS.SOURCE", null);
    }

    public void restoreSelection() {
        getOutput().restoreSelectionState(selectedIds);
    }

    public void trackView() {
        SegmentTracker.trackStockLocation(source, taxonId);
    }
}
