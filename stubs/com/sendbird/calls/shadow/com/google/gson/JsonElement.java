/*
 * Stand-in for the Gson copy that the calls SDK carries under its own package: a JSON value that
 * hands on to the served Gson (com.google.gson) tree.
 */
package com.sendbird.calls.shadow.com.google.gson;

public class JsonElement {
    final com.google.gson.JsonElement element;

    JsonElement(com.google.gson.JsonElement element) {
        this.element = element;
    }

    static JsonElement wrap(com.google.gson.JsonElement element) {
        if (element == null) {
            return null;
        }
        return element.isJsonObject() ? new JsonObject(element.getAsJsonObject()) : new JsonElement(element);
    }

    public String getAsString() {
        return element.getAsString();
    }

    public int getAsInt() {
        return element.getAsInt();
    }

    public long getAsLong() {
        return element.getAsLong();
    }

    public boolean getAsBoolean() {
        return element.getAsBoolean();
    }

    public JsonObject getAsJsonObject() {
        return new JsonObject(element.getAsJsonObject());
    }

    public boolean isJsonNull() {
        return element.isJsonNull();
    }

    @Override
    public String toString() {
        return element.toString();
    }
}
