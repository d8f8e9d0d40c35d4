package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

/**
 * Stand-in for DBFlow's Join (DBFlow is not served): a JOIN of another table with its ON
 * condition.
 */
public class Join<TModel, TFromModel> {

    private final From<TFromModel> from;
    private final String type;
    private final Class<TModel> table;
    private final OperatorGroup on = OperatorGroup.nonGroupingClause();

    Join(From<TFromModel> from, String type, Class<TModel> table) {
        this.from = from;
        this.type = type;
        this.table = table;
    }

    public From<TFromModel> on(SQLOperator... operators) {
        for (SQLOperator operator : operators) {
            on.and(operator);
        }
        return from;
    }

    void appendToQuery(StringBuilder query, List<String> args) {
        query.append(' ').append(type).append(" JOIN ").append(FlowManager.getTableName(table));
        if (!on.isEmpty()) {
            query.append(" ON ");
            on.appendConditionToQuery(query, args, true);
        }
    }
}
