/*
 * Holds one key and value for an event, plus a builder that gathers them in order for
 * EventBuilder.addProperties.
 */
package com.mitalin.managers.tracking;

import java.util.ArrayList;
import java.util.List;

public class EventProperty {
    String key;
    Object value;

    public EventProperty(String key, Object value) {
        this.key = key;
        // A null value becomes an empty string.
        this.value = value == null ? "" : value;
    }

    public static class PropertyBuilder {
        List<EventProperty> properties;

        public PropertyBuilder() {
            properties = new ArrayList<>();
        }

        public PropertyBuilder addProperty(EventProperty property) {
            properties.add(property);
            return this;
        }

        public PropertyBuilder putProperty(String key, Object value) {
            EventProperty property = new EventProperty(key, value);
            properties.add(property);
            return this;
        }

        /**
         * Returns the live list, not a copy.
         */
        public List<EventProperty> build() {
            return properties;
        }
    }
}
