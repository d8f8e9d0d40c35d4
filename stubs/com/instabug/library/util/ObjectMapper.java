// Stand-in for the Instabug SDK's JSON mapper: a map becomes a JSON object.
package com.instabug.library.util;

import java.util.Map;

import org.json.JSONObject;

public class ObjectMapper {
    public static JSONObject toJson(Map<String, String> map) {
        return new JSONObject(map);
    }
}
