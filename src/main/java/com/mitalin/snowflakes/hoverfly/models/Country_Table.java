/*
 * Maps Country objects to the countries table for DBFlow. It names the columns, supplies the SQL
 * text, binds a model's fields into statements and fills a model from a cursor. The binding
 * methods write the six columns in the same order as the column lists in the insert and update
 * SQL, so a new column must be added to every one of them. remoteId is the primary key, and the
 * primary condition, the exists check, the update WHERE clause and the delete all match on it.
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
 * Table adapter for Country, keyed on remoteId.
 */
public final class Country_Table extends ModelAdapter<Country> {

    /**
     * Column properties used to build queries such as Country.findByCode. Each name given is the
     * column name, which differs from the Java field for iso_name and the two disclaimer columns.
     */
    public static final Property<Long> remoteId = new Property<>(Country.class, "remoteId");
    public static final Property<String> name = new Property<>(Country.class, "name");
    public static final Property<String> iso_name = new Property<>(Country.class, "iso_name");
    public static final Property<String> currency = new Property<>(Country.class, "currency");
    public static final Property<String> age_verification_disclaimer = new Property<>(Country.class, "age_verification_disclaimer");
    public static final Property<String> age_verification_disclaimer_en = new Property<>(Country.class, "age_verification_disclaimer_en");

    /**
     * Lists the columns in the same order as the insert and update SQL.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {remoteId,name,iso_name,currency,age_verification_disclaimer,age_verification_disclaimer_en};

    public Country_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Country> getModelClass() {
        return Country.class;
    }

    @Override
    public final String getTableName() {
        return "`countries`";
    }

    @Override
    public final Country newInstance() {
        return new Country();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Property getProperty(String columnName) {
        // The name is quoted with backticks when needed, so both name and `name` match the cases
        // below; an unknown name throws.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`remoteId`":
                return remoteId;
            case "`name`":
                return name;
            case "`iso_name`":
                return iso_name;
            case "`currency`":
                return currency;
            case "`age_verification_disclaimer`":
                return age_verification_disclaimer;
            case "`age_verification_disclaimer_en`":
                return age_verification_disclaimer_en;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        // An insert whose remoteId already exists is skipped, matching INSERT OR IGNORE in
        // getCompiledStatementQuery, so inserting never overwrites a stored country.
        return ConflictAction.IGNORE;
    }

    @Override
    public final ConflictAction getUpdateOnConflictAction() {
        // Updates resolve conflicts by replacing, matching UPDATE OR REPLACE in
        // getUpdateStatementQuery.
        return ConflictAction.REPLACE;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Country model) {
        // The ContentValues keys are the backtick-quoted column names, and null fields are put as
        // null values.
        values.put("`remoteId`", model.remoteId);
        values.put("`name`", model.name);
        values.put("`iso_name`", model.isoName);
        values.put("`currency`", model.currency);
        values.put("`age_verification_disclaimer`", model.ageVerificationDisclaimer);
        values.put("`age_verification_disclaimer_en`", model.ageVerificationDisclaimerEn);
    }

    /**
     * Positions are offset by start so the values can be bound into a larger statement.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Country model, int start) {
        // Index 1 + start is the first placeholder. With start 0, remoteId binds at 1 and the
        // English disclaimer at 6, matching the six ? in the insert query.
        statement.bindNumberOrNull(1 + start, model.remoteId);
        statement.bindStringOrNull(2 + start, model.name);
        statement.bindStringOrNull(3 + start, model.isoName);
        statement.bindStringOrNull(4 + start, model.currency);
        statement.bindStringOrNull(5 + start, model.ageVerificationDisclaimer);
        statement.bindStringOrNull(6 + start, model.ageVerificationDisclaimerEn);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Country model) {
        // Positions 1 to 6 fill the SET list and position 7 binds the WHERE remoteId, so the row
        // is found by the same key value that is being set.
        statement.bindNumberOrNull(1, model.remoteId);
        statement.bindStringOrNull(2, model.name);
        statement.bindStringOrNull(3, model.isoName);
        statement.bindStringOrNull(4, model.currency);
        statement.bindStringOrNull(5, model.ageVerificationDisclaimer);
        statement.bindStringOrNull(6, model.ageVerificationDisclaimerEn);
        statement.bindNumberOrNull(7, model.remoteId);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Country model) {
        // remoteId fills the only placeholder in the delete query.
        statement.bindNumberOrNull(1, model.remoteId);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Country model) {
        OperatorGroup clause = OperatorGroup.clause();
        // exists below reuses this key condition.
        clause.and(remoteId.eq(model.remoteId));
        return clause;
    }

    @Override
    public final boolean exists(Country model, DatabaseWrapper wrapper) {
        // True when a row with the model's remoteId exists, found by counting the rows that match
        // the primary condition.
        return SQLite.selectCountOf().from(Country.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final String getCreationQuery() {
        // remoteId is the only primary-key column; the other columns are text with no constraints.
        return "CREATE TABLE IF NOT EXISTS `countries`(`remoteId` INTEGER, `name` TEXT, `iso_name` TEXT, `currency` TEXT, `age_verification_disclaimer` TEXT, `age_verification_disclaimer_en` TEXT, PRIMARY KEY(`remoteId`))";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR IGNORE INTO `countries`(`remoteId`,`name`,`iso_name`,`currency`,`age_verification_disclaimer`,`age_verification_disclaimer_en`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE OR REPLACE `countries` SET `remoteId`=?,`name`=?,`iso_name`=?,`currency`=?,`age_verification_disclaimer`=?,`age_verification_disclaimer_en`=? WHERE `remoteId`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `countries` WHERE `remoteId`=?";
    }

    /**
     * Columns are looked up by name; a column missing from the cursor gives the default.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, Country model) {
        // remoteId falls back to an explicit null, which keeps the Long nullable as it is in the
        // model.
        model.remoteId = cursor.getLongOrDefault("remoteId", null);
        model.name = cursor.getStringOrDefault("name");
        model.isoName = cursor.getStringOrDefault("iso_name");
        model.currency = cursor.getStringOrDefault("currency");
        model.ageVerificationDisclaimer = cursor.getStringOrDefault("age_verification_disclaimer");
        model.ageVerificationDisclaimerEn = cursor.getStringOrDefault("age_verification_disclaimer_en");
    }
}
