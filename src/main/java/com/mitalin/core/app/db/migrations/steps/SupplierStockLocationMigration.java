/*
 * Alters the Supplier table through DBFlow, adding two INTEGER columns, stock_location_id and
 * shopper_notes_enabled.
 */
package com.mitalin.core.app.db.migrations.steps;

import androidx.annotation.NonNull;

import com.mitalin.snowflakes.hoverfly.models.Supplier;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class SupplierStockLocationMigration extends AlterTableMigration<Supplier> {

    public SupplierStockLocationMigration(@NonNull Class<Supplier> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        super.onPreMigrate();
        // Both are queued and added when the migration executes; rows stored earlier read NULL in
        // each.
        addColumn(SQLiteType.INTEGER, "stock_location_id");
        addColumn(SQLiteType.INTEGER, "shopper_notes_enabled");
    }
}
