/*
 * Reads supplier sections and suppliers from the local database with DBFlow Select queries. Each
 * call runs a fresh query and returns every stored row of that model.
 */
package com.mitalin.snowflakes.hoverfly.services.StockLocation.storage;

import com.mitalin.snowflakes.hoverfly.models.Supplier;
import com.mitalin.snowflakes.hoverfly.models.SupplierSection;
import com.mitalin.snowflakes.hoverfly.services.BaseStorage;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.List;

public class StockLocationDatabase extends BaseStorage.Database {
    /**
     * No where clause or ordering is applied, so callers get the full table in query order.
     */
    public List<SupplierSection> getSupplierSections() {
        return new Select()
                .from(SupplierSection.class)
                .queryList();
    }
    public List<Supplier> getSuppliers() {
        return new Select()
                .from(Supplier.class)
                .queryList();
    }
}
