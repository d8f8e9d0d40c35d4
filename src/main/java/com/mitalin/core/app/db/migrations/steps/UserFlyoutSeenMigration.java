/*
 * Alters the User table through DBFlow, adding one INTEGER column, store_info_flyout_seen.
 */
package com.mitalin.core.app.db.migrations.steps;

import androidx.annotation.NonNull;

import com.mitalin.snowflakes.hoverfly.models.User;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class UserFlyoutSeenMigration extends AlterTableMigration<User> {

    public UserFlyoutSeenMigration(@NonNull Class<User> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        super.onPreMigrate();
        // Queued after the super call and added when the migration executes; existing user rows
        // read NULL.
        addColumn(SQLiteType.INTEGER, "store_info_flyout_seen");
    }
}
