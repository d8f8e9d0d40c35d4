/*
 * Alters the Supplier model's table through DBFlow by adding one INTEGER column, check_stock.
 */
package com.mitalin.core.app.db.migrations.steps;

import com.mitalin.snowflakes.hoverfly.models.Supplier;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public final class SupplierCheckStockMigration extends AlterTableMigration<Supplier> {
  public SupplierCheckStockMigration(final Class<Supplier> table) {
    super(table);
  }

  @Override
  public void onPreMigrate() {
    super.onPreMigrate();
    // The column is queued here and added when the migration executes; rows already stored read
    // NULL.
    addColumn(SQLiteType.INTEGER,"check_stock");
  }
}
