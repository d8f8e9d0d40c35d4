/*
 * Maps AppConfig to the app_config table for DBFlow. The SQL strings and the binding methods agree
 * on five stored columns, in the order id, require_code, phone_verification_enabled and the two
 * promotion terms texts. The insert binders fill getCompiledStatementQuery, bindToUpdateStatement
 * fills getUpdateStatementQuery and bindToDeleteStatement fills getDeleteStatementQuery, each by
 * placeholder position. Adding or reordering a column therefore means changing the property list,
 * getProperty, every binder, the SQL strings and loadFromCursor together.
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
 * Table adapter for AppConfig, one row keyed on id.
 */
public final class AppConfig_Table extends ModelAdapter<AppConfig> {

    public static final Property<Long> id = new Property<>(AppConfig.class, "id");
    public static final Property<Boolean> require_code = new Property<>(AppConfig.class, "require_code");
    public static final Property<Boolean> phone_verification_enabled = new Property<>(AppConfig.class, "phone_verification_enabled");
    public static final Property<String> promotion_tnc_english_language = new Property<>(AppConfig.class, "promotion_tnc_english_language");
    public static final Property<String> promotion_tnc_local_language = new Property<>(AppConfig.class, "promotion_tnc_local_language");

    /**
     * Ordered like the column lists in the SQL strings; getAllColumnProperties hands this same
     * array to DBFlow.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,require_code,phone_verification_enabled,promotion_tnc_english_language,promotion_tnc_local_language};

    public AppConfig_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<AppConfig> getModelClass() {
        return AppConfig.class;
    }

    @Override
    public final String getTableName() {
        // Backquoted so the name can go straight into SQL, spelled as getCreationQuery and the
        // statement strings spell it.
        return "`app_config`";
    }

    @Override
    public final AppConfig newInstance() {
        return new AppConfig();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Property getProperty(String columnName) {
        // Quoting first lets both "id" and "`id`" reach the same case; any other name throws.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return id;
            case "`require_code`":
                return require_code;
            case "`phone_verification_enabled`":
                return phone_verification_enabled;
            case "`promotion_tnc_english_language`":
                return promotion_tnc_english_language;
            case "`promotion_tnc_local_language`":
                return promotion_tnc_local_language;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        // An insert that hits an existing id is skipped and the stored row stays unchanged,
        // matching INSERT OR IGNORE in getCompiledStatementQuery.
        return ConflictAction.IGNORE;
    }

    @Override
    public final ConflictAction getUpdateOnConflictAction() {
        // An update that collides on the key replaces the conflicting row, as in UPDATE OR
        // REPLACE.
        return ConflictAction.REPLACE;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, AppConfig model) {
        values.put("`id`", model.id);
        // SQLite has no boolean type, so true is stored as 1 and false as 0; loadFromCursor reads
        // them back with getBoolean.
        values.put("`require_code`", model.requireCode ? 1 : 0);
        values.put("`phone_verification_enabled`", model.isPhoneVerificationEnabled ? 1 : 0);
        values.put("`promotion_tnc_english_language`", model.promotionTncEnglishLanguage);
        values.put("`promotion_tnc_local_language`", model.promotionTncLocalLanguage);
    }

    /**
     * Positions are offset by start so the values can be bound into a larger statement.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, AppConfig model, int start) {
        // With start 0 the five values take positions 1 to 5, matching the five placeholders of
        // getCompiledStatementQuery.
        statement.bindLong(1 + start, model.id);
        statement.bindLong(2 + start, model.requireCode ? 1 : 0);
        statement.bindLong(3 + start, model.isPhoneVerificationEnabled ? 1 : 0);
        statement.bindStringOrNull(4 + start, model.promotionTncEnglishLanguage);
        statement.bindStringOrNull(5 + start, model.promotionTncLocalLanguage);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, AppConfig model) {
        // Positions 1 to 5 fill the SET list and position 6 is the WHERE id, so a config with id 7
        // binds 7 twice.
        statement.bindLong(1, model.id);
        statement.bindLong(2, model.requireCode ? 1 : 0);
        statement.bindLong(3, model.isPhoneVerificationEnabled ? 1 : 0);
        statement.bindStringOrNull(4, model.promotionTncEnglishLanguage);
        statement.bindStringOrNull(5, model.promotionTncLocalLanguage);
        statement.bindLong(6, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, AppConfig model) {
        // Binds the single placeholder in getDeleteStatementQuery, so only the row with this id is
        // removed.
        statement.bindLong(1, model.id);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(AppConfig model) {
        OperatorGroup clause = OperatorGroup.clause();
        // The primary key is id alone; exists uses this clause to count the rows that carry the
        // model's id.
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final boolean exists(AppConfig model, DatabaseWrapper wrapper) {
        // True when at least one row carries the model's id.
        return SQLite.selectCountOf().from(AppConfig.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final String getCreationQuery() {
        // id is the primary key; the other columns allow NULL, which loadFromCursor turns into
        // false or null.
        return "CREATE TABLE IF NOT EXISTS `app_config`(`id` INTEGER, `require_code` INTEGER, `phone_verification_enabled` INTEGER, `promotion_tnc_english_language` TEXT, `promotion_tnc_local_language` TEXT, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR IGNORE INTO `app_config`(`id`,`require_code`,`phone_verification_enabled`,`promotion_tnc_english_language`,`promotion_tnc_local_language`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE OR REPLACE `app_config` SET `id`=?,`require_code`=?,`phone_verification_enabled`=?,`promotion_tnc_english_language`=?,`promotion_tnc_local_language`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `app_config` WHERE `id`=?";
    }

    /**
     * Columns are looked up by name; a column missing from the cursor gives the default.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, AppConfig model) {
        // A missing or NULL id column gives 0.
        model.id = cursor.getLongOrDefault("id");
        int index_requireCode = cursor.getColumnIndex("require_code");
        // A missing column and a NULL value both give false, so a row with NULL in require_code
        // reads as not requiring a code.
        model.requireCode = index_requireCode != -1 && !cursor.isNull(index_requireCode) && cursor.getBoolean(index_requireCode);
        int index_phoneVerificationEnabled = cursor.getColumnIndex("phone_verification_enabled");
        model.isPhoneVerificationEnabled = index_phoneVerificationEnabled != -1 && !cursor.isNull(index_phoneVerificationEnabled) && cursor.getBoolean(index_phoneVerificationEnabled);
        model.promotionTncEnglishLanguage = cursor.getStringOrDefault("promotion_tnc_english_language");
        model.promotionTncLocalLanguage = cursor.getStringOrDefault("promotion_tnc_local_language");
    }
}
