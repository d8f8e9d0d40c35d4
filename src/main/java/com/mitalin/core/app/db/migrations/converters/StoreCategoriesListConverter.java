/*
 * Converts a supplier's list of store categories to JSON text for its column and back; null stays
 * null both ways.
 */
package com.mitalin.core.app.db.migrations.converters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mitalin.snowflakes.hoverfly.models.StoreCategories;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

/**
 * Stores a supplier's store categories as JSON text.
 */
public class StoreCategoriesListConverter extends TypeConverter<String, List<StoreCategories>> {

    private final Gson gson = new Gson();

    @Override
    public String getDBValue(List<StoreCategories> model) {
        return model == null ? null : gson.toJson(model);
    }

    @Override
    public List<StoreCategories> getModelValue(String data) {
        // The TypeToken keeps the element type, so Gson builds StoreCategories objects rather than
        // maps.
        return data == null ? null : gson.fromJson(data, new TypeToken<List<StoreCategories>>() { }.getType());
    }
}
