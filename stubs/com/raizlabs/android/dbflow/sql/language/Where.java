package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DBFlow's Where (DBFlow is not served): the WHERE and ORDER BY of a query, and the
 * calls that run it.
 */
public class Where<T> {

    private final From<T> from;
    private final OperatorGroup group = OperatorGroup.nonGroupingClause();
    private final List<String> orderBy = new ArrayList<>();
    private final List<IProperty> orderProperties = new ArrayList<>();

    Where(From<T> from) {
        this.from = from;
    }

    public Where<T> and(SQLOperator operator) {
        group.and(operator);
        return this;
    }

    public Where<T> or(SQLOperator operator) {
        group.or(operator);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderProperties.add(property);
        orderBy.add(ascending ? "ASC" : "DESC");
        return this;
    }

    private String getQuery(List<String> args, String limit) {
        StringBuilder query = new StringBuilder();
        from.appendToQuery(query, args);
        boolean qualified = from.isQualified();
        if (!group.isEmpty()) {
            query.append(" WHERE ");
            group.appendConditionToQuery(query, args, qualified);
        }
        for (int i = 0; i < orderBy.size(); i++) {
            query.append(i == 0 ? " ORDER BY " : ",");
            query.append(orderProperties.get(i).getQuery(qualified)).append(' ').append(orderBy.get(i));
        }
        if (limit != null) {
            query.append(" LIMIT ").append(limit);
        }
        return query.toString();
    }

    public List<T> queryList() {
        List<String> args = new ArrayList<>();
        String query = getQuery(args, null);
        return from.load(from.database(), query, args);
    }

    public T querySingle() {
        List<String> args = new ArrayList<>();
        String query = getQuery(args, "1");
        List<T> list = from.load(from.database(), query, args);
        return list.isEmpty() ? null : list.get(0);
    }

    public void execute() {
        List<String> args = new ArrayList<>();
        String query = getQuery(args, null);
        if (from.select == null) {
            from.executeUpdate(from.database(), query, args);
        } else {
            from.database().rawQuery(query, args.toArray(new String[0])).close();
        }
    }

    public long count() {
        return count(from.database());
    }

    public long count(DatabaseWrapper wrapper) {
        List<String> args = new ArrayList<>();
        String query = getQuery(args, null);
        if (from.select != null && from.select.count) {
            return from.queryLong(wrapper, query, args);
        }
        // Where the query is not a COUNT, this returns its number of rows; DBFlow instead runs
        // every count as a one-value query and returns the first column of the first row.
        FlowCursor cursor = wrapper.rawQuery(query, args.toArray(new String[0]));
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    public boolean hasData() {
        return count() > 0;
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        return count(wrapper) > 0;
    }
}
