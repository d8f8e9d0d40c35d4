package com.apptimize.segment;

import com.segment.analytics.Analytics;
import com.segment.analytics.ValueMap;
import com.segment.analytics.integrations.Integration;

/**
 * Plain stand-in for the A/B testing SDK's analytics integration: its factory makes no
 * integration, so the analytics client sends to no A/B testing backend.
 */
public final class ApptimizeIntegration {
  public static final Integration.Factory FACTORY = new Integration.Factory() {
    @Override
    public Integration<?> create(ValueMap settings, Analytics analytics) {
      return null;
    }

    @Override
    public String key() {
      return "Apptimize";
    }
  };

  private ApptimizeIntegration() {
  }
}
