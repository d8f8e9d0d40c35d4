/*
 * Stand-in for the Gson copy that the calls SDK carries under its own package: a JSON object over
 * the served Gson (com.google.gson) tree.
 */
package com.sendbird.calls.shadow.com.google.gson;

public final class JsonObject extends JsonElement {
    public JsonObject() {
        this(new com.google.gson.JsonObject());
    }

    JsonObject(com.google.gson.JsonObject object) {
        super(object);
    }

    private com.google.gson.JsonObject object() {
        return (com.google.gson.JsonObject) element;
    }

    public boolean has(String name) {
        return object().has(name);
    }

    public JsonElement get(String name) {
        return wrap(object().get(name));
    }

    public void add(String name, JsonElement value) {
        object().add(name, value == null ? com.google.gson.JsonNull.INSTANCE : value.element);
    }

    public void addProperty(String name, String value) {
        object().addProperty(name, value);
    }

    public void addProperty(String name, Number value) {
        object().addProperty(name, value);
    }

    public void addProperty(String name, Boolean value) {
        object().addProperty(name, value);
    }

    @Override
    public JsonObject getAsJsonObject() {
        return this;
    }
}
