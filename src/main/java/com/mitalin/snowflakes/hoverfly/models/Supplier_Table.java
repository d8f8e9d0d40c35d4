/*
 * Maps Supplier objects to and from rows of the `suppliers` SQLite table for DBFlow. It defines
 * one column property per field, the table's creation SQL and the prepared insert, update and
 * delete SQL. Binding methods copy model fields into those statements in one fixed column order,
 * and loadFromCursor rebuilds a model from a row. Two columns pass through converters: the store
 * category list is stored as a string, and the nullable checkStock Boolean as an integer. Rows are
 * keyed by remoteId, and the linked BackgroundSquarePhoto is stored only as its id.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.content.ContentValues;

import com.mitalin.core.app.db.migrations.converters.StoreCategoriesListConverter;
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
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.List;

/**
 * Static properties are shared by every query built against this table, while the converter
 * instances live on the adapter object that FlowManager registers for Supplier.
 */
public final class Supplier_Table extends ModelAdapter<Supplier> {
  /**
   * The primary key column; the update and delete statements and getPrimaryConditionClause all
   * match rows on it alone.
   */
  public static final Property<Long> remoteId = new Property<Long>(Supplier.class, "remoteId");

  public static final Property<String> name = new Property<String>(Supplier.class, "name");

  public static final Property<String> photo = new Property<String>(Supplier.class, "photo");

  public static final Property<Integer> client_display_priority = new Property<Integer>(Supplier.class, "client_display_priority");

  public static final Property<String> supplier_type = new Property<String>(Supplier.class, "supplier_type");

  public static final Property<String> supplier_color = new Property<String>(Supplier.class, "supplier_color");

  public static final Property<String> square_photo = new Property<String>(Supplier.class, "square_photo");

  public static final Property<String> rectangle_photo = new Property<String>(Supplier.class, "rectangle_photo");

  /**
   * Holds only the id of the linked BackgroundSquarePhoto, as a foreign key to that table's `id`
   * column; the photo's other fields are not stored in this table.
   */
  public static final Property<Long> backgroundSquarePhoto_id = new Property<Long>(Supplier.class, "backgroundSquarePhoto_id");

  public static final Property<Long> nearby_outlets = new Property<Long>(Supplier.class, "nearby_outlets");

  public static final Property<String> brand_store_image = new Property<String>(Supplier.class, "brand_store_image");

  /**
   * Instance field rather than static, so the store_categories property reaches it through the
   * registered adapter instead of holding its own converter.
   */
  private final StoreCategoriesListConverter typeConverterStringListOfStoreCategoriesConverter = new StoreCategoriesListConverter();

