package com.raizlabs.android.dbflow.sql.language.property;

/**
 * Stand-in for DBFlow's IProperty (DBFlow is not served): a column of a model's table.
 */
public interface IProperty<P extends IProperty> {

    Class<?> getTable();

    /**
     * The quoted column name, with its table in front when qualified is true.
     */
    String getQuery(boolean qualified);
}
