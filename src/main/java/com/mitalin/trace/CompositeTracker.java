/*
 * Fans each PerformanceTracker call out to a list of trackers. Being itself an ArrayList, it
 * forwards put, start and stop to every member in insertion order. fromNames builds one from the
 * TraceRegistry traces and InstabugReporter execution traces for the same names.
 */
package com.mitalin.trace;

import com.mitalin.instabug.InstabugReporter;
import com.mitalin.performance.TraceRegistry;
import com.mitalin.util.NullSafeUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class CompositeTracker extends ArrayList<PerformanceTracker> implements PerformanceTracker {

  public static CompositeTracker of(PerformanceTracker... trackers) {
    return NullSafeUtils.consumeIfPresent(new CompositeTracker(), list -> {
      list.addAll(Arrays.asList(trackers));
    });
  }

  public static CompositeTracker fromNames(String... names) {
    return CompositeTracker.of(TraceRegistry.createTraces(names), InstabugReporter.getExecutionTraces(names));
  }

  @Override public void put(String key, String value) {
    for (PerformanceTracker item : this) {
      item.put(key, value);
    }
  }

  @Override public void start() {
    for (PerformanceTracker item : this) {
      item.start();
    }
  }

  @Override public void stop() {
    for (PerformanceTracker item : this) {
      item.stop();
    }
  }
}