  public static final TypeConvertedProperty<String, List<StoreCategories>> store_categories = new TypeConvertedProperty<String, List<StoreCategories>>(Supplier.class, "store_categories", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      public final TypeConverter getTypeConverter(Class<?> modelClass) {
        // Looks up the adapter registered for the model class on each call and casts it, so this
        // works only once FlowManager has a Supplier_Table registered for Supplier.
        return ((Supplier_Table)FlowManager.getInstanceAdapter(modelClass)).typeConverterStringListOfStoreCategoriesConverter;
      }
    });

  public static final Property<String> display_promotion_label = new Property<String>(Supplier.class, "display_promotion_label");

  public static final Property<Boolean> is_new = new Property<Boolean>(Supplier.class, "is_new");

  public static final Property<Boolean> instant_delivery = new Property<Boolean>(Supplier.class, "instant_delivery");

  public static final Property<String> delivery_time = new Property<String>(Supplier.class, "delivery_time");

  public static final Property<String> delivery_price = new Property<String>(Supplier.class, "delivery_price");

  public static final Property<Boolean> is_recent = new Property<Boolean>(Supplier.class, "is_recent");

  public static final Property<String> promise = new Property<String>(Supplier.class, "promise");

  public static final Property<String> hfc_label = new Property<String>(Supplier.class, "hfc_label");

  public static final Property<String> store_info_front_image = new Property<String>(Supplier.class, "store_info_front_image");

  public static final Property<String> store_info_contain_image = new Property<String>(Supplier.class, "store_info_contain_image");

  public static final Property<Boolean> shopper_notes_enabled = new Property<Boolean>(Supplier.class, "shopper_notes_enabled");

  public static final Property<Long> stock_location_id = new Property<Long>(Supplier.class, "stock_location_id");

  public static final Property<Boolean> replacement_service_availability = new Property<Boolean>(Supplier.class, "replacement_service_availability");

  /**
   * Database side is Integer and model side Boolean; the converter is fetched from the adapter the
   * same way as for store_categories.
   */
  public static final TypeConvertedProperty<Integer, Boolean> check_stock = new TypeConvertedProperty<Integer, Boolean>(Supplier.class, "check_stock", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      public final TypeConverter getTypeConverter(Class<?> modelClass) {
        return ((Supplier_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterBooleanConverter;
      }
    });

  /**
   * Set once in the constructor from the holder's Boolean converter; it is used by every bind and
   * load of check_stock.
   */
  private final BooleanConverter global_typeConverterBooleanConverter;

  /**
   * Order matches the column order of the creation query and the positional indices used by the
   * bind methods; keep all of them in step when adding or moving a column.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{remoteId,name,photo,client_display_priority,supplier_type,supplier_color,square_photo,rectangle_photo,backgroundSquarePhoto_id,nearby_outlets,brand_store_image,store_categories,display_promotion_label,is_new,instant_delivery,delivery_time,delivery_price,is_recent,promise,hfc_label,store_info_front_image,store_info_contain_image,shopper_notes_enabled,stock_location_id,replacement_service_availability,check_stock};

  public Supplier_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast requires the converter registered for Boolean in the holder to be a
    // BooleanConverter, otherwise construction fails with a ClassCastException.
    global_typeConverterBooleanConverter = (BooleanConverter)holder.getTypeConverterForClass(Boolean.class);
  }

  @Override
  public final Class<Supplier> getModelClass() {
    return Supplier.class;
  }

  @Override
  public final String getTableName() {
    return "`suppliers`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Normalises the name to its backtick-quoted form before matching, so both "name" and "`name`"
    // return the name property.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case "`remoteId`": {
        return remoteId;
      }
      case "`name`": {
        return name;
      }
      case "`photo`": {
        return photo;
      }
      case "`client_display_priority`": {
        return client_display_priority;
      }
      case "`supplier_type`": {
        return supplier_type;
      }
      case "`supplier_color`": {
        return supplier_color;
      }
      case "`square_photo`": {
        return square_photo;
      }
      case "`rectangle_photo`": {
        return rectangle_photo;
      }
      case "`backgroundSquarePhoto_id`": {
        return backgroundSquarePhoto_id;
      }
      case "`nearby_outlets`": {
        return nearby_outlets;
      }
      case "`brand_store_image`": {
        return brand_store_image;
      }
      case "`store_categories`": {
        return store_categories;
      }
      case "`display_promotion_label`": {
        return display_promotion_label;
      }
      case "`is_new`": {
        return is_new;
      }
      case "`instant_delivery`": {
        return instant_delivery;
      }
      case "`delivery_time`": {
        return delivery_time;
      }
      case "`delivery_price`": {
        return delivery_price;
      }
      case "`is_recent`": {
        return is_recent;
      }
      case "`promise`": {
        return promise;
      }
      case "`hfc_label`": {
        return hfc_label;
      }
      case "`store_info_front_image`": {
        return store_info_front_image;
      }
      case "`store_info_contain_image`": {
        return store_info_contain_image;
      }
      case "`shopper_notes_enabled`": {
        return shopper_notes_enabled;
      }
      case "`stock_location_id`": {
        return stock_location_id;
      }
      case "`replacement_service_availability`": {
        return replacement_service_availability;
      }
      case "`check_stock`": {
        return check_stock;
      }
      // Reached for any name that is not one of the 26 columns, including names of other tables'
      // columns.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getCreationQuery() {
    // Booleans and the converted check_stock are INTEGER columns, and the category list is TEXT.
    // The referenced table name is resolved through FlowManager at call time, so
    // BackgroundSquarePhoto must already be registered; with NO ACTION, changes to a photo row do
    // not cascade to suppliers.
    return "CREATE TABLE IF NOT EXISTS `suppliers`(`remoteId` INTEGER, `name` TEXT, `photo` TEXT, `client_display_priority` INTEGER, `supplier_type` TEXT, `supplier_color` TEXT, `square_photo` TEXT, `rectangle_photo` TEXT, `backgroundSquarePhoto_id` INTEGER, `nearby_outlets` INTEGER, `brand_store_image` TEXT, `store_categories` TEXT, `display_promotion_label` TEXT, `is_new` INTEGER, `instant_delivery` INTEGER, `delivery_time` TEXT, `delivery_price` TEXT, `is_recent` INTEGER, `promise` TEXT, `hfc_label` TEXT, `store_info_front_image` TEXT, `store_info_contain_image` TEXT, `shopper_notes_enabled` INTEGER, `stock_location_id` INTEGER, `replacement_service_availability` INTEGER, `check_stock` INTEGER, PRIMARY KEY(`remoteId`), FOREIGN KEY(`backgroundSquarePhoto_id`) REFERENCES "
    + FlowManager.getTableName(BackgroundSquarePhoto.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The 26 placeholders follow the column order in ALL_COLUMN_PROPERTIES and are filled by
    // bindToInsertStatement at positions start+1 through start+26.
    return "INSERT OR IGNORE INTO `suppliers`(`remoteId`,`name`,`photo`,`client_display_priority`,`supplier_type`,`supplier_color`,`square_photo`,`rectangle_photo`,`backgroundSquarePhoto_id`,`nearby_outlets`,`brand_store_image`,`store_categories`,`display_promotion_label`,`is_new`,`instant_delivery`,`delivery_time`,`delivery_price`,`is_recent`,`promise`,`hfc_label`,`store_info_front_image`,`store_info_contain_image`,`shopper_notes_enabled`,`stock_location_id`,`replacement_service_availability`,`check_stock`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // 27 placeholders: 26 for SET plus one for the WHERE key. Both remoteId slots are bound from
    // the same model field, so this update cannot move a row to a new key.
    return "UPDATE OR REPLACE `suppliers` SET `remoteId`=?,`name`=?,`photo`=?,`client_display_priority`=?,`supplier_type`=?,`supplier_color`=?,`square_photo`=?,`rectangle_photo`=?,`backgroundSquarePhoto_id`=?,`nearby_outlets`=?,`brand_store_image`=?,`store_categories`=?,`display_promotion_label`=?,`is_new`=?,`instant_delivery`=?,`delivery_time`=?,`delivery_price`=?,`is_recent`=?,`promise`=?,`hfc_label`=?,`store_info_front_image`=?,`store_info_contain_image`=?,`shopper_notes_enabled`=?,`stock_location_id`=?,`replacement_service_availability`=?,`check_stock`=? WHERE `remoteId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Its single placeholder is filled with the model's remoteId by bindToDeleteStatement.
    return "DELETE FROM `suppliers` WHERE `remoteId`=?";
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // An insert whose remoteId already exists is dropped without error, leaving the stored row
    // unchanged.
    return ConflictAction.IGNORE;
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // On a constraint conflict during update, SQLite deletes the conflicting row and writes the
    // new values.
    return ConflictAction.REPLACE;
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Supplier model) {
    // Position 1 is the only placeholder in the delete statement.
    statement.bindLong(1, model.remoteId);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Supplier model, int start) {
    // Every index is offset by start; with start 0 the values fill placeholders 1 to 26. Primitive
    // fields such as remoteId, clientDisplayPriority, nearbyOutlets and stockLocationId are bound
    // directly and can never be NULL.
    statement.bindLong(start + 1, model.remoteId);
    statement.bindStringOrNull(start + 2, model.name);
    statement.bindStringOrNull(start + 3, model.photo);
    statement.bindLong(start + 4, model.clientDisplayPriority);
    statement.bindStringOrNull(start + 5, model.type);
    statement.bindStringOrNull(start + 6, model.supplierColor);
    statement.bindStringOrNull(start + 7, model.squarePhoto);
    statement.bindStringOrNull(start + 8, model.rectanglePhoto);
    // A missing photo object stores NULL in the foreign key column; a present one stores only its
    // id.
    if (model.backgroundSquarePhoto != null) {
      statement.bindLong(start + 9, model.backgroundSquarePhoto.id);
    } else {
      statement.bindNull(start + 9);
    }
    statement.bindLong(start + 10, model.nearbyOutlets);
    statement.bindStringOrNull(start + 11, model.brandStoreImage);
    // A null list stays NULL; otherwise the converter turns the list into the string stored in the
    // TEXT column.
    statement.bindStringOrNull(start + 12, model.storeCategories != null ? typeConverterStringListOfStoreCategoriesConverter.getDBValue(model.storeCategories) : null);
    statement.bindStringOrNull(start + 13, model.displayPromotionLabel);
    // Primitive booleans are stored as 1 or 0; for example isNew true binds 1L.
    statement.bindLong(start + 14, model.isNew ? 1L : 0L);
    statement.bindLong(start + 15, model.instantDelivery ? 1L : 0L);
    statement.bindStringOrNull(start + 16, model.deliveryTime);
    statement.bindStringOrNull(start + 17, model.deliveryPrice);
    statement.bindLong(start + 18, model.isRecent ? 1L : 0L);
    statement.bindStringOrNull(start + 19, model.promise);
    statement.bindStringOrNull(start + 20, model.hfcLabel);
    statement.bindStringOrNull(start + 21, model.storeInfoFrontImage);
    statement.bindStringOrNull(start + 22, model.storeInfoContainImage);
    statement.bindLong(start + 23, model.shopperNotesEnabled ? 1L : 0L);
    statement.bindLong(start + 24, model.stockLocationId);
    statement.bindLong(start + 25, model.replacementServiceAvailability ? 1L : 0L);
    // checkStock is a nullable Boolean, so NULL is kept distinct from false; a non-null value goes
    // through the Boolean converter and is bound as a number.
    statement.bindNumberOrNull(start + 26, model.checkStock != null ? global_typeConverterBooleanConverter.getDBValue(model.checkStock) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Supplier model) {
    // Same values and order as the insert binding, but at fixed positions 1 to 26 with no offset.
    statement.bindLong(1, model.remoteId);
    statement.bindStringOrNull(2, model.name);
    statement.bindStringOrNull(3, model.photo);
    statement.bindLong(4, model.clientDisplayPriority);
    statement.bindStringOrNull(5, model.type);
    statement.bindStringOrNull(6, model.supplierColor);
    statement.bindStringOrNull(7, model.squarePhoto);
    statement.bindStringOrNull(8, model.rectanglePhoto);
    if (model.backgroundSquarePhoto != null) {
      statement.bindLong(9, model.backgroundSquarePhoto.id);
    } else {
      statement.bindNull(9);
    }
    statement.bindLong(10, model.nearbyOutlets);
    statement.bindStringOrNull(11, model.brandStoreImage);
    statement.bindStringOrNull(12, model.storeCategories != null ? typeConverterStringListOfStoreCategoriesConverter.getDBValue(model.storeCategories) : null);
    statement.bindStringOrNull(13, model.displayPromotionLabel);
    statement.bindLong(14, model.isNew ? 1L : 0L);
    statement.bindLong(15, model.instantDelivery ? 1L : 0L);
    statement.bindStringOrNull(16, model.deliveryTime);
    statement.bindStringOrNull(17, model.deliveryPrice);
    statement.bindLong(18, model.isRecent ? 1L : 0L);
    statement.bindStringOrNull(19, model.promise);
    statement.bindStringOrNull(20, model.hfcLabel);
    statement.bindStringOrNull(21, model.storeInfoFrontImage);
    statement.bindStringOrNull(22, model.storeInfoContainImage);
    statement.bindLong(23, model.shopperNotesEnabled ? 1L : 0L);
    statement.bindLong(24, model.stockLocationId);
    statement.bindLong(25, model.replacementServiceAvailability ? 1L : 0L);
    statement.bindNumberOrNull(26, model.checkStock != null ? global_typeConverterBooleanConverter.getDBValue(model.checkStock) : null);
    // Position 27 is the WHERE key, so the update targets the row whose remoteId equals the
    // model's own.
    statement.bindLong(27, model.remoteId);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Supplier model) {
    // Keys are the quoted column names used elsewhere in this adapter, and the values match those
    // bound in the prepared statements.
    values.put("`remoteId`", model.remoteId);
    values.put("`name`", model.name);
    values.put("`photo`", model.photo);
    values.put("`client_display_priority`", model.clientDisplayPriority);
    values.put("`supplier_type`", model.type);
    values.put("`supplier_color`", model.supplierColor);
    values.put("`square_photo`", model.squarePhoto);
    values.put("`rectangle_photo`", model.rectanglePhoto);
    if (model.backgroundSquarePhoto != null) {
      values.put("`backgroundSquarePhoto_id`", model.backgroundSquarePhoto.id);
    } else {
      values.putNull("`backgroundSquarePhoto_id`");
    }
    values.put("`nearby_outlets`", model.nearbyOutlets);
    values.put("`brand_store_image`", model.brandStoreImage);
    values.put("`store_categories`", model.storeCategories != null ? typeConverterStringListOfStoreCategoriesConverter.getDBValue(model.storeCategories) : null);
    values.put("`display_promotion_label`", model.displayPromotionLabel);
    // ContentValues gets int 1 or 0 here, where the prepared statements bind long values; both end
    // up as 1 or 0 in the INTEGER column.
    values.put("`is_new`", model.isNew ? 1 : 0);
    values.put("`instant_delivery`", model.instantDelivery ? 1 : 0);
    values.put("`delivery_time`", model.deliveryTime);
    values.put("`delivery_price`", model.deliveryPrice);
    values.put("`is_recent`", model.isRecent ? 1 : 0);
    values.put("`promise`", model.promise);
    values.put("`hfc_label`", model.hfcLabel);
    values.put("`store_info_front_image`", model.storeInfoFrontImage);
    values.put("`store_info_contain_image`", model.storeInfoContainImage);
    values.put("`shopper_notes_enabled`", model.shopperNotesEnabled ? 1 : 0);
    values.put("`stock_location_id`", model.stockLocationId);
    values.put("`replacement_service_availability`", model.replacementServiceAvailability ? 1 : 0);
    // Same null handling as the statements: a null checkStock becomes a NULL column value rather
    // than 0.
    values.put("`check_stock`", model.checkStock != null ? global_typeConverterBooleanConverter.getDBValue(model.checkStock) : null);
  }

  @Override
  public final boolean exists(Supplier model, DatabaseWrapper wrapper) {
    // Counts rows matching the model's primary key clause, so the result depends only on remoteId
    // and none of the other fields.
    return SQLite.selectCountOf()
    .from(Supplier.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Supplier model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The clause holds a single equality on remoteId, matching the WHERE used by the update and
    // delete statements.
    clause.and(remoteId.eq(model.remoteId));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Supplier model) {
    // The OrDefault getters fall back to a default when the column is absent from the cursor or
    // holds NULL, so partial projections load without error.
    model.remoteId = cursor.getLongOrDefault("remoteId");
    model.name = cursor.getStringOrDefault("name");
    model.photo = cursor.getStringOrDefault("photo");
    model.clientDisplayPriority = cursor.getIntOrDefault("client_display_priority");
    model.type = cursor.getStringOrDefault("supplier_type");
    model.supplierColor = cursor.getStringOrDefault("supplier_color");
    model.squarePhoto = cursor.getStringOrDefault("square_photo");
    model.rectanglePhoto = cursor.getStringOrDefault("rectangle_photo");
    // A non-null id creates a new BackgroundSquarePhoto holding only that id; its other fields are
    // not read here. A missing or NULL column leaves the reference null.
    int index_backgroundSquarePhoto = cursor.getColumnIndex("backgroundSquarePhoto_id");
    if (index_backgroundSquarePhoto != -1 && !cursor.isNull(index_backgroundSquarePhoto)) {
      model.backgroundSquarePhoto = new BackgroundSquarePhoto();
      model.backgroundSquarePhoto.id = cursor.getLong(index_backgroundSquarePhoto);
    } else {
      model.backgroundSquarePhoto = null;
    }
    model.nearbyOutlets = cursor.getLongOrDefault("nearby_outlets");
    model.brandStoreImage = cursor.getStringOrDefault("brand_store_image");
    int index_storeCategories = cursor.getColumnIndex("store_categories");
    if (index_storeCategories != -1 && !cursor.isNull(index_storeCategories)) {
      // Stored text is decoded back into the list by the converter.
      model.storeCategories = typeConverterStringListOfStoreCategoriesConverter.getModelValue(cursor.getString(index_storeCategories));
    } else {
      // The converter is still called with null, so it decides what a NULL or missing column loads
      // as.
      model.storeCategories = typeConverterStringListOfStoreCategoriesConverter.getModelValue(null);
    }
    model.displayPromotionLabel = cursor.getStringOrDefault("display_promotion_label");
    int index_isNew = cursor.getColumnIndex("is_new");
    // A missing or NULL column loads as false; the same rule is applied to each primitive boolean
    // column below.
    if (index_isNew != -1 && !cursor.isNull(index_isNew)) {
      model.isNew = cursor.getBoolean(index_isNew);
    } else {
      model.isNew = false;
    }
    int index_instantDelivery = cursor.getColumnIndex("instant_delivery");
    if (index_instantDelivery != -1 && !cursor.isNull(index_instantDelivery)) {
      model.instantDelivery = cursor.getBoolean(index_instantDelivery);
    } else {
      model.instantDelivery = false;
    }
    model.deliveryTime = cursor.getStringOrDefault("delivery_time");
    model.deliveryPrice = cursor.getStringOrDefault("delivery_price");
    int index_isRecent = cursor.getColumnIndex("is_recent");
    if (index_isRecent != -1 && !cursor.isNull(index_isRecent)) {
      model.isRecent = cursor.getBoolean(index_isRecent);
    } else {
      model.isRecent = false;
    }
    model.promise = cursor.getStringOrDefault("promise");
    model.hfcLabel = cursor.getStringOrDefault("hfc_label");
    model.storeInfoFrontImage = cursor.getStringOrDefault("store_info_front_image");
    model.storeInfoContainImage = cursor.getStringOrDefault("store_info_contain_image");
    int index_shopperNotesEnabled = cursor.getColumnIndex("shopper_notes_enabled");
    if (index_shopperNotesEnabled != -1 && !cursor.isNull(index_shopperNotesEnabled)) {
      model.shopperNotesEnabled = cursor.getBoolean(index_shopperNotesEnabled);
    } else {
      model.shopperNotesEnabled = false;
    }
    // Like the other primitive numbers, a NULL stock location loads as the getter's default rather
    // than a null value.
    model.stockLocationId = cursor.getLongOrDefault("stock_location_id");
    int index_replacementServiceAvailability = cursor.getColumnIndex("replacement_service_availability");
    if (index_replacementServiceAvailability != -1 && !cursor.isNull(index_replacementServiceAvailability)) {
      model.replacementServiceAvailability = cursor.getBoolean(index_replacementServiceAvailability);
    } else {
      model.replacementServiceAvailability = false;
    }
    int index_checkStock = cursor.getColumnIndex("check_stock");
    if (index_checkStock != -1 && !cursor.isNull(index_checkStock)) {
      // Read as an int and converted back to a Boolean; a missing or NULL column passes null to
      // the converter, so checkStock can stay null.
      model.checkStock = global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_checkStock));
    } else {
      model.checkStock = global_typeConverterBooleanConverter.getModelValue(null);
    }
  }

  @Override
  public final Supplier newInstance() {
    // Supplies the empty model that loadFromCursor then fills.
    return new Supplier();
  }

  @Override
  public final void saveForeignKeys(Supplier model, DatabaseWrapper wrapper) {
    // Saves the linked photo before the supplier so the stored foreign key refers to a saved photo
    // row; a null photo is skipped and the column is bound as NULL.
    if (model.backgroundSquarePhoto != null) {
      model.backgroundSquarePhoto.save(wrapper);
    }
  }
}
