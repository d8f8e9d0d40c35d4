package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * Stand-in for DBFlow's Select (DBFlow is not served): the SELECT part of a query.
 */
public class Select {

    final IProperty[] properties;
    boolean distinct;
    boolean count;

    public Select(IProperty... properties) {
        this.properties = properties;
    }

    public Select distinct() {
        distinct = true;
        return this;
    }

    Select countOf() {
        count = true;
        return this;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(this, table);
    }

    String getQuery(String tableName, boolean qualified) {
        StringBuilder query = new StringBuilder("SELECT ");
        if (distinct) query.append("DISTINCT ");
        if (count) {
            query.append("COUNT(*)");
        } else if (properties == null || properties.length == 0) {
            // a join brings in the other table's columns; the model is loaded from its own table's
            query.append(qualified ? tableName + ".*" : "*");
        } else {
            for (int i = 0; i < properties.length; i++) {
                if (i > 0) query.append(',');
                query.append(properties[i].getQuery(qualified));
            }
        }
        return query.toString();
    }
}
