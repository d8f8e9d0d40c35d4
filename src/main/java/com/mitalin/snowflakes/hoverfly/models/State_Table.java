/*
 * Maps State to the states table for DBFlow. The Property fields name the three columns for
 * queries such as State.findNotExisting, and the adapter methods bind a model's fields to the
 * insert, update and delete statements and read them back from a cursor. remoteId is the primary
 * key, so every update, delete and existence check selects the row by it. Inserting an existing
 * remoteId is ignored, while updates replace on conflict.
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

/**
 * Table adapter for State, keyed on remoteId.
 */
public final class State_Table extends ModelAdapter<State> {

    public static final Property<Long> remoteId = new Property<>(State.class, "remoteId");
    public static final Property<String> name = new Property<>(State.class, "name");
    public static final Property<Long> country_id = new Property<>(State.class, "country_id");

    /**
     * The order matches the column order of the creation and insert queries.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {remoteId,name,country_id};

    public State_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<State> getModelClass() {
        return State.class;
    }

    @Override
    public final String getTableName() {
        return "`states`";
    }

    @Override
    public final State newInstance() {
        return new State();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Property getProperty(String columnName) {
        // The name is quoted first, so both name and `name` reach the matching case; any other
        // column name throws.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`remoteId`":
                return remoteId;
            case "`name`":
                return name;
            case "`country_id`":
                return country_id;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        // With IGNORE, inserting a State whose remoteId is already stored keeps the old row, name
        // and country unchanged; the compiled insert query uses the same INSERT OR IGNORE.
        return ConflictAction.IGNORE;
    }

    @Override
    public final ConflictAction getUpdateOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, State model) {
        // The keys are the quoted column names, and a null Long is put as a null value.
        values.put("`remoteId`", model.remoteId);
        values.put("`name`", model.name);
        values.put("`country_id`", model.countryId);
    }

    /**
     * Positions are offset by start so the values can be bound into a larger statement.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, State model, int start) {
        statement.bindNumberOrNull(1 + start, model.remoteId);
        statement.bindStringOrNull(2 + start, model.name);
        statement.bindNumberOrNull(3 + start, model.countryId);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, State model) {
        // Positions 1 to 3 fill the SET list and position 4 fills the WHERE clause of the update
        // query, so the row is found by the same remoteId it is set to.
        statement.bindNumberOrNull(1, model.remoteId);
        statement.bindStringOrNull(2, model.name);
        statement.bindNumberOrNull(3, model.countryId);
        statement.bindNumberOrNull(4, model.remoteId);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, State model) {
        // Binds the single placeholder of the delete query, the remoteId.
        statement.bindNumberOrNull(1, model.remoteId);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(State model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(remoteId.eq(model.remoteId));
        return clause;
    }

    @Override
    public final boolean exists(State model, DatabaseWrapper wrapper) {
        // Runs a count query limited to the model's remoteId on the given database wrapper.
        return SQLite.selectCountOf().from(State.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final String getCreationQuery() {
        // remoteId is the only primary key column, and name and country_id have no constraints, so
        // several states may share a name or country.
        return "CREATE TABLE IF NOT EXISTS `states`(`remoteId` INTEGER, `name` TEXT, `country_id` INTEGER, PRIMARY KEY(`remoteId`))";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR IGNORE INTO `states`(`remoteId`,`name`,`country_id`) VALUES (?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // With OR REPLACE, an update that would clash with another row's remoteId deletes that
        // other row instead of failing.
        return "UPDATE OR REPLACE `states` SET `remoteId`=?,`name`=?,`country_id`=? WHERE `remoteId`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `states` WHERE `remoteId`=?";
    }

    /**
     * Columns are looked up by name; a column missing from the cursor gives the default.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, State model) {
        // Passing null as the default leaves remoteId and countryId null, not 0, when the cursor
        // gives no value.
        model.remoteId = cursor.getLongOrDefault("remoteId", null);
        model.name = cursor.getStringOrDefault("name");
        model.countryId = cursor.getLongOrDefault("country_id", null);
    }
}
