/*
 * Maps ShoppingList objects to rows of the shopping_list table through DBFlow, keyed by remoteId.
 * The key comes from the model rather than being generated, so the insert binding and the compiled
 * insert query both carry all four columns. Static Property fields feed query building and
 * getProperty lookups. The bind methods copy fields in column order, loadFromCursor reads them
 * back, and update, delete and exists all match on remoteId.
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

public final class ShoppingList_Table extends ModelAdapter<ShoppingList> {
  /**
   * Primary Key
   */
  public static final Property<Long> remoteId = new Property<Long>(ShoppingList.class, "remoteId");

  public static final Property<String> name = new Property<String>(ShoppingList.class, "name");

  public static final Property<String> list_type = new Property<String>(ShoppingList.class, "list_type");

  public static final Property<Long> user_id = new Property<Long>(ShoppingList.class, "user_id");

  /**
   * Kept in the same order as the columns of the creation and insert queries.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{remoteId,name,list_type,user_id};

  public ShoppingList_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ShoppingList> getModelClass() {
    return ShoppingList.class;
  }

  @Override
  public final String getTableName() {
    return "`shopping_list`";
  }

  @Override
  public final Property getProperty(String columnName) {
    // Normalises the name to backticks first, so bare and quoted names match alike; unknown names
    // throw IllegalArgumentException.
    String quoteIfNeeded = QueryBuilder.quoteIfNeeded(columnName);
    switch (quoteIfNeeded) {
      case "`remoteId`": {
        return remoteId;
      }
      case "`name`": {
        return name;
      }
      case "`list_type`": {
        return list_type;
      }
      case "`user_id`": {
        return user_id;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `shopping_list`(`remoteId` INTEGER, `name` TEXT, `list_type` TEXT, `user_id` INTEGER, PRIMARY KEY(`remoteId`))";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, ShoppingList model,
      int start) {
    // Places start+1 to start+4 follow the column order of the compiled insert query; remoteId is
    // included because the model supplies the key.
    sqLiteStatement.bindNumberOrNull(1 + start, model.remoteId);
    sqLiteStatement.bindStringOrNull(2 + start, model.name);
    sqLiteStatement.bindStringOrNull(3 + start, model.listType);
    sqLiteStatement.bindNumberOrNull(4 + start, model.userId);
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, ShoppingList model) {
    // Unlike the item table, the key is put here too, since every insert carries remoteId.
    contentValues.put("`remoteId`", model.remoteId);
    contentValues.put("`name`", model.name);
    contentValues.put("`list_type`", model.listType);
    contentValues.put("`user_id`", model.userId);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, ShoppingList model) {
    // Places 1 to 4 fill the SET list and place 5 fills the WHERE clause, so remoteId is bound
    // twice and the matched row keeps its key.
    sqLiteStatement.bindNumberOrNull(1, model.remoteId);
    sqLiteStatement.bindStringOrNull(2, model.name);
    sqLiteStatement.bindStringOrNull(3, model.listType);
    sqLiteStatement.bindNumberOrNull(4, model.userId);
    sqLiteStatement.bindNumberOrNull(5, model.remoteId);
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // Agrees with the OR REPLACE in the update query; the IGNORE below agrees with the OR IGNORE
    // in the insert query.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.IGNORE;
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, ShoppingList model) {
    // Binds the single placeholder of the delete query, so deletion depends only on remoteId.
    sqLiteStatement.bindNumberOrNull(1, model.remoteId);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR IGNORE INTO `shopping_list`(`remoteId`,`name`,`list_type`,`user_id`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `shopping_list` SET `remoteId`=?,`name`=?,`list_type`=?,`user_id`=? WHERE `remoteId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `shopping_list` WHERE `remoteId`=?";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ShoppingList model) {
    // Numeric columns are read as nullable Long with a null default; text columns use the getter
    // without an explicit default.
    model.remoteId = cursor.getLongOrDefault("remoteId", null);
    model.name = cursor.getStringOrDefault("name");
    model.listType = cursor.getStringOrDefault("list_type");
    model.userId = cursor.getLongOrDefault("user_id", null);
  }

  @Override
  public final boolean exists(ShoppingList model, DatabaseWrapper wrapper) {
    // There is no guard on remoteId, so every call runs a count query against the primary-key
    // clause.
    return SQLite.selectCountOf().from(ShoppingList.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ShoppingList model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Matches on remoteId only, the one key column of this table.
    clause.and(remoteId.eq(model.remoteId));
    return clause;
  }

  @Override
  public final ShoppingList newInstance() {
    return new ShoppingList();
  }
}
