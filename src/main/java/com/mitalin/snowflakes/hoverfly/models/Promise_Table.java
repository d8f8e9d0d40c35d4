/*
 * Maps Promise objects to the `promise` SQLite table through a DBFlow ModelAdapter. The Property
 * fields name the three columns, the SQL strings create the table and define its insert, update
 * and delete statements, and each bind method fills those placeholders from a Promise in the
 * column order remoteId, image_url, text. Rows are keyed by remoteId alone, so existence checks,
 * updates and deletes match on it. loadFromCursor copies a result row back into a Promise made by
 * newInstance.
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

public final class Promise_Table extends ModelAdapter<Promise> {
  /**
   * remoteId
   */
  public static final Property<Long> remoteId = new Property<>(Promise.class, "remoteId");

  /**
   * imageUrl
   */
  public static final Property<String> image_url = new Property<>(Promise.class, "image_url");

  /**
   * text
   */
  public static final Property<String> text = new Property<>(Promise.class, "text");

  private final Class<Promise> modelClass = Promise.class;

  /**
   * Contains all fields for this table
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{remoteId,image_url,text};

  public Promise_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final boolean exists(Promise model, DatabaseWrapper wrapper) {
    // Counts rows whose remoteId equals the model's, so true means a row with that key is stored,
    // whatever its image_url and text hold.
    return SQLite.selectCountOf()
    .from(Promise.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final Class<Promise> getModelClass() {
    return modelClass;
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Promise model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(remoteId.eq(model.remoteId));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * IGNORE agrees with INSERT OR IGNORE: inserting a Promise whose remoteId is already stored
   * keeps the old row and reports no error.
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
    return "INSERT OR IGNORE INTO `promise`(`remoteId`,`image_url`,`text`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation a no-op; remoteId is the only key column, so image_url
    // and text may repeat.
    return "CREATE TABLE IF NOT EXISTS `promise`(`remoteId` INTEGER, `image_url` TEXT, `text` TEXT, PRIMARY KEY(`remoteId`))";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `promise` SET `remoteId`=?,`image_url`=?,`text`=? WHERE `remoteId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `promise` WHERE `remoteId`=?";
  }

  @Override
  public final String getTableName() {
    return "`promise`";
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass text or `text` and reach the same case; a field name such as
    // imageUrl is not a column here and throws IllegalArgumentException.
    String columnNamed = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnNamed) {
      case "`remoteId`": {
        return remoteId;
      }
      case "`image_url`": {
        return image_url;
      }
      case "`text`": {
        return text;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Promise model, int start) {
    // start shifts every index: with start 0 the three values fill the first, second and third ?
    // in column order, and nulls bind SQL NULL.
    statement.bindNumberOrNull(1 + start, model.remoteId);
    statement.bindStringOrNull(2 + start, model.imageUrl);
    statement.bindStringOrNull(3 + start, model.text);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Promise model) {
    // Keys use the quoted column names, including image_url rather than the field name imageUrl.
    values.put("`remoteId`", model.remoteId);
    values.put("`image_url`", model.imageUrl);
    values.put("`text`", model.text);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Promise model) {
    statement.bindNumberOrNull(1, model.remoteId);
    statement.bindStringOrNull(2, model.imageUrl);
    statement.bindStringOrNull(3, model.text);
    // The fourth placeholder is the WHERE remoteId; the first three are the SET values in column
    // order.
    statement.bindNumberOrNull(4, model.remoteId);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Promise model) {
    statement.bindNumberOrNull(1, model.remoteId);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Promise model) {
    model.remoteId = cursor.getLongOrDefault("remoteId", null);
    // The cursor is read by the column name image_url, which differs from the field imageUrl.
    model.imageUrl = cursor.getStringOrDefault("image_url");
    model.text = cursor.getStringOrDefault("text");
  }

  @Override
  public final Promise newInstance() {
    return new Promise();
  }
}
