package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.Collection;
import java.util.List;

/**
 * Stand-in for DBFlow's Operator (DBFlow is not served): one column condition. Values are bound as
 * arguments; another column is written by name; a null value compares with NULL as DBFlow does.
 */
public class Operator<T> implements SQLOperator {

    private final IProperty column;
    private final String operation;
    private final Object value;
    private final boolean hasValue;
    private boolean isIn;

    public Operator(IProperty column, String operation, Object value) {
        this.column = column;
        this.operation = operation;
        this.value = value;
        this.hasValue = true;
    }

    public Operator(IProperty column, String operation) {
        this.column = column;
        this.operation = operation;
        this.value = null;
        this.hasValue = false;
    }

    public static <T> Operator<T> in(IProperty column, Collection<T> values) {
        Operator<T> operator = new Operator<>(column, "IN", values);
        operator.isIn = true;
        return operator;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    static String toArg(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        if (value instanceof Enum) {
            return ((Enum) value).name();
        }
        return String.valueOf(value);
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args, boolean qualified) {
        query.append(column.getQuery(qualified)).append(' ').append(operation);
        if (!hasValue) {
            return;
        }
        if (isIn) {
            query.append(" (");
            boolean first = true;
            for (Object item : (Collection<?>) value) {
                if (!first) query.append(',');
                first = false;
                if (item == null) {
                    query.append("NULL");
                } else {
                    query.append('?');
                    args.add(toArg(item));
                }
            }
            query.append(')');
        } else if (value instanceof IProperty) {
            query.append(' ').append(((IProperty) value).getQuery(qualified));
        } else if (value == null) {
            query.append(" NULL");
        } else {
            // The value is bound as a ? argument, while DBFlow writes it into the SQL text as an
            // escaped literal.
            query.append(" ?");
            args.add(toArg(value));
        }
    }
}
