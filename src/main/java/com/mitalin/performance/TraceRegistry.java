/*
 * Hands out one cached PerformanceTracker per trace name, each backed by Firebase Performance once
 * the startup task delivers it through performanceSubject. Traces requested before that wait on
 * the subject; if startup fails, the subject completes empty and those traces never start.
 */
package com.mitalin.performance;

import com.google.firebase.perf.FirebasePerformance;
import com.mitalin.sdk.StartupTaskRunner;
import com.mitalin.trace.CompositeTracker;
import com.mitalin.trace.PerformanceTracker;
import com.mitalin.util2.ApptimizeHelper;

import io.reactivex.subjects.MaybeSubject;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class TraceRegistry {
    private static final MaybeSubject<FirebasePerformance> performanceSubject = MaybeSubject.create();

    public static final StartupTaskRunner.AsyncTaskCallback initTask = new StartupTaskRunner.AsyncTaskCallback() {
        @Override
        protected void onError(Exception e) {
            super.onError(e);
            performanceSubject.onComplete();
        }

        @Override
        protected void execute() {
            FirebasePerformance performance = FirebasePerformance.getInstance();
            final int performanceMonitoringTools = ApptimizeHelper.ApptimizeVariableKey.performanceMonitoringTools.getVariableValue();
            // Only the lowest bit of the variable enables collection: a value of 3 enables it, 2
            // disables it.
            performance.setPerformanceCollectionEnabled((performanceMonitoringTools & 0x01) != 0);
            performanceSubject.onSuccess(performance);
        }
    };

    /**
     * Maps a name to its wrapper, so repeated getTrace calls for one name return the same tracker.
     */
    private static final Map<String, PerformanceTracker> traceCache = new HashMap<>();

    public static PerformanceTracker getTrace(String traceName) {
        PerformanceTracker trace = traceCache.get(traceName);
        if (trace == null) {
            // The supplier builds a new Firebase Trace for this name from the subject, on the io
            // scheduler.
            trace = new TraceWrapper(() -> performanceSubject.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(p -> p.newTrace(traceName)));
            traceCache.put(traceName, trace);
        }
        return trace;
    }

    public static CompositeTracker createTraces(String... traceName) {
        CompositeTracker cTrace = new CompositeTracker();
        for (String name: traceName) {
            cTrace.add(getTrace(name));
        }
        return cTrace;
    }
}
