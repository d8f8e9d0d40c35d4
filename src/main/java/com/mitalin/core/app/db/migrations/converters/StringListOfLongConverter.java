/*
 * Converts a list of ids to one text column and back; null stays null.
 */
package com.mitalin.core.app.db.migrations.converters;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a list of ids as comma-separated text.
 */
public class StringListOfLongConverter extends TypeConverter<String, List<Long>> {

    @Override
    public String getDBValue(List<Long> model) {
        if (model == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (Long id : model) {
            // Commas go only between ids, so [3, 15] is stored as 3,15 and an empty list as empty
            // text.
            if (builder.length() > 0) builder.append(',');
            builder.append(id);
        }
        return builder.toString();
    }

    @Override
    public List<Long> getModelValue(String data) {
        if (data == null) {
            return null;
        }
        List<Long> ids = new ArrayList<>();
        for (String part : data.split(",")) {
            // Blank parts are skipped, so empty text reads back as an empty list and text like 3,
            // 15 parses. A part that is not a number throws NumberFormatException.
            if (!part.trim().isEmpty()) {
                ids.add(Long.valueOf(part.trim()));
            }
        }
        return ids;
    }
}
