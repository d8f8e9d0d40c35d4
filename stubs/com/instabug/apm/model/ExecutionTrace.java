// Plain stand-in for the Instabug SDK's APM execution trace (the APM service is not rebuilt): it
// keeps its name, attributes and start and end times.
package com.instabug.apm.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class ExecutionTrace {
    private final String name;
    private final long startTime = System.currentTimeMillis();
    private final Map<String, String> attributes = new LinkedHashMap<>();
    private long endTime;

    public ExecutionTrace(String name) {
        this.name = name;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void end() {
        endTime = System.currentTimeMillis();
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public long getDuration() {
        return endTime - startTime;
    }
}
