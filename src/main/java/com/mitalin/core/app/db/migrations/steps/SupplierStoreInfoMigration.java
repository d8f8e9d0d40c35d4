/*
 * Alters the Supplier table through DBFlow, adding three TEXT columns: hfc_label and two
 * store-info image columns.
 */
package com.mitalin.core.app.db.migrations.steps;

import androidx.annotation.NonNull;

import com.mitalin.snowflakes.hoverfly.models.Supplier;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class SupplierStoreInfoMigration extends AlterTableMigration<Supplier> {

    public SupplierStoreInfoMigration(@NonNull Class<Supplier> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        super.onPreMigrate();
        // Queued in this order and added when the migration executes; existing suppliers read NULL
        // in all three.
        addColumn(SQLiteType.TEXT, "hfc_label");
        addColumn(SQLiteType.TEXT, "store_info_front_image");
        addColumn(SQLiteType.TEXT, "store_info_contain_image");
    }
}
