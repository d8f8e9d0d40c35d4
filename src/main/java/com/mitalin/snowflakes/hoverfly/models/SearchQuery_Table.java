/*
 * Maps SearchQuery objects to the search_query SQLite table for DBFlow. The static Property
 * columns feed query builders such as the filters in SearchQuery.save. The bind methods copy
 * fields into statements whose placeholder order matches the SQL strings below, and loadFromCursor
 * copies a row back. Inserts leave id out so SQLite assigns it, and updateAutoIncrement writes the
 * new id back to the model. ALL_COLUMN_PROPERTIES, the creation query and the compiled insert
 * share the column order id, query, userId, createdAt.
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
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Table adapter for SearchQuery, keyed on an autoincrementing id.
 */
public final class SearchQuery_Table extends ModelAdapter<SearchQuery> {

    public static final Property<Long> id = new Property<>(SearchQuery.class, "id");
    public static final Property<String> query = new Property<>(SearchQuery.class, "query");
    public static final Property<Long> userId = new Property<>(SearchQuery.class, "userId");
    public static final Property<Long> createdAt = new Property<>(SearchQuery.class, "createdAt");

    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,query,userId,createdAt};

    public SearchQuery_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<SearchQuery> getModelClass() {
        return SearchQuery.class;
    }

    @Override
    public final String getTableName() {
        return "`search_query`";
    }

    @Override
    public final SearchQuery newInstance() {
        return new SearchQuery();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Property getProperty(String columnName) {
        // Quoting first lets both id and `id` match. Any other name throws, so a caller passing
        // another table's column fails at once.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return id;
            case "`query`":
                return query;
            case "`userId`":
                return userId;
            case "`createdAt`":
                return createdAt;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        // IGNORE becomes the INSERT OR IGNORE below, so an insert that hits a constraint is
        // skipped, while updates use OR REPLACE.
        return ConflictAction.IGNORE;
    }

    @Override
    public final ConflictAction getUpdateOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, SearchQuery model) {
        // id is left out so the autoincrement column picks the value; bindToContentValues adds it
        // for callers that need every column.
        values.put("`query`", model.query);
        values.put("`userId`", model.userId);
        values.put("`createdAt`", model.createdAt);
    }

    @Override
    public final void bindToContentValues(ContentValues values, SearchQuery model) {
        values.put("`id`", model.id);
        bindToInsertValues(values, model);
    }

    /**
     * Positions are offset by start so the values can be bound into a larger statement.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, SearchQuery model, int start) {
        // Example: with start 0 these fill placeholders 1 to 3 of the insert query.
        // bindToStatement passes 1, so they fill placeholders 2 to 4 after id in the compiled
        // query.
        statement.bindStringOrNull(1 + start, model.query);
        statement.bindLong(2 + start, model.userId);
        statement.bindLong(3 + start, model.createdAt);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, SearchQuery model) {
        statement.bindNumberOrNull(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, SearchQuery model) {
        // There are five placeholders: the first four set every column and the fifth is the WHERE
        // id, so id is bound twice.
        statement.bindNumberOrNull(1, model.id);
        statement.bindStringOrNull(2, model.query);
        statement.bindLong(3, model.userId);
        statement.bindLong(4, model.createdAt);
        statement.bindNumberOrNull(5, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, SearchQuery model) {
        statement.bindNumberOrNull(1, model.id);
    }

    @Override
    public final void updateAutoIncrement(SearchQuery model, Number id) {
        // Receives the id SQLite assigned on insert, so later updates and deletes by id find the
        // row.
        model.id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(SearchQuery model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // Names the column that getAutoIncrementingId and updateAutoIncrement read and write, and
        // it matches id in the creation query.
        return "id";
    }

    @Override
    public final ModelSaver<SearchQuery> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(SearchQuery model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final boolean exists(SearchQuery model, DatabaseWrapper wrapper) {
        // A non-null id of zero or below gives false without a query. Otherwise it counts rows
        // matching the id clause, so for example id 7 checks for a row whose id equals 7.
        return ((model.id != null && model.id > 0) || (model.id == null))
            && SQLite.selectCountOf().from(SearchQuery.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final String getCreationQuery() {
        // INTEGER PRIMARY KEY AUTOINCREMENT makes id the row id, and IF NOT EXISTS lets this run
        // again on an existing database without error.
        return "CREATE TABLE IF NOT EXISTS `search_query`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `query` TEXT, `userId` INTEGER, `createdAt` INTEGER)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR IGNORE INTO `search_query`(`id`,`query`,`userId`,`createdAt`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT OR IGNORE INTO `search_query`(`query`,`userId`,`createdAt`) VALUES (?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE OR REPLACE `search_query` SET `id`=?,`query`=?,`userId`=?,`createdAt`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `search_query` WHERE `id`=?";
    }

    /**
     * Columns are looked up by name; a column missing from the cursor gives the default.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, SearchQuery model) {
        // id passes null as its default, so a missing column leaves it null as on an unsaved
        // model; the primitive longs cannot hold null.
        model.id = cursor.getLongOrDefault("id", null);
        model.query = cursor.getStringOrDefault("query");
        model.userId = cursor.getLongOrDefault("userId");
        model.createdAt = cursor.getLongOrDefault("createdAt");
    }
}
