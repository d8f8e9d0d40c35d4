package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A state of a country, kept in the states table.
 */
public class State extends BaseParcel {

    @SerializedName("id")
    public Long remoteId;

    public String name;

    @SerializedName("country_id")
    public Long countryId;

    /**
     * The given states whose id is not stored yet for the country; each gets the country's id.
     */
    public static List<State> findNotExisting(Long countryId, List<State> states) {
        Set<Long> stored = new HashSet<>();
        for (State state : SQLite.select().from(State.class).where(State_Table.country_id.eq(countryId)).queryList()) {
            stored.add(state.remoteId);
        }
        List<State> result = new ArrayList<>();
        if (states != null) {
            for (State state : states) {
                if (!stored.contains(state.remoteId)) {
                    state.countryId = countryId;
                    result.add(state);
                }
            }
        }
        return result;
    }
}
