/*
 * Plain stand-in for a Firebase Performance trace (the service is not rebuilt): it times itself
 * and keeps its metrics and attributes.
 */
package com.google.firebase.perf.metrics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK ignores metrics set before start or after stop and checks names; this stub keeps every
 * metric.
 */
public class Trace {
    private final String name;
    private final Map<String, Long> metrics = new ConcurrentHashMap<>();
    private final Map<String, String> attributes = new ConcurrentHashMap<>();
    private long startTime;
    private long stopTime;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startTime = System.currentTimeMillis();
    }

    public void stop() {
        stopTime = System.currentTimeMillis();
    }

    public void putMetric(String metricName, long value) {
        metrics.put(metricName, value);
    }

    public void incrementMetric(String metricName, long incrementBy) {
        metrics.merge(metricName, incrementBy, Long::sum);
    }

    public void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    public String getName() { return name; }
    public Map<String, Long> getMetrics() { return metrics; }
    public Map<String, String> getAttributes() { return attributes; }
    public boolean isStopped() { return stopTime > 0; }
}
