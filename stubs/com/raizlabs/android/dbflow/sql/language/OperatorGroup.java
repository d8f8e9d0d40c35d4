package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DBFlow's OperatorGroup (DBFlow is not served): conditions joined by AND or OR,
 * in parentheses when built with clause().
 */
public class OperatorGroup implements SQLOperator {

    private final List<SQLOperator> conditions = new ArrayList<>();
    private final List<String> separators = new ArrayList<>();
    private final boolean useParenthesis;

    protected OperatorGroup(boolean useParenthesis) {
        this.useParenthesis = useParenthesis;
    }

    public static OperatorGroup clause() {
        return new OperatorGroup(true);
    }

    public static OperatorGroup clause(SQLOperator... operators) {
        OperatorGroup group = new OperatorGroup(true);
        for (SQLOperator operator : operators) {
            group.and(operator);
        }
        return group;
    }

    public static OperatorGroup nonGroupingClause() {
        return new OperatorGroup(false);
    }

    private OperatorGroup add(String separator, SQLOperator operator) {
        if (operator != null && !operator.isEmpty()) {
            conditions.add(operator);
            separators.add(separator);
        }
        return this;
    }

    public OperatorGroup and(SQLOperator operator) {
        return add("AND", operator);
    }

    public OperatorGroup or(SQLOperator operator) {
        return add("OR", operator);
    }

    @Override
    public boolean isEmpty() {
        return conditions.isEmpty();
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args, boolean qualified) {
        if (useParenthesis) query.append('(');
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) query.append(' ').append(separators.get(i)).append(' ');
            conditions.get(i).appendConditionToQuery(query, args, qualified);
        }
        if (useParenthesis) query.append(')');
    }
}
