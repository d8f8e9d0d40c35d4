// Stand-in for the Instabug SDK's captured app state (its backend is not rebuilt): read from the
// JSON state file at its uri, {"state": {...}, "logs": {...}}; each object gives key/value items.
package com.instabug.library.model;

import android.net.Uri;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class State {
    public static class StateItem {
        private final String key;
        private final Object value;

        public StateItem(String key, Object value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() { return key; }
        public Object getValue() { return value; }
    }

    private final Uri uri;

    public State(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public ArrayList<StateItem> getStateItems() {
        return items("state");
    }

    public ArrayList<StateItem> getLogsItems() {
        return items("logs");
    }

    /**
     * An unreadable or missing file gives no items.
     */
    private ArrayList<StateItem> items(String section) {
        ArrayList<StateItem> items = new ArrayList<>();
        try {
            String text = new String(Files.readAllBytes(new File(uri.getPath()).toPath()), StandardCharsets.UTF_8);
            JSONObject object = new JSONObject(text).optJSONObject(section);
            if (object != null) {
                for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    items.add(new StateItem(key, object.get(key)));
                }
            }
        } catch (Exception e) {
            return items;
        }
        return items;
    }
}
