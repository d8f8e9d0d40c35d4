/*
 * Initializes the Segment tracker with the application as an asynchronous startup task.
 */
package com.mitalin.segment;

import com.mitalin.sdk.StartupTaskRunner;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;

public class SegmentInit {

  public static final StartupTaskRunner.AsyncTaskCallback segmentInit = new StartupTaskRunner.AsyncTaskCallback() {
    @Override
    protected void onExecute() {
      SegmentTracker.initialize(getApplication());
    }
  };
}
