/*
 * Alters the User model's table through DBFlow, adding one INTEGER column, choose_hfs_plus.
 */
package com.mitalin.core.app.db.migrations.steps;

import com.mitalin.snowflakes.hoverfly.models.User;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public final class UserChooseHfsPlusMigration extends AlterTableMigration<User> {
  public UserChooseHfsPlusMigration(final Class<User> table) {
    super(table);
  }

  @Override
  public void onPreMigrate() {
    super.onPreMigrate();
    // Added when the migration executes; users stored before then read NULL here.
    addColumn(SQLiteType.INTEGER,"choose_hfs_plus");
  }
}
