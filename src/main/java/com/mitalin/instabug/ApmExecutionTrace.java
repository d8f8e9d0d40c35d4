package com.mitalin.instabug;

import com.mitalin.trace.Tracker;
import com.mitalin.util.NullSafeUtils;
import com.instabug.apm.model.ExecutionTrace;

import io.reactivex.Maybe;
import io.reactivex.internal.functions.Functions;
import io.reactivex.subjects.MaybeSubject;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * A Tracker backed by an Instabug APM execution trace. Collected attributes reach the trace only
 * when it is stopped.
 */
public class ApmExecutionTrace extends NullSafeUtils.LazyValue<Maybe<ExecutionTrace>> implements Tracker {
  private final Map<String, Long> numericAttributes = new HashMap<>();
  private final Map<String, Object> attributes = new HashMap<>();
  private MaybeSubject<ExecutionTrace> traceSubject = MaybeSubject.create();

  public ApmExecutionTrace(NullSafeUtils.ValueSupplier<Maybe<ExecutionTrace>> traceProvider) {
    super(traceProvider);
  }

  /**
   * Attributes are copied onto the trace as strings just before end(). This is the only place they
   * are sent.
   */
  private void finishTrace(ExecutionTrace trace, Map<String, Long> numerics,
      Map<String, Object> attrs) throws Exception {
    for (Map.Entry<String, Long> it : numerics.entrySet())
      trace.setAttribute(it.getKey(), String.valueOf(it.getValue()));
    for (Map.Entry<String, Object> it : attrs.entrySet())
      trace.setAttribute(it.getKey(), it.getValue().toString());
    trace.end();
  }

  @Override
  public synchronized void setAttribute(String key, String value) {
    attributes.put(key, value);
  }

  @Override
  public void start() {
    // A new trace cycle will reset the subject and the attribute maps
    final MaybeSubject<ExecutionTrace> subject = MaybeSubject.create();
    traceSubject = subject;
    synchronized (this) {
      numericAttributes.clear();
      attributes.clear();
    }

    // the subject only receives the trace once it has been started, so
    // `this.finishTrace` waits until then
    getValue().flatMap(trace -> {
      subject.onSuccess(trace);
      return subject;
    }).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
  }

  @Override
  public void stop() {
    // traceSubject is nulled after use, so a second stop() without a new start() does nothing.
    Maybe<ExecutionTrace> subject = traceSubject;
    if (subject == null) return;
    // The attributes of this cycle are copied now, so a later start() or setAttribute() does not
    // reach the trace that ends in the background.
    final Map<String, Long> numerics;
    final Map<String, Object> attrs;
    synchronized (this) {
      numerics = new HashMap<>(numericAttributes);
      attrs = new HashMap<>(attributes);
    }
    subject.observeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(trace -> finishTrace(trace, numerics, attrs), Functions.emptyConsumer());
    traceSubject = null;
  }
}
