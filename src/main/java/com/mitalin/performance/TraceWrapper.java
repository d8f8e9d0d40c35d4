/*
 * Adapts a Firebase Trace that may arrive later to the PerformanceTracker interface. start() opens
 * a session by resetting buffered values and starting the trace once it arrives. stop() snapshots
 * those values and, asynchronously, writes them to that trace and stops it. A stop with no start
 * since the last stop flushes nothing.
 */
package com.mitalin.performance;

import com.google.firebase.perf.metrics.Trace;
import com.mitalin.trace.PerformanceTracker;
import com.mitalin.util.NullSafeUtils;

import io.reactivex.internal.functions.Functions;
import io.reactivex.Maybe;
import io.reactivex.subjects.MaybeSubject;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class TraceWrapper extends NullSafeUtils.LazyValue<Maybe<Trace>> implements PerformanceTracker {
    private final Map<String, Long> longMetrics = new HashMap<>();
    private final Map<String, Long> counterMetrics = new HashMap<>();
    private final Map<String, String> attributes = new HashMap<>();

    private MaybeSubject<Trace> traceSubject = MaybeSubject.create();

    public TraceWrapper(NullSafeUtils.ValueSupplier<Maybe<Trace>> traceSupplier) {
        super(traceSupplier);
    }

    /**
     * Long metrics are set, counters are incremented by their value and attributes are set, and
     * only then is the trace stopped.
     */
    private void flushTrace(Trace trace, Map<String, Long> longs, Map<String, Long> counters,
                            Map<String, String> attrs) throws Exception {
        for (Map.Entry<String, Long> entry: longs.entrySet()) {
            trace.putMetric(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, Long> entry: counters.entrySet()) {
            trace.incrementMetric(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, String> entry: attrs.entrySet()) {
            trace.putAttribute(entry.getKey(), entry.getValue());
        }
        trace.stop();
    }

    @Override
    public void put(String key, String value) {
        this.attributes.put(key, value);
    }

    @Override
    public void start() {
        // Each session captures its own subject, so a trace arriving late signals the session that
        // asked for it rather than a newer one.
        final MaybeSubject<Trace> subject = MaybeSubject.create();
        traceSubject = subject;
        this.longMetrics.clear();
        this.counterMetrics.clear();
        this.attributes.clear();
        // Errors and an empty result are swallowed; the subject then never signals, and the
        // matching stop flushes nothing.
        this.getValue()
                .subscribe(trace -> {
                    trace.start();
                    subject.onSuccess(trace);
                }, Functions.emptyConsumer());
    }

    @Override
    public void stop() {
        if (traceSubject == null) return;

        // Copies are taken because the flush runs later on another thread, while a following
        // start() may clear these maps.
        final Map<String, Long> longs = new HashMap<>(longMetrics);
        final Map<String, Long> counters = new HashMap<>(counterMetrics);
        final Map<String, String> attrs = new HashMap<>(attributes);
        traceSubject
                .observeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(trace -> flushTrace(trace, longs, counters, attrs), Functions.emptyConsumer());

        traceSubject = null;
    }
}
