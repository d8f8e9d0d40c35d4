/*
 * Maps Taxon objects to the taxons table, keyed on the remoteId that comes from the API rather
 * than an id SQLite assigns, so inserts carry the key. Thirteen columns cover the scalar fields.
 * The display image is stored as displayProductImage_id and saved to its own table first by
 * saveForeignKeys; children, promises and UI values have no column. Reading rebuilds the image as
 * a stub holding just its id, which Taxon.getDisplayProductImage later swaps for the stored row.
 * Each binder follows the column order of the SQL string it feeds.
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
 * Table adapter for Taxon, keyed on remoteId. The display image is a foreign key to its own table.
 */
public final class Taxon_Table extends ModelAdapter<Taxon> {

    /**
     * Taxon's lookups use these query handles on remoteId, stockLocationId and position. The root
     * flag's column is is_root, not isRoot.
     */
    public static final Property<Long> remoteId = new Property<>(Taxon.class, "remoteId");
    public static final Property<String> name = new Property<>(Taxon.class, "name");
    public static final Property<String> permalink = new Property<>(Taxon.class, "permalink");
    public static final Property<Long> parentId = new Property<>(Taxon.class, "parentId");
    public static final Property<Integer> productCount = new Property<>(Taxon.class, "productCount");
    public static final Property<Integer> position = new Property<>(Taxon.class, "position");
    public static final Property<Integer> categoryRanking = new Property<>(Taxon.class, "categoryRanking");
    public static final Property<String> language = new Property<>(Taxon.class, "language");
    public static final Property<String> iconUrl = new Property<>(Taxon.class, "iconUrl");
    public static final Property<Long> displayProductImage_id = new Property<>(Taxon.class, "displayProductImage_id");
    public static final Property<Long> levelOneId = new Property<>(Taxon.class, "levelOneId");
    public static final Property<Long> stockLocationId = new Property<>(Taxon.class, "stockLocationId");
    public static final Property<Boolean> is_root = new Property<>(Taxon.class, "is_root");

    public static final IProperty[] ALL_COLUMN_PROPERTIES = {remoteId,name,permalink,parentId,productCount,position,categoryRanking,language,iconUrl,displayProductImage_id,levelOneId,stockLocationId,is_root};

    public Taxon_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Taxon> getModelClass() {
        return Taxon.class;
    }

    @Override
    public final String getTableName() {
        return "`taxons`";
    }

