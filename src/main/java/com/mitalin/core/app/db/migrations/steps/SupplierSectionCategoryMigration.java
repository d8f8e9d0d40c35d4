/*
 * Alters the SupplierSection model's table through DBFlow, adding three TEXT columns:
 * category_name, category_name_locale and category_icon.
 */
package com.mitalin.core.app.db.migrations.steps;

import androidx.annotation.NonNull;

import com.mitalin.snowflakes.hoverfly.models.SupplierSection;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class SupplierSectionCategoryMigration extends AlterTableMigration<SupplierSection> {

    public SupplierSectionCategoryMigration(@NonNull Class<SupplierSection> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        super.onPreMigrate();

        // The three columns are queued in this order and added when the migration executes;
        // existing section rows read NULL.
        addColumn(SQLiteType.TEXT, "category_name");
        addColumn(SQLiteType.TEXT, "category_name_locale");
        addColumn(SQLiteType.TEXT, "category_icon");
    }
}
