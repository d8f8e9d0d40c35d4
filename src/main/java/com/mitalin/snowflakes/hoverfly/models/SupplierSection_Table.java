/*
 * Maps SupplierSection onto the SQLite table supplier_sections for DBFlow. Static Property objects
 * name each column for building queries, the bind methods copy model fields into statement slots
 * in the column order of the SQL strings, and loadFromCursor copies a row back into a model.
 * remoteId is the primary key, and update, delete and exists all match rows on it. supplierIdList
 * is stored as TEXT through a StringListOfLongConverter owned by the adapter instance. Inserts
 * skip rows whose key already exists, and updates replace rows they conflict with.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.content.ContentValues;

import com.mitalin.core.app.db.migrations.converters.StringListOfLongConverter;
import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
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

public final class SupplierSection_Table extends ModelAdapter<SupplierSection> {
  /**
   * The column is named remoteId, not the JSON name id; every column name here must agree with the
   * creation and statement queries below.
   */
  public static final Property<Long> remoteId = new Property<Long>(SupplierSection.class, "remoteId");

  public static final Property<String> name = new Property<String>(SupplierSection.class, "name");

  public static final Property<String> display_name = new Property<String>(SupplierSection.class, "display_name");

  public static final Property<String> description = new Property<String>(SupplierSection.class, "description");

  public static final Property<String> logo = new Property<String>(SupplierSection.class, "logo");

  public static final Property<String> header_image = new Property<String>(SupplierSection.class, "header_image");

  public static final Property<String> display_type = new Property<String>(SupplierSection.class, "display_type");

  public static final Property<String> category_name = new Property<String>(SupplierSection.class, "category_name");

  public static final Property<String> category_name_locale = new Property<String>(SupplierSection.class, "category_name_locale");

  public static final Property<String> category_icon = new Property<String>(SupplierSection.class, "category_icon");

  /**
   * The converter lives on the adapter instance, so the getter fetches the adapter that
   * FlowManager has registered for the model class and casts it to this type to reach the
   * converter.
   */
  public static final TypeConvertedProperty<String, List<Long>> supplier_ids = new TypeConvertedProperty<String, List<Long>>(SupplierSection.class, "supplier_ids", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        return ((SupplierSection_Table)FlowManager.getInstanceAdapter(modelClass)).typeConverterStringListOfLongConverter;
      }
    });

  /**
   * One converter per adapter, created in the constructor and used for both directions of the
   * supplier_ids column.
   */
  private final StringListOfLongConverter typeConverterStringListOfLongConverter;

  /**
   * Listed in the same order as the columns in the creation and insert queries.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {remoteId,name,display_name,description,logo,header_image,display_type,category_name,category_name_locale,category_icon,supplier_ids};

  public SupplierSection_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    typeConverterStringListOfLongConverter = new StringListOfLongConverter();
  }

  @Override
  public final Class<SupplierSection> getModelClass() {
    return SupplierSection.class;
  }

  @Override
  public final String getTableName() {
    return "`supplier_sections`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both name and `name` match a case; any
    // unknown column throws.
    String plainName = QueryBuilder.quoteIfNeeded(columnName);
    switch (plainName) {
      case "`remoteId`": {
        return remoteId;
      }
      case "`name`": {
        return name;
      }
      case "`display_name`": {
        return display_name;
      }
      case "`description`": {
        return description;
      }
      case "`logo`": {
        return logo;
      }
      case "`header_image`": {
        return header_image;
      }
      case "`display_type`": {
        return display_type;
      }
      case "`category_name`": {
        return category_name;
      }
      case "`category_name_locale`": {
        return category_name_locale;
      }
      case "`category_icon`": {
        return category_icon;
      }
      case "`supplier_ids`": {
        return supplier_ids;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SupplierSection model, int start) {
    // Slots start+1 to start+11 follow the column order of the compiled insert query; a null
    // remoteId binds SQL NULL.
    statement.bindNumberOrNull(start + 1, model.remoteId);
    statement.bindStringOrNull(start + 2, model.name);
    statement.bindStringOrNull(start + 3, model.displayName);
    statement.bindStringOrNull(start + 4, model.description);
    statement.bindStringOrNull(start + 5, model.logoUrl);
    statement.bindStringOrNull(start + 6, model.headerImage);
    statement.bindStringOrNull(start + 7, model.displayType);
    statement.bindStringOrNull(start + 8, model.categoryName);
    statement.bindStringOrNull(start + 9, model.categoryNameLocale);
    statement.bindStringOrNull(start + 10, model.categoryIcon);
    // A null list is stored as NULL and never reaches the converter; a non-null list is stored as
    // the converter's string form.
    statement.bindStringOrNull(start + 11, model.supplierIdList != null ? typeConverterStringListOfLongConverter.getDBValue(model.supplierIdList) : null);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SupplierSection model) {
    // The ContentValues keys use the same backtick-quoted column names as the SQL strings.
    values.put("`remoteId`", model.remoteId);
    values.put("`name`", model.name);
    values.put("`display_name`", model.displayName);
    values.put("`description`", model.description);
    values.put("`logo`", model.logoUrl);
    values.put("`header_image`", model.headerImage);
    values.put("`display_type`", model.displayType);
    values.put("`category_name`", model.categoryName);
    values.put("`category_name_locale`", model.categoryNameLocale);
    values.put("`category_icon`", model.categoryIcon);
    values.put("`supplier_ids`", model.supplierIdList != null ? typeConverterStringListOfLongConverter.getDBValue(model.supplierIdList) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, SupplierSection model) {
    // Slots 1 to 11 fill the SET list, and slot 12 fills the WHERE key, so the row updated is the
    // one whose remoteId equals the model's current value.
    statement.bindNumberOrNull(1, model.remoteId);
    statement.bindStringOrNull(2, model.name);
    statement.bindStringOrNull(3, model.displayName);
    statement.bindStringOrNull(4, model.description);
    statement.bindStringOrNull(5, model.logoUrl);
    statement.bindStringOrNull(6, model.headerImage);
    statement.bindStringOrNull(7, model.displayType);
    statement.bindStringOrNull(8, model.categoryName);
    statement.bindStringOrNull(9, model.categoryNameLocale);
    statement.bindStringOrNull(10, model.categoryIcon);
    statement.bindStringOrNull(11, model.supplierIdList != null ? typeConverterStringListOfLongConverter.getDBValue(model.supplierIdList) : null);
    statement.bindNumberOrNull(12, model.remoteId);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, SupplierSection model) {
    // Delete needs only the primary key, which fills the single placeholder in the delete query.
    statement.bindNumberOrNull(1, model.remoteId);
  }

  @Override
  public final boolean exists(SupplierSection model, DatabaseWrapper wrapper) {
    // Checks for a row whose remoteId equals the model's, using the same clause that identifies
    // the row elsewhere.
    return SQLite.selectCountOf()
    .from(SupplierSection.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(SupplierSection model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(remoteId.eq(model.remoteId));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, SupplierSection model) {
    // Passing null as the default keeps remoteId null when the column is absent or NULL, rather
    // than turning it into 0.
    model.remoteId = cursor.getLongOrDefault("remoteId", null);
    model.name = cursor.getStringOrDefault("name");
    model.displayName = cursor.getStringOrDefault("display_name");
    model.description = cursor.getStringOrDefault("description");
    model.logoUrl = cursor.getStringOrDefault("logo");
    model.headerImage = cursor.getStringOrDefault("header_image");
    model.displayType = cursor.getStringOrDefault("display_type");
    model.categoryName = cursor.getStringOrDefault("category_name");
    model.categoryNameLocale = cursor.getStringOrDefault("category_name_locale");
    model.categoryIcon = cursor.getStringOrDefault("category_icon");
    // Supplier ids are read by index so a missing column (-1) or a NULL value can be told apart
    // from stored text; both of those cases hand null to the converter, so the result then depends
    // on the converter.
    int index_supplierIdList = cursor.getColumnIndex("supplier_ids");
    if (index_supplierIdList != -1 && !cursor.isNull(index_supplierIdList)) {
      model.supplierIdList = typeConverterStringListOfLongConverter.getModelValue(cursor.getString(index_supplierIdList));
    } else {
      model.supplierIdList = typeConverterStringListOfLongConverter.getModelValue(null);
    }
  }

  @Override
  public final SupplierSection newInstance() {
    return new SupplierSection();
  }

  @Override
  public final String getCompiledStatementQuery() {
    // OR IGNORE means inserting a remoteId that already exists leaves the stored row as it was,
    // matching getInsertOnConflictAction.
    return "INSERT OR IGNORE INTO `supplier_sections`(`remoteId`,`name`,`display_name`,`description`,`logo`,`header_image`,`display_type`,`category_name`,`category_name_locale`,`category_icon`,`supplier_ids`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // remoteId is an INTEGER primary key, and supplier_ids is TEXT holding the converter's output.
    return "CREATE TABLE IF NOT EXISTS `supplier_sections`(`remoteId` INTEGER, `name` TEXT, `display_name` TEXT, `description` TEXT, `logo` TEXT, `header_image` TEXT, `display_type` TEXT, `category_name` TEXT, `category_name_locale` TEXT, `category_icon` TEXT, `supplier_ids` TEXT, PRIMARY KEY(`remoteId`))";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // OR REPLACE lets an update that collides with another row's key replace that row instead of
    // failing, matching getUpdateOnConflictAction.
    return "UPDATE OR REPLACE `supplier_sections` SET `remoteId`=?,`name`=?,`display_name`=?,`description`=?,`logo`=?,`header_image`=?,`display_type`=?,`category_name`=?,`category_name_locale`=?,`category_icon`=?,`supplier_ids`=? WHERE `remoteId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `supplier_sections` WHERE `remoteId`=?";
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // Must stay in step with the OR IGNORE in the compiled insert query.
    return ConflictAction.IGNORE;
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // Must stay in step with the OR REPLACE in the update query.
    return ConflictAction.REPLACE;
  }
}
