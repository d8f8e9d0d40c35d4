/*
 * Maps User objects to and from rows of the SQLite table `users` through DBFlow's ModelAdapter.
 * Static Property objects name the eleven columns for query building, while the bind methods and
 * loadFromCursor copy fields to and from statements, ContentValues and cursors. Column order is
 * fixed in several places that must agree: ALL_COLUMN_PROPERTIES, the creation, INSERT and UPDATE
 * SQL strings, and the placeholder indexes in the bind methods. The model field remoteId fills
 * column `id`, the primary key used by update, delete and exists. Two nullable Boolean fields go
 * through a BooleanConverter, while the flyout flag is written as 1 or 0 directly.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class User_Table extends ModelAdapter<User> {
    /**
     * Type Converters
     */
    private final BooleanConverter global_typeConverterBooleanConverter;
    /**
     * Primary Key
     */
    public static final Property<Long> id = new Property<>(User.class, "id");
    public static final Property<String> firstName = new Property<>(User.class, "firstName");
    public static final Property<String> lastName = new Property<>(User.class, "lastName");
    public static final Property<String> email = new Property<>(User.class, "email");
    public static final Property<String> token = new Property<>(User.class, "token");
    public static final Property<String> code = new Property<>(User.class, "code");
    public static final Property<String> phone = new Property<>(User.class, "phone");
    public static final Property<Long> inviterId = new Property<>(User.class, "inviterId");
    /**
     * The getter cannot read the instance field from a static context, so it looks up this adapter
     * with FlowManager.getInstanceAdapter and takes its converter. The adapter must therefore be
     * registered before this property's converter is requested.
     */
    public static final TypeConvertedProperty<Integer, Boolean> isCorporate = new TypeConvertedProperty<>(User.class,
            "isCorporate",
            true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((User_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterBooleanConverter;
                }
            });

    /**
     * Typed Boolean but stored in an INTEGER column with no converter; the bind methods write 1 or
     * 0 and loadFromCursor reads it with getBoolean.
     */
    public static final Property<Boolean> store_info_flyout_seen = new Property<Boolean>(User.class, "store_info_flyout_seen");

    public static final TypeConvertedProperty<Integer, Boolean> choose_hfs_plus = new TypeConvertedProperty<>(User.class,
            "choose_hfs_plus",
            true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((User_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterBooleanConverter;
                }
            });

    /**
     * The order matches the column lists in the creation and insert queries.
     */
    public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, firstName, lastName, email, token, code, phone, inviterId, isCorporate, store_info_flyout_seen, choose_hfs_plus};

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Property getProperty(String name) {
        // quoteIfNeeded wraps an unquoted name in backticks so it can match the case labels; for
        // example, both "email" and "`email`" become "`email`". Matching is case-sensitive, and
        // any other name reaches the default branch and throws.
        final String reference = QueryBuilder.quoteIfNeeded(name);
        switch (reference) {
            case "`id`": {
                return id;
            }
            case "`firstName`": {
                return firstName;
            }
            case "`lastName`": {
                return lastName;
            }
            case "`email`": {
                return email;
            }
            case "`token`": {
                return token;
            }
            case "`code`": {
                return code;
            }
            case "`phone`": {
                return phone;
            }
            case "`inviterId`": {
                return inviterId;
            }
            case "`isCorporate`": {
                return isCorporate;
            }
            case "`store_info_flyout_seen`": {
                return store_info_flyout_seen;
            }
            case "`choose_hfs_plus`": {
                return choose_hfs_plus;
            }
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getTableName() {
        return "`users`";
    }

    @Override
    public final ConflictAction getUpdateOnConflictAction() {
        // With UPDATE OR REPLACE, a row that already holds the id being written is replaced
        // instead of failing the update.
        return ConflictAction.REPLACE;
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        // With INSERT OR IGNORE, inserting a user whose id already exists leaves the stored row
        // unchanged, and no error is raised.
        return ConflictAction.IGNORE;
    }

    public User_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The holder must register a BooleanConverter for Boolean; if any other converter type is
        // registered, this cast throws during construction.
        global_typeConverterBooleanConverter = (BooleanConverter) holder.getTypeConverterForClass(Boolean.class);
    }

    @Override
    public final void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement sqLiteStatement, User model, int start) {
        // start shifts every placeholder so the caller can bind into a larger statement. With
        // start 0, remoteId goes to placeholder 1 and choose_hfs_plus to 11, matching the column
        // order of the insert query.
        sqLiteStatement.bindNumberOrNull(1 + start, model.remoteId);
        sqLiteStatement.bindStringOrNull(2 + start, model.firstName);
        sqLiteStatement.bindStringOrNull(3 + start, model.lastName);
        sqLiteStatement.bindStringOrNull(4 + start, model.email);
        sqLiteStatement.bindStringOrNull(5 + start, model.token);
        sqLiteStatement.bindStringOrNull(6 + start, model.code);
        sqLiteStatement.bindStringOrNull(7 + start, model.phone);
        sqLiteStatement.bindNumberOrNull(8 + start, model.inviterId);
        Boolean isCorporate = model.isCorporate;
        // A null Boolean is bound as SQL NULL without calling the converter; a non-null value is
        // converted to its database number first.
        sqLiteStatement.bindNumberOrNull(9 + start, isCorporate != null ? global_typeConverterBooleanConverter.getDBValue(isCorporate) : null);
        // The field is a primitive boolean, so this column is never bound as NULL: true is stored
        // as 1 and false as 0.
        sqLiteStatement.bindLong(10 + start, model.hasStoreInfoFlyoutSeen ? 1 : 0);
        Boolean chooseHfsPlus = model.chooseHfsPlus;
        sqLiteStatement.bindNumberOrNull(11 + start, chooseHfsPlus != null ? global_typeConverterBooleanConverter.getDBValue(chooseHfsPlus) : null);
    }

    @Override
    public final void bindToUpdateStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement sqLiteStatement, User model) {
        // Placeholders 1 to 11 follow the SET list of the update query in the same order as the
        // insert binding, but with no offset.
        sqLiteStatement.bindNumberOrNull(1, model.remoteId);
        sqLiteStatement.bindStringOrNull(2, model.firstName);
        sqLiteStatement.bindStringOrNull(3, model.lastName);
        sqLiteStatement.bindStringOrNull(4, model.email);
        sqLiteStatement.bindStringOrNull(5, model.token);
        sqLiteStatement.bindStringOrNull(6, model.code);
        sqLiteStatement.bindStringOrNull(7, model.phone);
        sqLiteStatement.bindNumberOrNull(8, model.inviterId);
        Boolean isCorporate = model.isCorporate;
        sqLiteStatement.bindNumberOrNull(9, isCorporate != null ? global_typeConverterBooleanConverter.getDBValue(isCorporate) : null);
        sqLiteStatement.bindLong(10, model.hasStoreInfoFlyoutSeen ? 1 : 0);
        Boolean chooseHfsPlus = model.chooseHfsPlus;
        sqLiteStatement.bindNumberOrNull(11, chooseHfsPlus != null ? global_typeConverterBooleanConverter.getDBValue(chooseHfsPlus) : null);
        // Placeholder 12 is the WHERE `id`=? condition. It takes the same remoteId that was
        // written in the SET list, so the update targets the row with the model's current id.
        sqLiteStatement.bindNumberOrNull(12, model.remoteId);
    }

    @Override
    public final void bindToDeleteStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement sqLiteStatement, User model) {
        // The delete query has one placeholder, the primary key.
        sqLiteStatement.bindNumberOrNull(1, model.remoteId);
    }

    @Override
    public final void bindToInsertValues(android.content.ContentValues values, User model) {
        // Keys keep the backticks used in the table definition. Each value is put as-is, so null
        // fields become NULL columns.
        values.put("`id`", model.remoteId);
        values.put("`firstName`", model.firstName);
        values.put("`lastName`", model.lastName);
        values.put("`email`", model.email);
        values.put("`token`", model.token);
        values.put("`code`", model.code);
        values.put("`phone`", model.phone);
        values.put("`inviterId`", model.inviterId);
        Boolean isCorporate = model.isCorporate;
        values.put("`isCorporate`", isCorporate != null ? global_typeConverterBooleanConverter.getDBValue(isCorporate) : null);
        // The int is boxed explicitly so the put(String, Integer) overload is chosen, storing 1 or
        // 0.
        values.put("`store_info_flyout_seen`", Integer.valueOf(model.hasStoreInfoFlyoutSeen ? 1 : 0));
        Boolean chooseHfsPlus = model.chooseHfsPlus;
        values.put("`choose_hfs_plus`", chooseHfsPlus != null ? global_typeConverterBooleanConverter.getDBValue(chooseHfsPlus) : null);
    }

    @Override
    public final boolean exists(User model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        // Runs a SELECT COUNT filtered by the primary-key clause, so existence depends only on
        // remoteId.
        return SQLite.selectCountOf().from(User.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(User model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Only `id` takes part in the clause, so two User objects with equal remoteId address the
        // same row.
        clause.and(id.eq(model.remoteId));
        return clause;
    }

    @Override
    public final void loadFromCursor(com.raizlabs.android.dbflow.structure.database.FlowCursor cursor, User model) {
        // Passing null as the default leaves remoteId null when the column is missing from the
        // cursor or holds NULL.
        model.remoteId = cursor.getLongOrDefault("id", null);
        model.firstName = cursor.getStringOrDefault("firstName");
        model.lastName = cursor.getStringOrDefault("lastName");
        model.email = cursor.getStringOrDefault("email");
        model.token = cursor.getStringOrDefault("token");
        model.code = cursor.getStringOrDefault("code");
        model.phone = cursor.getStringOrDefault("phone");
        model.inviterId = cursor.getLongOrDefault("inviterId", null);
        // getColumnIndex returns -1 when the cursor's projection lacks the column. Both that case
        // and a NULL value hand null to the converter, so the resulting field value is whatever
        // getModelValue(null) gives.
        int index_isCorporate = cursor.getColumnIndex("isCorporate");
        if (index_isCorporate != -1 && !cursor.isNull(index_isCorporate)) {
            model.isCorporate = global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_isCorporate));
        } else {
            model.isCorporate = global_typeConverterBooleanConverter.getModelValue(null);
        }

        // "store_info_flyout_seen"
        int storeInfoFlyoutSeen = cursor.getColumnIndex("store_info_flyout_seen");
        // A missing or NULL column yields false, because the primitive field cannot hold null.
        if (storeInfoFlyoutSeen != -1 && !cursor.isNull(storeInfoFlyoutSeen)) {
            model.hasStoreInfoFlyoutSeen = cursor.getBoolean(storeInfoFlyoutSeen);
        } else {
            model.hasStoreInfoFlyoutSeen = false;
        }

        // Handles choose_hfs_plus the same way as isCorporate: an integer is converted to a
        // Boolean, and a missing or NULL column sends null to the converter.
        int index_chooseHfsPlus = cursor.getColumnIndex("choose_hfs_plus");
        if (index_chooseHfsPlus != -1 && !cursor.isNull(index_chooseHfsPlus)) {
            model.chooseHfsPlus = global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_chooseHfsPlus));
        } else {
            model.chooseHfsPlus = global_typeConverterBooleanConverter.getModelValue(null);
        }
    }

    @Override
    public final User newInstance() {
        return new User();
    }

    @Override
    public final Class<User> getModelClass() {
        return User.class;
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets this run again on an existing database without error. `id` is
        // declared as the primary key through a table constraint.
        return "CREATE TABLE IF NOT EXISTS `users`(`id` INTEGER, `firstName` TEXT, `lastName` TEXT, `email` TEXT, `token` TEXT, `code` TEXT, `phone` TEXT, `inviterId` INTEGER, `isCorporate` INTEGER, `store_info_flyout_seen` INTEGER, `choose_hfs_plus` INTEGER, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Twelve placeholders: eleven for the SET list and one for the WHERE condition, bound by
        // bindToUpdateStatement.
        return "UPDATE OR REPLACE `users` SET `id`=?,`firstName`=?,`lastName`=?,`email`=?,`token`=?,`code`=?,`phone`=?,`inviterId`=?,`isCorporate`=?,`store_info_flyout_seen`=?,`choose_hfs_plus`=? WHERE `id`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Eleven placeholders, filled by bindToInsertStatement starting from its start offset.
        return "INSERT OR IGNORE INTO `users`(`id`,`firstName`,`lastName`,`email`,`token`,`code`,`phone`,`inviterId`,`isCorporate`,`store_info_flyout_seen`,`choose_hfs_plus`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Its single placeholder is bound by bindToDeleteStatement.
        return "DELETE FROM `users` WHERE `id`=?";
    }
}
