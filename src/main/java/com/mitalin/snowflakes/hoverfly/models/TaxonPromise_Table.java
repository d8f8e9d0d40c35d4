/*
 * Maps TaxonPromise links to the taxon_promise table, where each side is stored only as its
 * remoteId. Inserts leave out id so SQLite assigns it, and the auto-increment saver writes that id
 * back into the model through updateAutoIncrement. Updates, deletes, the existence check and the
 * primary clause all match on id. Reading a row rebuilds the taxon and promise as stubs that carry
 * only their remote id. Every binder must place values in the same order as the column list of the
 * SQL string it serves.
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
 * Table adapter for TaxonPromise, the link of a taxon and a promise, keyed on an autoincrementing id. The linked rows are not saved from here.
 */
public final class TaxonPromise_Table extends ModelAdapter<TaxonPromise> {

    /**
     * These column handles are for building queries. taxon_remoteId and promise_remoteId hold the
     * remote ids of the linked rows, not whole objects.
     */
    public static final Property<Long> id = new Property<>(TaxonPromise.class, "id");
    public static final Property<Long> taxon_remoteId = new Property<>(TaxonPromise.class, "taxon_remoteId");
    public static final Property<Long> promise_remoteId = new Property<>(TaxonPromise.class, "promise_remoteId");

    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,taxon_remoteId,promise_remoteId};

    public TaxonPromise_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<TaxonPromise> getModelClass() {
        return TaxonPromise.class;
    }

    @Override
    public final String getTableName() {
        return "`taxon_promise`";
    }

    @Override
    public final TaxonPromise newInstance() {
        return new TaxonPromise();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Property getProperty(String columnName) {
        // Quoting first lets both id and `id` match. Any other name throws, including a column of
        // another table.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return id;
            case "`taxon_remoteId`":
                return taxon_remoteId;
            case "`promise_remoteId`":
                return promise_remoteId;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        // With INSERT OR IGNORE, an insert that breaks a constraint is dropped without error and
        // the existing row stays.
        return ConflictAction.IGNORE;
    }

    @Override
    public final ConflictAction getUpdateOnConflictAction() {
        // With UPDATE OR REPLACE, an update that clashes with another row's key deletes that row
        // before writing.
        return ConflictAction.REPLACE;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, TaxonPromise model) {
        // A null taxon or promise is written as a NULL column rather than failing.
        values.put("`taxon_remoteId`", model.taxon != null ? model.taxon.remoteId : null);
        values.put("`promise_remoteId`", model.promise != null ? model.promise.remoteId : null);
    }

    @Override
    public final void bindToContentValues(ContentValues values, TaxonPromise model) {
        values.put("`id`", model.id);
        bindToInsertValues(values, model);
    }

    /**
     * Positions are offset by start so the values can be bound into a larger statement.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, TaxonPromise model, int start) {
        // With start 0 this fills the two placeholders of getInsertStatementQuery. bindToStatement
        // passes 1 so these values land after id.
        statement.bindNumberOrNull(1 + start, model.taxon != null ? model.taxon.remoteId : null);
        statement.bindNumberOrNull(2 + start, model.promise != null ? model.promise.remoteId : null);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, TaxonPromise model) {
        // Slot 1 is id, then slots 2 and 3 come through the offset, matching the three columns of
        // getCompiledStatementQuery.
        statement.bindNumberOrNull(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, TaxonPromise model) {
        // Slots 1 to 3 feed the SET list and slot 4 the WHERE id, so id is bound twice.
        statement.bindNumberOrNull(1, model.id);
        statement.bindNumberOrNull(2, model.taxon != null ? model.taxon.remoteId : null);
        statement.bindNumberOrNull(3, model.promise != null ? model.promise.remoteId : null);
        statement.bindNumberOrNull(4, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, TaxonPromise model) {
        statement.bindNumberOrNull(1, model.id);
    }

    @Override
    public final void updateAutoIncrement(TaxonPromise model, Number id) {
        // Called after an insert with the new rowid. longValue turns whatever Number the saver
        // passes into the Long field.
        model.id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(TaxonPromise model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final ModelSaver<TaxonPromise> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(TaxonPromise model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final boolean exists(TaxonPromise model, DatabaseWrapper wrapper) {
        // A zero or negative id answers false without a query. A null or positive id is checked by
        // counting rows that match the primary clause.
        return ((model.id != null && model.id > 0) || (model.id == null))
            && SQLite.selectCountOf().from(TaxonPromise.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final String getCreationQuery() {
        // Only id is constrained, so the same taxon and promise pair may be stored in more than
        // one row.
        return "CREATE TABLE IF NOT EXISTS `taxon_promise`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `taxon_remoteId` INTEGER, `promise_remoteId` INTEGER)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR IGNORE INTO `taxon_promise`(`id`,`taxon_remoteId`,`promise_remoteId`) VALUES (?,?,?)";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT OR IGNORE INTO `taxon_promise`(`taxon_remoteId`,`promise_remoteId`) VALUES (?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE OR REPLACE `taxon_promise` SET `id`=?,`taxon_remoteId`=?,`promise_remoteId`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `taxon_promise` WHERE `id`=?";
    }

    /**
     * Columns are looked up by name; a column missing from the cursor gives the default.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, TaxonPromise model) {
        model.id = cursor.getLongOrDefault("id", null);
        // getColumnIndex gives -1 when the cursor lacks the column; that case and a NULL value
        // both leave the link null. Otherwise a new Taxon holding just the remote id is made.
        int index_taxon = cursor.getColumnIndex("taxon_remoteId");
        if (index_taxon != -1 && !cursor.isNull(index_taxon)) {
            model.taxon = new Taxon();
            model.taxon.remoteId = cursor.getLong(index_taxon);
        } else {
            model.taxon = null;
        }
        int index_promise = cursor.getColumnIndex("promise_remoteId");
        if (index_promise != -1 && !cursor.isNull(index_promise)) {
            // This follows the same pattern as the taxon: a fresh Promise with only remoteId set,
            // so its other fields must be loaded separately.
            model.promise = new Promise();
            model.promise.remoteId = cursor.getLong(index_promise);
        } else {
            model.promise = null;
        }
    }
}
