/*
 * Maps StoreCategories to the SQLite table store_categories for DBFlow, with remoteId as the
 * integer primary key and name as a text column. The static Property fields build typed queries,
 * and the bind methods fill prepared statements in the placeholder order of the SQL strings below.
 * loadFromCursor reads rows back. An insert that clashes with an existing remoteId is ignored,
 * while a conflicting update replaces the row.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class StoreCategories_Table extends ModelAdapter<StoreCategories> {

    public static final Property<Long> remoteId = new Property<>(StoreCategories.class, "remoteId");
    public static final Property<String> name = new Property<>(StoreCategories.class, "name");

    @Override
    public final Class<StoreCategories> getModelClass() {
        return StoreCategories.class;
    }

    @Override
    public final String getTableName() {
        return "`store_categories`";
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        // With IGNORE, inserting a category whose remoteId is already stored keeps the old row, so
        // the new name is dropped.
        return ConflictAction.IGNORE;
    }

    @Override
    public final ConflictAction getUpdateOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, StoreCategories model) {
        values.put("`remoteId`", model.remoteId);
        values.put("`name`", model.name);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, StoreCategories model, int start) {
        // start shifts the placeholder indices; with start 0 remoteId binds to 1 and name to 2,
        // matching the INSERT column list.
        statement.bindLong(1 + start, model.remoteId);
        // A null name is bound as SQL NULL.
        statement.bindStringOrNull(2 + start, model.name);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, StoreCategories model) {
        statement.bindLong(1, model.remoteId);
        statement.bindStringOrNull(2, model.name);
        // The third placeholder is the WHERE remoteId, so the row is found by the same id it is
        // set to.
        statement.bindLong(3, model.remoteId);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(StoreCategories model) {
        OperatorGroup clause = OperatorGroup.clause();
        // remoteId alone identifies a row, matching PRIMARY KEY(remoteId) in the creation query.
        clause.and(remoteId.eq(model.remoteId));
        return clause;
    }

    @Override
    public final boolean exists(StoreCategories model, DatabaseWrapper wrapper) {
        // Counts rows matching the primary-key clause; any match means the model exists.
        return SQLite.selectCountOf()
        .from(StoreCategories.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, StoreCategories model) {
        // Fills the single placeholder of the DELETE query, so rows are removed by remoteId only.
        statement.bindLong(1, model.remoteId);
    }

    @Override
    public final StoreCategories newInstance() {
        return new StoreCategories();
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `store_categories`(`remoteId` INTEGER, `name` TEXT, PRIMARY KEY(`remoteId`))";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, StoreCategories model) {
        // The OrDefault getters return a default instead of failing when a column is absent or
        // NULL.
        model.remoteId = cursor.getLongOrDefault("remoteId");
        model.name = cursor.getStringOrDefault("name");
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR IGNORE INTO `store_categories`(`remoteId`,`name`) VALUES (?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE OR REPLACE `store_categories` SET `remoteId`=?,`name`=? WHERE `remoteId`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `store_categories` WHERE `remoteId`=?";
    }

    @Override
    public final Property getProperty(String columnName) {
        // Quoting first lets both remoteId and `remoteId` match the cases below; any other name
        // throws IllegalArgumentException.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`remoteId`":
                return remoteId;
            case "`name`":
                return name;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Listed in the table's column order: remoteId, then name.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {remoteId,name};

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    public StoreCategories_Table(DatabaseDefinition databaseDefinition){
        super(databaseDefinition);
    }
}
