/*
 * Maps District to the SQLite table districts, with columns remoteId (primary key), name and
 * state_id. The model field stateId is written to and read from the state_id column. The bind
 * methods fill the ? slots of the SQL strings at the bottom in the order remoteId, name, state_id.
 * The primary condition, delete and update all locate a row by remoteId alone. Inserting an
 * existing remoteId is ignored.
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

public final class District_Table extends ModelAdapter<District> {
  public static final Property<Long> remoteId = new Property<>(District.class, "remoteId");

  public static final Property<String> name = new Property<>(District.class, "name");

  /**
   * The column is named state_id while the model field is stateId. The bind methods and
   * loadFromCursor translate between the two.
   */
  public static final Property<Long> state_id = new Property<>(District.class, "state_id");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = {
      remoteId,
      name,
      state_id
  };

  public District_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<District> getModelClass() {
    return District.class;
  }

  @Override
  public final String getTableName() {
    return "`districts`";
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // Pairs with INSERT OR IGNORE: a district whose remoteId is already stored is not inserted
    // again, and the stored name and state_id are kept.
    return ConflictAction.IGNORE;
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, District model) {
    // Keys are the backticked column names, so stateId lands under state_id.
    values.put("`remoteId`", model.remoteId);
    values.put("`name`", model.name);
    values.put("`state_id`", model.stateId);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, District model,
      int start) {
    // With start 0 the values fill slots 1 to 3 of VALUES (?,?,?) in column order.
    statement.bindNumberOrNull(start + 1, model.remoteId);
    statement.bindStringOrNull(start + 2, model.name);
    statement.bindNumberOrNull(start + 3, model.stateId);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, District model) {
    // Slots 1 to 3 are the SET values and slot 4 is the WHERE remoteId. Binding remoteId twice
    // keeps the row on its own key.
    statement.bindNumberOrNull(1, model.remoteId);
    statement.bindStringOrNull(2, model.name);
    statement.bindNumberOrNull(3, model.stateId);
    statement.bindNumberOrNull(4, model.remoteId);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, District model) {
    // The delete query matches on remoteId only.
    statement.bindNumberOrNull(1, model.remoteId);
  }

  @Override
  public final boolean exists(District model, DatabaseWrapper databaseWrapper) {
    return SQLite.selectCountOf()
        .from(District.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(District model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Existence checks and key lookups compare remoteId alone; name and state_id are not part of
    // the match.
    clause.and(remoteId.eq(model.remoteId));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, District model) {
    // Reads by column name. A NULL remoteId or state_id gives null, not 0.
    model.remoteId = cursor.getLongOrDefault("remoteId", null);
    model.name = cursor.getStringOrDefault("name");
    model.stateId = cursor.getLongOrDefault("state_id", null);
  }

  @Override
  public final District newInstance() {
    return new District();
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Property getProperty(String name) {
    // Quoting lets plain and backticked names both match the cases below; unknown names throw.
    name = QueryBuilder.quoteIfNeeded(name);
    switch (name) {
      case "`remoteId`": {
        return remoteId;
      }
      case "`name`": {
        // The parameter name hides the static column field, so the field is reached through the
        // class name.
        return District_Table.name;
      }
      case "`state_id`": {
        return state_id;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR IGNORE INTO `districts`(`remoteId`,`name`,`state_id`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `districts`(`remoteId` INTEGER, `name` TEXT, `state_id` INTEGER, PRIMARY KEY(`remoteId`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `districts` WHERE `remoteId`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Under OR REPLACE, a conflict during the update removes the conflicting row instead of
    // failing the statement.
    return "UPDATE OR REPLACE `districts` SET `remoteId`=?,`name`=?,`state_id`=? WHERE `remoteId`=?";
  }
}
