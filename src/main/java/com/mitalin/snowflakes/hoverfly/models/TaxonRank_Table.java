/*
 * Maps TaxonRank rows to the taxon_rank table, with an id that SQLite assigns on insert and that
 * is written back through updateAutoIncrement. Each row ties a taxon id to a rank and to the stock
 * location the rank belongs to. All three are copied as plain columns, with no link to other
 * tables. The binders place values in the order of the column lists in the SQL strings, and
 * updates, deletes and the existence check all match on id.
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
 * Table adapter for TaxonRank, keyed on an autoincrementing id.
 */
public final class TaxonRank_Table extends ModelAdapter<TaxonRank> {

    /**
     * These are properties for queries. The column names match the field names, so callers can
     * filter on, for example, rankStockLocationId directly.
     */
    public static final Property<Long> id = new Property<>(TaxonRank.class, "id");
    public static final Property<Long> taxonId = new Property<>(TaxonRank.class, "taxonId");
    public static final Property<Integer> rank = new Property<>(TaxonRank.class, "rank");
    public static final Property<Long> rankStockLocationId = new Property<>(TaxonRank.class, "rankStockLocationId");

    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,taxonId,rank,rankStockLocationId};

    public TaxonRank_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<TaxonRank> getModelClass() {
        return TaxonRank.class;
    }

    @Override
    public final String getTableName() {
        return "`taxon_rank`";
    }

    @Override
    public final TaxonRank newInstance() {
        return new TaxonRank();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Property getProperty(String columnName) {
        // Quoting lets rank and `rank` both match. A name from another table throws
        // IllegalArgumentException.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return id;
            case "`taxonId`":
                return taxonId;
            case "`rank`":
                return rank;
            case "`rankStockLocationId`":
                return rankStockLocationId;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        // INSERT OR IGNORE silently skips a colliding insert and leaves the stored row.
        return ConflictAction.IGNORE;
    }

    @Override
    public final ConflictAction getUpdateOnConflictAction() {
        // Under UPDATE OR REPLACE, a colliding update removes the conflicting row.
        return ConflictAction.REPLACE;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, TaxonRank model) {
        values.put("`taxonId`", model.taxonId);
        // rank is a primitive int, so it is always written, as 0 when never set. The two Long ids
        // may be null.
        values.put("`rank`", model.rank);
        values.put("`rankStockLocationId`", model.rankStockLocationId);
    }

    @Override
    public final void bindToContentValues(ContentValues values, TaxonRank model) {
        // id is included here but not in bindToInsertValues, so the ContentValues form can carry
        // an explicit id.
        values.put("`id`", model.id);
        bindToInsertValues(values, model);
    }

    /**
     * Positions are offset by start so the values can be bound into a larger statement.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, TaxonRank model, int start) {
        statement.bindNumberOrNull(1 + start, model.taxonId);
        // rank uses bindLong because an int can't be null. With start 0 the three values fill the
        // slots of getInsertStatementQuery; with start 1 they follow id in
        // getCompiledStatementQuery.
        statement.bindLong(2 + start, model.rank);
        statement.bindNumberOrNull(3 + start, model.rankStockLocationId);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, TaxonRank model) {
        statement.bindNumberOrNull(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, TaxonRank model) {
        // Slots 1 to 4 are the SET values and slot 5 is the WHERE id.
        statement.bindNumberOrNull(1, model.id);
        statement.bindNumberOrNull(2, model.taxonId);
        statement.bindLong(3, model.rank);
        statement.bindNumberOrNull(4, model.rankStockLocationId);
        statement.bindNumberOrNull(5, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, TaxonRank model) {
        statement.bindNumberOrNull(1, model.id);
    }

    @Override
    public final void updateAutoIncrement(TaxonRank model, Number id) {
        // Stores the new rowid after the insert as a Long.
        model.id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(TaxonRank model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final ModelSaver<TaxonRank> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(TaxonRank model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final boolean exists(TaxonRank model, DatabaseWrapper wrapper) {
        // An id of zero or less returns false at once. Otherwise the answer comes from counting
        // rows with that id.
        return ((model.id != null && model.id > 0) || (model.id == null))
            && SQLite.selectCountOf().from(TaxonRank.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final String getCreationQuery() {
        // No unique constraint covers taxonId together with rankStockLocationId, so one taxon can
        // hold several ranks for the same store.
        return "CREATE TABLE IF NOT EXISTS `taxon_rank`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `taxonId` INTEGER, `rank` INTEGER, `rankStockLocationId` INTEGER)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR IGNORE INTO `taxon_rank`(`id`,`taxonId`,`rank`,`rankStockLocationId`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT OR IGNORE INTO `taxon_rank`(`taxonId`,`rank`,`rankStockLocationId`) VALUES (?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE OR REPLACE `taxon_rank` SET `id`=?,`taxonId`=?,`rank`=?,`rankStockLocationId`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `taxon_rank` WHERE `id`=?";
    }

    /**
     * Columns are looked up by name; a column missing from the cursor gives the default.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, TaxonRank model) {
        // A missing or NULL id, taxonId or store id comes back as null, not 0.
        model.id = cursor.getLongOrDefault("id", null);
        model.taxonId = cursor.getLongOrDefault("taxonId", null);
        // getIntOrDefault yields 0 for a missing or NULL rank column, so such rows read as rank 0.
        model.rank = cursor.getIntOrDefault("rank");
        model.rankStockLocationId = cursor.getLongOrDefault("rankStockLocationId", null);
    }
}
