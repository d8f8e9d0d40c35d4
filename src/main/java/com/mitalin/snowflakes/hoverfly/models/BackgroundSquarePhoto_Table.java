/*
 * Maps BackgroundSquarePhoto to the background_square_photo table for DBFlow, with id as the
 * integer primary key and the four picture URLs as text columns. The property array, getProperty,
 * the binders, the SQL strings and loadFromCursor all list the columns in the same order. The
 * binders fill the placeholders of the matching SQL strings by position, so a column change must
 * be made in each of them.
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
 * Table adapter for BackgroundSquarePhoto, keyed on id.
 */
public final class BackgroundSquarePhoto_Table extends ModelAdapter<BackgroundSquarePhoto> {

    public static final Property<Long> id = new Property<>(BackgroundSquarePhoto.class, "id");
    public static final Property<String> mini_url = new Property<>(BackgroundSquarePhoto.class, "mini_url");
    public static final Property<String> small_url = new Property<>(BackgroundSquarePhoto.class, "small_url");
    public static final Property<String> medium_url = new Property<>(BackgroundSquarePhoto.class, "medium_url");
    public static final Property<String> large_url = new Property<>(BackgroundSquarePhoto.class, "large_url");

    /**
     * Same order as the column lists in getCreationQuery and in the insert and update strings.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,mini_url,small_url,medium_url,large_url};

    public BackgroundSquarePhoto_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<BackgroundSquarePhoto> getModelClass() {
        return BackgroundSquarePhoto.class;
    }

    @Override
    public final String getTableName() {
        // Backquoted as in the SQL strings, so it can go into SQL as is.
        return "`background_square_photo`";
    }

    @Override
    public final BackgroundSquarePhoto newInstance() {
        return new BackgroundSquarePhoto();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Property getProperty(String columnName) {
        // Quoting first means "mini_url" and "`mini_url`" both find mini_url; any other name
        // throws IllegalArgumentException.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return id;
            case "`mini_url`":
                return mini_url;
            case "`small_url`":
                return small_url;
            case "`medium_url`":
                return medium_url;
            case "`large_url`":
                return large_url;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        // Inserting a photo whose id is already stored does nothing and keeps the stored URLs, so
        // new URLs for a known id need an update.
        return ConflictAction.IGNORE;
    }

    @Override
    public final ConflictAction getUpdateOnConflictAction() {
        // An update that collides with another row's key replaces that row, matching UPDATE OR
        // REPLACE.
        return ConflictAction.REPLACE;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, BackgroundSquarePhoto model) {
        // The ContentValues keys carry the same backquotes as the column names in the SQL strings.
        values.put("`id`", model.id);
        values.put("`mini_url`", model.miniUrl);
        values.put("`small_url`", model.smallUrl);
        values.put("`medium_url`", model.mediumUrl);
        values.put("`large_url`", model.largeUrl);
    }

    /**
     * Positions are offset by start so the values can be bound into a larger statement.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, BackgroundSquarePhoto model, int start) {
        statement.bindLong(1 + start, model.id);
        // bindStringOrNull binds SQL NULL for a null URL instead of failing.
        statement.bindStringOrNull(2 + start, model.miniUrl);
        statement.bindStringOrNull(3 + start, model.smallUrl);
        statement.bindStringOrNull(4 + start, model.mediumUrl);
        statement.bindStringOrNull(5 + start, model.largeUrl);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, BackgroundSquarePhoto model) {
        // Positions 1 to 5 are the SET values and position 6 is the WHERE id, so id is bound
        // twice: a photo with id 3 binds 3 at positions 1 and 6.
        statement.bindLong(1, model.id);
        statement.bindStringOrNull(2, model.miniUrl);
        statement.bindStringOrNull(3, model.smallUrl);
        statement.bindStringOrNull(4, model.mediumUrl);
        statement.bindStringOrNull(5, model.largeUrl);
        statement.bindLong(6, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, BackgroundSquarePhoto model) {
        // Fills the one placeholder of getDeleteStatementQuery, so only the row with this id is
        // removed.
        statement.bindLong(1, model.id);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(BackgroundSquarePhoto model) {
        OperatorGroup clause = OperatorGroup.clause();
        // The key is id alone; exists counts the rows that match this clause.
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final boolean exists(BackgroundSquarePhoto model, DatabaseWrapper wrapper) {
        // True when a row with the model's id is stored.
        return SQLite.selectCountOf().from(BackgroundSquarePhoto.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets the statement run against a database that already has the table.
        return "CREATE TABLE IF NOT EXISTS `background_square_photo`(`id` INTEGER, `mini_url` TEXT, `small_url` TEXT, `medium_url` TEXT, `large_url` TEXT, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Its five placeholders take the values of bindToInsertStatement in order; OR IGNORE
        // matches getInsertOnConflictAction.
        return "INSERT OR IGNORE INTO `background_square_photo`(`id`,`mini_url`,`small_url`,`medium_url`,`large_url`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE OR REPLACE `background_square_photo` SET `id`=?,`mini_url`=?,`small_url`=?,`medium_url`=?,`large_url`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `background_square_photo` WHERE `id`=?";
    }

    /**
     * Columns are looked up by name; a column missing from the cursor gives the default.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, BackgroundSquarePhoto model) {
        // A missing or NULL column leaves the default, which is 0 for id and null for each URL.
        model.id = cursor.getLongOrDefault("id");
        model.miniUrl = cursor.getStringOrDefault("mini_url");
        model.smallUrl = cursor.getStringOrDefault("small_url");
        model.mediumUrl = cursor.getStringOrDefault("medium_url");
        model.largeUrl = cursor.getStringOrDefault("large_url");
    }
}
