package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * Stand-in for DBFlow's SQLOperator (DBFlow is not served): a condition that writes its SQL and
 * adds its values to the bind arguments.
 */
public interface SQLOperator {

    void appendConditionToQuery(StringBuilder query, List<String> args, boolean qualified);

    boolean isEmpty();
}
