/*
 * Maps Product objects to the `products` SQLite table through a DBFlow ModelAdapter. The static
 * Property fields name the two columns for query building, the SQL strings define the table and
 * its insert, update and delete statements, and the bind methods fill those placeholders from a
 * Product in the same column order, remoteId then category. Rows are keyed by remoteId alone, so
 * existence checks, updates and deletes all match on that column. loadFromCursor goes the other
 * way, copying a result row into a Product made by newInstance.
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

public final class Product_Table extends ModelAdapter<Product> {
  /**
   * remoteId
   */
  public static final Property<Long> remoteId = new Property<>(Product.class, "remoteId");

  /**
   * category
   */
  public static final Property<String> category = new Property<>(Product.class, "category");

  private final Class<Product> modelClass = Product.class;

  /**
   * Contains all fields for this table
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{remoteId,category};

  public Product_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final boolean exists(Product model, DatabaseWrapper wrapper) {
    // Counts rows whose remoteId equals the model's, so true means a row with that key is already
    // stored, whatever its category holds.
    return SQLite.selectCountOf()
    .from(Product.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final Class<Product> getModelClass() {
    return modelClass;
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Product model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(remoteId.eq(model.remoteId));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * IGNORE agrees with the INSERT OR IGNORE statement: inserting a Product whose remoteId already
   * exists leaves the stored row as it was instead of failing.
   */
  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.IGNORE;
  }

  /**
   * REPLACE agrees with UPDATE OR REPLACE, so a key clash during an update replaces the clashing
   * row.
   */
  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR IGNORE INTO `products`(`remoteId`,`category`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes a repeated creation a no-op; only remoteId is a key, so category values
    // may repeat across rows.
    return "CREATE TABLE IF NOT EXISTS `products`(`remoteId` INTEGER, `category` TEXT, PRIMARY KEY(`remoteId`))";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `products` SET `remoteId`=?,`category`=? WHERE `remoteId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `products` WHERE `remoteId`=?";
  }

  @Override
  public final String getTableName() {
    return "`products`";
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass either remoteId or `remoteId` and reach the same case; any
    // other name throws IllegalArgumentException.
    String columnNamed = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnNamed) {
      case "`remoteId`": {
        return remoteId;
      }
      case "`category`": {
        return category;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Product model, int start) {
    // start shifts the placeholder indexes: with start 0, remoteId binds to the first ? and
    // category to the second, and a null value binds SQL NULL.
    statement.bindNumberOrNull(1 + start, model.remoteId);
    statement.bindStringOrNull(2 + start, model.category);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Product model) {
    // The keys are the quoted column names, the same spelling used in the SQL strings.
    values.put("`remoteId`", model.remoteId);
    values.put("`category`", model.category);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Product model) {
    statement.bindNumberOrNull(1, model.remoteId);
    statement.bindStringOrNull(2, model.category);
    // remoteId is bound twice: the first binding is the SET value, this third one fills the WHERE
    // placeholder that picks the row.
    statement.bindNumberOrNull(3, model.remoteId);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Product model) {
    statement.bindNumberOrNull(1, model.remoteId);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Product model) {
    // Falls back to null when the value is absent, so the Long stays unset instead of becoming 0.
    model.remoteId = cursor.getLongOrDefault("remoteId", null);
    model.category = cursor.getStringOrDefault("category");
  }

  @Override
  public final Product newInstance() {
    return new Product();
  }
}
