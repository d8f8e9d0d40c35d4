package com.mitalin.snowflakes.hoverfly.models;

import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

/**
 * A search the user made, kept as local search history, newest first.
 */
public class SearchQuery extends BaseParcel {

    public Long id;

    public String query;

    public long userId;

    public long createdAt;

    /**
     * Stores the query for the user; searching the same text again moves it to the top.
     */
    public static SearchQuery save(String query, long userId) {
        new Delete().from(SearchQuery.class)
            .where(SearchQuery_Table.query.eq(query))
            .and(SearchQuery_Table.userId.eq(userId))
            .execute();
        SearchQuery searchQuery = new SearchQuery();
        searchQuery.query = query;
        searchQuery.userId = userId;
        searchQuery.createdAt = System.currentTimeMillis();
        searchQuery.save();
        return searchQuery;
    }

    public static List<SearchQuery> all() {
        return SQLite.select().from(SearchQuery.class)
            .where()
            .orderBy(SearchQuery_Table.createdAt, false)
            .queryList();
    }

    public static void deleteData() {
        new Delete().from(SearchQuery.class).execute();
    }
}
