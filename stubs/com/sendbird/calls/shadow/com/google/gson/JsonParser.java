/*
 * Stand-in for the Gson copy that the calls SDK carries under its own package: hands parsing on to
 * the served Gson.
 */
package com.sendbird.calls.shadow.com.google.gson;

public final class JsonParser {
    public static JsonElement parseString(String json) {
        return JsonElement.wrap(com.google.gson.JsonParser.parseString(json));
    }
}
