package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

import java.util.Collection;

/**
 * Stand-in for DBFlow's Property (DBFlow is not served): a typed column that builds the conditions
 * of a query. Values become bind arguments, never SQL text.
 */
public class Property<T> implements IProperty<Property<T>> {

    private final Class<?> table;
    private final String columnName;

    public Property(Class<?> table, String columnName) {
        this.table = table;
        this.columnName = columnName;
    }

    @Override
    public Class<?> getTable() {
        return table;
    }

    public String getCursorKey() {
        return QueryBuilder.stripQuotes(columnName);
    }

    /**
     * Here, with a join, every column gets its table name in front; DBFlow qualifies a column only
     * when its property was given a table alias.
     */
    @Override
    public String getQuery(boolean qualified) {
        String column = QueryBuilder.quoteIfNeeded(columnName);
        if (qualified && table != null) {
            return FlowManager.getTableName(table) + "." + column;
        }
        return column;
    }

    @Override
    public String toString() {
        return getQuery(false);
    }

    public Operator<T> eq(T value) {
        return new Operator<>(this, "=", value);
    }

    public Operator<T> eq(IProperty property) {
        return new Operator<>(this, "=", property);
    }

    public Operator<T> is(T value) {
        return eq(value);
    }

    public Operator<T> is(IProperty property) {
        return eq(property);
    }

    public Operator<T> notEq(T value) {
        return new Operator<>(this, "!=", value);
    }

    public Operator<T> greaterThan(T value) {
        return new Operator<>(this, ">", value);
    }

    public Operator<T> lessThan(T value) {
        return new Operator<>(this, "<", value);
    }

    public Operator<T> like(String value) {
        return new Operator<>(this, "LIKE", value);
    }

    public Operator<T> notLike(String value) {
        return new Operator<>(this, "NOT LIKE", value);
    }

    public Operator<T> isNull() {
        return new Operator<>(this, "IS NULL");
    }

    public Operator<T> isNotNull() {
        return new Operator<>(this, "IS NOT NULL");
    }

    public Operator<T> in(Collection<T> values) {
        return Operator.in(this, values);
    }
}
