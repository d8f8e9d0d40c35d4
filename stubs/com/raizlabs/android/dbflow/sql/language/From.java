package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DBFlow's From (DBFlow is not served): the table of a SELECT or DELETE, its joins,
 * and the running of the query. Condition values go in as bind arguments.
 */
public class From<T> {

    final Select select;
    final Class<T> table;
    private final List<Join<?, T>> joins = new ArrayList<>();

    From(Select select, Class<T> table) {
        this.select = select;
        this.table = table;
    }

    public <J> Join<J, T> leftOuterJoin(Class<J> joinTable) {
        Join<J, T> join = new Join<>(this, "LEFT OUTER", joinTable);
        joins.add(join);
        return join;
    }

    public <J> Join<J, T> innerJoin(Class<J> joinTable) {
        Join<J, T> join = new Join<>(this, "INNER", joinTable);
        joins.add(join);
        return join;
    }

    public Where<T> where(SQLOperator... operators) {
        Where<T> where = new Where<>(this);
        for (SQLOperator operator : operators) {
            where.and(operator);
        }
        return where;
    }

    public List<T> queryList() {
        return where().queryList();
    }

    public T querySingle() {
        return where().querySingle();
    }

    public void execute() {
        where().execute();
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        return where().hasData(wrapper);
    }

    public long count() {
        return where().count();
    }

    boolean isQualified() {
        return !joins.isEmpty();
    }

    void appendToQuery(StringBuilder query, List<String> args) {
        String tableName = FlowManager.getTableName(table);
        if (select == null) {
            query.append("DELETE");
        } else {
            query.append(select.getQuery(tableName, isQualified()));
        }
        query.append(" FROM ").append(tableName);
        for (Join<?, T> join : joins) {
            join.appendToQuery(query, args);
        }
    }

    // running

    ModelAdapter<T> adapter() {
        return FlowManager.getModelAdapter(table);
    }

    DatabaseWrapper database() {
        return FlowManager.getWritableDatabaseForTable(table);
    }

    List<T> load(DatabaseWrapper wrapper, String query, List<String> args) {
        ModelAdapter<T> adapter = adapter();
        List<T> list = new ArrayList<>();
        FlowCursor cursor = wrapper.rawQuery(query, args.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    long executeUpdate(DatabaseWrapper wrapper, String query, List<String> args) {
        DatabaseStatement statement = wrapper.compileStatement(query);
        try {
            statement.bindAllArgsAsStrings(args.toArray(new String[0]));
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    long queryLong(DatabaseWrapper wrapper, String query, List<String> args) {
        DatabaseStatement statement = wrapper.compileStatement(query);
        try {
            statement.bindAllArgsAsStrings(args.toArray(new String[0]));
            return statement.simpleQueryForLong();
        } finally {
            statement.close();
        }
    }
}
