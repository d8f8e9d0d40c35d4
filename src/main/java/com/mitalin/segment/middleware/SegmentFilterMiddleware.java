/*
 * Applies a remotely loaded filter configuration to Segment track and identify events for one
 * named destination. For each configuration fetchSegmentFilter emits, filterEvent finds the first
 * filter entry for targetName and passes the event, drops it, or rebuilds it with only the listed
 * traits or properties; the result is forwarded through passThrough. Other payload types go
 * straight on, and any load or filter error forwards the original event.
 */
package com.mitalin.segment.middleware;

import android.annotation.SuppressLint;

import com.mitalin.remoteconfig.RemoteConfigLoader;
import com.mitalin.model.SegmentEventFilter;
import com.segment.analytics.Middleware;
import com.segment.analytics.Properties;
import com.segment.analytics.Traits;
import com.segment.analytics.ValueMap;
import com.segment.analytics.integrations.BasePayload;
import com.segment.analytics.integrations.IdentifyPayload;
import com.segment.analytics.integrations.TrackPayload;

import io.reactivex.Observable;

import java.util.List;

public class SegmentFilterMiddleware implements Middleware {
  private final String targetName;

  public SegmentFilterMiddleware(String targetName) {
    this.targetName = targetName;
  }

  /**
   * Hook called with the original and filtered maps just before a rebuilt event is emitted; empty
   * here, and subclasses can override it.
   */
  public void onFiltered(BasePayload event, ValueMap original, ValueMap filtered) {}

  /**
   * Each listed key is put even when absent from the source, taking the null that get returns.
   */
  private <T extends ValueMap> T copyKeys(ValueMap source, T destination, List<String> keys) {
    for (String key : keys) {
      destination.put(key, source.get(key));
    }
    return destination;
  }
  private io.reactivex.ObservableSource<? extends BasePayload> filterEvent(BasePayload event, SegmentEventFilter filter) throws Exception {
    if (filter.filters != null && !filter.filters.isEmpty()) {
      for (SegmentEventFilter.Filter it: filter.filters) {
        // Every branch below returns, so only the first entry for this target decides; later
        // entries for it are ignored.
        if (!it.target.equals(targetName)) continue;

        if (event.type() == BasePayload.Type.identify) {
          IdentifyPayload identifyEvent = (IdentifyPayload) event;
          // With no identify list, identify events pass with all traits.
          if (it.identify == null) return Observable.just(identifyEvent);
          Traits traits = identifyEvent.traits();
          Traits filteredTraits = copyKeys(traits, new Traits(), it.identify);
          onFiltered(identifyEvent, identifyEvent.traits(), filteredTraits);
          return Observable.just(identifyEvent.toBuilder()
              .traits(filteredTraits)
              .build());
        }

        TrackPayload trackEvent = (TrackPayload) event;
        if (it.events != null && !it.events.isEmpty()) {
          SegmentEventFilter.Event eventFilter = null;
          // The first entry whose name equals the event name is used.
          for (SegmentEventFilter.Event that : it.events) {
            if (that.name.equals(trackEvent.event())) {
              eventFilter = that;
              break;
            }
          }
          if (eventFilter == null) {
            // events missing from the list pass a block list and are dropped by an allow list
            return it.isBlock() ? Observable.just(event) : Observable.empty();
          }

          // listed events are dropped by a block list
          if (it.isBlock()) return Observable.empty();

          // An allow-listed event without a property list passes with all properties.
          if (eventFilter.properties == null) return Observable.just(event);

          Properties properties = trackEvent.properties();
          Properties filteredProps = copyKeys(properties, new Properties(), eventFilter.properties);
          onFiltered(trackEvent, trackEvent.properties(), filteredProps);
          return Observable.just(trackEvent.toBuilder()
              .properties(filteredProps)
              .build());
        }

        // An entry with no event list applies to every track event: a block list drops them all,
        // an allow list passes them all.
        if (it.isBlock()) return Observable.empty();

        return Observable.just(event);
      }
    }
    // Reached when there are no filters or none names this target; the event passes unchanged.
    return Observable.just(event);
  }

  private void onFilterError(Middleware.Chain chain, BasePayload event, Throwable throwable) throws Exception {
    // On failure the unfiltered event goes on, so a config error never silently drops it.
    passThrough(chain, event);
  }

  private void onFilterSuccess(Middleware.Chain chain, BasePayload event) throws Exception {
    passThrough(chain, event);
  }

  @SuppressLint("CheckResult")
  @Override
  public void intercept(Middleware.Chain chain) {
    BasePayload event = chain.payload();
    if (event.type() != BasePayload.Type.track && event.type() != BasePayload.Type.identify) {
      passThrough(chain, event);
      return;
    }

    RemoteConfigLoader.fetchSegmentFilter()
        .concatMap(segmentEventFilter -> filterEvent(event, segmentEventFilter))
        .subscribe(it -> onFilterSuccess(chain, it), it -> onFilterError(chain, event, it));
  }

  public void passThrough(Middleware.Chain chain, BasePayload event) {
    chain.proceed(event);
  }
}
