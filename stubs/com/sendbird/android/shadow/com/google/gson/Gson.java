/*
 * Stand-in for the Gson copy that the chat SDK carries under its own package: hands on to the
 * served Gson, naming fields by this package's SerializedName.
 */
package com.sendbird.android.shadow.com.google.gson;

import com.google.gson.GsonBuilder;
import com.sendbird.android.shadow.com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public final class Gson {
    private final com.google.gson.Gson gson = new GsonBuilder()
            .setFieldNamingStrategy(field -> {
                SerializedName name = field.getAnnotation(SerializedName.class);
                return name != null ? name.value() : field.getName();
            })
            .create();

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