    @Override
    public final Taxon newInstance() {
        // Returns an empty Taxon that loadFromCursor then fills.
        return new Taxon();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Property getProperty(String columnName) {
        // Names are quoted before matching, so remoteId and `remoteId` both work. Only is_root is
        // accepted for the root flag, not the field name isRoot.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`remoteId`":
                return remoteId;
            case "`name`":
                return name;
            case "`permalink`":
                return permalink;
            case "`parentId`":
                return parentId;
            case "`productCount`":
                return productCount;
            case "`position`":
                return position;
            case "`categoryRanking`":
                return categoryRanking;
            case "`language`":
                return language;
            case "`iconUrl`":
                return iconUrl;
            case "`displayProductImage_id`":
                return displayProductImage_id;
            case "`levelOneId`":
                return levelOneId;
            case "`stockLocationId`":
                return stockLocationId;
            case "`is_root`":
                return is_root;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        // INSERT OR IGNORE keeps the first row for a remoteId. Inserting a taxon that is already
        // stored changes nothing, so fresh API values reach the table only through an update.
        return ConflictAction.IGNORE;
    }

    @Override
    public final ConflictAction getUpdateOnConflictAction() {
        // UPDATE OR REPLACE lets an update that moves remoteId onto an existing key overwrite that
        // row.
        return ConflictAction.REPLACE;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Taxon model) {
        values.put("`remoteId`", model.remoteId);
        values.put("`name`", model.name);
        values.put("`permalink`", model.permalink);
        values.put("`parentId`", model.parentId);
        // The int fields are primitive and always written, as 0 if the API left them out.
        values.put("`productCount`", model.productCount);
        values.put("`position`", model.position);
        values.put("`categoryRanking`", model.categoryRanking);
        values.put("`language`", model.language);
        values.put("`iconUrl`", model.iconUrl);
        // Only the image's id is stored here. With no image the column is NULL.
        values.put("`displayProductImage_id`", model.displayProductImage != null ? model.displayProductImage.id : null);
        values.put("`levelOneId`", model.levelOneId);
        values.put("`stockLocationId`", model.stockLocationId);
        // The boolean becomes 1 or 0, since SQLite has no boolean type.
        values.put("`is_root`", model.isRoot ? 1 : 0);
    }

    /**
     * Positions are offset by start so the values can be bound into a larger statement.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Taxon model, int start) {
        // With start 0 these fill the 13 placeholders of getCompiledStatementQuery in its column
        // order. remoteId is bound too, since the key comes from the API.
        statement.bindNumberOrNull(1 + start, model.remoteId);
        statement.bindStringOrNull(2 + start, model.name);
        statement.bindStringOrNull(3 + start, model.permalink);
        statement.bindNumberOrNull(4 + start, model.parentId);
        statement.bindLong(5 + start, model.productCount);
        statement.bindLong(6 + start, model.position);
        statement.bindLong(7 + start, model.categoryRanking);
        statement.bindStringOrNull(8 + start, model.language);
        statement.bindStringOrNull(9 + start, model.iconUrl);
        statement.bindNumberOrNull(10 + start, model.displayProductImage != null ? model.displayProductImage.id : null);
        statement.bindNumberOrNull(11 + start, model.levelOneId);
        statement.bindNumberOrNull(12 + start, model.stockLocationId);
        statement.bindLong(13 + start, model.isRoot ? 1 : 0);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Taxon model) {
        // Slots 1 to 13 repeat the insert order for the SET list. Slot 14 is the WHERE remoteId,
        // so the row is found by the id the taxon already has.
        statement.bindNumberOrNull(1, model.remoteId);
        statement.bindStringOrNull(2, model.name);
        statement.bindStringOrNull(3, model.permalink);
        statement.bindNumberOrNull(4, model.parentId);
        statement.bindLong(5, model.productCount);
        statement.bindLong(6, model.position);
        statement.bindLong(7, model.categoryRanking);
        statement.bindStringOrNull(8, model.language);
        statement.bindStringOrNull(9, model.iconUrl);
        statement.bindNumberOrNull(10, model.displayProductImage != null ? model.displayProductImage.id : null);
        statement.bindNumberOrNull(11, model.levelOneId);
        statement.bindNumberOrNull(12, model.stockLocationId);
        statement.bindLong(13, model.isRoot ? 1 : 0);
        statement.bindNumberOrNull(14, model.remoteId);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Taxon model) {
        statement.bindNumberOrNull(1, model.remoteId);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Taxon model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(remoteId.eq(model.remoteId));
        return clause;
    }

    @Override
    public final boolean exists(Taxon model, DatabaseWrapper wrapper) {
        // Unlike the id-keyed tables, there is no guard on the key here. The answer is simply
        // whether any row matches remoteId.
        return SQLite.selectCountOf().from(Taxon.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final String getCreationQuery() {
        // remoteId is the declared primary key, so it is the only uniqueness the table enforces.
        return "CREATE TABLE IF NOT EXISTS `taxons`(`remoteId` INTEGER, `name` TEXT, `permalink` TEXT, `parentId` INTEGER, `productCount` INTEGER, `position` INTEGER, `categoryRanking` INTEGER, `language` TEXT, `iconUrl` TEXT, `displayProductImage_id` INTEGER, `levelOneId` INTEGER, `stockLocationId` INTEGER, `is_root` INTEGER, PRIMARY KEY(`remoteId`))";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR IGNORE INTO `taxons`(`remoteId`,`name`,`permalink`,`parentId`,`productCount`,`position`,`categoryRanking`,`language`,`iconUrl`,`displayProductImage_id`,`levelOneId`,`stockLocationId`,`is_root`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE OR REPLACE `taxons` SET `remoteId`=?,`name`=?,`permalink`=?,`parentId`=?,`productCount`=?,`position`=?,`categoryRanking`=?,`language`=?,`iconUrl`=?,`displayProductImage_id`=?,`levelOneId`=?,`stockLocationId`=?,`is_root`=? WHERE `remoteId`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `taxons` WHERE `remoteId`=?";
    }

    /**
     * Columns are looked up by name; a column missing from the cursor gives the default.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, Taxon model) {
        // A scalar column that is missing from the cursor or NULL gives null for Long and String
        // fields and 0 for ints.
        model.remoteId = cursor.getLongOrDefault("remoteId", null);
        model.name = cursor.getStringOrDefault("name");
        model.permalink = cursor.getStringOrDefault("permalink");
        model.parentId = cursor.getLongOrDefault("parentId", null);
        model.productCount = cursor.getIntOrDefault("productCount");
        model.position = cursor.getIntOrDefault("position");
        model.categoryRanking = cursor.getIntOrDefault("categoryRanking");
        model.language = cursor.getStringOrDefault("language");
        model.iconUrl = cursor.getStringOrDefault("iconUrl");
        int index_displayProductImage = cursor.getColumnIndex("displayProductImage_id");
        // A present, non-null image id yields a DisplayProductImage stub with only id set. Its
        // URLs stay null, which is the sign Taxon.getDisplayProductImage uses to load the full
        // row.
        if (index_displayProductImage != -1 && !cursor.isNull(index_displayProductImage)) {
            model.displayProductImage = new DisplayProductImage();
            model.displayProductImage.id = cursor.getLong(index_displayProductImage);
        } else {
            model.displayProductImage = null;
        }
        model.levelOneId = cursor.getLongOrDefault("levelOneId", null);
        model.stockLocationId = cursor.getLongOrDefault("stockLocationId", null);
        int index_isRoot = cursor.getColumnIndex("is_root");
        // A missing or NULL is_root column reads as false, which makes isSubCategory return true.
        model.isRoot = index_isRoot != -1 && !cursor.isNull(index_isRoot) && cursor.getBoolean(index_isRoot);
    }

    /**
     * The referenced rows are saved first, with the same wrapper.
     */
    @Override
    public final void saveForeignKeys(Taxon model, DatabaseWrapper wrapper) {
        // Without an image nothing is saved and the column stays NULL.
        if (model.displayProductImage != null) {
            // The API gives the image without an id; it is kept under its taxon's id.
            if (model.displayProductImage.id == null) {
                model.displayProductImage.id = model.remoteId;
            }
            // This must finish before the taxon is bound, because the binders read
            // displayProductImage.id. A taxon whose remoteId is also null leaves the image id
            // null.
            model.displayProductImage.save(wrapper);
        }
    }
}
