package com.mitalin.model;

import java.util.List;

/**
 * Which Segment events and properties each destination gets (remote config
 * client_segment_event_filter).
 */
public class SegmentEventFilter {

    public List<Filter> filters;

    /**
     * The rule for one destination: an allow or block list of events, and the traits identify
     * keeps.
     */
    public static class Filter {

        public static final String TYPE_BLOCK = "block";

        public String target;

        public String type;

        public List<Event> events;

        public List<String> identify;

        public boolean isBlock() {
            return TYPE_BLOCK.equalsIgnoreCase(type);
        }
    }

    /**
     * An event of a filter and the properties it keeps.
     */
    public static class Event {

        public String name;

        public List<String> properties;
    }
}
