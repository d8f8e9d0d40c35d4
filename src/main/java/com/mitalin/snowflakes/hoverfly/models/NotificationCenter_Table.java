/*
 * DBFlow ModelAdapter mapping NotificationCenter to the notification_center SQLite table, one
 * column per field with messageId as primary key. The Property constants name the columns for
 * query building, and getProperty resolves a column name to one of them. Inserts pair
 * getCompiledStatementQuery with bindToInsertStatement (or bindToInsertValues for ContentValues),
 * updates pair getUpdateStatementQuery with bindToUpdateStatement, and deletes pair
 * getDeleteStatementQuery with bindToDeleteStatement. Each bind method must fill placeholders in
 * the same column order as its SQL string, and loadFromCursor reverses the mapping when reading
 * rows.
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

public final class NotificationCenter_Table extends ModelAdapter<NotificationCenter> {
    /**
     * Typed column handles; each name must match the column name used in the SQL strings below.
     */
    public static final Property<String> messageId = new Property(NotificationCenter.class, "messageId");
    public static final Property<Integer> pushNotificationId = new Property(NotificationCenter.class, "pushNotificationId");
    public static final Property<String> title = new Property(NotificationCenter.class, "title");
    public static final Property<String> content = new Property(NotificationCenter.class, "content");
    public static final Property<String> imageUrl = new Property(NotificationCenter.class, "imageUrl");
    public static final Property<String> fallbackUrl = new Property(NotificationCenter.class, "fallbackUrl");
    public static final Property<String> type = new Property(NotificationCenter.class, "type");
    public static final Property<Boolean> isRead = new Property(NotificationCenter.class, "isRead");
    public static final Property<String> orderNumber = new Property(NotificationCenter.class, "orderNumber");
    public static final Property<String> tabType = new Property(NotificationCenter.class, "tabType");
    public static final Property<Long> timeStamp = new Property(NotificationCenter.class, "timeStamp");
    /**
     * This order matches the column order in the create, insert and update SQL.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{messageId, pushNotificationId, title, content, imageUrl, fallbackUrl, type, isRead, orderNumber, tabType, timeStamp};

    /**
     * An insert whose messageId already exists is ignored and the stored row is kept, in line with
     * INSERT OR IGNORE in the compiled query.
     */
    public final ConflictAction getInsertOnConflictAction() {
        return ConflictAction.IGNORE;
    }

    /**
     * An update that collides with another row replaces it, in line with UPDATE OR REPLACE in the
     * update query.
     */
    public final ConflictAction getUpdateOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    public NotificationCenter_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final Property getProperty(String columnName) {
        // Every case is backquoted, so names are normalised by quoteIfNeeded first; e.g. "title"
        // and "`title`" both reach the `title` case.
        String quotedName = QueryBuilder.quoteIfNeeded(columnName);
        switch (quotedName) {
            case "`messageId`":
                return messageId;
            case "`pushNotificationId`":
                return pushNotificationId;
            case "`title`":
                return title;
            case "`content`":
                return content;
            case "`imageUrl`":
                return imageUrl;
            case "`fallbackUrl`":
                return fallbackUrl;
            case "`type`":
                return type;
            case "`isRead`":
                return isRead;
            case "`orderNumber`":
                return orderNumber;
            case "`tabType`":
                return tabType;
            case "`timeStamp`":
                return timeStamp;
            default:
                // An unknown column fails at once instead of returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    public final String getTableName() {
        return "`notification_center`";
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Binds the eleven insert placeholders in column order; start shifts every index, so start 0
     * fills 1 to 11. Null strings get bindNull, while primitives are always bound.
     */
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, NotificationCenter notificationCenter, int start) {
        // i carries isRead as 1, reset to 0 below when false.
        int i = 1;
        if (notificationCenter.messageId != null) {
            databaseStatement.bindString(start + 1, notificationCenter.messageId);
        } else {
            databaseStatement.bindNull(start + 1);
        }
        // The int is widened to long for the INTEGER column.
        databaseStatement.bindLong(start + 2, (long) notificationCenter.pushNotificationId);
        if (notificationCenter.title != null) {
            databaseStatement.bindString(start + 3, notificationCenter.title);
        } else {
            databaseStatement.bindNull(start + 3);
        }
        if (notificationCenter.content != null) {
            databaseStatement.bindString(start + 4, notificationCenter.content);
        } else {
            databaseStatement.bindNull(start + 4);
        }
        if (notificationCenter.imageUrl != null) {
            databaseStatement.bindString(start + 5, notificationCenter.imageUrl);
        } else {
            databaseStatement.bindNull(start + 5);
        }
        if (notificationCenter.fallbackUrl != null) {
            databaseStatement.bindString(start + 6, notificationCenter.fallbackUrl);
        } else {
            databaseStatement.bindNull(start + 6);
        }
        if (notificationCenter.type != null) {
            databaseStatement.bindString(start + 7, notificationCenter.type);
        } else {
            databaseStatement.bindNull(start + 7);
        }
        if (!notificationCenter.isRead) {
            i = 0;
        }
        // e.g. isRead false binds 0 at start + 8, true binds 1.
        databaseStatement.bindLong(start + 8, (long) i);
        if (notificationCenter.orderNumber != null) {
            databaseStatement.bindString(start + 9, notificationCenter.orderNumber);
        } else {
            databaseStatement.bindNull(start + 9);
        }
        if (notificationCenter.tabType != null) {
            databaseStatement.bindString(start + 10, notificationCenter.tabType);
        } else {
            databaseStatement.bindNull(start + 10);
        }
        databaseStatement.bindLong(start + 11, notificationCenter.timeStamp);
    }

    /**
     * Binds fixed indexes 1 to 11 for the SET values in column order, then index 12 for the WHERE
     * key.
     */
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, NotificationCenter notificationCenter) {
        int i = 1;
        if (notificationCenter.messageId != null) {
            databaseStatement.bindString(1, notificationCenter.messageId);
        } else {
            databaseStatement.bindNull(1);
        }
        databaseStatement.bindLong(2, (long) notificationCenter.pushNotificationId);
        if (notificationCenter.title != null) {
            databaseStatement.bindString(3, notificationCenter.title);
        } else {
            databaseStatement.bindNull(3);
        }
        if (notificationCenter.content != null) {
            databaseStatement.bindString(4, notificationCenter.content);
        } else {
            databaseStatement.bindNull(4);
        }
        if (notificationCenter.imageUrl != null) {
            databaseStatement.bindString(5, notificationCenter.imageUrl);
        } else {
            databaseStatement.bindNull(5);
        }
        if (notificationCenter.fallbackUrl != null) {
            databaseStatement.bindString(6, notificationCenter.fallbackUrl);
        } else {
            databaseStatement.bindNull(6);
        }
        if (notificationCenter.type != null) {
            databaseStatement.bindString(7, notificationCenter.type);
        } else {
            databaseStatement.bindNull(7);
        }
        if (!notificationCenter.isRead) {
            i = 0;
        }
        databaseStatement.bindLong(8, (long) i);
        if (notificationCenter.orderNumber != null) {
            databaseStatement.bindString(9, notificationCenter.orderNumber);
        } else {
            databaseStatement.bindNull(9);
        }
        if (notificationCenter.tabType != null) {
            databaseStatement.bindString(10, notificationCenter.tabType);
        } else {
            databaseStatement.bindNull(10);
        }
        databaseStatement.bindLong(11, notificationCenter.timeStamp);
        // The WHERE key comes from the object's current messageId, so the update targets the row
        // holding that id now.
        if (notificationCenter.messageId != null) {
            databaseStatement.bindString(12, notificationCenter.messageId);
        } else {
            databaseStatement.bindNull(12);
        }
    }

    /**
     * Only the primary key is bound, at index 1, matching the single placeholder in
     * getDeleteStatementQuery.
     */
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, NotificationCenter notificationCenter) {
        if (notificationCenter.messageId != null) {
            databaseStatement.bindString(1, notificationCenter.messageId);
        } else {
            databaseStatement.bindNull(1);
        }
    }

    /**
     * messageId is the primary key; IF NOT EXISTS makes the statement harmless when the table is
     * already there.
     */
    public final String getCreationQuery() {
        StringBuilder stringBuilder = new StringBuilder("CREATE TABLE IF NOT EXISTS `notification_center`(`messageId` TEXT, `pushNotificationId` INTEGER, `title` TEXT, `content` TEXT, `imageUrl` TEXT, `fallbackUrl` TEXT, `type` TEXT, `isRead` INTEGER, `orderNumber` TEXT, `tabType` TEXT, `timeStamp` INTEGER, PRIMARY KEY(`");
        stringBuilder.append("messageId");
        stringBuilder.append("`))");
        return stringBuilder.toString();
    }

    /**
     * Fills an existing instance from the cursor's current row by column name, falling back to the
     * library's defaults for absent or null columns.
     */
    public final void loadFromCursor(FlowCursor flowCursor, NotificationCenter notificationCenter) {
        notificationCenter.messageId = flowCursor.getStringOrDefault("messageId");
        notificationCenter.pushNotificationId = flowCursor.getIntOrDefault("pushNotificationId");
        notificationCenter.title = flowCursor.getStringOrDefault("title");
        notificationCenter.content = flowCursor.getStringOrDefault("content");
        notificationCenter.imageUrl = flowCursor.getStringOrDefault("imageUrl");
        notificationCenter.fallbackUrl = flowCursor.getStringOrDefault("fallbackUrl");
        notificationCenter.type = flowCursor.getStringOrDefault("type");
        // isRead is read by hand: a missing column (-1) or a SQL NULL gives false, otherwise the
        // stored value decides.
        int columnIndex = flowCursor.getColumnIndex("isRead");
        if (columnIndex == -1 || flowCursor.isNull(columnIndex)) {
            notificationCenter.isRead = false;
        } else {
            notificationCenter.isRead = flowCursor.getBoolean(columnIndex);
        }
        notificationCenter.orderNumber = flowCursor.getStringOrDefault("orderNumber");
        notificationCenter.tabType = flowCursor.getStringOrDefault("tabType");
        notificationCenter.timeStamp = flowCursor.getLongOrDefault("timeStamp");
    }

    /**
     * Rows are matched on messageId alone.
     */
    public final OperatorGroup getPrimaryConditionClause(NotificationCenter notificationCenter) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(messageId.eq(notificationCenter.messageId));
        return clause;
    }

    public final boolean exists(NotificationCenter notificationCenter, DatabaseWrapper databaseWrapper) {
        // Uses the messageId clause above, so any stored row with the same messageId counts,
        // whatever its other columns hold.
        return SQLite.selectCountOf().from(NotificationCenter.class).where(getPrimaryConditionClause(notificationCenter)).hasData(databaseWrapper);
    }

    /**
     * Blank instance for loadFromCursor to fill.
     */
    public final NotificationCenter newInstance() {
        return new NotificationCenter();
    }

    public final Class<NotificationCenter> getModelClass() {
        return NotificationCenter.class;
    }

    /**
     * Eleven placeholders in ALL_COLUMN_PROPERTIES order, filled by bindToInsertStatement.
     */
    public final String getCompiledStatementQuery() {
        return "INSERT OR IGNORE INTO `notification_center`(`messageId`,`pushNotificationId`,`title`,`content`,`imageUrl`,`fallbackUrl`,`type`,`isRead`,`orderNumber`,`tabType`,`timeStamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    public final String getDeleteStatementQuery() {
        StringBuilder stringBuilder = new StringBuilder("DELETE FROM `notification_center` WHERE `");
        stringBuilder.append("messageId");
        stringBuilder.append("`=?");
        return stringBuilder.toString();
    }

    /**
     * SET lists all eleven columns, messageId included, then WHERE messageId=?, giving the twelve
     * placeholders that bindToUpdateStatement fills.
     */
    public final String getUpdateStatementQuery() {
        StringBuilder stringBuilder = new StringBuilder("UPDATE OR REPLACE `notification_center` SET `");
        stringBuilder.append("messageId");
        stringBuilder.append("`=?,`");
        stringBuilder.append("pushNotificationId");
        stringBuilder.append("`=?,`");
        stringBuilder.append("title");
        stringBuilder.append("`=?,`");
        stringBuilder.append("content");
        stringBuilder.append("`=?,`");
        stringBuilder.append("imageUrl");
        stringBuilder.append("`=?,`");
        stringBuilder.append("fallbackUrl");
        stringBuilder.append("`=?,`");
        stringBuilder.append("type");
        stringBuilder.append("`=?,`");
        stringBuilder.append("isRead");
        stringBuilder.append("`=?,`");
        stringBuilder.append("orderNumber");
        stringBuilder.append("`=?,`");
        stringBuilder.append("tabType");
        stringBuilder.append("`=?,`");
        stringBuilder.append("timeStamp");
        stringBuilder.append("`=? WHERE `");
        stringBuilder.append("messageId");
        stringBuilder.append("`=?");
        return stringBuilder.toString();
    }

    /**
     * Keys are the backquoted column names; null strings are put as null values rather than left
     * out.
     */
    public final void bindToInsertValues(ContentValues contentValues, NotificationCenter notificationCenter) {
        int i = 1;
        contentValues.put("`messageId`", notificationCenter.messageId);
        contentValues.put("`pushNotificationId`", Integer.valueOf(notificationCenter.pushNotificationId));
        contentValues.put("`title`", notificationCenter.title);
        contentValues.put("`content`", notificationCenter.content);
        contentValues.put("`imageUrl`", notificationCenter.imageUrl);
        contentValues.put("`fallbackUrl`", notificationCenter.fallbackUrl);
        contentValues.put("`type`", notificationCenter.type);
        // Same 1 or 0 encoding of isRead as the statement binders.
        if (!notificationCenter.isRead) {
            i = 0;
        }
        contentValues.put("`isRead`", Integer.valueOf(i));
        contentValues.put("`orderNumber`", notificationCenter.orderNumber);
        contentValues.put("`tabType`", notificationCenter.tabType);
        contentValues.put("`timeStamp`", Long.valueOf(notificationCenter.timeStamp));
    }
}
