// Plain stand-in for the in-app messaging destination of the analytics client (its service is not
// rebuilt): where the project's settings enable the destination, the factory makes an integration
// that sends events nowhere, so the client reports it ready; the key names the destination for the
// filter middleware and the remote-config filters.
package com.mitalin.segment.integration;

import com.segment.analytics.Analytics;
import com.segment.analytics.ValueMap;
import com.segment.analytics.integrations.Integration;

public final class IampIntegration {
  public static final Integration.Factory FACTORY = new Integration.Factory() {
    @Override
    public Integration<?> create(ValueMap settings, Analytics analytics) {
      return new Integration<Void>() {
      };
    }

    @Override
    public String key() {
      return "Iamp";
    }
  };

  private IampIntegration() {
  }
}
