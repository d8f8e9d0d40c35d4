/*
 * Summarises a store list into an event map. It records section names with per-section supplier
 * counts, supplier ids with a warehouse flag, and category-store names with a shown flag. The
 * shown flag also depends on the dvStoreCategorySection value and on login. The Map methods are
 * overridden to send String keys to the inherited map and to treat non-String keys as absent
 * without touching it. Each put method can be called on its own, and calling one twice overwrites
 * its keys.
 */
package com.mitalin.tracking.events;

import com.mitalin.snowflakes.hoverfly.models.Supplier;
import com.mitalin.snowflakes.hoverfly.models.SupplierSection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SupplierListParams extends BaseEventParams {
    /**
     * Evaluated on first read and then cached, so the flag is looked up at most once for this
     * map's lifetime.
     */
    private final Lazy<Boolean> showCategoryStore = LazyKt.lazy(ShowCategoryStoreFlag.INSTANCE);

    private final boolean readShowCategoryStore() {
        Boolean value = this.showCategoryStore.getValue();
        return value;
    }

    /**
     * A null list writes only an empty sections list. Each known section writes its count under
     * its own key, and a repeated section name overwrites the earlier count. Names are kept once
     * each in first-seen order, null included.
     */
    public final void putSections(List<? extends SupplierSection> sections) {
        ArrayList sectionNamesList = new ArrayList();
        if (sections != null) {
            Collection results = new ArrayList(CollectionsKt.collectionSizeOrDefault(sections, 10));

            for (SupplierSection section : sections) {
                String name = section.name;
                List<Long> supplierIds;
                // Guards the switch, which would throw on a null string. A section with a null
                // name is still recorded in the names list.
                if (name != null) {
                    switch (name) {
                        case "top_picks":
                            supplierIds = section.supplierIdList;
                            if (supplierIds != null) {
                                this.put("top_picks_count", supplierIds.size());
                            }
                            break;
                        case "supermarkets":
                            supplierIds = section.supplierIdList;
                            if (supplierIds != null) {
                                this.put("supermarket_count", supplierIds.size());
                            }
                            break;
                        case "specialities":
                            supplierIds = section.supplierIdList;
                            if (supplierIds == null) {
                                break;
                            }

                            this.put("speciality_count", supplierIds.size());
                            break;
                        // Unlike the other sections, for_you with no id list writes 0 instead of
                        // leaving the key unset.
                        case "for_you":
                            supplierIds = section.supplierIdList;
                            if (supplierIds != null) {
                                this.put("personalised_store_count", supplierIds.size());
                            } else {
                                this.put("personalised_store_count", 0);
                            }
                            break;
                        case "deals":
                            supplierIds = section.supplierIdList;
                            if (supplierIds == null) {
                                break;
                            }

                            this.put("store_promo_count", supplierIds.size());
                            break;
                        default:
                            break;
                    }
                }

                if (!sectionNamesList.contains(section.name)) {
                    sectionNamesList.add(section.name);
                }

                results.add(Unit.INSTANCE);
            }
        }

        this.put("sections", sectionNamesList);
    }

    /**
     * Writes nothing for a null list. stores_count is the full list size, duplicates included,
     * while supplier_ids adds an id only when contains does not already find it.
     */
    public final void putSupplierIds(List<? extends Supplier> suppliers) {
        ArrayList supplierIdList = new ArrayList();
        if (suppliers != null) {
            Collection results = new ArrayList(CollectionsKt.collectionSizeOrDefault(suppliers, 10));
            Iterator<? extends Supplier> iterator = suppliers.iterator();
            boolean warehouseShown = false;

            while (iterator.hasNext()) {
                Supplier supplier = iterator.next();
                if (!supplierIdList.contains(supplier.remoteId)) {
                    supplierIdList.add(Long.valueOf(supplier.remoteId));
                }

                // areEqual is null-safe, so a supplier with no type leaves the flag false. A
                // single warehouse anywhere in the list sets HFS_shown true.
                if (Intrinsics.areEqual("warehouse", supplier.type)) {
                    warehouseShown = true;
                }
                results.add(Unit.INSTANCE);
            }

            this.put("stores_count", suppliers.size());
            this.put("supplier_ids", supplierIdList);
            this.put("HFS_shown", warehouseShown);
        }

    }

    /**
     * Both keys are always written. A null list gives false and an empty name list.
     */
    public final void putStoreCategories(List<? extends SupplierSection> sections, boolean isLoggedIn) {
        ArrayList categoriesNames = new ArrayList();
        boolean dvStoreCategories = false;
        if (sections != null) {

            for (SupplierSection section : sections) {
                if (section.hasCategoryStoreSection()) {
                    categoriesNames.add(section.categoryName);
                }
            }

            // Needs at least three category names, the lazy flag and a logged-in user. With two
            // names the flag is never read, because && stops early.
            if (categoriesNames.size() >= 3 && readShowCategoryStore() && isLoggedIn) {
                dvStoreCategories = true;
            }
        }

        this.put("store_category_shown", dvStoreCategories);
        this.put("store_categories", categoriesNames);
    }

    /**
     * The helpers below call super directly. Routing through this would reenter the final
     * overrides, and remove(Object) would then call itself forever.
     */
    public Object removeEntry(String key) {
        return super.remove(key);
    }

    public boolean removeEntryIfEqual(String key, Object value) {
        return super.remove(key, value);
    }

    @Override
    public final boolean containsKey(Object key) {
        // Keys in this map are Strings, so a non-String key answers false without a lookup. A null
        // key passes through to hasKey.
        if (key != null && !(key instanceof String)) {
            return false;
        }
        return this.hasKey((String) key);
    }

    @Override
    public final Set<Map.Entry<String, Object>> entrySet() {
        return this.getEntries();
    }

    @Override
    public final Object get(Object key) {
        if (key != null && !(key instanceof String)) {
            return null;
        }
        return this.getValue((String) key);
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        // A non-String key gets the caller's default back.
        if (key != null && !(key instanceof String)) {
            return defaultValue;
        }
        return this.getOrDefaultValue((String) key, defaultValue);
    }

    @Override
    public final Set<String> keySet() {
        return this.getKeys();
    }

    /**
     * Routes through removeEntry so the inherited removal runs once. A non-String key returns null
     * and changes nothing.
     */
    @Override
    public final Object remove(Object key) {
        if (key != null && !(key instanceof String)) {
            return null;
        }
        return this.removeEntry((String) key);
    }

    @Override
    public final int size() {
        return this.getSize();
    }

    public Set<Map.Entry<String, Object>> getEntries() {
        return super.entrySet();
    }

    public Set<String> getKeys() {
        return super.keySet();
    }

    public Object getOrDefaultValue(String key, Object defaultValue) {
        return super.getOrDefault(key, defaultValue);
    }

    @Override
    public final Collection<Object> values() {
        return this.getValues();
    }

    public boolean hasKey(String key) {
        return super.containsKey(key);
    }

    public Object getValue(String key) {
        return super.get(key);
    }

    public int getSize() {
        return super.size();
    }

    public Collection<Object> getValues() {
        return super.values();
    }

    @Override
    public final boolean remove(Object key, Object value) {
        // The two-argument form removes an entry only when the stored value equals the given one.
        // A non-String key returns false.
        if (key != null && !(key instanceof String)) {
            return false;
        }
        return this.removeEntryIfEqual((String) key, value);
    }
}
