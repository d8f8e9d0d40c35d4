// Plain stand-in for the in-app messaging destination of the analytics client (its service is not
// rebuilt): the factory makes no integration, so events reach no such backend; the key names the
// destination for the filter middleware and the remote-config filters.
package com.mitalin.segment.integration;

import com.segment.analytics.Analytics;
import com.segment.analytics.ValueMap;
import com.segment.analytics.integrations.Integration;
import com.segment.analytics.w.e_2;

public final class IampIntegration {
  public static final e_2.a FACTORY = new e_2.a() {
    @Override
    public Integration<?> create(ValueMap settings, Analytics analytics) {
      return null;
    }

    @Override
    public String key() {
      return "Iamp";
    }
  };

  private IampIntegration() {
  }
}
