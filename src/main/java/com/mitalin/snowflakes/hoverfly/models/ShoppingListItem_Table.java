/*
 * Maps ShoppingListItem objects to rows of the shopping_list_item SQLite table through DBFlow. The
 * static Property fields name the three columns for query building. The bind methods copy model
 * fields into prepared statements or ContentValues in the column order of the matching SQL
 * strings, and loadFromCursor copies a row back. id is an autoincrementing primary key, so the
 * plain insert query leaves it out and the generated key is written back through
 * updateAutoIncrement. Update, delete and the existence check all match rows on id alone.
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

public final class ShoppingListItem_Table extends ModelAdapter<ShoppingListItem> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<Long>(ShoppingListItem.class, "id");

  public static final Property<Long> shopping_list_id = new Property<Long>(ShoppingListItem.class, "shopping_list_id");

  public static final Property<Long> variant_id = new Property<Long>(ShoppingListItem.class, "variant_id");

  /**
   * Kept in table column order, and getAllColumnProperties hands out this same static array rather
   * than a copy.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,shopping_list_id,variant_id};

  public ShoppingListItem_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ShoppingListItem> getModelClass() {
    return ShoppingListItem.class;
  }

  @Override
  public final String getTableName() {
    return "`shopping_list_item`";
  }

  @Override
  public final Property getProperty(String columnName) {
    // The name is normalised to its backticked form before matching, so both "id" and "`id`"
    // resolve to the id property; any name outside these three columns throws.
    String quoteIfNeeded = QueryBuilder.quoteIfNeeded(columnName);
    switch (quoteIfNeeded) {
      case "`id`": {
        return id;
      }
      case "`shopping_list_id`": {
        return shopping_list_id;
      }
      case "`variant_id`": {
        return variant_id;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(ShoppingListItem model, Number id) {
    // Receives the key SQLite generated on insert; longValue converts whatever Number type arrives
    // into the model's long id.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(ShoppingListItem model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `shopping_list_item`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `shopping_list_id` INTEGER, `variant_id` INTEGER)";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement,
      ShoppingListItem model, int start) {
    // The start offset lets one binding serve two queries: with start 0 it fills the two
    // placeholders of the id-less insert query, and with start 1 (from bindToStatement) it fills
    // places 2 and 3 after id.
    sqLiteStatement.bindNumberOrNull(1 + start, model.shoppingListId);
    // variant_id goes through bindLong rather than the null-aware call used for shopping_list_id.
    sqLiteStatement.bindLong(2 + start, model.variant_id);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, ShoppingListItem model) {
    contentValues.put("`id`", model.id);
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, ShoppingListItem model) {
    contentValues.put("`shopping_list_id`", model.shoppingListId);
    contentValues.put("`variant_id`", model.variant_id);
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, ShoppingListItem model) {
    // Fills place 1 of the compiled query, which includes id, then shifts the other two columns
    // one place to the right.
    sqLiteStatement.bindNumberOrNull(1, model.id);
    bindToInsertStatement(sqLiteStatement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement,
      ShoppingListItem model) {
    // Places 1 to 3 fill the SET list and place 4 fills the WHERE clause, so id is bound twice and
    // the row keeps its key.
    sqLiteStatement.bindNumberOrNull(1, model.id);
    sqLiteStatement.bindNumberOrNull(2, model.shoppingListId);
    sqLiteStatement.bindLong(3, model.variant_id);
    sqLiteStatement.bindNumberOrNull(4, model.id);
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // Matches the OR REPLACE in the update query, while the IGNORE below matches the OR IGNORE in
    // both insert queries, so a clashing insert is skipped instead of failing.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.IGNORE;
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, ShoppingListItem model) {
    sqLiteStatement.bindNumberOrNull(1, model.id);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR IGNORE INTO `shopping_list_item`(`id`,`shopping_list_id`,`variant_id`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `shopping_list_item` SET `id`=?,`shopping_list_id`=?,`variant_id`=? WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT OR IGNORE INTO `shopping_list_item`(`shopping_list_id`,`variant_id`) VALUES (?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `shopping_list_item` WHERE `id`=?";
  }

  @Override
  public final ShoppingListItem newInstance() {
    return new ShoppingListItem();
  }

  @Override
  public final ModelSaver<ShoppingListItem> createSingleModelSaver() {
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ShoppingListItem model) {
    // id and shopping_list_id are read as nullable Long with a null default, while variant_id uses
    // the getter without an explicit default.
    model.id = cursor.getLongOrDefault("id", null);
    model.shoppingListId = cursor.getLongOrDefault("shopping_list_id", null);
    model.variant_id = cursor.getLongOrDefault("variant_id");
  }

  @Override
  public final boolean exists(ShoppingListItem model, DatabaseWrapper wrapper) {
    // Returns false without querying only when id is non-null and zero or negative; e.g. id 0
    // gives false at once, while id 5 or a null id runs a count of rows matching
    // getPrimaryConditionClause.
    return ((model.id != null && model.id > 0)
    || (model.id == null))
    && SQLite.selectCountOf().from(ShoppingListItem.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ShoppingListItem model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The clause is the single equality on id that exists relies on.
    clause.and(id.eq(model.id));
    return clause;
  }
}
