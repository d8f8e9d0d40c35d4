/*
 * Alters the Supplier table through DBFlow, adding two TEXT columns for delivery time and delivery
 * price.
 */
package com.mitalin.core.app.db.migrations.steps;

import androidx.annotation.NonNull;

import com.mitalin.snowflakes.hoverfly.models.Supplier;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class SupplierDeliveryColumnsMigration extends AlterTableMigration<Supplier> {

    public SupplierDeliveryColumnsMigration(@NonNull Class<Supplier> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        super.onPreMigrate();
        // Queued in this order, both are added when the migration executes; existing rows read
        // NULL.
        addColumn(SQLiteType.TEXT, "delivery_time");
        addColumn(SQLiteType.TEXT, "delivery_price");
    }
}
