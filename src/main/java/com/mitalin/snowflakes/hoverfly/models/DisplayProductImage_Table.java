/*
 * Maps DisplayProductImage to the SQLite table display_product_image, with columns id (primary
 * key), smallImageUrl and normalImageUrl. The bind methods fill the placeholders of the SQL
 * returned by the query getters, in the column order id, smallImageUrl, normalImageUrl.
 * loadFromCursor reads the same columns back by name. Inserting an existing id is ignored, while
 * updates run as UPDATE OR REPLACE keyed by id.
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

public final class DisplayProductImage_Table extends ModelAdapter<DisplayProductImage> {
  public static final Property<Long> id = new Property<>(DisplayProductImage.class, "id");

  public static final Property<String> smallImageUrl = new Property<>(DisplayProductImage.class, "smallImageUrl");

  public static final Property<String> normalImageUrl = new Property<>(DisplayProductImage.class, "normalImageUrl");

  /**
   * This order matches the column order of the insert, update and creation queries.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {
      id,
      smallImageUrl,
      normalImageUrl
  };

  public DisplayProductImage_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<DisplayProductImage> getModelClass() {
    return DisplayProductImage.class;
  }

  @Override
  public final String getTableName() {
    return "`display_product_image`";
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // Pairs with INSERT OR IGNORE: an image whose id is already stored is skipped, and the stored
    // row keeps its URLs.
    return ConflictAction.IGNORE;
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final void bindToInsertValues(ContentValues values,
      DisplayProductImage model) {
    // Null fields are put as NULL values under the backticked column names used by the queries.
    values.put("`id`", model.id);
    values.put("`smallImageUrl`", model.smallImageUrl);
    values.put("`normalImageUrl`", model.normalImageUrl);
  }

  /**
   * With start 0, id goes to slot 1, smallImageUrl to 2 and normalImageUrl to 3, matching VALUES
   * (?,?,?).
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      DisplayProductImage model, int start) {
    statement.bindNumberOrNull(start + 1, model.id);
    statement.bindStringOrNull(start + 2, model.smallImageUrl);
    statement.bindStringOrNull(start + 3, model.normalImageUrl);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      DisplayProductImage model) {
    // Slots 1 to 3 are the SET values and slot 4 is the WHERE id. The same id fills slots 1 and 4,
    // so an update never moves the row to another key.
    statement.bindNumberOrNull(1, model.id);
    statement.bindStringOrNull(2, model.smallImageUrl);
    statement.bindStringOrNull(3, model.normalImageUrl);
    statement.bindNumberOrNull(4, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      DisplayProductImage model) {
    // The delete query has one placeholder, the id.
    statement.bindNumberOrNull(1, model.id);
  }

  @Override
  public final boolean exists(DisplayProductImage model,
      DatabaseWrapper databaseWrapper) {
    // Counts rows matching the id clause; hasData is true if an image with this id is stored.
    return SQLite.selectCountOf()
        .from(DisplayProductImage.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(
      DisplayProductImage model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor,
      DisplayProductImage model) {
    // Columns are looked up by name, so this order need not follow the table. A NULL id stays null
    // instead of becoming 0.
    model.id = cursor.getLongOrDefault("id", null);
    model.smallImageUrl = cursor.getStringOrDefault("smallImageUrl");
    model.normalImageUrl = cursor.getStringOrDefault("normalImageUrl");
  }

  @Override
  public final DisplayProductImage newInstance() {
    return new DisplayProductImage();
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Property getProperty(String name) {
    // Quoting lets plain and backticked names both match the cases; an unknown name throws
    // IllegalArgumentException.
    name = QueryBuilder.quoteIfNeeded(name);
    switch (name) {
      case "`id`": {
        return id;
      }
      case "`smallImageUrl`": {
        return smallImageUrl;
      }
      case "`normalImageUrl`": {
        return normalImageUrl;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR IGNORE INTO `display_product_image`(`id`,`smallImageUrl`,`normalImageUrl`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `display_product_image`(`id` INTEGER, `smallImageUrl` TEXT, `normalImageUrl` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `display_product_image` WHERE `id`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Under OR REPLACE, a constraint conflict during the update deletes the conflicting row
    // instead of failing the statement.
    return "UPDATE OR REPLACE `display_product_image` SET `id`=?,`smallImageUrl`=?,`normalImageUrl`=? WHERE `id`=?";
  }
}
