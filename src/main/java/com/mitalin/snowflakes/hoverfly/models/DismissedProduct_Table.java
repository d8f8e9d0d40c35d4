/*
 * Maps DismissedProduct to the SQLite table dismissed_products, whose single variantId column is
 * also its primary key. The Property and ALL_COLUMN_PROPERTIES describe that column for queries.
 * The bind methods fill the ? slots of the SQL strings returned at the bottom, and loadFromCursor
 * reads rows back into a model. Because the key is the only column, inserting an existing
 * variantId is ignored. An update can only rewrite the key with the same value.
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

public final class DismissedProduct_Table extends ModelAdapter<DismissedProduct> {
  /**
   * Typed column handle used to build where clauses, including the primary condition below.
   */
  public static final Property<Long> variantId = new Property<>(DismissedProduct.class, "variantId");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = {
      variantId
  };

  public DismissedProduct_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<DismissedProduct> getModelClass() {
    return DismissedProduct.class;
  }

  @Override
  public final String getTableName() {
    return "`dismissed_products`";
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // Pairs with the INSERT OR IGNORE query: inserting a variantId already present leaves the
    // table unchanged.
    return ConflictAction.IGNORE;
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final void bindToInsertValues(ContentValues values,
      DismissedProduct model) {
    values.put("`variantId`", model.variantId);
  }

  /**
   * start is added to each slot, so with start 0 the variantId is bound to slot 1, the single ? in
   * VALUES (?).
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      DismissedProduct model, int start) {
    statement.bindNumberOrNull(start + 1, model.variantId);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      DismissedProduct model) {
    // Slot 1 is the SET value and slot 2 the WHERE key of the update query. Both take the same
    // variantId, so the matched row is rewritten with its own key.
    statement.bindNumberOrNull(1, model.variantId);
    statement.bindNumberOrNull(2, model.variantId);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      DismissedProduct model) {
    statement.bindNumberOrNull(1, model.variantId);
  }

  @Override
  public final boolean exists(DismissedProduct model,
      DatabaseWrapper databaseWrapper) {
    // Counts rows matching the primary key clause; hasData is true when a row with this variantId
    // is stored.
    return SQLite.selectCountOf()
        .from(DismissedProduct.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(
      DismissedProduct model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(variantId.eq(model.variantId));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor,
      DismissedProduct model) {
    // A NULL column value gives null instead of 0, keeping the nullable field's meaning.
    model.variantId = cursor.getLongOrDefault("variantId", null);
  }

  @Override
  public final DismissedProduct newInstance() {
    return new DismissedProduct();
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Property getProperty(String name) {
    // Quoting first lets both variantId and `variantId` match the case below; any other name
    // throws.
    name = QueryBuilder.quoteIfNeeded(name);
    switch (name) {
      case "`variantId`": {
        return variantId;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR IGNORE INTO `dismissed_products`(`variantId`) VALUES (?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `dismissed_products`(`variantId` INTEGER, PRIMARY KEY(`variantId`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `dismissed_products` WHERE `variantId`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `dismissed_products` SET `variantId`=? WHERE `variantId`=?";
  }
}
