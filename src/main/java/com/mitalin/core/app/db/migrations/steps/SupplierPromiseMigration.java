/*
 * Alters the Supplier table through DBFlow, adding one TEXT column named promise.
 */
package com.mitalin.core.app.db.migrations.steps;

import androidx.annotation.NonNull;

import com.mitalin.snowflakes.hoverfly.models.Supplier;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class SupplierPromiseMigration extends AlterTableMigration<Supplier> {

    public SupplierPromiseMigration(@NonNull Class<Supplier> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        super.onPreMigrate();
        // Queued here and added when the migration executes; earlier rows hold NULL in it.
        addColumn(SQLiteType.TEXT, "promise");
    }
}
