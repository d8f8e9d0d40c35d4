package com.apptimize;

/** Plain stand-in for the A/B testing SDK's setup options. */
public class ApptimizeOptions {
  private boolean refreshingMetadataOnSetup;

  public ApptimizeOptions setIsRefreshingMetadataOnSetup(boolean refresh) {
    refreshingMetadataOnSetup = refresh;
    return this;
  }
}
